/*
 * Shows a single completed-waybill list, status "11" with a second argument "1", in the class
 * chosen by the logged-in role. The fragment is added under tag "waybill_completdFragment". After
 * recreation, the restored fragment is found by that tag and onCreate returns without adding
 * another, so frame_layout holds one copy.
 */
package com.zalravo.plugin.order.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.data.UserServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.boss.WaybillListBossFragment;
import com.zalravo.plugin.order.waybill.cyr.WaybillListCyrFragment;
import com.zalravo.plugin.order.waybill.cys.WaybillListCysFragment;

/**
 * 运单结算状态列表
 */
public class WaybillSettlementActivity extends AbstractLifecycleActivity {

    /**
     * Either the list restored by tag or the one newly built below.
     */
    Fragment completdFragment;

    public static void start(Context context){
        Intent intent = new Intent(context,WaybillSettlementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_settlement_activity);
        IRelation relation = UserServer.build().getLogin().getRelation();
        if (savedInstanceState != null) {
            completdFragment = getSupportFragmentManager().findFragmentByTag("waybill_completdFragment");
            if (completdFragment != null) {
                return;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Cys is checked before Boss, and any other role gets the Cyr list.
        if (relation.isCys()) {
            completdFragment = WaybillListCysFragment.newInstance("11","1");
        } else if (relation.isBoss()) {
            completdFragment = WaybillListBossFragment.newInstance("11","1");
        } else {
            completdFragment = WaybillListCyrFragment.newInstance("11","1");
        }
        transaction.add(R.id.frame_layout, completdFragment, "waybill_completdFragment");
        transaction.commit();
    }


}
