/*
 * Shows a load-payment message with its title, the business id as order number and the content.
 * Tapping calls openAddSteveDoreActivity on the order plugin server with that same business id.
 * onCreateView builds the views through initView, which parses the JSON "data" argument into
 * detail, and onClick reads detail later.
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

public class MessageDetailLoadPayFragment extends Fragment implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvOrder;
    private TextView mTvMessage;
    private TextView mTvOption;
    private RspTipsDetail detail;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_load_pay_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvOrder = view.findViewById(R.id.tv_order);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvOption = view.findViewById(R.id.tv_option);
        mTvOption.setOnClickListener(this);
        // Needs an arguments Bundle; an empty or missing "data" string skips parsing and leaves
        // the layout's texts.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            // The label is the fixed prefix followed by the raw id; for id "A1" it ends in "A1",
            // and a null id is concatenated as "null".
            mTvOrder.setText("单号：" + detail.getBusinessId());
            mTvMessage.setText(detail.getInformAppContent());
        }
    }

    @Override
    public void onClick(View v) {
        AOrderServer pluginServer = AOrderServer.getPluginServer();
        // Without an order plugin server the tap is ignored.
        if (pluginServer != null) {
            // The id passed here is the same one shown in the order label.
            pluginServer.openAddSteveDoreActivity(getActivity(),detail.getBusinessId());
        }
    }
}
