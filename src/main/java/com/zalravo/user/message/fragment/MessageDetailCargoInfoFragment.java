/*
 * Shows a goods or waybill message parsed from "data" and keeps detail for the button. onOption
 * sends businessId to the goods-source screen when the template is in GOODS_DETAILS. Otherwise it
 * sends businessId to the order plugin's waybill details.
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
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity;
import com.zalravo.user.message.model.MessageType;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

/**
 * Goods messages: a matched or pushed goods source (templates 82, 90, 91) opens that source; a
 * transfer-to-another-vehicle result (107 to 110, 291, 292) opens the waybill.
 */
public class MessageDetailCargoInfoFragment extends Fragment {

    /**
     * Stays null until data parses, which is why onOption checks it.
     */
    private RspTipsDetail detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_order_info_fragment, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvOrder = view.findViewById(R.id.tv_order);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvOption = view.findViewById(R.id.tv_option);
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            tvTitle.setText(detail.getInformAppTitle());
            tvOrder.setText("单号：" + detail.getBusinessId());
            tvMessage.setText(detail.getInformAppContent());
        }
        tvOption.setText("去查看");
        tvOption.setOnClickListener(v -> onOption());
        return view;
    }

    private void onOption() {
        // Without detail or businessId there is nothing to open, so the tap is ignored.
        if (detail == null || TextUtils.isEmpty(detail.getBusinessId())) {
            return;
        }
        // A template id in GOODS_DETAILS opens the goods source, and any other id is treated as a
        // waybill.
        if (MessageType.GOODS_DETAILS.contains(detail.getInformTemplateId())) {
            OrderSourceDetailActivity.start(getContext(), detail.getBusinessId());
        } else {
            AOrderServer pluginServer = AOrderServer.getPluginServer();
            // If the order plugin is unavailable, waybill messages open nothing.
            if (pluginServer != null) {
                // Passes true as the second argument, whereas the payment screen passes false.
                pluginServer.openWaybillDetails(getContext(), true, detail.getBusinessId());
            }
        }
    }
}
