/*
 * Lets the user pick one vehicle from a list and hands the choice back to the caller as a result.
 * start puts the vehicle list in AppCacheManager under CACHE_DATA_JSON and the current selection
 * in the intent as JSON. bindView reads both back, fills the grid and preselects the matching
 * vehicle. The commit button writes the chosen vehicle into the same EXTRA_SELECT_ITEM key, which
 * the caller decodes with obtainData in its activity-result handling.
 */
package com.zalravo.plugin.order.changecarrier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.gird.ChooseCarGirdView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.changecarrier.req.RspVehicleData;

import java.util.List;

/**
 * @description: 选择车辆页面
 */
public class OrderChangeCarrierChooseAllCarActivity extends BaseActivity {

    /**
     * Grid of vehicles labelled by plate number; it is only looked up when the cached list decodes
     * to a non-null list.
     */
    private ChooseCarGirdView<RspVehicleData> registerChooseCarView;
    /**
     * Current choice: first decoded from the launch extra, then replaced on each grid tap, and
     * sent back on commit.
     */
    private RspVehicleData selectItem;

    private static final String CACHE_DATA_JSON = "cache_data_json";
    private static final String EXTRA_SELECT_ITEM = "extra_select_item";

    /**
     * The list goes through the app cache under a fixed key rather than in the intent, so each
     * launch overwrites the list cached by the one before it.
     */
    public static void start(Activity activity, List<RspVehicleData> data, RspVehicleData item, int requestCode) {
        Intent intent = new Intent(activity, OrderChangeCarrierChooseAllCarActivity.class);
        AppCacheManager.putCache(CACHE_DATA_JSON, JsonUtil.toJson(data));
        intent.putExtra(EXTRA_SELECT_ITEM, JsonUtil.toJson(item));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the key that onSingleClick writes into the result intent; a null intent, as when the
     * screen is left without committing, gives null.
     */
    public static RspVehicleData obtainData(Intent intent) {
        if (intent == null) {
            return null;
        }
        String extraSelect = intent.getStringExtra(EXTRA_SELECT_ITEM);
        return JsonUtil.toJsonObject(extraSelect, RspVehicleData.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.order_change_carrier_choose_all_car_activity;
    }

    @Override
    protected void bindView(Bundle bundle) {
        // Both values are stored as JSON strings by start and decoded here into RspVehicleData
        // objects.
        String cacheData = AppCacheManager.getCache(CACHE_DATA_JSON, String.class);
        String extraSelect = getIntent().getStringExtra(EXTRA_SELECT_ITEM);
        selectItem = JsonUtil.toJsonObject(extraSelect, RspVehicleData.class);
        final List<RspVehicleData> data = JsonUtil.toJsonArray(cacheData, RspVehicleData.class);
        // When the cached list does not decode, the method stops before the grid, its listener and
        // the commit button are bound.
        if (data == null) {
            return;
        }
        registerChooseCarView = findViewById(R.id.register_choose_car_view);
        registerChooseCarView.setNewData(data);
        registerChooseCarView.setFlatMap(item -> item.getPlateNumber());
        // Matching is by vehicleId, not object identity, because the list and the selection were
        // decoded separately; only the first match is marked.
        if (selectItem != null) {
            for (RspVehicleData item : data) {
                if (item.getVehicleId().equals(selectItem.getVehicleId())) {
                    registerChooseCarView.addSelectCar(item);
                    break;
                }
            }
        }
        registerChooseCarView.setListener(new ChooseCarGirdView.RegisterChooseCarViewListener<RspVehicleData>() {
            @Override
            public void onSelectCar(RspVehicleData number) {
                selectItem = number;
            }

            @Override
            public void onClickMore() {
            }
        });

        TextView btnCommit = findViewById(R.id.btn_commit);
        bindClickEvent(btnCommit);
    }

    @Override
    protected void initData() {
    }

    /**
     * Commit requires a selection; the launch intent is reused as the result, so EXTRA_SELECT_ITEM
     * is overwritten with the chosen vehicle.
     */
    @Override
    protected void onSingleClick(View v) {
        super.onSingleClick(v);
        if (v.getId() == R.id.btn_commit) {
            if (selectItem == null) {
                showDialogToast("请选择车辆");
            } else {
                Intent intent = getIntent();
                intent.putExtra(EXTRA_SELECT_ITEM, JsonUtil.toJson(selectItem));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
