/*
 * Shows a general message and decides from two inputs whether the option view appears and where a
 * tap leads: the template id and a prefix on the business id. Six template ids (150, 238, 111,
 * 259, 286, 288) force the option visible; otherwise it appears only when the business id starts
 * with "HD-", "H5-" or "JL-". onClick tests those template ids first, in a fixed order, and falls
 * back to the prefixes only when none matches. In the fallback it strips the prefix and passes the
 * rest to an activity. Both methods read detail, so initView must have parsed a message first.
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

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierMainActivity;
import com.zalravo.plugin.order.waybill.WaybillCommDetailActivity;
import com.zalravo.user.activities.UserH5ActivityActivity;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.zalravo.user.offlinezone.OfflineZoneWebDetailActivity;
import com.zalravo.user.questionnaire.QuestionnaireX5WebActivity;
import com.zalravo.user.reward.ReWardTaskDetailsActivity;
import com.zalravo.user.vehicleuse.VehicleUseManagementActivity;
import com.obnovan.minials.R;

public class MessageDetailLookFragment extends Fragment implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvOption;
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
        // Needs an arguments Bundle holding the message JSON under "data"; an empty value skips
        // everything below.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            mTvMessage.setText(detail.getInformAppContent());

            // This list must stay in step with the template branches in onClick, or a visible
            // option could lead nowhere.
            boolean mustShow = false;
            if (TextUtils.equals("150",detail.getInformTemplateId())
                    ||TextUtils.equals("238",detail.getInformTemplateId())
                    ||TextUtils.equals("111",detail.getInformTemplateId())
                    ||TextUtils.equals("259",detail.getInformTemplateId())
                    ||TextUtils.equals("286",detail.getInformTemplateId())
                    ||TextUtils.equals("288",detail.getInformTemplateId())) {
                mustShow=true;
            }
            boolean show = false;
            // This matches only a leading marker, as onClick dispatches on it.
            if(!TextUtils.isEmpty(detail.getBusinessId())){
                if(detail.getBusinessId().startsWith("HD-") || detail.getBusinessId().startsWith("H5-") ||detail.getBusinessId().startsWith("JL-")){
                    show= true;
                }
            }
            // Visibility is only ever raised to VISIBLE; with neither flag set, the layout's own
            // state stays.
            if(mustShow || show){
                mTvOption.setVisibility(View.VISIBLE);
            }
            //重新赋值
            if (TextUtils.equals("111",detail.getInformTemplateId())){
                // Only template 111 is relabelled; every other template keeps the layout's text.
                mTvOption.setText("去处理");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.equals("150", detail.getInformTemplateId())) {
            // The path and the raw business id are appended straight to the configured web root
            // with no separator added, so for root "R" and id "9" the result is
            // "Rmms-app/h5/questionAre?questionId=9".
            String webUrl = HttpURLConfig.getWebUrl();
            QuestionnaireX5WebActivity.start(getActivity(), webUrl + "mms-app/h5/questionAre?questionId=" + detail.getBusinessId());
        }
        else if (TextUtils.equals("238", detail.getInformTemplateId())) {
            // Opens the change-carrier screen with the fixed value 1.
            OrderChangeCarrierMainActivity.start(getActivity(),1);
        }
        else if (TextUtils.equals("111", detail.getInformTemplateId())) {
            VehicleUseManagementActivity.start(getActivity());
        }
        else if (TextUtils.equals("259", detail.getInformTemplateId())||TextUtils.equals("288", detail.getInformTemplateId())) {
            // Templates 259 and 288 share the waybill detail screen, keyed by the business id.
            WaybillCommDetailActivity.start(getContext(),detail.getBusinessId());
        }
        else if (TextUtils.equals("286", detail.getInformTemplateId())) {
            // Only this branch checks for a null context before starting.
            if(getContext() != null) {
                OfflineZoneWebDetailActivity.start(getContext(),detail.getBusinessId());
            }
        }else {
            // With no template match and no business id, the tap does nothing.
            if (TextUtils.isEmpty(detail.getBusinessId())) {
                return;
            }
            //HD 活动
            if (detail.getBusinessId().startsWith("HD-")) {
                // The prefix is cut off before passing the rest on, e.g. "HD-42" becomes "42",
                // sent with an empty second argument.
                String substring = detail.getBusinessId().substring("HD-".length());
                UserH5ActivityActivity.start(getActivity(),substring,"");

            }
            else if (detail.getBusinessId().startsWith("H5-")) {
                String substring = detail.getBusinessId().substring("H5-".length());
                //分享
                X5WebActivity.listener = view -> {
                    AMainServer pluginServer = AMainServer.getPluginServer();
                    if (pluginServer != null) {
                        pluginServer.jumpShareDialog(getActivity(),X5WebActivity.text,X5WebActivity.Shareurl);
                    }
                };
                X5WebActivity.startContentUI(getActivity(), substring);
            }
            else if (detail.getBusinessId().startsWith("JL-")) {
                //奖励 JL-
                String substring = detail.getBusinessId().substring("JL-".length());
                // The id after "JL-" is passed with "4" and the request code 16, using this
                // fragment rather than its activity.
                ReWardTaskDetailsActivity.startUI(this,substring,"4",16);
            }
        }
    }
}
