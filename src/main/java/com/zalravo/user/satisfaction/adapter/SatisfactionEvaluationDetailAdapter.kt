/*
 * Draws evaluation reasons as chips and keeps a multi-selection of them. setSelected toggles a
 * reason in the selection map and redraws every row, and convert highlights a row when its
 * reason's hash is in the map. Callers read the selection through getSelected and reset it with
 * clearSelectData.
 */
package com.zalravo.user.satisfaction.adapter

import android.support.v4.content.ContextCompat
import android.util.SparseArray
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.satisfaction.rsp.RspSatisfactionReason
import com.obnovan.minials.R

open class SatisfactionEvaluationDetailAdapter :
    BaseQuickAdapter<RspSatisfactionReason, BaseViewHolder>(R.layout.satisfaction_evaluation_detail_item) {

    // selected reasons, keyed by the hash of the reason text
    private val data : SparseArray<RspSatisfactionReason> = SparseArray()


    override fun convert(helper: BaseViewHolder, item: RspSatisfactionReason) {
        helper.setText(R.id.tv_satisfaction, item.evaluateReason)
        val viewById = helper.getView<TextView>(R.id.tv_satisfaction)
        // With an empty selection every row is drawn grey without a lookup; otherwise the row's
        // reason hash picks blue or grey.
        if (data.size() <= 0){
            viewById.setBackgroundResource(R.drawable.file_gray_circle_bg_stroke)
            viewById.setTextColor(ContextCompat.getColor(mContext, com.zalravo.comm.R.color.text_66))
        } else {
            if ( data.get(item.evaluateReason.hashCode()) == null){
                viewById.setBackgroundResource(R.drawable.file_gray_circle_bg_stroke)
                viewById.setTextColor(ContextCompat.getColor(mContext, com.zalravo.comm.R.color.text_66))
            } else {
                viewById.setBackgroundResource(R.drawable.file_blue_circle_bg_stroke)
                viewById.setTextColor(ContextCompat.getColor(mContext, com.zalravo.comm.R.color.text_blue))
            }
        }
    }

    open fun setSelected(item: RspSatisfactionReason) {
        // Selecting the same reason twice adds it and then removes it, because the key is the
        // hashCode of the reason text.
        if (data.size() <= 0){
            data.append(item.evaluateReason.hashCode(), item)
        } else {
            if ( data.get(item.evaluateReason.hashCode()) == null){
                data.append(item.evaluateReason.hashCode(), item)
            } else {
                data.remove(item.evaluateReason.hashCode())
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own map, so changes the caller makes also change what convert
     * highlights.
     */
    open fun getSelected(): SparseArray<RspSatisfactionReason>{
        return data
    }

    /**
     * No notifyDataSetChanged follows, so rows already drawn as selected stay blue until they are
     * bound again.
     */
    open fun clearSelectData (){
        data.clear()
    }

}
