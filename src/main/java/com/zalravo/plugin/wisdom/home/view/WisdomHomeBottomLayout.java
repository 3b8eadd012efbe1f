/*
 * Builds a bottom bar for the wisdom home screen by inflating wisdom_home_bottom_view into this
 * LinearLayout and caching two icons and two title texts. Callers restyle those children through
 * the setters. A tap on the customer-service icon goes through onClick to whichever
 * OnClickCustomerServiceListener was given to setOnClickCustomerServiceListener.
 */
package com.zalravo.plugin.wisdom.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.plugin.wisdom.R;

public class WisdomHomeBottomLayout extends LinearLayout implements View.OnClickListener {
    private ImageView ivCustomerService;
    private ImageView ivSafeguard;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private OnClickCustomerServiceListener onClickCustomerServiceListener;

    public WisdomHomeBottomLayout(Context context) {
        super(context);
        initView();
    }

    public WisdomHomeBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WisdomHomeBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here, so every creation path inflates and wires the same
     * children.
     */
    private void initView(){
        // Passing this as the root attaches the inflated views as children of this layout, so the
        // findViewById calls below only work after this line.
        inflate(getContext(), R.layout.wisdom_home_bottom_view,this);
        setGravity(Gravity.CENTER);
        ivCustomerService = findViewById(R.id.iv_customer_service);
        // Only this icon gets a click listener, and the layout itself handles the tap in onClick.
        ivCustomerService.setOnClickListener(this);
        ivSafeguard = findViewById(R.id.iv_safeguard);
        tvTitle1 = findViewById(R.id.tv_title_1);
        tvTitle2 = findViewById(R.id.tv_title_2);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_customer_service){
            // The listener is called without a null check, so it has to be set before the icon can
            // be tapped.
            onClickCustomerServiceListener.onClickCustomerServiceListener();
        }
    }

    public void setTvTitle1TextColor(int color){
        tvTitle1.setTextColor(color);
    }

    public void setTvTitle2TextColor(int color){
        tvTitle2.setTextColor(color);
    }

    /**
     * Takes a drawable resource id and sets the view's background, not its image source.
     */
    public void setIvSafeguardBackgroud(int resid){
        ivSafeguard.setBackgroundResource(resid);
    }

    public void setIvCustomerServiceBackgroud(int resid){
        ivCustomerService.setBackgroundResource(resid);
    }

    public void setOnClickCustomerServiceListener(OnClickCustomerServiceListener onClickCustomerServiceListener) {
        this.onClickCustomerServiceListener = onClickCustomerServiceListener;
    }

    public interface OnClickCustomerServiceListener{
        void onClickCustomerServiceListener();
    }
}
