/*
 * A variant banner that shows one fixed congratulation message in white on a pass background for a
 * few statuses and hides itself for all others. Closing it only hides the view and saves nothing,
 * so the next onAuthenticationShow call with a listed status shows it again.
 */
package com.zalravo.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.ViewStatus;
import com.obnovan.minials.R;

public class UserAuthenticationToastViewV1 extends LinearLayout implements View.OnClickListener {

    ImageView ivClose;
    ImageView ivIcon;
    TextView tvContent;
    ViewStatus mStatus;

    public UserAuthenticationToastViewV1(Context context) {
        super(context);
        initView();
    }

    public UserAuthenticationToastViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserAuthenticationToastViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.user_authe_toast_view, this);
        setGravity(Gravity.CENTER);
        ivIcon = findViewById(R.id.ivIcon);
        tvContent = findViewById(com.zalravo.ui.R.id.tvContent);
        ivClose = findViewById(com.example.liblease.R.id.ivColse);
        ivClose.setOnClickListener(this);
    }

    /**
     * eUser is not read, and only viewStatus decides. PASSCOMPLETE, RISK, RISK_REJECT, PERSON6 and
     * PERSON7 show the banner, and any other value hides it.
     */
    public void onAuthenticationShow(ViewStatus viewStatus, EUser eUser) {
        if (viewStatus != ViewStatus.PASSCOMPLETE && viewStatus != ViewStatus.RISK
                && viewStatus != ViewStatus.RISK_REJECT && viewStatus != ViewStatus.PERSON6
                && viewStatus != ViewStatus.PERSON7) {
            setVisibility(GONE);
        } else {
            show();
        }
    }

    private void show(){
        setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.user_user_pass_notice);
        tvContent.setText("恭喜! 您可以摘单了，如需要转出请完善资料。");
        tvContent.setTextColor(Color.WHITE);
        ivClose.setBackgroundResource(R.drawable.close_white_icon);
        ivIcon.setImageResource(com.zalravo.comm.R.drawable.base_trumpet_white);
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches this method hides the view, and the close icon is the only view
        // given this listener.
        setVisibility(GONE);
    }
}
