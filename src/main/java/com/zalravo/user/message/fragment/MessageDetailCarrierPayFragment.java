/*
 * Shows a payment message parsed from "data" and keeps detail for the button. onOption asks the
 * order plugin either for the settlement list or for the waybill details. The choice depends on
 * the template: the two settlement templates go to the list, and all others go to the waybill by
 * businessId.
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
import com.zalravo.user.message.model.MessageType;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

/**
 * Payment messages: advance payment results (templates 85 to 89) open the waybill; invoicing and
 * receipt settlement notices (239, 241) open the settlement list.
 */
public class MessageDetailCarrierPayFragment extends Fragment {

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
        AOrderServer pluginServer = AOrderServer.getPluginServer();
        // Both branches need detail and the order plugin, so if either one is missing the tap is
        // ignored.
        if (detail == null || pluginServer == null) {
            return;
        }
        // The settlement templates open the list without looking at businessId. For example, a
        // settlement message with an empty businessId still opens the list, while a payment
        // message with an empty businessId opens nothing.
        if (TextUtils.equals(MessageType.TWO_HUNDRED_AND_THIRTY_NINE, detail.getInformTemplateId())
                || TextUtils.equals(MessageType.TWO_HUNDRED_AND_FOURTY_ONE, detail.getInformTemplateId())) {
            pluginServer.openWaybillSettlementActivity(getContext());
        } else if (!TextUtils.isEmpty(detail.getBusinessId())) {
            // Passes false as the second argument, whereas the goods screen passes true.
            pluginServer.openWaybillDetails(getContext(), false, detail.getBusinessId());
        }
    }
}
