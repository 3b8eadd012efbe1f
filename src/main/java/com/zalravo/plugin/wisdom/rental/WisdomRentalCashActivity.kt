/*
 * Drives a screen that moves available balance out to a bank card, keeping the commit button
 * enabled only while a card is chosen and the typed amount is above zero and no more than the
 * balance. Committing runs a chain that the view model's results move along: a location fix stores
 * the city, then getSystemTime with type "1" leads to applyDepositNoHUE. Its result opens a
 * password dialog, then getSystemTime with type "2" leads to confirmDeposit and the success
 * screen. The fields mRspBank, city and showBankDialog carry state between these steps. Bank list
 * results either fill the default card or open a card picker.
 */
package com.zalravo.plugin.wisdom.rental

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.calvidor.lib.utils.UtilSoftKeyboard
import com.zalravo.comm.CommServer
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.widget.EditTextCloseView
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.bank.WisdomFamilyX5WebActivity
import com.zalravo.plugin.wisdom.bank.req.RspQueryRelativeParent
import com.zalravo.plugin.wisdom.cash.WisdomCashSuccessActivity
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout
import com.zalravo.plugin.wisdom.postdata.RxCashSuccess
import com.zalravo.plugin.wisdom.rental.modle.WisdomRentalCashModle
import com.zalravo.plugin.wisdom.req.cash.ReqRentalApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspCashCount
import com.zalravo.plugin.wisdom.req.cash.RspRentalApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspWisdomCashTime
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.widget.InputPwdDialog
import com.zalravo.plugin.wisdom.widget.SelectBankDialog
import java.util.Date

