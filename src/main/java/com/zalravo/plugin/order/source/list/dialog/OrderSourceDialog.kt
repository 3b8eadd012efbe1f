/*
 * Shows a dialog whose close icon only dismisses and whose button runs the setListener callback
 * before dismissing. Both views share one click listener that branches on the clicked view's id.
 */
package com.zalravo.plugin.order.source.list.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.order.R

class OrderSourceDialog : BaseDialog() {

	override fun getDialogTag() = "OrderSourceDialog"

	override fun getDialogLayout() = R.layout.order_source_dialog

	// 回调
	private var clickUpLvl: () -> Unit = {}


	override fun bindView(view: View, bundle: Bundle?) {
		view.findViewById<ImageView>(R.id.img_close).setOnClickListener(onClickListener)
		view.findViewById<TextView>(R.id.tv_btn).setOnClickListener(onClickListener)
	}


	/**
	 * Initialized as a property during construction, so it already exists when bindView attaches
	 * it to both views.
	 */
	private val onClickListener = View.OnClickListener {
		when (it.id) {
			R.id.img_close -> dismiss()
			// Here the callback runs before dismiss, the reverse of the order used by the other
			// dialogs in this package.
			R.id.tv_btn -> {
				clickUpLvl.invoke()
				dismiss()
			}
		}
	}

	fun setListener(block: () -> Unit): OrderSourceDialog {
		clickUpLvl = block
		return this
	}

}
