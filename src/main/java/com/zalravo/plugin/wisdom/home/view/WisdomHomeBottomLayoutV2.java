/*
 * Builds the second version of the home bottom bar inside a ConstraintLayout from
 * wisdom_home_bottom_view_v2, caching the same two icons and two titles as the LinearLayout
 * version. Customer-service taps are forwarded to a Listener through a lambda attached in
 * initView. The icon can be removed with hideCustomerService.
 */
package com.zalravo.plugin.wisdom.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.plugin.wisdom.R;

public class WisdomHomeBottomLayoutV2 extends ConstraintLayout {

    public interface Listener {
        void onCustomerService();
    }

    private ImageView ivCustomerService;
    private ImageView ivSafeguard;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private Listener mListener;

    public WisdomHomeBottomLayoutV2(Context context) {
        super(context);
        initView();
    }

    public WisdomHomeBottomLayoutV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WisdomHomeBottomLayoutV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Unlike the LinearLayout version, no gravity is set here, so placement comes only from
        // the inflated layout's constraints.
        inflate(getContext(), R.layout.wisdom_home_bottom_view_v2,this);
        ivCustomerService = findViewById(R.id.iv_customer_service);
        ivCustomerService.setOnClickListener(v -> {
            // A tap before setListener is called, or after it is given null, does nothing.
            if(mListener != null)
                mListener.onCustomerService();
        });
        ivSafeguard = findViewById(R.id.iv_safeguard);
        tvTitle1 = findViewById(R.id.tv_title_1);
        tvTitle2 = findViewById(R.id.tv_title_2);
    }

    public void setTvTitle1TextColor(int color){
        tvTitle1.setTextColor(color);
    }

    public void setTvTitle2TextColor(int color){
        tvTitle2.setTextColor(color);
    }

    public void setIvSafeguardBackgroud(int resid){
        ivSafeguard.setBackgroundResource(resid);
    }

    public void setIvCustomerServiceBackgroud(int resid){
        ivCustomerService.setBackgroundResource(resid);
    }

    public void setListener(Listener listener){
        mListener = listener;
    }

    /**
     * GONE also gives up the icon's space in the layout, and nothing in this class makes it
     * visible again.
     */
    public void hideCustomerService(){
        ivCustomerService.setVisibility(GONE);
    }
}
