/*
 * Shows a paged, pull-to-refresh list of oil order records for one card type, which is passed in
 * as the "DATA" argument. initData wires the SwipeRefreshMoreLayout with its adapter, an empty
 * view and this fragment as load listener, then starts an automatic refresh. Both refresh and
 * load-more ask OilOrdModel.queryOrderNoList for the page the layout requests. The page the model
 * publishes comes back through onOilRecordListSuccess, which hands it to the layout.
 */
package com.zalravo.plugin.driver.oil.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.adapter.OilRecordListEndAdapter;
import com.zalravo.plugin.driver.oil.entity.EOilOrdRecord;
import com.zalravo.plugin.driver.oil.model.OilOrdModel;

public class OilRecordListEndFragment extends AbstractLifecycleFragment<OilOrdModel> implements OnLoadingListener {

    private OilRecordListEndAdapter mAdapter;
    SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private String oilCardType;

    /**
     * Stores the card type under the "DATA" key that initData reads back; a fragment built without
     * this factory has no arguments, so getArguments() returns null there.
     */
    public static OilRecordListEndFragment newFragmnet(String data) {
        OilRecordListEndFragment fragment = new OilRecordListEndFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.driver_oilrecord_apply_list_fragment;
    }

    @Override
    public void initData(View view) {
        oilRecordListRefreshMoreLayout = view.findViewById(R.id.lvContent);
        oilCardType = getArguments().getString("DATA");
        mAdapter = new OilRecordListEndAdapter();
        oilRecordListRefreshMoreLayout.addItemDecorationSize(20);
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        // The empty view's add-card button asks the main plugin server, if one is registered, to
        // switch the host activity's menu; with no server the tap does nothing.
        View view2 = View.inflate(getContext(), R.layout.driver_oilrecord_empty, null);
        view2.findViewById(R.id.tv_add_oilCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.changeMenu(getActivity(), 3);
                }
            }
        });
        oilRecordListRefreshMoreLayout.setEmptyView(view2);
        // The listener is registered before onAutoRefresh so that the first automatic load can
        // reach onRefreshUI.
        oilRecordListRefreshMoreLayout.setOnLoadListener(this);
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }


    @LiveDataMatch
    public void onOilRecordListSuccess(PageList<EOilOrdRecord> data) {
        oilRecordListRefreshMoreLayout.onRefreshCompale(data);
    }

    @Override
    public String getName() {
        return "实体卡";
    }


    @Override
    public void onRefreshUI(int pageIndex) {
        getViewModel().queryOrderNoList(oilCardType, pageIndex);
    }

    @Override
    public void onLoadMoreUI(int pageIndex) {
        getViewModel().queryOrderNoList(oilCardType, pageIndex);
    }
}
