/*
 * Shows a two-button confirm dialog. instance stores the callback, and setMsg can replace the
 * content text. bindView makes the right button run the callback and then dismiss, while the left
 * button only dismisses.
 */
package com.zalravo.home.main.wight

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.zalravo.comm.ui.BaseDialog
import com.zalravo.ui.R

class TrainDialog : BaseDialog() {

    companion object {
        @JvmStatic
        fun instance(onClickDeleteListener: () -> Unit): TrainDialog {
            val trainDialog = TrainDialog()
            trainDialog.onClickTrainListener = onClickDeleteListener;
            return trainDialog
        }
    }

    var mMessage: String = ""

    /**
     * This returns the same dialog so calls can be chained. The message must be set before
     * bindView runs for it to show.
     */
    fun setMsg(message: String): TrainDialog {
        mMessage = message;
        return this
    }

    var onClickTrainListener: () -> Unit = {}


    override fun bindView(view: View, bundle: Bundle?) {
        val tvRightText = view.findViewById<TextView>(R.id.tvRightClick)
        val tvLeftText = view.findViewById<TextView>(R.id.tvLeftClick)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        // When the message is empty, the text from the layout stays as it is.
        if (!TextUtils.isEmpty(mMessage)) {
            tvContent.text = mMessage
        }
        tvRightText.setOnClickListener {
            onClickTrainListener.invoke()
            this.dismiss()
        }
        tvLeftText.setOnClickListener {
            this.dismiss()
        }
    }

    override fun getDialogTag(): String {
        return "TrainDialog"
    }

    override fun getDialogLayout(): Int {
        return com.obnovan.minials.R.layout.train_dialog
    }

}
