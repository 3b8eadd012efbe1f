/*
 * Shows a heavy-truck message and picks both the option label and the tap target by whether the
 * template id is in MessageType.HEAVY_TRUCK_MONEY. initView sets the label and onClick repeats the
 * same membership test, so the label and the action agree only while both checks use the same set.
 * Templates in the set switch the main plugin to menu 4; every other template opens
 * LeaseCarListActivity.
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

import com.example.liblease.LeaseCarListActivity;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.user.message.model.MessageType;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

public class MessageDetailHeavyTruckFragment extends Fragment implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvOption;
    private RspTipsDetail detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_heavy_truck_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvOption = view.findViewById(R.id.tv_option);
        mTvOption.setOnClickListener(this);
        // Needs an arguments Bundle; an empty or missing "data" string leaves detail unset and the
        // layout's label unchanged.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            mTvMessage.setText(detail.getInformAppContent());
            // contains matches the id exactly against the set's elements; any id outside the set
            // gets the second label.
            if (MessageType.HEAVY_TRUCK_MONEY.contains(detail.getInformTemplateId())){
                mTvOption.setText("马上去还款");
            }else {
                mTvOption.setText("去查看");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Same test as in initView; changing one check without the other makes the label and the
        // action disagree.
        if (MessageType.HEAVY_TRUCK_MONEY.contains(detail.getInformTemplateId())){
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                // Menu index 4 is passed as is; if the main plugin server is absent, the tap does
                // nothing.
                pluginServer.changeMenu(getActivity(),4);
            }
        }else {
            //重卡租赁
            LeaseCarListActivity.startContentUI(getActivity());
        }
    }
}
