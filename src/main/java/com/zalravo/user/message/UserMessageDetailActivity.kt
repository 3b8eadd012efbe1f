/*
 * Shows one message's detail. The message id arrives as an intent extra and is passed to the view
 * model, and the loaded RspTipsDetail comes back through onToTipsDetailSuccess. That handler
 * stores the detail, shows its creation time and puts a fragment chosen by template id into the
 * content container, handing the whole detail to it as JSON. The voice button hands the stored
 * content to AppMainContext.readText, so it has nothing to pass until the detail has loaded. A
 * separate handler shows a score dialog when a ReadTipsInfo result carries points.
 */
package com.zalravo.user.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.AppMainContext
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.user.message.fragment.CustomerSatisfactionFragment
import com.zalravo.user.message.fragment.MessageAuditFailDetailFragment
import com.zalravo.user.message.fragment.MessageDetailBossRelevanceCarrierFragment
import com.zalravo.user.message.fragment.MessageDetailBossUnBundleFragment
import com.zalravo.user.message.fragment.MessageDetailCarAuditFragment
import com.zalravo.user.message.fragment.MessageDetailCargoInfoFragment
import com.zalravo.user.message.fragment.MessageDetailCarrierPayFragment
import com.zalravo.user.message.fragment.MessageDetailEmergencyFragment
import com.zalravo.user.message.fragment.MessageDetailHeavyRenewalFragment
import com.zalravo.user.message.fragment.MessageDetailHeavyTruckFragment
import com.zalravo.user.message.fragment.MessageDetailLoadPayFragment
import com.zalravo.user.message.fragment.MessageDetailLookFragment
import com.zalravo.user.message.fragment.MessageDetailOilCardFragment
import com.zalravo.user.message.fragment.MessageDetailOrderInfoFragment
import com.zalravo.user.message.fragment.MessageDetailOrderModifyFragment
import com.zalravo.user.message.fragment.MessageDetailOrderViolateFragment
import com.zalravo.user.message.fragment.MessageDetailWisdomFragment
import com.zalravo.user.message.fragment.MessageMonitoringExceptionsInTransitFeedbackFragment
import com.zalravo.user.message.fragment.MessageMonitoringExceptionsInTransitCheckInFragment
import com.zalravo.user.message.fragment.MessageOrderExceptionDetailFragment
import com.zalravo.user.message.model.MessageType
import com.zalravo.user.message.model.UserMessageDetailModel
import com.zalravo.user.message.model.req.ReadTipsInfo
import com.zalravo.user.message.model.rsp.RspTipsDetail
import com.obnovan.minials.R
import kotlin.jvm.JvmStatic
import kotlin.lazy

class UserMessageDetailActivity : AbstractLifecycleActivity<UserMessageDetailModel>() {
    companion object {
        /**
         * Does nothing when context is null; the id travels under EXTRA_MESSAGE_ID_STRING and is
         * read back by the messageId property.
         */
        @JvmStatic
        fun start(context: Context?, messageId: String) {
            if (null != context) {
                val intent = Intent(context, UserMessageDetailActivity::class.java)
                intent.putExtra(EXTRA_MESSAGE_ID_STRING, messageId)
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun start(fragment: Fragment, messageId: String) {
            val intent = Intent(fragment.context, UserMessageDetailActivity::class.java)
            intent.putExtra(EXTRA_MESSAGE_ID_STRING, messageId)
            fragment.startActivity(intent)
        }

        /**
         * Bundle key under which createFragment stores the detail's JSON for the chosen fragment.
         */
        const val DATA = "data"
        /**
         * Shared by both start overloads and the messageId property, so changing it changes both
         * sides at once.
         */
        const val EXTRA_MESSAGE_ID_STRING = "extra_message_id_string"
    }

    /**
     * A missing extra becomes an empty string, which is still sent to toTipsDetail.
     */
    private val messageId: String by lazy { intent.getStringExtra(EXTRA_MESSAGE_ID_STRING) ?: "" }
    /**
     * Views are looked up on first access, so they must not be touched before setContentView in
     * onCreate.
     */
    private val tvTime: TextView by lazy { findViewById<TextView>(R.id.tv_time) }
    private val btnVoice: ImageView by lazy { findViewById<ImageView>(R.id.btn_voice) }
    /**
     * Null until onToTipsDetailSuccess runs; the voice button reads it at click time.
     */
    var data: RspTipsDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_message_detail_activity)
        // Runs after setContentView because initData touches the lazy btnVoice.
        initData()
    }

    private fun initData() {
        UtilStatus.initStatus(this, -1)
        // Reads data when clicked, not when the listener is set, so a click before loading passes
        // null content.
        btnVoice.setOnClickListener {
            AppMainContext.readText(this, data?.informAppContent)
        }
        // If viewModel is null no request is made and the screen stays without a fragment.
        viewModel?.toTipsDetail(messageId)
    }

    @LiveDataMatch
    fun onToTipsDetailSuccess(data: RspTipsDetail) {
        // Stored first so the voice button can use the content once the fragment is shown.
        this.data = data
        tvTime.text = data.createTime
        matchingFragment(data)
    }

