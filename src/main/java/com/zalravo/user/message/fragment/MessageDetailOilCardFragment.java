/*
 * Shows an oil-card message's title and content with one fixed option label, reusing the audit-car
 * layout. A tap routes by template id to one of two driver plugin screens: 242 opens the oil cards
 * type screen, and 243 opens the oils record list with "2" and true. Any other template makes the
 * tap do nothing. initView parses the JSON "data" argument into detail, which onClick reads.
 */
package com.zalravo.user.message.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravo.comm.pluginserver.ADriverServer;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

public class MessageDetailOilCardFragment extends Fragment implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvCar;
    private TextView mTvFail;
    private TextView mTvMessage;
    private TextView mTvOption;
    private RspTipsDetail detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_audit_car_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvCar = view.findViewById(R.id.tv_car);
        mTvFail = view.findViewById(R.id.tv_fail);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvOption = view.findViewById(R.id.tv_option);
        mTvOption.setOnClickListener(this);
        // Needs an arguments Bundle; an empty or missing "data" string leaves the layout
        // untouched.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            mTvMessage.setText(detail.getInformAppContent());
            // The label is the same for every template; only onClick branches on the template id.
            mTvOption.setText("去查看");

        }
    }

    @Override
    public void onClick(View v) {
        // Putting the literal first means a null template id falls through to the next test
        // instead of throwing.
        if("242".equals(detail.getInformTemplateId())){
            //持卡领取
            ADriverServer pluginServer = ADriverServer.getPluginServer();
            // When the driver plugin server is absent, either branch does nothing.
            if (pluginServer != null) {
                pluginServer.openOilCardsTypeActivity(getContext());

            }
        }else if("243".equals(detail.getInformTemplateId())){
            //油卡充值
            ADriverServer pluginServer = ADriverServer.getPluginServer();
            if (pluginServer != null) {
                // The values "2" and true are passed unchanged to the plugin.
                pluginServer.openOilsRecordListActivity(getContext(),"2",true);
            }
        }
    }
}
