/*
 * Shows vehicle types and vehicle lengths in two four-column grids and returns the picked values
 * to the caller. onCreate sets the layout, attaches adapters and click listeners, then asks the
 * view model for both lists. Each list arrives through a @LiveDataMatch method that replaces its
 * adapter's data. Taps mark an item selected and store its value, and submit sends both values
 * back with RESULT_OK.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.certi.EnterPriseCarLeghtAdapter
import com.zalravo.certificate.R
import com.zalravo.certificate.vehiclemanage.enterprise.adapter.EnterPriseCarTypeAdapter
import com.zalravo.certificate.vehiclemanage.enterprise.bean.VehicleLeghtType
import com.zalravo.certificate.vehiclemanage.enterprise.model.EnterPriseVehicleModel
import com.zalravo.comm.http.entity.PageList

/**
 * 企业车辆的长度和类型
 */
class EnterPriseCarLengthTypeActivity : AbstractLifecycleActivity<EnterPriseVehicleModel>() {


    /**
     * Lazy, so each lookup runs on first use, after setContentView in onCreate.
     */
    private val recyclerViewType: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView_type) }
    private val recyclerviewLenght: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView_length) }
    private val tvSubmit: TextView by lazy { findViewById<TextView>(R.id.tv_submit) }
    private val carLeghtAdapter =EnterPriseCarLeghtAdapter()
    private val carTypeAdapter =EnterPriseCarTypeAdapter()

    /**
     * Each holds the value of the last tapped item, or stays empty if nothing was tapped; submit
     * returns them unchecked.
     */
    private var vehicleStringType ="" //车辆类型
    private var vehicleStringLeght ="" //车辆长度




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enterprise_carlengthtype_activity)
        initView()
        initListener()

        // Requests go out only after the adapters are attached, so results land in grids that are
        // already showing.
        getViewModel()?.queryVehiclLegth()

        getViewModel()?.queryVehicleType()
    }

    private fun initListener() {
        // If the item is not a VehicleLeghtType or its value is null, the stored value becomes
        // empty.
        carTypeAdapter.setOnItemClickListener { adapter, view, position ->
           carTypeAdapter.setSelect(position)
            val vehicleLeghtType = adapter.getItem(position) as? VehicleLeghtType
            vehicleStringType = vehicleLeghtType?.value ?:""
        }
        carLeghtAdapter.setOnItemClickListener { adapter, view, position ->
            carLeghtAdapter.setSelect(position)
            val vehicleLeghtType = adapter.getItem(position) as? VehicleLeghtType
            vehicleStringLeght = vehicleLeghtType?.value ?:""
        }
        tvSubmit.setOnClickListener {
            // Writes into the intent that started this screen and returns it as the result, so
            // extras it already carried go back too.
            intent.putExtra("vehicleLength",vehicleStringLeght)
            intent.putExtra("vehicleType",vehicleStringType)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    private fun initView() {
        // Each RecyclerView needs its own GridLayoutManager, because one manager cannot be
        // attached to two views.
        val  manger = GridLayoutManager(this,4)
        val mangerleght = GridLayoutManager(this,4)
        recyclerViewType.layoutManager =manger
        recyclerviewLenght.layoutManager=mangerleght
        recyclerViewType.adapter = carTypeAdapter
        recyclerviewLenght.adapter= carLeghtAdapter
    }

    /**
     * A null page or a null rootArray is passed on to setNewData as null.
     */
    @LiveDataMatch
    fun queryVehiclLegthSuccess(lenghtList: PageList<VehicleLeghtType>?){
        carLeghtAdapter.setNewData(lenghtList?.rootArray)

    }

    @LiveDataMatch
    fun queryVehicleTypeSuccess(typeList: PageList<VehicleLeghtType>?){
        carTypeAdapter.setNewData(typeList?.rootArray)
    }



    companion object{
        @JvmStatic
        fun start(activity: Activity,requestCode:Int){
            var intent = Intent(activity, EnterPriseCarLengthTypeActivity::class.java)
            activity.startActivityForResult(intent,requestCode)
        }
    }
}
