/*
 * Binds each integral record to the user_integral_adapter row layout, putting its description,
 * creation time and integral value into the tv_name, tv_time and tv_size text views.
 */
package com.zalravo.user.integral;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovan.minials.R;

public class IntegralAdapter extends BaseQuickAdapter<EIntegral, BaseViewHolder> {

    public IntegralAdapter() {
        super(R.layout.user_integral_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, EIntegral item) {
        helper.setText(com.zalravo.comm.R.id.tv_name, item.getIntegralDes());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_size, item.getIntegral());
    }
}
