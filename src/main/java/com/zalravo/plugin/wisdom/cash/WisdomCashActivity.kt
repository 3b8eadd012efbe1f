/*
 * Runs the screen for moving money from the account balance to a bank card. It also picks the
 * card, checks the amount as it is typed and drives a two-round request chain through the view
 * model. A commit tap fetches the city, then a server time with type "1", then applies for the
 * withdrawal. The apply reply opens a password prompt; the password goes through a second
 * server-time round with type "2" and then to the deposit confirmation. The fields shared across
 * these callbacks are mRspBank, city and the balance, and results come back through the
 * @LiveDataMatch handlers.
 */
package com.zalravo.plugin.wisdom.cash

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
import com.zalravo.comm.data.IUserServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.data.role.IRelation
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.widget.EditTextCloseView
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.bank.WisdomFamilyX5WebActivity
import com.zalravo.plugin.wisdom.bank.req.RspQueryRelativeParent
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout
import com.zalravo.plugin.wisdom.modle.cash.WisdomCashModle
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity
import com.zalravo.plugin.wisdom.postdata.RxCashSuccess
import com.zalravo.plugin.wisdom.req.cash.ReqApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspCashCount
import com.zalravo.plugin.wisdom.req.cash.RspWisdomCashTime
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.widget.InputPwdDialog
import com.zalravo.plugin.wisdom.widget.SelectBankDialog

import java.util.Date

class WisdomCashActivity : AbstractLifecycleActivity<WisdomCashModle?>(), View.OnClickListener, SelectBankDialog.OnClickSubmitListener {

