/*
 * Shows fuel records for one card type and picks its content from the "oilCardType" extra. Type
 * "1", and any other value including a missing one, shows a single record-list fragment with the
 * tabs hidden. Type "2" shows two tabs, electronic and physical card, each backed by its own
 * fragment in the same container. The "entityType" extra only matters for type "2", where true
 * opens the physical card tab.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.fragment.OilRecordListEndFragment;
import com.zalravo.plugin.driver.oil.fragment.OilRecordListFragment;

import java.util.ArrayList;

/**
 * 类描述：能源卡记录列表
 */
public class OilsRecordListActivity extends AbstractLifecycleActivity {
    private AppToolber mAppToolber;
    private CommonTabLayout mCommonTabLayout;


    /**
     * entityType true asks for the physical card tab; it only has an effect when oilCardType is
     * "2".
     */
    public static void startContentUI(Context activity, String oilCardType, boolean entityType) {
        Intent intent = new Intent(activity, OilsRecordListActivity.class);
        intent.putExtra("entityType", entityType);
        intent.putExtra("oilCardType", oilCardType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oils_record_list_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        String stringExtra = getIntent().getStringExtra("oilCardType");
        boolean entityType = getIntent().getBooleanExtra("entityType", false);
        // TextUtils.equals accepts null, so a missing extra falls through to the last branch
        // instead of failing.
        if (TextUtils.equals("1", stringExtra)) {
            mAppToolber.setTitle("敬业加油油品明细");
            mCommonTabLayout.setVisibility(View.GONE);
            // replace puts the only fragment into fyContent; no tab switching happens in this
            // branch.
            getSupportFragmentManager().beginTransaction().replace(R.id.fyContent, OilRecordListFragment.newFragmnet(stringExtra)).commit();
        }
        else if(TextUtils.equals("2", stringExtra)) {
            mAppToolber.setTitle("智运加油油品明细");
            mCommonTabLayout.setVisibility(View.VISIBLE);
            ArrayList<Fragment> mFragments = new ArrayList<>(2);
            mFragments.add(OilRecordListFragment.newFragmnet(stringExtra));
            mFragments.add(OilRecordListEndFragment.newFragmnet(stringExtra));
            ArrayList<CustomTabEntity> title = new ArrayList<>(2);
            title.add(new CommonTabEntity("电子卡"));
            title.add(new CommonTabEntity("实体卡"));
            // The tab layout takes over fyContent and swaps the two fragments as the tab changes;
            // titles and fragments must stay in the same order and count.
            mCommonTabLayout.setTabData(title, this, R.id.fyContent, mFragments);
            if (entityType) {
                // Without this the first tab, the electronic card list, is shown.
                mCommonTabLayout.setCurrentTab(1);
            }
        }
        else{
            mAppToolber.setTitle("德达油品");
            mCommonTabLayout.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fyContent, OilRecordListFragment.newFragmnet(stringExtra)).commit();
        }
    }


}
