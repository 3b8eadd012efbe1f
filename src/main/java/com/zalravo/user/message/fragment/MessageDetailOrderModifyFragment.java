/*
 * Shows an order-modify message whose business id is a comma-separated pair. The first part is
 * shown as the order number, and on tap the second is opened as the change-carrier detail through
 * the order plugin server. Template 263 hides the option view. initView parses the JSON "data"
 * argument into detail, which onClick reads.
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

import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

public class MessageDetailOrderModifyFragment extends Fragment implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvOrder;
    private TextView mTvMessage;
    private TextView mTvOption;
    private RspTipsDetail detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_order_modify_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvOrder = view.findViewById(R.id.tv_order);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvOption = view.findViewById(R.id.tv_option);
        mTvOption.setOnClickListener(this);
        // Needs an arguments Bundle; an empty or missing "data" string skips parsing.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            // Takes the text before the first comma, e.g. "A1,B2" shows "A1"; an id with no comma
            // is shown whole.
            mTvOrder.setText("单号：" + detail.getBusinessId().split(",")[0]);
            mTvMessage.setText(detail.getInformAppContent());
            if (TextUtils.equals("263",detail.getInformTemplateId())) {
                // Only hides the option; every other template keeps the layout's visibility.
                mTvOption.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        AOrderServer pluginServer = AOrderServer.getPluginServer();
        if (pluginServer != null) {
            // For "A1,B2" the parts are ["A1","B2"] and "B2" is opened. "A1" or "A1," yields one
            // part, since split drops trailing empty strings, so the tap does nothing.
            String[] parts = detail.getBusinessId().split(",");
            if (parts.length > 1) {
                pluginServer.openOrderChangeCarrierDetail(getActivity(),parts[1]);
            }
        }
    }
}