    /**
     * Set by tapping the card row and never reset, so from then on every bank-list result opens
     * the picker dialog instead of choosing a default card.
     */
    private var showBankDialog = false
    private val ivBankLogo: ImageView by lazy { findViewById<ImageView>(R.id.iv_bank_logo) }
    private val tvBankChanle: TextView by lazy { findViewById<TextView>(R.id.tv_bank_chanle) }
    private val tvBankDetail: TextView by lazy { findViewById<TextView>(R.id.tv_bank_detail) }
    private val rlSelectBank: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.rl_select_bank) }
    private val etMoney: EditTextCloseView by lazy { findViewById<EditTextCloseView>(R.id.et_money) }
    private val tvAccountMoney: TextView by lazy { findViewById<TextView>(R.id.tv_account_money) }
    private val tvCommit: TextView by lazy { findViewById<TextView>(R.id.tv_commit) }
    private val customerLayout: WisdomHomeBottomLayout by lazy { findViewById<WisdomHomeBottomLayout>(R.id.customer_layout) }

    /**
     * Available balance passed in by startContentUI; it feeds both the balance label and the upper
     * bound checked in isOK.
     */
    private var accoutMoney: String = ""
    /**
     * The card the money goes to; an empty cid means no card has been chosen yet, which isOK
     * treats as not ready.
     */
    private var mRspBank = RspBankList()
    private val iv_bank_type: ImageView by lazy { findViewById<ImageView>(R.id.iv_bank_type) }
    private val tv_bank_noxiey: TextView by lazy { findViewById<TextView>(R.id.tv_bank_noxiey) }
    private val tvCashDescription: TextView by lazy { findViewById<TextView>(R.id.tvCashDescription) }
    private val tvCashCount: TextView by lazy { findViewById<TextView>(R.id.tv_cash_count) }
    /**
     * Filled by the location callback just before each commit and read later when the apply
     * request is built or resent.
     */
    private var city: String = ""
    private fun isOK(): Boolean {
        if (TextUtils.isEmpty(mRspBank.cid)) {
            return false
        }
        if (TextUtils.isEmpty(accoutMoney)) {
            return false
        }
        try {
            val money = accoutMoney.toDouble()
            val paynum = etMoney.getText().toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(paynum)) {
                tvCommit.isEnabled = false
                return false
            }
            val temp = paynum.toDouble()
            if (temp <= 0) {
                tvCommit.isEnabled = false
                return false
            }
            return if (temp > money) {
                tvCommit.isEnabled = false
                false
            } else {
                tvCommit.isEnabled = true
                true
            }
        } catch (e: Exception) {
            tvCommit.isEnabled = false
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisdom_cash_activity)
        // Read before initView and initData because both the label and the amount check depend on
        // it.
        accoutMoney = getIntent().getStringExtra("accoutMoney")!!
        initView()
        initData()
    }

    private fun initData() {
        tvAccountMoney.text = "可用余额" + (if (TextUtils.isEmpty(accoutMoney)) "0.00" else accoutMoney) + "元"
        viewModel?.getBankData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on create, so the remaining-count label refreshes after
        // returning from other screens.
        viewModel?.queryCashCount()
    }

    private fun initView() {
        customerLayout.setOnClickCustomerServiceListener(object : WisdomHomeBottomLayout.OnClickCustomerServiceListener {
            override fun onClickCustomerServiceListener() {
                AMainServer.getPluginServer()?.showLineServerPhone(this@WisdomCashActivity)
            }
        })
        tvCommit.setOnClickListener(this)
        tvCashDescription.setOnClickListener(this)
        tv_bank_noxiey.setOnClickListener(this)
        rlSelectBank.setOnClickListener(this)
        etMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Runs after every edit so the commit button always reflects the current text.
                isOK()
            }
        })
    }

    /**
     * Finishes this screen when a successful-withdrawal event is posted on the bus under this tag.
     */
    @RxBusEvent(from = "转出成功")
    fun onCashSuccess(success: RxCashSuccess) {
        if (success.isSuccess()) {
            finish()
        }
    }

    @LiveDataMatch
    fun onQueryRelativeSuccess(data: RspQueryRelativeParent) {
        val dto = data.dto
        WisdomFamilyX5WebActivity.start(this, HttpURLConfig.getWebUrl().toString() + "/form_h5/documents/relatives_card_turn_out.html?reason=" +
                Uri.encode(dto.cause) + "&relativeName=" + Uri.encode(dto.bindName) + "&relativeInfo=" + Uri.encode(dto.relative) + "&relativeBank=" + Uri.encode(dto.remark1) + "&relativeCard=" + Uri.encode(dto.bindBankNo))
    }

    @LiveDataMatch
    fun onQueryBankListSuccess(data: PageList<RspBankList>) {
        val bankLists = data.rootArray
        if (showBankDialog) {
            SelectBankDialog(this, bankLists, this)
                    .show(rlSelectBank)
        } else {
            if (bankLists != null && bankLists.size > 0) {
                for (bean in bankLists) {
                    if (TextUtils.equals(bean.isDefault, "1")) {
                        mRspBank = bean
                        showBankData(mRspBank)
                    }
                }
                // An empty cid here means no default card was found, so the first entry is used.
                if (TextUtils.isEmpty(mRspBank.cid)) {
                    mRspBank = bankLists.get(0)
                    showBankData(mRspBank)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_commit -> {
                UtilSoftKeyboard.hide(v)
                // Starts the submit chain. Everything after this runs from the location callback,
                // so a tap does nothing visible until a location result arrives.
                getLocation()
            }
            R.id.rl_select_bank -> {
                showBankDialog = true
                viewModel?.getBankData()
            }
            R.id.tvCashDescription -> {
                // Date().time is appended as _t, so each tap loads a distinct URL; the login
                // relation picks which help page and title to open.
                val date = Date()
                val userServer: IUserServer = CommServer.getUserServer()
                val login: ELogin = userServer.login
                val relation: IRelation = login.relation
                if (relation.isBoss()) {
                    X5WebActivity.start(this, HttpURLConfig.getWebUrl().toString() + "/form_h5/order/index.html?_t=" + date.time + "#/moneyTransfer", "车老板资金转出流程")
                } else {
                    X5WebActivity.start(this, HttpURLConfig.getWebUrl().toString() + "/form_h5/order/index.html?_t=" + date.time + "#/drawingHelp", "资金转出流程")
                }
            }
            R.id.tv_bank_noxiey -> {
                viewModel?.queryRelative()
            }
        }
    }

    private fun getLocation() {
        LocationUtil.getSingleLocationClient(this, object : AMapLocationListener {
            // A null location still continues the chain with an empty city rather than stopping
            // it.
            override fun onLocationChanged(location: AMapLocation?) {
                city = if (location == null) {
                    ""
                } else {
                    location.getCity()
                }
                val rspWisdomCashTime = RspWisdomCashTime()
                // Type "1" marks this server-time request as the first round; onSysTimeSuccess
                // uses it to send the apply request instead of the confirmation.
                rspWisdomCashTime.optionTimeType = "1"
                rspWisdomCashTime.cid = mRspBank.cid
                viewModel?.getSystemTime(rspWisdomCashTime)
            }
        })
    }

    /**
     * Called by SelectBankDialog with the card the user picked; it replaces the current card and
     * refreshes the row.
     */
    override fun onClickSubmitListener(data: RspBankList) {
        mRspBank = data
        showBankData(data)
    }

    private fun showBankData(data: RspBankList) {
        // isSelf "0" shows the relative-card link and icon; any other value hides both.
        if (TextUtils.equals("0", data.isSelf)) {
            tv_bank_noxiey.visibility = View.VISIBLE
            iv_bank_type.visibility = View.VISIBLE
        } else {
            tv_bank_noxiey.visibility = View.GONE
            iv_bank_type.visibility = View.GONE
        }
        tvBankChanle.text = data.bankName
        val bankCardNo = data.bankCardNo
        tvBankDetail.text = data.cardType
        // Masks the card number to its last four digits. For example, "6222020200112233" has
        // length 16, so i is 12 and the label becomes the "尾号" prefix plus "2233" plus the card
        // type. Numbers of four or fewer characters show only the card type.
        if (!TextUtils.isEmpty(bankCardNo) && bankCardNo.length > 4) {
            val i = bankCardNo.length - 4
            val showBank = bankCardNo.substring(i)
            tvBankDetail.text = "尾号" + showBank + data.cardType
        }
        if (!TextUtils.isEmpty(data.logo)) {
            ImgUtil.loadViewUrl(ivBankLogo, HttpURLConfig.getUrlImage(data.logo))
        }
    }

    @LiveDataMatch
    fun onConfirmDepositSuccess(data: RspCashConfirmDeposit) {
        WisdomCashSuccessActivity.startContentUI(this, data)
        finish()
    }

    /**
     * Second step: the apply reply carries an authToken. The dialog's submit starts another
     * server-time round with type "2" that carries the typed password and that token.
     */
    @LiveDataMatch
    fun onDepositNoHUESuccess(data: RspApplyDepositNoHUE) {
        InputPwdDialog(this, object : InputPwdDialog.OnClickSubmitListener {
            override fun onClickSubmitListener(keyPwd: String) {
                val rspWisdomCashTime = RspWisdomCashTime()
                rspWisdomCashTime.optionPwd = keyPwd
                rspWisdomCashTime.optionTimeType = "2"
                rspWisdomCashTime.authToken = data.authToken
                viewModel?.getSystemTime(rspWisdomCashTime)
            }
        })
                .show(rlSelectBank)
    }

    @LiveDataMatch
    fun onSysTimeSuccess(data: RspWisdomCashTime) {
        if (TextUtils.equals("1", data.optionTimeType)) {
            val reqApplyDepositNoHUE = ReqApplyDepositNoHUE()
            reqApplyDepositNoHUE.cardId = data.cid
            // The amount is reread from the field at this point, so an edit made while the
            // location or time request was pending is what gets sent.
            reqApplyDepositNoHUE.depositMoney = etMoney.getText().toString().trim { it <= ' ' }
            reqApplyDepositNoHUE.checkAuditFlag = "1"
            reqApplyDepositNoHUE.city = city
            reqApplyDepositNoHUE.systemTime = data.currentTimeInterval
            viewModel?.applyDepositNoHUE(reqApplyDepositNoHUE)
        } else {
            val reqConfirmDeposit = ReqCashConfirmDeposit()
            reqConfirmDeposit.depositPwd = Md5Util.mmd5(data.optionPwd)
            reqConfirmDeposit.token = data.authToken
            reqConfirmDeposit.systemTime = data.currentTimeInterval
            viewModel?.confirmDeposit(reqConfirmDeposit)
        }
    }

    @LiveDataMatch
    fun onPwdError(msg: String?) {
        val dialogBuilder = DialogBuilder()
        dialogBuilder.setMessage(msg)
        dialogBuilder.setTitle("提示")
        dialogBuilder.setOKTextListener("重试", object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
            }
        })
        dialogBuilder.setCancelTextListener("忘记密码", object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
                WisdomCheckMobileActivity.startContentUI(this@WisdomCashActivity, "2")
            }
        })
        showDialog(dialogBuilder)
    }

    @LiveDataMatch
    fun onCashMoneyOverLoad(req: ReqApplyDepositNoHUE) {
        val dialogBuilder = DialogBuilder()
        dialogBuilder.setMessage(req.msg)
        dialogBuilder.setTitle("提示")
        dialogBuilder.setOKTextListener("继续转出", object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
                req.checkAuditFlag = "0"
                req.city = city
                viewModel?.applyDepositNoHUE(req)
            }
        })
        dialogBuilder.setCancelTextListener("调整金额", object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
            }
        })
        showDialog(dialogBuilder)
    }

    @LiveDataMatch
    fun onQueryCashCountSuccess(count: RspCashCount) {
        // Builds the label from three parts and colours only the count. For example, a count of 3
        // becomes "3", so the span covers index 0 to 1.
        val ssb = SpannableStringBuilder()
        val ss1 = SpannableString("当日剩余转出次数为")
        val cashCount = count.cashCount.toString()
        val ss2 = SpannableString(cashCount)
        ss2.setSpan(ForegroundColorSpan(Color.parseColor("#ff602e")), 0, cashCount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val ss3 = SpannableString("次")
        ssb.append(ss1).append(ss2).append(ss3)
        tvCashCount.text = ssb
    }

    companion object {
        /**
         * The only entry point shown; it puts the balance extra that onCreate requires.
         */
        fun startContentUI(context: Context, accoutMoney: String) {
            val intent = Intent(context, WisdomCashActivity::class.java)
            intent.putExtra("accoutMoney", accoutMoney)
            context.startActivity(intent)
        }
    }
}
