/*
 * Shows a member-audit failure message from the JSON under the "data" argument, with one button
 * that asks the main plugin server to start authentication again.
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

import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

/**
 * Member audit failed (template 4): the reason, and the way to authenticate again.
 */
public class MessageAuditFailDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_look_fragment, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvOption = view.findViewById(R.id.tv_option);
        // With empty data, the title and message keep the layout's text, but the re-authentication
        // button is still shown and still works.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            RspTipsDetail detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            tvTitle.setText(detail.getInformAppTitle());
            tvMessage.setText(detail.getInformAppContent());
        }
        tvOption.setVisibility(View.VISIBLE);
        tvOption.setText("重新认证");
        tvOption.setOnClickListener(v -> {
            // The plugin server is looked up when the button is tapped. If none is available, the
            // tap does nothing.
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.userAuthent(getContext());
            }
        });
        return view;
    }
}
