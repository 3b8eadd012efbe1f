/*
 * Shows the detail of an order-exception notice. The notice arrives as a JSON string under the
 * "data" argument and is parsed into RspTipsDetail. The parsed notice fills the title,
 * order-number and content views. An action view appears only for template ids "147" and "153",
 * each with its own label. Tapping that view opens WaybillExceptionActivity with no notice data
 * passed along.
 */
package com.zalravo.user.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.user.exception.WaybillExceptionActivity;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

/**
 * Implements OnClickListener itself so that initView can register this fragment as the action
 * view's click handler.
 */
public class MessageOrderExceptionDetailFragment extends Fragment implements View.OnClickListener {


    private TextView mTvTitle;
    private TextView mTvOrder;
    private TextView mTvMessage;
    private TextView mTvOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View inflate = inflater.inflate(R.layout.user_message_detail_order_exception_fragment, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View v) {
        mTvTitle = v.findViewById(R.id.tv_title);
        mTvOrder = v.findViewById(R.id.tv_order);
        mTvMessage = v.findViewById(R.id.tv_message);
        mTvOption = v.findViewById(R.id.tv_option);

        mTvOption.setOnClickListener(this);

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle. A missing or empty "data" value skips the block below and leaves every
        // view as the layout defines it.
        String data = getArguments().getString("data");

        if (!TextUtils.isEmpty(data)) {
            RspTipsDetail rspTipsDetail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            // The business id is shown after the order-number label, so a notice with business id
            // 9001 shows that label followed by 9001.
            mTvOrder.setText(String.format("单号：%s", rspTipsDetail.getBusinessId()));
            mTvTitle.setText(rspTipsDetail.getInformAppTitle());
            mTvMessage.setText(rspTipsDetail.getInformAppContent());

            // Hidden first so that any template id other than the two checked below ends with no
            // action view.
            mTvOption.setVisibility(View.GONE);
            // These literals equal MessageType.ORDER_EXCEPCTION_ADD ("147") and
            // ORDER_EXCEPCTION_AGAIN ("153"); TextUtils.equals also tolerates a null template id.
            if (TextUtils.equals("147", rspTipsDetail.getInformTemplateId())) {
                // 添加异常情况
                mTvOption.setText("提交证明材料");
                mTvOption.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("153", rspTipsDetail.getInformTemplateId())) {
                // 提交二次申请
                mTvOption.setText("重新提交证明材料");
                mTvOption.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The same screen opens for both labels, and the clicked view is not inspected.
        WaybillExceptionActivity.startUI(getContext());
    }
}
