/*
 * Lets the owner sublet one vehicle to another owner. The plate number, current owner and vehicle
 * id arrive as extras from start, and the search screen opened by tvQuery hands back a search
 * value, name and mobile through onActivityResult. Confirm asks for consent before calling
 * querySubleaseBossVehicle on the view model, then onQuerySeniorCarrierBoss opens the success
 * screen. Confirm does nothing until onActivityResult has set search.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewClick

/**
 * 车老板转租车辆给大车老板
 */
class CarOwnerVehicleSubletActivity: AbstractLifecycleActivity<CarOwnerVehicleModel>(){

    val tvQuery:TextView by lazy {
        findViewById(R.id.tvQuery)
    }
    val confirm_sublet:TextView by lazy {
        findViewById(R.id.confirm_sublet)
    }
    val owner_name:InputViewClick by lazy {
        findViewById(R.id.owner_name)
    }
    val phone_num:InputViewClick by lazy {
        findViewById(R.id.phone_num)
    }
    val license_plate_number:InputViewClick by lazy {//车牌号
        findViewById(R.id.license_plate_number)
    }
    val vehicle_owner:InputViewClick by lazy {//车老板
        findViewById(R.id.vehicle_owner)
    }
    /**
     * Filled only by onActivityResult and read later by onQuerySeniorCarrierBoss to build the
     * success text.
     */
    private var carownername:String? = ""
    private var mob:String? = ""
    var search:String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carowner_vehicle_sublease_activity)
        initView()
        initData()
    }

   private fun initView() {
       tvQuery.setOnClickListener{
           CarOwnerVehicleSubletSearchActivity.start(this)
       }
        // These extras are read once here, and the click listener below keeps vehicleId, so a
        // missing extra leaves confirm doing nothing.
        val carOwner = intent.getStringExtra("carOwner")
        val plateNumber = intent.getStringExtra("plateNumber")
        val vehicleId = intent.getStringExtra("vehicleId")
        license_plate_number.setContent(plateNumber)
        vehicle_owner.setContent(carOwner)
        // The user id is taken when the screen is created, not when confirm is clicked.
        val login = CommServer.getUserServer().login
        val userId = login.userId
        confirm_sublet.setOnClickListener {
                if(userId != null &&  vehicleId != null){
                    // search stays empty until a target is chosen, and becomes null when a returned
                    // Intent lacks the "search" extra; the click then does nothing.
                    if(!search.isNullOrEmpty()){
                        val dialogBuilder = DialogBuilder()
                        dialogBuilder.setTitle("提示")
                        dialogBuilder.setMessage("确认转租车辆给该车老板，\n成功后，该车辆会从您的车辆列表删除。")
                        dialogBuilder.setOkListener { d, i ->
                            d.dismiss()
                            // The query sends the current user, this vehicle and the search value
                            // chosen on the search screen.
                            viewModel?.querySubleaseBossVehicle(userId,vehicleId,search)
                        }
                        showDialog(dialogBuilder)
                    }
                }
        }


    }
    private fun initData() {

    }

    /**
     * Any non-null returned Intent is taken as a chosen target, whatever the request or result
     * code, and a missing name or mobile extra shows as empty text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            search = data.getStringExtra("search")
            carownername = data.getStringExtra("carownername")
            mob = data.getStringExtra("mobile")
            // The owner name and phone rows are made visible only once a target has been picked.
            ViewUtil.setVisible(owner_name, true)
            ViewUtil.setVisible(phone_num, true)
            owner_name.setContent(carownername ?:"")
            phone_num.setContent(mob ?:"")


        }
    }

     @LiveDataMatch
     fun onQuerySeniorCarrierBoss() {
        // Joins the saved name and mobile as "name(mobile)", so name "A" and mobile "123" give
        // "A(123)", and finish then drops this screen from the back stack.
        CarOwnerSubletSuccessActivity.start(this,"$carownername($mob)")
         finish()
    }
    companion object {
        @JvmStatic
        fun start(context: Context,carOwner:String,plateNumber:String,vehicleId:String) {
            val intent = Intent(context, CarOwnerVehicleSubletActivity::class.java)
            intent.putExtra("carOwner",carOwner)
            intent.putExtra("plateNumber",plateNumber)
            intent.putExtra("vehicleId",vehicleId)
            context.startActivity(intent)
        }
    }
}
