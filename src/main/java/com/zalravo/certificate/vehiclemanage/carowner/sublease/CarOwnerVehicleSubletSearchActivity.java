/*
 * Lets the user search for and pick another car owner. The typed query is trimmed and, if it is
 * not empty, sent through the view model's querySeniorCarrierBoss. The answer comes back to
 * onQuerySeniorCarrierBoss as a SubletSearchAdapterBean. A result code of "0000" shows the found
 * name and mobile and makes that row tappable. Tapping the row returns the query, name and mobile
 * with RESULT_OK to the activity that opened this one with request code 17. Any other code shows
 * the empty view, and lastSearch links each outgoing query to its returned result.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.SubletSearchAdapterBean;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.EditTextCloseView;

public class CarOwnerVehicleSubletSearchActivity extends BaseActivity<CarOwnerVehicleModel> {


    private ImageView iv_back;
    private EditTextCloseView et_search;
    private TextView tv_search;

    private LinearLayout lyepmty;
    private RelativeLayout rldata;
    private TextView carownername;
    private TextView carownermobile;
    /**
     * This is set just before each request, so when a result arrives it holds the most recent
     * non-empty query sent.
     */
    private String lastSearch;


    /**
     * The screen starts for a result with request code 17, so the calling activity must check that
     * code in onActivityResult to read the extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarOwnerVehicleSubletSearchActivity.class);
        activity.startActivityForResult(intent, 17);
    }

    @Override
    protected int getLayout() {
        return R.layout.carowner_subletl_search_activity;
    }

    @Override
    protected void bindView(Bundle bundle) {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search = (EditTextCloseView) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);

        lyepmty = (LinearLayout) findViewById(R.id.lyepmty);
        rldata = (RelativeLayout) findViewById(R.id.rldata);
        carownername = (TextView) findViewById(R.id.carownername);
        carownermobile = (TextView) findViewById(R.id.carownermobile);

        // The screen opens in the empty state, and the data row appears only after a successful
        // query.
        lyepmty.setVisibility(View.VISIBLE);
        rldata.setVisibility(View.GONE);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查询高级车老板
                String search = et_search.getText().toString().trim();
                // Blank or whitespace-only input sends no request and leaves the current display
                // as it is.
                if (!TextUtils.isEmpty(search)){
                    lastSearch = search;
                    getViewModel().querySeniorCarrierBoss(search);
                }

            }
        });
    }

    @Override
    protected void initData() {

    }


    @LiveDataMatch
    public void onQuerySeniorCarrierBoss(SubletSearchAdapterBean bean) {
        // TextUtils.equals accepts a null result code, which then falls through to the empty
        // branch.
        if (TextUtils.equals(bean.getResultCode(), "0000")) {
            lyepmty.setVisibility(View.GONE);
            rldata.setVisibility(View.VISIBLE);
            carownername.setText(bean.getCustomerName());
            carownermobile.setText(bean.getMobile());
            final String foundSearch = lastSearch;

            // The listener is replaced on every successful result, so a tap returns the latest
            // match.
            rldata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "search" is the query that found this bean, not the field's current text.
                    String search = foundSearch;
                    Intent intent = new Intent();
                    intent.putExtra("search", search);
                    intent.putExtra("carownername", bean.getCustomerName());
                    intent.putExtra("mobile", bean.getMobile());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }else {
            // This hides any earlier match so its row cannot be tapped after a failed search.
            lyepmty.setVisibility(View.VISIBLE);
            rldata.setVisibility(View.GONE);
        }
    }

}
