/*
 * Binds each AccountInfoBean to an account_info_item row, showing the name and serial number and
 * choosing a flag drawable from userType. Taps on the change-phone icon and the two copy views are
 * registered with BaseQuickAdapter, so its child-click listener receives them along with the row
 * position.
 */
package com.zalravo.user.account.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.account.req.AccountInfoBean
import com.obnovan.minials.R

class AccountInfoAdapter : BaseQuickAdapter<AccountInfoBean, BaseViewHolder>(R.layout.account_info_item) {
    override fun convert(helper: BaseViewHolder?, item: AccountInfoBean?) {
        helper?.addOnClickListener(R.id.iv_carrier_change_phone)
        helper?.addOnClickListener(R.id.tv_carrier_name_copy)
        helper?.addOnClickListener(R.id.tv_carrier_phone_copy)
        helper?.setText(R.id.tv_carrier_name_value, item?.userNm)
        helper?.setText(R.id.tv_carrier_phone_value, item?.serialNumber)
        // A null item or userType becomes an empty string and falls to the else branch. Only "2"
        // gives the driver flag; every other value gives the boss flag.
        val userType = item?.userType ?: ""
        if (TextUtils.equals(userType, "2")) {
            helper?.setBackgroundRes(R.id.iv_account_info_flag, R.drawable.account_driver)
        } else {
            helper?.setBackgroundRes(R.id.iv_account_info_flag, R.drawable.account_boss)
        }
    }
}
