/*
 * Shows one friend's profile. It first fills the avatar, name, mobile and user name from the JSON
 * that start passes in, then asks the view model for full details and redraws from the response.
 * That redraw includes a vehicle block and, in search-to-add mode, the add button or a
 * friend-status label. Delete and add both go through the view model, and their @LiveDataMatch
 * success handlers reuse onFriendDetailSuccess or refetch. rspFriendDetail holds the last response
 * and is shared by the click handler and the add-success handler.
 */
package com.zalravo.user.friend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.user.friend.entity.rsp.RspFriendDetail
import com.zalravo.user.friend.entity.rsp.getFormatTypeMsg
import com.zalravo.user.friend.model.UserFriendDetailModel
import com.obnovan.minials.R

class UserFriendDetailActivity : BaseActivity<UserFriendDetailModel>(), View.OnClickListener {

    private val appToolbar: AppToolber by lazy { findViewById(R.id.appToolber) }


    private val imgPhoto: ImageView by lazy { findViewById(R.id.img_photo) }
    private val tvName: TextView by lazy { findViewById(R.id.tv_name) }
    private val tvPhone: TextView by lazy { findViewById(R.id.tv_phone) }
    private val tvIdNO: TextView by lazy { findViewById(R.id.tv_id_no) }

    //车辆信息相关
    private val viewCarHead: View by lazy { findViewById(R.id.view_car_head) }
    private val viewCarInfo: View by lazy { findViewById(R.id.view_car_info) }
    private val tvCarInfoNo: TextView by lazy { findViewById(R.id.tv_car_info_no) }
    private val tvCarInfoType: TextView by lazy { findViewById(R.id.tv_car_info_type) }
    private val tvCarInfoState: TextView by lazy { findViewById(R.id.tv_car_info_state) }
    private val tvCarInfoTime: TextView by lazy { findViewById(R.id.tv_car_info_time) }

    private val btnAdd: TextView by lazy { findViewById(R.id.tv_add) }
    private val tvIsFriend: TextView by lazy { findViewById(R.id.tv_is_friend) }

    /**
     * Last detail response, null until onFriendDetailSuccess runs, so tapping add before then does
     * nothing because onClick reads it through ?.let.
     */
    private var rspFriendDetail: RspFriendDetail? = null

    /**
     * 好友信息,由启动参数中的 json 解析
     */
    private val userFriendData by lazy {
        // When toJsonObject yields null, an empty EUserSimpleInfo is used instead, so userId and
        // the text fields below are read from a default object rather than from null.
        JsonUtil.toJsonObject(
                intent.getStringExtra(EXTRA_USER_FRIEND_DATA_JSON),
                EUserSimpleInfo::class.java
        ) ?: EUserSimpleInfo()
    }

    /**
     * Both launch flags default to false when the extra is absent.
     */
    private val isSearch4Add by lazy {
        intent.getBooleanExtra(EXTRA_IS_SEARCH_4_ADD_BOOLEAN, false)
    }

    private val needDelete by lazy {
        intent.getBooleanExtra(EXTRA_NEED_DELETE_BOOLEAN, false)
    }

    override fun getLayout(): Int = R.layout.user_friend_detail_activity

