/*
 * Shows one emergency message parsed from the JSON "data" argument and, on tapping the option
 * view, asks the order plugin server to open the emergency logistics screen for the message's
 * business id. onCreateView inflates the layout (the same one MessageDetailLookFragment uses) and
 * hands it to initView, which wires the views, parses the message into detail and fills title and
 * content. onClick reads detail, so it relies on initView having parsed a message first.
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

public class MessageDetailEmergencyFragment extends Fragment implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvOption;
    /**
     * Set once in initView and read again in onClick for the business id.
     */
    private RspTipsDetail detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_look_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvOption = view.findViewById(R.id.tv_option);
        mTvOption.setOnClickListener(this);
        // Needs an arguments Bundle; an empty or missing "data" string skips parsing and leaves
        // the layout's own texts and visibility.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            mTvMessage.setText(detail.getInformAppContent());
            // The option view is only switched to VISIBLE here, after a message has been parsed.
            mTvOption.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no order plugin server registered, the tap does nothing.
        AOrderServer pluginServer = AOrderServer.getPluginServer();
        if (pluginServer != null) {
            pluginServer.openEmergencyLogisticsMessageActivity(getActivity(),detail.getBusinessId());
        }
    }
}
