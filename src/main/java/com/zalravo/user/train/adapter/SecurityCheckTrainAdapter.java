/*
 * Binds each training record to a security_check_train_item row, showing its title, a validity
 * line and a completion state whose text and color follow the record's haveTrain value.
 */
package com.zalravo.user.train.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.user.train.bean.SecurityCheckTrainBean;
import com.obnovan.minials.R;

public class SecurityCheckTrainAdapter extends BaseQuickAdapter<SecurityCheckTrainBean, BaseViewHolder> {

    /**
     * Holds the tv_state view of whichever row was bound last; convert reassigns it before each
     * use.
     */
    private TextView tvState;

    public SecurityCheckTrainAdapter() {
        super(R.layout.security_check_train_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecurityCheckTrainBean item) {
        // A null item sets nothing, so a recycled row keeps the views' previous contents.
        if (item != null) {
            helper.setText(com.zalravo.comm.R.id.tv_title, item.getTitle());
            // The period string is joined to the fixed prefix as is, so a null period shows as the
            // text null.
            helper.setText(R.id.tv_time,"有效期至："+item.getValidityPeriodStr());
            String haveTrain = item.getHaveTrain();
            tvState= helper.getView(com.example.liblease.R.id.tv_state);
            // "0" shows 未完成 in red and "1" shows 已完成 in black. Any other value, including empty,
            // clears tv_state.
            if(!TextUtils.isEmpty(haveTrain) && haveTrain.equals("0")){
                helper.setText(com.example.liblease.R.id.tv_state,"未完成");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_ff6b6b));
            }else if(!TextUtils.isEmpty(haveTrain) && haveTrain.equals("1")){
                helper.setText(com.example.liblease.R.id.tv_state,"已完成");
                tvState.setTextColor(mContext.getResources().getColor(com.zalravo.comm.R.color.black));
            }else{
                // Only the text is cleared here, so the color keeps whatever the row last had.
                helper.setText(com.example.liblease.R.id.tv_state,"");
            }
        }
    }
}
