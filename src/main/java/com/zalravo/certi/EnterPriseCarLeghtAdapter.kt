/*
 * Shows each VehicleLeghtType's value in a tv_name row and highlights the single row whose adapter
 * position equals the index given to setSelect, which then redraws every row.
 */
package com.zalravo.certi

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.certificate.R
import com.zalravo.certificate.vehiclemanage.enterprise.bean.VehicleLeghtType

class EnterPriseCarLeghtAdapter : BaseQuickAdapter<VehicleLeghtType, BaseViewHolder>(R.layout.enterprise_carleghttype_item){
    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private var mPosition=-1
    fun setSelect(position: Int){
        mPosition=position
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder?, item: VehicleLeghtType?) {
        var tv:TextView?=null
        helper?.let {
            tv=it.getView(R.id.tv_name)
        }
        helper?.setText(R.id.tv_name,item?.value)
        helper?.let {
            // Both branches set the flag, since a recycled row keeps its previous selected state.
            if (it.adapterPosition==mPosition){
                tv?.let {
                    it.isSelected=true
                }
            }else{
                tv?.let {
                    it.isSelected=false
                }
            }
        }
    }
}