class WisdomRentalCashActivity : AbstractLifecycleActivity<WisdomRentalCashModle>(), View.OnClickListener,
    SelectBankDialog.OnClickSubmitListener {


    /**
     * Set only by tapping the card row and never cleared here, so after that first tap every bank
     * list delivered opens the picker instead of choosing a default card.
     */
    private var showBankDialog = false

    private val ivBankLogo by lazy {
        findViewById<ImageView>(R.id.iv_bank_logo)
    }
    private val tvBankChanle by lazy {
        findViewById<TextView>(R.id.tv_bank_chanle)
    }
    private val tvBankDetail by lazy {
        findViewById<TextView>(R.id.tv_bank_detail)
    }
    private val rlSelectBank by lazy {
        findViewById<RelativeLayout>(R.id.rl_select_bank)
    }
    private val etMoney by lazy {
        findViewById<EditTextCloseView>(R.id.et_money)
    }
    private val tvAccountMoney by lazy {
        findViewById<TextView>(R.id.tv_account_money)
    }

    private val ivBankType by lazy {
        findViewById<ImageView>(R.id.iv_bank_type)
    }

    private val tvCommit by lazy {
        findViewById<TextView>(R.id.tv_commit)
    }

    private val customerLayout  by lazy {
        findViewById<WisdomHomeBottomLayout>(R.id.customer_layout)
    }

    /**
     * Balance text from the launching intent; isOK parses it as a number to cap the amount
     * entered.
     */
    private var accountMoney = ""

    /**
     * Starts with an empty card whose blank cid marks that no card is chosen yet; isOK and the
     * default-card fallback both test that cid.
     */
    private var mRspBank = RspBankList()

    private val tvCashDescription by lazy {
        findViewById<TextView>(R.id.tvCashDescription)
    }
    private val tvBankNoXiey by lazy {
        findViewById<TextView>(R.id.tv_bank_noxiey)
    }
    private val tvCashCount by lazy {
        findViewById<TextView>(R.id.tv_cash_count)
    }

    /**
     * Filled by the location callback and read when the type "1" time result builds the transfer
     * request; it is empty when no location comes back.
     */
    private var city="" //要传递的城市


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisdom_rental_cash_activity)
        accountMoney = intent.getStringExtra("accountMoney")
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the remaining daily count each time the screen returns to the front, not only
        // on first creation.
        viewModel?.queryCashCount()
    }

    private fun initData() {
        // An empty balance shows as "可用余额0.00元"; "100.00" shows as "可用余额100.00元".
        tvAccountMoney.text ="可用余额${if(TextUtils.isEmpty(accountMoney)){ "0.00" }else {accountMoney}}元"

        viewModel?.getBankData()
    }

    private fun initView() {
        customerLayout.setOnClickCustomerServiceListener(object : WisdomHomeBottomLayout.OnClickCustomerServiceListener {
            override fun onClickCustomerServiceListener() {
                AMainServer.getPluginServer()?.showLineServerPhone(this@WisdomRentalCashActivity)
            }

        })

        tvCommit.setOnClickListener(this)
        tvCashDescription.setOnClickListener(this)
        rlSelectBank.setOnClickListener(this)
        tvBankNoXiey.setOnClickListener(this)

        etMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Rechecks the button state on every edit, so typing past the balance disables
                // commit at once.
                isOK()
            }

        })
    }




    /**
     * Enables commit only for a positive amount no greater than the balance, e.g. balance
     * "100.50": "50" enables, "120" disables, and "abc" parses to 0 and disables. With no card cid
     * or an empty balance it returns early and leaves the button as it was.
     */
    private fun isOK(): Boolean {
        if (TextUtils.isEmpty(mRspBank.cid)) {
            return false
        }
        if(TextUtils.isEmpty(accountMoney)){
            return false
        }
        val money = java.lang.Double.parseDouble(accountMoney)
        val paynum = etMoney.text.toString().trim()
        if (TextUtils.isEmpty(paynum)) {
            tvCommit.isEnabled = false
            return false
        }
        var temp = 0.0
        try {
            temp = paynum.toDouble()
        } catch (e: Exception) {
        }
        if (temp <= 0) {
            tvCommit.isEnabled = false
            return false
        }
        if (temp > money) {
            tvCommit.isEnabled = false
            return false
        }
        tvCommit.isEnabled = true
        return true
    }

    @RxBusEvent(from = "转出成功")
    fun onCashSuccess(success: RxCashSuccess) {
        if(success.isSuccess) {
            finish()
        }
    }

    @LiveDataMatch
    fun onQueryBankListSuccess(data: PageList<RspBankList>?) {
        if (null == data) {
            return
        }
        // After a tap on the card row the list goes to the picker as delivered; otherwise a card
        // whose isDefault is "1" is chosen. With several such cards the last one wins, since the
        // loop never breaks. With none, the first card is used, so a non-empty list always leaves
        // a card chosen.
        val bankLists = data!!.rootArray
        if (showBankDialog) {
            SelectBankDialog(this, bankLists, this).show(rlSelectBank)
        } else if (null != bankLists && bankLists.size > 0) {
            for (bean in bankLists) {
                if (TextUtils.equals(bean.isDefault, "1")) {
                    mRspBank = bean
                    showBankData(mRspBank)
                }
            }
            if (TextUtils.isEmpty(mRspBank.cid)) {
                mRspBank = bankLists[0]
                showBankData(mRspBank)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_commit -> {
                // Hides the keyboard before the location lookup, which starts the commit chain.
                UtilSoftKeyboard.hide(v)
                getLocation()
            }
            R.id.rl_select_bank -> {
                showBankDialog = true
                viewModel?.getBankData()
            }
            R.id.tvCashDescription -> {
                // The current time in milliseconds goes into the _t query value, so each opened
                // URL is distinct; bosses get the moneyTransfer page and others the drawingHelp
                // page.
                val time = Date()
                val login = CommServer.getUserServer().login
                val relation = login.relation
                if(relation.isBoss){
                    X5WebActivity.start(
                        this,
                        HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=${time.time}#/moneyTransfer",
                        "车老板资金转出流程"
                    )
                }else{
                    X5WebActivity.start(
                        this,
                        HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=${time.time}#/drawingHelp",
                        "资金转出流程"
                    )
                }
            }
            R.id.tv_bank_noxiey -> {
                // Its result arrives in onQueryRelativeSuccess, which opens the related-card page.
                viewModel?.queryRelative()
            }
        }
    }

    /**
     * Called by the picker; the chosen card replaces mRspBank, so the next commit uses its cid.
     */
    override fun onClickSubmitListener(data: RspBankList) {
        mRspBank = data
        showBankData(data)
    }

    private fun showBankData(data: RspBankList) {
        // isSelf "0" shows the link and the type icon; any other value, null included, hides both.
        if(TextUtils.equals("0",data.isSelf)){
            tvBankNoXiey.visibility = View.VISIBLE
            ivBankType.visibility = View.VISIBLE
        }else{
            tvBankNoXiey.visibility = View.GONE
            ivBankType.visibility = View.GONE
        }
        tvBankChanle.text = data.bankName
        val cardNum = data.bankCardNo
        tvBankDetail.text = data.cardType
        if (!TextUtils.isEmpty(cardNum)) {
            // Shows only the last four digits, e.g. "6222001234" becomes "尾号1234" plus the card
            // type. Four or fewer digits show the card type alone.
            if (cardNum.length > 4) {
                val showBank = cardNum.substring(cardNum.length - 4)
                tvBankDetail.text = "尾号${showBank}${data.cardType}"
            }
        }
        // With an empty logo nothing is loaded, so the image view keeps whatever it last showed.
        if (!TextUtils.isEmpty(data.logo)) {
            ImgUtil.loadViewUrl(ivBankLogo, HttpURLConfig.getUrlImage(data.logo))
        }
    }

    @LiveDataMatch
    fun onDepositNoHUESuccess(data: RspRentalApplyDepositNoHUE) {
        InputPwdDialog(this, object : InputPwdDialog.OnClickSubmitListener {
            override fun onClickSubmitListener(keyPwd: String) {
                val time = RspWisdomCashTime()
                time.optionPwd = keyPwd
                time.optionTimeType = "2"
                time.authToken = data.authToken
                viewModel?.getSystemTime(time)
            }
        }).show(rlSelectBank)
    }



    @LiveDataMatch
    fun onConfirmDepositSuccess(data: RspCashConfirmDeposit) {
        WisdomCashSuccessActivity.startContentUI(this, data)
        finish()
    }



    /**
     * Branches on the type set before getSystemTime and expects the delivered object to carry the
     * fields set then. Type "1" sends the transfer request with the card cid, trimmed amount,
     * city, server time and checkAuditFlag "1". Any other type sends the MD5 of the password with
     * the token.
     */
    @LiveDataMatch
    fun onSysTimeSuccess(data: RspWisdomCashTime) {
        if (TextUtils.equals("1", data.optionTimeType)) {
            val reqRentalApplyDepositNoHUE = ReqRentalApplyDepositNoHUE()
            reqRentalApplyDepositNoHUE.cardId = data.cid
            val money = etMoney.text.toString().trim()
            reqRentalApplyDepositNoHUE.depositMoney = money
            reqRentalApplyDepositNoHUE.checkAuditFlag = "1"
            reqRentalApplyDepositNoHUE.city = city
            reqRentalApplyDepositNoHUE.systemTime  = data.currentTimeInterval
            viewModel?.applyDepositNoHUE(reqRentalApplyDepositNoHUE)
        } else {
            var reqConfirmDeposit = ReqCashConfirmDeposit()
            reqConfirmDeposit.depositPwd = Md5Util.mmd5(data.optionPwd)
            reqConfirmDeposit.token = data.authToken
            reqConfirmDeposit.systemTime = data.currentTimeInterval
            viewModel?.confirmDeposit(reqConfirmDeposit)
        }
    }

    @LiveDataMatch
    fun onQueryRelativeSuccess(data: RspQueryRelativeParent) {
        val result = data.dto
        WisdomFamilyX5WebActivity.start(
            this,
            HttpURLConfig.getWebUrl() + "/form_h5/documents/relatives_card_turn_out.html?reason=${Uri.encode(result.cause)}&relativeName=${Uri.encode(result.bindName)}&relativeInfo=${Uri.encode(result.relative)}&relativeBank=${Uri.encode(result.remark1)}&relativeCard=${Uri.encode(result.bindBankNo)}"
        )
    }


    private fun getLocation() {
        // The city is stored before the time request, so the type "1" branch of onSysTimeSuccess
        // reads the fresh value.
        LocationUtil.getSingleLocationClient(this, object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                city = if (location == null) "" else location.city
                val reqRentalApplyDepositNoHUE = RspWisdomCashTime()
                reqRentalApplyDepositNoHUE.optionTimeType = "1"
                reqRentalApplyDepositNoHUE.cid = mRspBank.cid
                viewModel?.getSystemTime(reqRentalApplyDepositNoHUE)
            }
        })
    }


    @LiveDataMatch
    fun onCashMoneyOverLoad(req: ReqRentalApplyDepositNoHUE) {
        val dialogBuilder = DialogBuilder()
        dialogBuilder.setMessage(req.msg)
        dialogBuilder.setTitle("提示")
        dialogBuilder.setOKTextListener(
                "继续转出",
                object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        req.checkAuditFlag = "0"
                        viewModel?.applyDepositNoHUE(req)
                    }
                }
        )
        dialogBuilder.setCancelTextListener("调整金额",DialogBuilder.DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })

        showDialog(dialogBuilder)
    }

    @LiveDataMatch
    fun onQueryCashCountSuccess(count: RspCashCount) {
        // Builds "当日剩余转出次数为N次" with only N coloured; e.g. a count of 12 gets a span over
        // characters 0 to 2 of its own text.
        val ssb = SpannableStringBuilder()
        val ss1 = SpannableString("当日剩余转出次数为")
        val ss2 = SpannableString("${count.cashCount}")
        ss2.setSpan(ForegroundColorSpan(Color.parseColor("#ff602e")), 0, "${count.cashCount}".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val ss3 = SpannableString("次")
        ssb.append(ss1).append(ss2).append(ss3)
        tvCashCount.setText(ssb)
    }

    companion object {
        /**
         * The amount is passed as the "accountMoney" extra, which onCreate reads into
         * accountMoney.
         */
        fun startContentUI(context: Context, accoutMoney: String) {
            val intent = Intent(context, WisdomRentalCashActivity::class.java)
            intent.putExtra("accountMoney", accoutMoney)
            context.startActivity(intent)
        }
    }

}
