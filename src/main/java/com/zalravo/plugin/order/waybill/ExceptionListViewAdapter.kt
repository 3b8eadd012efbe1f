/*
 * Binds exception records into list rows, each with a folding warning text, a handle button and an
 * icon. The colours and drawables depend on the exception name. The look-click listener is
 * attached once per created holder and forwards the full text to whichever LookMoreListener is
 * currently set. Taps on the handle button go through the base adapter's child-click dispatch
 * rather than a listener in this class.
 */
package com.zalravo.plugin.order.waybill

import android.graphics.Color
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.waybill.entity.EExceptionInfo
import com.zalravo.plugin.order.waybill.widget.FolderTextView

class ExceptionListViewAdapter :
    BaseQuickAdapter<EExceptionInfo, BaseViewHolder>(R.layout.order_waybill_exception_list_item) {
    /**
     * Read at click time, not when holders are created, so setting it after rows exist still
     * works; while it is null, look clicks do nothing.
     */
    private var mLookMoreListener: LookMoreListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val textView = holder.getView<FolderTextView>(R.id.tv_warning_item)
        // Attached in onCreateViewHolder instead of convert so a recycled holder keeps a single
        // listener rather than getting a new one on every bind.
        textView.setFolderTextViewLookClickListener(object :
            FolderTextView.FolderTextViewLookClickListener {
            override fun onClickLook(fullText: String?) {
                if (mLookMoreListener != null) {
                    // Always reports isLook as true, together with whatever text the folding view
                    // passes back.
                    mLookMoreListener!!.onLookMore(true, fullText)
                }
            }
        })
        return holder
    }

    override fun convert(
        helper: BaseViewHolder?,
        item: EExceptionInfo?
    ) {
        if (helper == null) {
            return
        }
        // A null item or an empty name shows no text, with the red scheme.
        val warningtext = item?.exceptionName.orEmpty()
        helper.setText(R.id.tv_warning_item, warningtext)
            .setGone(R.id.tv_handle_item, item?.isShow ?: false)

        // Names containing this keyword get the orange scheme (#FF7300) with matching drawables;
        // every other name, including an empty one, takes the else branch.
        if (warningtext.contains("轨迹异常")) {
            helper.setTextColor(R.id.tv_warning_item, Color.parseColor("#FF7300"))
                .setTextColor(R.id.tv_handle_item, Color.parseColor("#FF7300"))
                .setBackgroundRes(
                    R.id.tv_handle_item,
                    R.drawable.order_waybill_handler_shape_ff7300
                )
                .setImageResource(R.id.iv_item, R.drawable.orange_warning)
        } else {
            helper.setTextColor(R.id.tv_warning_item, Color.parseColor("#FF602E"))
                .setTextColor(R.id.tv_handle_item, Color.parseColor("#FF602E"))
                .setBackgroundRes(
                    R.id.tv_handle_item,
                    R.drawable.order_waybill_handler_shape
                )
                .setImageResource(R.id.iv_item, R.drawable.base_warning)
        }
        val textView = helper.getView<FolderTextView>(R.id.tv_warning_item)
        // Set on every bind so a recycled folding view does not keep the previous row's text.
        textView.setInitialText(warningtext)
        // Registers the button for the base adapter's item-child click callback, so callers handle
        // its taps there.
        helper.addOnClickListener(R.id.tv_handle_item)
    }

    fun setLookMoreListener(lookMoreListener: LookMoreListener?) {
        mLookMoreListener = lookMoreListener
    }

    /**
     * A fun interface, so callers can pass a lambda to setLookMoreListener.
     */
    fun interface LookMoreListener {
        fun onLookMore(
            isLook: Boolean,
            fullText: String?
        )
    }
}