    override fun bindView(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        // The right toolbar button serves as delete and starts visible only when needDelete is
        // set; in search-to-add mode the state handling below may show or hide it again.
        ViewUtil.setVisible(appToolbar.tvRight,needDelete)
        appToolbar.setRightOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                val dialogBuilder = DialogBuilder()
                        .setTitle("温馨提示")
                        .setMessageGravity("确认删除该好友吗?", Gravity.CENTER)
                        .setOKTextColor("确定", R.color.color_5086fc)
                        .setCancelText("取消")
                        .setOkListener { dialog, which ->
                            dialog.dismiss()
                            // The dialog is closed before the request; the outcome arrives in
                            // onDeleteFriendSuccess.
                            viewModel?.deleteFriend(userFriendData.userId)
                        }
                showDialog(dialogBuilder)
            }
        })
        // Vehicle and friend-state views start hidden and are revealed only by
        // onFriendDetailSuccess, depending on the response.
        viewCarHead.visibility = View.GONE
        viewCarInfo.visibility = View.GONE

        btnAdd.visibility = View.GONE
        tvIsFriend.visibility = View.GONE
        val options = Options.creator()
                .setPlaceholder(R.drawable.base_user_def)
                .setError(R.drawable.base_user_def)
                .setCircle(true)
        // The passed-in data is drawn at once so the page is not blank while details load; the
        // response later overwrites these same views.
        imgPhoto.loadUrl(HttpURLConfig.getUrlImage(userFriendData.headUrl), options)
        tvName.text = userFriendData.customerName
        tvPhone.text = userFriendData.mobile
        tvIdNO.text = userFriendData.userName

        btnAdd.setOnClickListener(this)
    }

    override fun initData() {
        // Starts the detail request whose result is handled by onFriendDetailSuccess.
        viewModel?.friendDetail(userFriendData.userId)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add -> rspFriendDetail?.let { viewModel?.addOrEditorFriend(it.userId) }
        }
    }

    @LiveDataMatch
    fun onFriendDetailSuccess(rspFriendDetail: RspFriendDetail?) {
        // Stored before the null check, so a null response clears the earlier one, which disables
        // add and makes the state update in onAddOrEditorFriendSuccess a no-op.
        this.rspFriendDetail = rspFriendDetail

        if (null == rspFriendDetail) {
            return
        }

        //显示图片
        val options = Options.creator()
                .setPlaceholder(R.drawable.base_user_def)
                .setError(R.drawable.base_user_def)
                .setCircle(true)
        imgPhoto.loadUrl(HttpURLConfig.getUrlImage(rspFriendDetail.headUrl), options)
        tvName.text = rspFriendDetail.customerName
        tvPhone.text = rspFriendDetail.mobile
        tvIdNO.text = rspFriendDetail.userName

        val vehicleInfo = rspFriendDetail.vehicleInfo
        // The vehicle block is shown only for a non-empty vehicleId and is never hidden again
        // here, so once shown it stays visible across refreshes.
        if (vehicleInfo.vehicleId.isNotEmpty()) {
            viewCarHead.visibility = View.VISIBLE
            viewCarInfo.visibility = View.VISIBLE
            tvCarInfoNo.text = vehicleInfo.plateNumber

            tvCarInfoType.text = vehicleInfo.getFormatTypeMsg()

            tvCarInfoState.text = vehicleInfo.vehicleStatus
            tvCarInfoTime.text = vehicleInfo.createdTime
        }

        // Friend state changes the buttons only in search-to-add mode; otherwise the toolbar keeps
        // the visibility set from needDelete.
        if (isSearch4Add) {
            when (rspFriendDetail.state) {
                "0" -> {
                    ViewUtil.setVisible(appToolbar.tvRight,false)
                    btnAdd.visibility = View.GONE
                    tvIsFriend.visibility = View.VISIBLE
                    tvIsFriend.text = "待好友验证通过..."
                }
                "1" -> {
                    // State "1" means already friends: delete is offered and the label says so.
                    ViewUtil.setVisible(appToolbar.tvRight,true)
                    tvIsFriend.visibility = View.VISIBLE
                    tvIsFriend.text = "已添加为好友"
                }
                //未添加,显示添加
                "9" -> {
                    ViewUtil.setVisible(appToolbar.tvRight,false)
                    showAddFriendBtn()
                }
                else -> {
                    ViewUtil.setVisible(appToolbar.tvRight,false)
                    showAddFriendBtn()
                }
            }
        }
    }

    @LiveDataMatch
    fun onAddOrEditorFriendSuccess() {
        showDialogToast("已添加，等待好友认证通过...")
        // Marks the request as pending locally instead of refetching: a record in state "9"
        // becomes "0", so the redraw hides the add button and shows the awaiting-verification
        // label.
        rspFriendDetail?.state = "0"
        onFriendDetailSuccess(rspFriendDetail)
    }

    @LiveDataMatch
    fun onDeleteFriendSuccess() {
        // RESULT_OK tells the launching screen that a friend was removed; the details are then
        // refetched so the view reflects the new state.
        setResult(Activity.RESULT_OK)
        ViewUtil.setVisible(appToolbar.tvRight,false)
        viewModel?.friendDetail(userFriendData.userId)
    }

    /**
     * 显示添加按钮
     */
    private fun showAddFriendBtn() {
        btnAdd.visibility = View.VISIBLE
    }

    companion object {
        private const val EXTRA_USER_FRIEND_DATA_JSON = "extra_user_friend_data_json"
        private const val EXTRA_IS_SEARCH_4_ADD_BOOLEAN = "extra_is_search_4_add_boolean"
        private const val EXTRA_NEED_DELETE_BOOLEAN = "extra_need_delete_boolean"

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, friend: EUserSimpleInfo, isSearch4Add: Boolean = false, needDelete: Boolean = false, requestCode: Int = 0x44) {
            val intent = Intent(activity, UserFriendDetailActivity::class.java)
            intent.putExtra(EXTRA_USER_FRIEND_DATA_JSON, JsonUtil.toJson(friend))
            intent.putExtra(EXTRA_IS_SEARCH_4_ADD_BOOLEAN, isSearch4Add)
            intent.putExtra(EXTRA_NEED_DELETE_BOOLEAN,needDelete)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
