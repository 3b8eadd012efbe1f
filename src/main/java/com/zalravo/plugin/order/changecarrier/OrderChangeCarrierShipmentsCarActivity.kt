/*
 * Runs the screen where a user picks a replacement vehicle for an order, sets the actual change
 * time, attaches photos and a remark, then submits the change. The view model loads the order's
 * cargo data on start and the vehicle list on demand, and pushes results back into the methods
 * annotated with LiveDataMatch. A chosen vehicle is held in mSelectCar and, together with the
 * cargo data in rspChangeOverLoad, drives the over-load label. Image picking and the full vehicle
 * list return through onActivityResult under request codes 52 and 51.
 */
package com.zalravo.plugin.order.changecarrier

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.rx.ui.UtilRxView
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.data.entity.EProcessFile
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.pickerview.TimePickerUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.bean.RxEventChangeCar
import com.zalravo.plugin.order.changecarrier.dialog.OrderCarrierChooseCarDialog
import com.zalravo.plugin.order.changecarrier.model.OrderChangeCarrierShipmentsCarModel
import com.zalravo.plugin.order.changecarrier.req.RspChangeOverLoad
import com.zalravo.plugin.order.changecarrier.req.RspVehicleData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat

class OrderChangeCarrierShipmentsCarActivity : BaseActivity<OrderChangeCarrierShipmentsCarModel>() {

