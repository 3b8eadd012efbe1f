/*
 * Shows the sign-in result dialog. Callers chain setUserSignData and setUserSignListener before
 * showing it, because bindView reads mData only when the view is built. When surprise is "1", the
 * lucky-draw button is shown and the points text adds one draw; any other value, including null,
 * hides the button. The close, confirm and lucky-draw buttons all dismiss the dialog, and the last
 * two then notify the listener.
 */
package com.zalravo.user.integral.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalravo.comm.ui.BaseDialog
import com.zalravo.user.integral.req.UserSign
import com.obnovan.minials.R

class UserIntegralSignInDialog : BaseDialog() {
    var mListener: OnUserSignListener? = null
    var mData: UserSign? = null


    override fun getDialogLayout(): Int {
        return R.layout.user_integral_signin_dialog
    }

    override fun getDialogTag(): String {
        return "UserIntegralSignInDialog"
    }

    override fun bindView(contentView: View, savedInstanceState: Bundle?) {
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_integral_close)
        val tvOk = contentView.findViewById<TextView>(com.zalravo.comm.R.id.tv_ok)
        val tvLuckDraw = contentView.findViewById<TextView>(R.id.tvLuckDraw)
        val tvTime = contentView.findViewById<TextView>(R.id.tv_integral_time)
        val tvIntegral = contentView.findViewById<TextView>(R.id.tv_integral)
        val tvIntegralDes = contentView.findViewById<TextView>(R.id.tv_integral_des)
        // With mData unset, surprise is null, TextUtils.equals returns false and the hidden branch
        // runs. The Kotlin template then prints "null" for the points.
        var surprise = mData?.surprise
        if (TextUtils.equals(surprise, "1")) {
            tvLuckDraw.visibility = View.VISIBLE
            tvIntegral.text = "积分+ ${mData?.signIntegral}抽奖+ 1"
        } else {
            tvLuckDraw.visibility = View.GONE
            tvIntegral.text = "积分 +${mData?.signIntegral}"
        }

        ivClose.setOnClickListener { dismiss() }
        // Dismisses first, then notifies. If no listener is set, the callback is simply skipped.
        tvOk.setOnClickListener {
            dismiss()
            mListener?.onSignOk()
        }
        tvLuckDraw.setOnClickListener {
            dismiss()
            mListener?.onLuckDraw()
        }
    }

    /**
     * Returns the dialog itself so calls can be chained. It must be called before the view is
     * bound for the data to appear.
     */
    fun setUserSignData(data: UserSign): UserIntegralSignInDialog {
        mData = data
        return this
    }

    fun setUserSignListener(listener: OnUserSignListener): UserIntegralSignInDialog {
        mListener = listener
        return this
    }

    /**
     * The host implements this interface to react to the two action buttons. Closing the dialog
     * with the close icon calls neither method.
     */
    interface OnUserSignListener {//签到完成回调
        fun onSignOk()
        fun onLuckDraw()
    }

}
