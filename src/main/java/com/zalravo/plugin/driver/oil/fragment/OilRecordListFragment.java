/*
 * Shows a paged, pull-to-refresh list of oil order records for the card type given as the "DATA"
 * argument. initData binds the adapter to the SwipeRefreshMoreLayout, registers this fragment for
 * refresh and load-more, adds an empty view and triggers an automatic refresh. Each page request
 * goes to OilOrdModel.queryOrderList with the page index chosen by the layout.
 * onOilRecordListSuccess passes the returned page back to the layout.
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
import com.zalravo.plugin.driver.oil.adapter.OilRecordListAdapter;
import com.zalravo.plugin.driver.oil.entity.EOilOrdRecord;
import com.zalravo.plugin.driver.oil.model.OilOrdModel;

public class OilRecordListFragment extends AbstractLifecycleFragment<OilOrdModel> implements OnLoadingListener {

    private OilRecordListAdapter mAdapter;
    private SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private String oilCardType;

    public static OilRecordListFragment newFragmnet(String data) {
        OilRecordListFragment fragment = new OilRecordListFragment();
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
        // Read each time the view is created; both load callbacks send this same card type, so it
        // must be set before onAutoRefresh below.
        oilCardType = getArguments().getString("DATA");
        mAdapter = new OilRecordListAdapter();
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        oilRecordListRefreshMoreLayout.addItemDecorationSize(20);
        oilRecordListRefreshMoreLayout.setOnLoadListener(this);
        View view2 = View.inflate(getContext(), R.layout.driver_oilrecord_empty, null);
        view2.findViewById(R.id.tv_add_oilCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no main plugin server is registered the tap does nothing; otherwise it asks
                // that server to change the host activity's menu.
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.changeMenu(getActivity(), 3);
                }
            }
        });
        oilRecordListRefreshMoreLayout.setEmptyView(view2);
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onOilRecordListSuccess(PageList<EOilOrdRecord> data) {
        oilRecordListRefreshMoreLayout.onRefreshCompale(data);
    }


    @Override
    public void onRefreshUI(int pageIndex) {
        // Refresh and load-more send the same request; only the page index supplied by the layout
        // differs.
        getViewModel().queryOrderList(oilCardType, pageIndex);
    }

    @Override
    public void onLoadMoreUI(int pageIndex) {
        getViewModel().queryOrderList(oilCardType, pageIndex);
    }
}