    companion object {
        /**
         * Nothing is started when context is null; consignorUserId may be null and is passed on
         * unchanged at submit time.
         */
        fun startUI(context: Context?, orderId: String, consignorUserId: String?) {
            val intent = Intent(context, OrderChangeCarrierShipmentsCarActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("consignorUserId", consignorUserId)
            context?.startActivity(intent)
        }
    }

    private val chooseCar: InputViewClick by lazy { findViewById<InputViewClick>(R.id.choose_car) }
    private val chooseTime: InputViewClick by lazy { findViewById<InputViewClick>(R.id.choose_time) }
    private val chooseImageSelectView: ImageSelectProgressView by lazy { findViewById<ImageSelectProgressView>(R.id.choose_image_select_view) }
    private val etContent: EditText by lazy { findViewById<EditText>(R.id.et_content) }
    private val tvSize: TextView by lazy { findViewById<TextView>(R.id.tv_size) }
    private val tvOverLoad: TextView by lazy { findViewById<TextView>(R.id.tv_over_load) }

    private var orderId: String = ""
    private var consignorUserId: String? = null

    /**
     * Starts as an empty vehicle, so save rejects submission until a vehicle has been chosen from
     * the dialog or the full list.
     */
    private var mSelectCar: RspVehicleData = RspVehicleData()
    /**
     * Stays empty until onChangeOverLoadSuccess arrives, and an empty cargo category makes
     * setTvOverLoad return without touching the label.
     */
    private var rspChangeOverLoad: RspChangeOverLoad = RspChangeOverLoad()

    override fun getLayout(): Int {
        return R.layout.order_change_carrier_shipments_activity
    }

    override fun initData() {
    }

    override fun bindView(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra("orderId")
        consignorUserId = intent.getStringExtra("consignorUserId")
        // With an empty order id, no listeners are wired and the cargo data is never requested, so
        // the screen stays inert.
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        viewModel?.onChangeOverLoad(orderId)
        chooseImageSelectView.onItemSelectListener = object : ImageSelectProgressView.OnItemSelectListener {
            override fun onSelectImageClick(surplus: Int) {
                // The 52 here must match the request code handled in onActivityResult; surplus is
                // how many more images may still be added.
                ImageSelector.open(this@OrderChangeCarrierShipmentsCarActivity, surplus, true, 52)
            }

            override fun onUpImageClick(file: String) {
                viewModel?.upFile(file)
            }

            override fun onLookImageClick(file: List<EProcessFile>, position: Int) {
                val list = ArrayList<EImage>(file.size)
                file.forEach { processFile ->
                    val image = EImage()
                    // Each stored image path is turned into a full network URL so the preview
                    // screen can load it.
                    image.netUrl = HttpURLConfig.getUrlImage(processFile.imagUrl)
                    list.add(image)
                }
                ImagePreviewActivity.start(this@OrderChangeCarrierShipmentsCarActivity, list, position)
            }

            override fun onDelateClick(position: Int) {
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setMessage("确定删除当前图片吗？")
                dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, id: Int) {
                        dialog.dismiss()
                        // Removal happens only after the user confirms in the dialog.
                        chooseImageSelectView.deleteImage(position)
                    }
                })
                showDialog(dialogBuilder)
            }
        }

        chooseCar.listener = object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                // Each tap fetches the vehicle list again; onCarSuccess decides whether to show a
                // dialog or the full list.
                viewModel?.queryChangePageInfo(orderId)
            }
        }
        chooseTime.listener = object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                TimePickerUtil.showComm(this@OrderChangeCarrierShipmentsCarActivity, "", System.currentTimeMillis()) { date ->
                    val formatTime = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    // The picked time is stored as text in yyyy-MM-dd HH:mm form, and save reads
                    // it back from this view.
                    chooseTime.content = formatTime.format(date)
                }
            }
        }

        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvSize.text = "(0/200)"
                } else {
                    // Shows the current remark length against a limit of 200 characters.
                    tvSize.text = String.format("%s/200", s.toString().length)
                }
            }
        })

        // Clicks on the confirm button within 1000 ms of each other are dropped, and the
        // subscription is handed to putDisposable.
        val disposable: Disposable = UtilRxView.clicks(findViewById<View>(R.id.bt_ok), 1000L)
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        save()
                    }
                })
        putDisposable(disposable)
    }

    /**
     * Checks run in order, vehicle first and change time second, so only the first missing item is
     * reported.
     */
    private fun save() {
        if (TextUtils.isEmpty(mSelectCar.vehicleId)) {
            showToast("请选择车辆")
            return
        }
        var actualChangeTime = chooseTime.content
        if (TextUtils.isEmpty(actualChangeTime)) {
            showToast("请选择实际变更时间")
            return
        }

        var picUrl = ""
        val dataList = chooseImageSelectView.dataList
        if (null != dataList && !dataList.isEmpty()) {
            val sb = StringBuilder(100)
            dataList.forEach {
                sb.append(it.imagUrl).append(",")
            }
            // Drops the trailing comma, so two images a and b give "a,b".
            picUrl = sb.substring(0, sb.length - 1)
        }
        viewModel?.checkUnderTwelveVehicleConsignor(
                orderId,
                consignorUserId,
                mSelectCar,
                actualChangeTime,
                picUrl,
                etContent.text.toString()
        )
    }

    @LiveDataMatch(tag = "上传文件成功")
    fun onFileSuccess(tag: File, url: String) {
        // The upload view tracks each image by its local absolute path, so the same path is used
        // to mark it done.
        chooseImageSelectView.onUpLoadFileSuccess(tag.absolutePath, url)
    }

    @LiveDataMatch(tag = "上传文件失败")
    fun onFileFailure(tag: File, error: String) {
        chooseImageSelectView.onUpLoadFileError(tag.absolutePath)
    }

    @LiveDataMatch
    fun onCarSuccess(data: PageList<RspVehicleData>) {
        val rootArray = data.rootArray
        if (null == rootArray) {
            return
        }
        // More than 9 vehicles opens the full-list screen under request code 51; otherwise a
        // dialog is shown with the current choice preselected.
        if (data.totalSize > 9) {
            OrderChangeCarrierChooseAllCarActivity.start(this, rootArray, mSelectCar, 51)
        } else {
            val dialog = OrderCarrierChooseCarDialog.instance(rootArray)
                    .setSelectItem(mSelectCar)
            dialog.setChooseListener { rsp, chooseDialog ->
                chooseDialog.dismiss()
                mSelectCar = rsp
                chooseCar.content = mSelectCar.plateNumber
                setTvOverLoad(rsp.vehicleLoad)
            }.show(this)
        }
    }

    @LiveDataMatch
    fun onSaveSuccess(resultDataBaseRsp: BaseRsp<ResultData>) {
        // On success an RxEventChangeCar is posted before closing; on failure the server message
        // is shown in a dialog and the screen stays open.
        if (resultDataBaseRsp.success()) {
            postEvent(RxEventChangeCar())
            showToast(resultDataBaseRsp.msg)
            finish()
        } else {
            showDialogToast(resultDataBaseRsp.msg)
        }
    }

    @LiveDataMatch
    fun onChangeOverLoadSuccess(data: RspChangeOverLoad) {
        rspChangeOverLoad = data
    }

    /**
     * Shows how far the order's cargo weight exceeds the chosen vehicle's load, and only when the
     * cargo category is "1"; otherwise, or when a weight or load is empty, the label is left as it
     * was.
     */
    fun setTvOverLoad(vehicleLoad: String) {
        val category = rspChangeOverLoad.cargoCategory
        // 货物类型
        if (TextUtils.isEmpty(category)) {
            return
        }
        if (!TextUtils.equals("1", category)) {
            return
        }
        val oldWeight = rspChangeOverLoad.weight
        if (TextUtils.isEmpty(oldWeight)) {
            return
        }
        if (TextUtils.isEmpty(oldWeight)) {
            return
        }
        // 车载重量
        if (TextUtils.isEmpty(vehicleLoad)) {
            return
        }
        val load = vehicleLoad.toDouble()
        // A zero load hides the label and returns before it could be used as a divisor below.
        if (load == 0.0) {
            tvOverLoad.visibility = View.GONE
            return
        }
        // Order weight minus vehicle load; zero or negative means no over-load and the label is
        // hidden.
        val overWeight = oldWeight!!.toDouble() - load
        // 是否超载
        if (overWeight > 0) {
            tvOverLoad.visibility = View.VISIBLE
            // For weight 52 and load 40, over is 12 and 12 / 40 gives 30, which is not above 30
            // and so takes the second color branch.
            val value = divide(overWeight, load, 2)
            // 超载比例大于30%
            if (value > 30) {
                tvOverLoad.text = "超载${value}%"
                tvOverLoad.setTextColor(ResUtil.getResColor(R.color.color_fb4040))
                tvOverLoad.setBackgroundResource(R.drawable.file_over_load_fff4f8_rtg)
            } else {
                tvOverLoad.text = "超载${value}%"
                tvOverLoad.setTextColor(ResUtil.getResColor(R.color.color_fb6b40))
                tvOverLoad.setBackgroundResource(R.drawable.file_over_load_fff3f1_rtg)
            }
        } else {
            tvOverLoad.visibility = View.GONE
        }
    }


    /**
     * Returns a / b as a whole percentage by rounding the quotient half-up to scale places, then
     * multiplying by 100 and rounding again. For 13 and 40 with scale 2, 0.325 becomes 0.33 and
     * the result is 33.
     */
    fun divide(a: Double, b: Double, scale: Int): Long {
        val b1 = BigDecimal(java.lang.Double.toString(a))
        val b2 = BigDecimal(java.lang.Double.toString(b))
        val value = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
        return Math.round(value * 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // obtainData may return nothing, in which case the previous choice and label are kept, but
        // the plate number is still written back.
        if (resultCode == Activity.RESULT_OK && requestCode == 51) {
            OrderChangeCarrierChooseAllCarActivity.obtainData(data)?.let {
                mSelectCar = it
                setTvOverLoad(it.vehicleLoad)
            }
            chooseCar.content = mSelectCar.plateNumber
        } else if (52 == requestCode && resultCode == Activity.RESULT_OK) {
            val obtainPathResult = ImageSelector.obtainPathResult(data)
            // The view marks the selected paths as uploading before the upload starts, and the
            // upload results later resolve them by path.
            chooseImageSelectView.onUpLoadStart(obtainPathResult)
            obtainPathResult?.let {
                viewModel?.upFile(it)
            }
        }
    }


}
