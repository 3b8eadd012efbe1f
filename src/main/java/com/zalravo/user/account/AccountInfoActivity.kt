/*
 * Shows the accounts tied to a real name and ID card passed in by the launching intent. initData
 * builds a ReqAccountInfo from those two extras and asks the view model to query. The result
 * reaches onQueryAccountInfoSuccess, which is marked @LiveDataMatch, and fills the list and the
 * header fields. Row buttons open the phone change screen or copy a value. The next button and the
 * toolbar back button leave the screen, and each of these three actions logs a UmsAgent event with
 * the logged-in user's id.
 */
package com.zalravo.user.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.utils.UtilTool
import com.wbtech.ums.UmsAgent
import com.zalravo.comm.CommServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.user.account.adapter.AccountInfoAdapter
import com.zalravo.user.account.model.AccountModel
import com.zalravo.user.account.req.AccountInfoBean
import com.zalravo.user.account.req.AccountInfoList
import com.zalravo.user.account.req.ReqAccountInfo
import com.zalravo.user.login.UserLoginAccountActivity
import com.obnovan.minials.R

class AccountInfoActivity :BaseActivity<AccountModel>(){
    private val tvDriverName by lazy{findViewById<TextView>(R.id.tv_driver_name)}
    private val tvDriverIdCard by lazy{findViewById<TextView>(R.id.tv_driver_idcard)}
    private val tvAccountInfo by lazy{findViewById<TextView>(R.id.tv_account_info)}
    private val recyclerView by lazy{findViewById<RecyclerView>(R.id.recyclerView)}
    private val tvNext by lazy{findViewById<TextView>(R.id.tv_next)}
    private val appToolber by lazy{findViewById<AppToolber>(R.id.appToolber)}

    companion object {

         @JvmStatic
        fun startUI(context: Context, realName: String, idCard: String) {
            val intent = Intent(context, AccountInfoActivity::class.java)
            intent.putExtra("realName", realName)
            intent.putExtra("idCard", idCard)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.account_info_activity


    val accountInfoAdapter = AccountInfoAdapter()
    /**
     * Lazy so the intent is read on first use, after the activity is attached, rather than while
     * the object is constructed.
     */
    val idCard by lazy {
        intent.getStringExtra("idCard")
    }
    val realName by lazy{
        intent.getStringExtra("realName")
    }
    /**
     * The query is sent once per call with the extras as given, so null extras go into the request
     * unchanged.
     */
    override fun initData() {
        val reqAccountInfo = ReqAccountInfo()
        reqAccountInfo.idCard = idCard
        reqAccountInfo.realName = realName
        viewModel?.queryAccountInfo(reqAccountInfo)

    }

    override fun bindView(savedInstanceState: Bundle?) {
        recyclerView.apply {
            layoutManager =LinearLayoutManager(context)
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            isFocusable = false
            adapter = accountInfoAdapter
        }
        accountInfoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val accountInfoBean =  adapter.getItem(position) as AccountInfoBean
            when(view.id){
                R.id.iv_carrier_change_phone->{
                    // Passes the clicked row's userId together with the name and ID card this
                    // screen itself was opened with.
                    AccountSetPhoneActivity.start(this,realName, idCard, accountInfoBean.userId)
                    UmsAgent.onEvent(this, "ChangeNumber_info&ChangeNumber", arrayOf(CommServer.getUserServer().login?.userId))
                }
                R.id.tv_carrier_name_copy->{
                    UtilTool.setCopyText(this,"姓名",accountInfoBean.userNm)
                    showToast("复制成功")
                }
                R.id.tv_carrier_phone_copy->{
                    UtilTool.setCopyText(this,"手机号码",accountInfoBean.serialNumber)
                    showToast("复制成功")
                }
            }
        }
        tvNext.setOnClickListener {
            UmsAgent.onEvent(this, "ChangeNumber_info&complete", arrayOf(CommServer.getUserServer().login?.userId))
            UserLoginAccountActivity.start(this)
        }
        appToolber.setLeftOnClickListener {
            UmsAgent.onEvent(this, "ChangeNumber_info&back", arrayOf(CommServer.getUserServer().login?.userId))
            finish()
        }
    }

    @LiveDataMatch
    fun onQueryAccountInfoSuccess(accountInfoList: AccountInfoList<AccountInfoBean>){
        val accountList = accountInfoList.userInfoList
        accountInfoAdapter.setNewData(accountList)
        accountList?.let {
            // The header shows the list size, e.g. three accounts give "账号信息(3)"; a null list
            // leaves the header untouched.
            tvAccountInfo.text = "账号信息(${it.size})"
            // An empty list stops here after the count is set, so the name and ID card views keep
            // their earlier text.
            val accountInfoBean = it.firstOrNull() ?: return
            // Only the first account's customer name and ID number fill the header, and a blank
            // value keeps what the view already shows.
            if (!TextUtils.isEmpty(accountInfoBean.customerNm)){
                tvDriverName.text = accountInfoBean.customerNm
            }
            if (!TextUtils.isEmpty(accountInfoBean.idCardNo)){
                tvDriverIdCard.text = accountInfoBean.idCardNo
            }
        }

    }
}