    @LiveDataMatch
    fun onReadTipsInfoSuccess(data: ReadTipsInfo) {
        // TextUtils.isEmpty is true for both null and "", so either skips the dialog; a null
        // plugin server also skips it silently.
        if (!TextUtils.isEmpty(data.integralNumber)) {
            AMainServer.getPluginServer()?.showScoreDialog(this, btnVoice, data.integralNumber)
        }
    }

    // Picks the detail fragment by the message template id
    fun matchingFragment(data: RspTipsDetail) {
        // Branches are tried top to bottom and the first match wins, so "4" gets
        // MessageAuditFailDetailFragment even if another list also holds it. `in` branches test
        // membership in a MessageType collection, and the bare branches test equality. Any id that
        // matches nothing, including null, falls through to MessageDetailLookFragment.
        val fragment = when (data.informTemplateId) {
            "4" -> {
                createFragment(data, MessageAuditFailDetailFragment::class.java)
            }
            in MessageType.MESSAGE_VEHICLE_AUDIT -> {
                createFragment(data, MessageDetailCarAuditFragment::class.java)
            }
            in MessageType.APPLY -> {
                createFragment(data, MessageDetailOrderViolateFragment::class.java)
            }
            in MessageType.CARRIER -> {
                createFragment(data, MessageDetailOrderInfoFragment::class.java)
            }
            in MessageType.GOODS_DETAILS -> {
                // These three groups all open the same cargo info fragment.
                createFragment(data, MessageDetailCargoInfoFragment::class.java)
            }
            in MessageType.CARGO_TRANSPORT_BATCH -> {
                createFragment(data, MessageDetailCargoInfoFragment::class.java)
            }
            in MessageType.CARGO_TRANSPORT_CAR -> {
                createFragment(data, MessageDetailCargoInfoFragment::class.java)
            }
            in MessageType.LOAD_PAY_EXAMINE -> {
                createFragment(data, MessageDetailLoadPayFragment::class.java)
            }
            in MessageType.CARRIER_PAY -> {
                createFragment(data, MessageDetailCarrierPayFragment::class.java)
            }
            in MessageType.CARRIER_CHANGE_ORDER -> {
                createFragment(data, MessageDetailOrderModifyFragment::class.java)
            }
            in MessageType.HEAVY_TRUCK_MONEY -> {
                createFragment(data, MessageDetailHeavyTruckFragment::class.java)
            }
            in MessageType.HEAVY_TRUCK_RENEWAL -> {
                createFragment(data, MessageDetailHeavyRenewalFragment::class.java)
            }
            in MessageType.HEAVY_TRUCK_LOOK -> {
                // Shares the fragment used for HEAVY_TRUCK_MONEY.
                createFragment(data, MessageDetailHeavyTruckFragment::class.java)
            }
            in MessageType.ORDER_EXCEPCTION -> {
                createFragment(data, MessageOrderExceptionDetailFragment::class.java)
            }

            in MessageType.BOSS_CARRIER -> {
                createFragment(data, MessageDetailBossRelevanceCarrierFragment::class.java)
            }

            in MessageType.OIL_CORD -> {
                createFragment(data, MessageDetailOilCardFragment::class.java)
            }
            MessageType.EMERGENCY_CODE -> {
                createFragment(data, MessageDetailEmergencyFragment::class.java)
            }
            MessageType.DRIVER_UNBINDING_CODE -> {
                createFragment(data, MessageDetailBossUnBundleFragment::class.java)
            }
            MessageType.WISDOM_APPLY_RELATIVE_REFUSE -> {
                createFragment(data, MessageDetailWisdomFragment::class.java)
            }

            // These four codes share the feedback fragment, while 271 gets the check-in fragment
            // below.
            MessageType.WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_270, MessageType.WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_272,
            MessageType.WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_273, MessageType.WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_275 -> {
                createFragment(data, MessageMonitoringExceptionsInTransitFeedbackFragment::class.java)
            }
            MessageType.WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_271 -> {
                createFragment(data, MessageMonitoringExceptionsInTransitCheckInFragment::class.java)
            }
            MessageType.CUSTOMER_SATISFACTION -> {
                createFragment(data, CustomerSatisfactionFragment::class.java)

            }
            else -> createFragment(data, MessageDetailLookFragment::class.java)
        }
        // replace removes whatever fragment fy_content holds, so a repeated success swaps the
        // fragment instead of stacking a second one.
        supportFragmentManager.beginTransaction().replace(R.id.fy_content, fragment).commit()
    }

    /**
     * T only types the Class argument, and cls must name a Fragment subclass with a public no-arg
     * constructor because Fragment.instantiate builds it by reflection from the class name and
     * sets the bundle as its arguments.
     */
    fun <T> createFragment(detail: RspTipsDetail, cls: Class<T>): Fragment {
        val bundle = Bundle()
        // The whole detail is serialized, so every fragment gets the same JSON shape no matter
        // which branch chose it.
        bundle.putString(DATA, JsonUtil.toJson(detail))
        return Fragment.instantiate(this, cls.name, bundle)
    }

}
