/*
 * A confirmation dialog for choosing a member role that the user cannot cancel. Callers set a
 * description, a role type and a listener through chained setters, and must do so before bindView
 * runs, because bindView reads those fields once to fill the text. Only role types "2" and "3"
 * replace the info text; any other value keeps what the layout holds. Confirming calls agree and
 * then dismisses; rejecting only dismisses.
 */
package com.zalravo.user.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.obnovan.minials.R

class UserRegisterDialog : BaseDialog() {

    var mDescription: String = ""
    var mRoleType: String = ""

    override fun getDialogLayout(): Int {
        return R.layout.user_register_dialogs
    }

    override fun getDialogTag(): String {
        return "UserRegisterDialog"
    }

    /**
     * Both cancel flags are false, so back presses and outside touches do not close the dialog;
     * only the two buttons end it.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    interface SelectUserListener {
        fun agree()
    }

    var listener: SelectUserListener? = null

    override fun bindView(view: View, p1: Bundle?) {
        val tv_description: TextView = view!!.findViewById(com.example.liblease.R.id.tv_description)
        val tv_info: TextView = view!!.findViewById(com.zalravo.comm.R.id.tv_info)
        val tv_reject: TextView = view!!.findViewById(com.example.liblease.R.id.tv_reject)
        val tv_ok: TextView = view!!.findViewById(com.zalravo.comm.R.id.tv_ok)
        tv_description.setText("您现在注册的会员角色为" + mDescription + "，选择后不可更改，是否确认注册？");
        if (TextUtils.equals(mRoleType, "2")) {
            tv_info.text = "车队老板本人不承运，需添加车辆和司机后由司机进行运输，运费结算至车队老板蒙E通账户。"
        } else if (TextUtils.equals(mRoleType, "3")) {
            tv_info.text = "以公司名义注册平台高级会员且具有运输开票资质的物流公司，可以添加其他个体司机承运业务。"
        }
        tv_reject.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
        tv_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The listener is optional, so with none set a confirm click only dismisses.
                listener?.agree();
                dismiss()
            }

        })
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    fun setDescription(description: String): UserRegisterDialog {
        this.mDescription = description
        return this
    }

    fun setRoleType(roleType: String): UserRegisterDialog {
        this.mRoleType = roleType
        return this
    }

    fun setUserSelectListener(listener: SelectUserListener): UserRegisterDialog {
        this.listener = listener
        return this
    }
}
