/*
 * Shows a heavy-renewal message's title and content, parsed from the JSON "data" argument, and
 * opens ServerPhoneDialog when the option image is tapped. The click never reads detail, so it
 * behaves the same whichever message was loaded, and even when none was.
 */
package com.zalravo.user.message.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.home.main.dialog.ServerPhoneDialog;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

public class MessageDetailHeavyRenewalFragment extends Fragment implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private ImageView mIvOption;
    private RspTipsDetail detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_heavy_renewal_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMessage = view.findViewById(R.id.tv_message);
        mIvOption = view.findViewById(R.id.iv_option);
        mIvOption.setOnClickListener(this);
        // Needs an arguments Bundle; an empty or missing "data" string leaves the layout's default
        // texts in place.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            mTvMessage.setText(detail.getInformAppContent());
        }
    }

    @Override
    public void onClick(View v) {

        // The dialog is shown for the hosting activity, whatever the loaded message.
        ServerPhoneDialog.showDialogUI(getActivity());
    }
}
