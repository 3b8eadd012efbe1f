/*
 * A dialog that offers two choices and reports clicks to an optional listener. A caller gets an
 * instance from instance(), attaches a WeiXinLoginListener through the chained setter, and then
 * shows it. bindView links the two option views to onWeiXinCn or onWeiXinEn, each followed by
 * dismiss, and links tvLeftClick to dismiss alone.
 */
package com.zalravo.user.widget

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.obnovan.minials.R

class WeiXinLoginDialog : BaseDialog() {


    companion object {
        @JvmStatic
        fun instance(): WeiXinLoginDialog {
            return WeiXinLoginDialog()
        }
    }

    override fun getDialogType(): DialogType? {
        return DialogType.bottom
    }

    override fun getDialogLayout(): Int {
        return R.layout.weixin_login_dialog;
    }

    override fun getDialogTag(): String {
        return "WeiXinLoginDialog";
    }

    var listener: WeiXinLoginListener? = null;

    override fun bindView(view: View, p1: Bundle?) {
        val tv_weixin_cn: TextView = view!!.findViewById(R.id.tv_weixin_cn)
        val tv_weixin_en: TextView = view!!.findViewById(R.id.tv_weixin_en)

        val tvLeftClick: TextView = view!!.findViewById(com.zalravo.ui.R.id.tvLeftClick)

        tv_weixin_cn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A safe call is used because the listener may be unset; in that case the click
                // only closes the dialog.
                listener?.onWeiXinCn();
                dismiss()
            }
        })
        tv_weixin_en.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                listener?.onWeiXinEn();
                dismiss()
            }
        })
        tvLeftClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss();
            }

        })
    }

    interface WeiXinLoginListener {
        fun onWeiXinCn();
        fun onWeiXinEn();
    }

    /**
     * Returns this so the setter can follow instance() in one expression.
     */
    fun setOnWeiXinLoginClickListener(winXinLoginListener: WeiXinLoginListener): WeiXinLoginDialog {
        this.listener = winXinLoginListener;
        return this;
    }

}
