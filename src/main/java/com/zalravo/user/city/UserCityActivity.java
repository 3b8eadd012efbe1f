/*
 * Lets the user pick a city and returns it to the caller as ELocationCity JSON under the extra
 * "City". The view model's location lookup fills mCity and enables the OK button. OK returns that
 * city, or shows a dialog if nothing was located. A choice made in the embedded SelectCityView or
 * in UserCitySearchActivity (request code 1003) replaces mCity through setBackData, which returns
 * at once without waiting for OK.
 */
package com.zalravo.user.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.selectcityv2.SelectCityView;
import com.zalravo.user.model.entity.ELocationCity;
import com.obnovan.minials.R;

import java.util.List;

/**
 * 选择城市页面
 */

public class UserCityActivity extends AbstractLifecycleActivity<UserCityModel> implements SelectCityView.Listener, View.OnClickListener {

    private TextView tvLocation;
    private TextView tvOK;
    private SelectCityView orderSelectCityView;
    /**
     * The located or chosen city to return; null until a location result or a selection arrives.
     */
    ELocationCity mCity;
    private View viewSearch;

    /**
     * Callers read the result in onActivityResult for their requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_city_activity);
        UtilStatus.initStatus(this, -1);
        viewSearch = findViewById(com.example.liblease.R.id.view_search);
        tvLocation = findViewById(R.id.tvLocation);
        tvOK = findViewById(com.zalravo.comm.R.id.tvOK);
        tvOK.setOnClickListener(this);
        viewSearch.setOnClickListener(this);
        orderSelectCityView = findViewById(R.id.order_select_city_view);
        orderSelectCityView.setDestinationShow(false);
        orderSelectCityView.setHistoryShow(false);
        orderSelectCityView.setCommitBtn(false);

        orderSelectCityView.setSelectMode(2);

        orderSelectCityView.setListener(this);

        // Starts the permission check and the single location request; the result comes back in
        // onAreaCodeByAddressSuccess.
        getViewModel().initData(this);
    }

    /**
     * Receives the ELocationCity that UserCityModel posts under this method's name after a
     * successful location lookup.
     */
    @LiveDataMatch
    public void onAreaCodeByAddressSuccess(final ELocationCity eCity) {
        mCity = eCity;
        tvOK.setEnabled(true);
        tvLocation.setText(eCity.getName());
    }

    @Override
    public void onClick(View v) {
        if (v == tvOK) {
            // A city with an empty name counts as not located, so OK shows the dialog instead of
            // returning.
            if (mCity != null && !TextUtils.isEmpty(mCity.getName())) {
                Intent intent = new Intent();
                intent.putExtra("City", JsonUtil.toJson(mCity));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setMessage("未定位到当前位置");
                dialogBuilder.setHideCancel(false);
                showDialog(dialogBuilder);
            }
        } else if (v == viewSearch) {
            UserCitySearchActivity.start(this, 1003);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen's request code is handled; a cancelled search leaves this screen
        // open with mCity unchanged.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                // The extra holds ECityAddress JSON written by the search screen's item click.
                String json = data.getStringExtra(UserCitySearchActivity.EXTRA_CHOOSE_LIST);
                ECityAddress eCityAddress = JsonUtil.toJsonObject(json,ECityAddress.class);
                setBackData(eCityAddress);
            }
        }
    }

    @Override
    public void onChooseComplete(List<ECityAddress> selectCities) {
        // Only the first selected city is used; an empty list leaves the screen open.
        if (selectCities.isEmpty()) {
            return;
        }
        setBackData(selectCities.get(0));
    }


    /**
     * The result holds only the chosen address: levels that are null in it, for example the area
     * of a province and city picked with no area, stay empty rather than keep the located ones.
     */
    private void setBackData(ECityAddress eCityAddress) {
        mCity = new ELocationCity();
        ECity eProCity = eCityAddress.getPro();
        ECity eCity = eCityAddress.getCity();
        ECity eAreaCity = eCityAddress.getArea();
        if (eProCity != null) {
            mCity.setProCode(eProCity.getAreaCode());
            mCity.setProNm(eProCity.getAreaName());

        }
        if (eCity != null) {
            mCity.setCityCode(eCity.getAreaCode());
            mCity.setCityNm(eCity.getAreaName());
        }
        if (eAreaCity != null) {
            mCity.setAreaCode(eAreaCity.getAreaCode());
            mCity.setAreaNm(eAreaCity.getAreaName());
        }
        // Returns at once, with the same "City" extra format as the OK button.
        Intent intent = new Intent();
        intent.putExtra("City", JsonUtil.toJson(mCity));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
