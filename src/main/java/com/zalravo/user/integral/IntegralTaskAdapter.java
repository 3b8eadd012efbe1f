/*
 * Binds integral records to the user_integral_adapter row, filling tv_name, tv_time and tv_size
 * with each record's description, creation time and integral value, in the same way as
 * IntegralAdapter.
 */
package com.zalravo.user.integral;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovan.minials.R;

public class IntegralTaskAdapter extends BaseQuickAdapter<EIntegral, BaseViewHolder> {

    public IntegralTaskAdapter() {
        super(R.layout.user_integral_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, EIntegral item) {
        helper.setText(com.zalravo.comm.R.id.tv_name, item.getIntegralDes());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_size, item.getIntegral());
    }
}
