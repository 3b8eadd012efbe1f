/*
 * Bottom-style dialog that shows three texts and one drawable, all given by the caller, with a
 * close button that dismisses it. The constructor fixes the four values, and bindView copies them
 * into the inflated layout.
 */
package com.zalravo.user.credit.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.obnovan.minials.R

/**
 * 信用服务弹框
 */
class UserCreditServiceDescriptionDialog(private val text1: String,
                                         private val text2: String,
                                         private val text3: String,
                                         private val resId:Int): BaseDialog() {
    override fun getDialogTag(): String {
        return "UserCreditServiceDescriptionDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.user_credit_description_dialog
    }

    override fun getDialogType(): DialogType {
        return DialogType.bottom
    }

    /**
     * Each view is looked up by id on the given root, and resId is set as the background of the
     * image view, not as its image source.
     */
    override fun bindView(view: View, bundle: Bundle?) {
        view.findViewById<View>(com.example.liblease.R.id.btn_close).setOnClickListener { dismiss() }
        view.findViewById<TextView>(com.example.liblease.R.id.tv1).text = text1
        view.findViewById<TextView>(com.example.liblease.R.id.tv2).text = text2
        view.findViewById<TextView>(com.example.liblease.R.id.tv3).text = text3
        view.findViewById<ImageView>(com.example.liblease.R.id.iv1).setBackgroundResource(resId)
    }
}
