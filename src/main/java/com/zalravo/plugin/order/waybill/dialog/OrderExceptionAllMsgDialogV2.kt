/*
 * Shows a full exception message in a full-width, animated dialog whose cancel button closes it.
 * msg is read once in onCreate, so assigning it after the dialog has first been created does not
 * change the shown text.
 */
package com.zalravo.plugin.order.waybill.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalravo.plugin.order.R

class OrderExceptionAllMsgDialogV2 : AlertDialog, View.OnClickListener {
    var msg: String? = ""

    constructor(
        context: Context?,
        msg: String?
    ) : super(context, R.style.OrderExceptionMsgDialog) {
        this.getWindow()!!.setWindowAnimations(R.style.dialogAnim)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.getWindow()!!.setLayout(-1, -2)
        this.msg = msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_exception_all_msg_dialog)
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        val textView = findViewById<TextView>(R.id.tv_content)
        // A null or empty message leaves the layout's own text in tv_content.
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg)
        }
    }

    override fun onClick(v: View) {
        dismiss()
        if (v.id == R.id.tv_cancel) {
            dismiss()
        }
    }
}
