/*
 * Fills the vehicle-audit layout from the JSON under "data" and gives one button that opens
 * vehicle management.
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

import com.zalravo.certificate.Utils;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.user.message.model.MessageType;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

/**
 * Vehicle audit result (templates 7, 8 and 308): the message, a failure mark for a rejected audit,
 * and the way to the vehicle management screen.
 */
public class MessageDetailCarAuditFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_audit_car_fragment, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCar = view.findViewById(R.id.tv_car);
        TextView tvFail = view.findViewById(R.id.tv_fail);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvOption = view.findViewById(R.id.tv_option);
        String data = getArguments().getString("data");
        // With empty data, every field keeps the layout's text, and the failure mark keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(data)) {
            RspTipsDetail detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            tvTitle.setText(detail.getInformAppTitle());
            tvMessage.setText(detail.getInformAppContent());
            // businessId is what fills the vehicle field.
            tvCar.setText(detail.getBusinessId());
            // Only MESSAGE_VEHICLE_AUDIT_FAILED shows the failure mark, and every other template
            // hides it.
            boolean failed = TextUtils.equals(MessageType.MESSAGE_VEHICLE_AUDIT_FAILED, detail.getInformTemplateId());
            tvFail.setVisibility(failed ? View.VISIBLE : View.GONE);
            tvFail.setText("审核未通过");
        }
        tvOption.setText("去查看");
        tvOption.setOnClickListener(v -> {
            // getActivity returns null once the fragment is detached, and the tap is ignored then.
            if (getActivity() != null) {
                Utils.jumptoVehicleActivity(getActivity());
            }
        });
        return view;
    }
}
