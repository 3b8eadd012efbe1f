/*
 * A banner that shows the user's verification status as a message, icon and background, and can be
 * closed for each status separately. onAuthentShow picks the text and style from the ViewStatus
 * and calls show or showFial. Both first check a cache entry keyed by the status. Tapping close
 * writes that entry, so a banner closed for one status stays hidden on later calls with that same
 * status. The urge-examine button is made visible only for statuses under review, and its tap goes
 * to the listener set through setUrgeExamineListener.
 */
package com.zalravo.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.data.role.ViewStatus;
import com.obnovan.minials.R;

public class UserAutheToastView extends LinearLayout implements View.OnClickListener{

    ImageView ivColse;
    ImageView ivIcon;
    TextView tvContent,tvUrgeExamine;
    /**
     * Status from the last onAuthentShow call; onClick builds its cache key from it, so a close
     * tap before any status is set writes a key ending in null.
     */
    ViewStatus mStatus;
    private OnUrgeExamineListener listener;

    public UserAutheToastView(Context context) {
        super(context);
        initView();
    }

    public UserAutheToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserAutheToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.user_authe_toast_view, this);
        setGravity(Gravity.CENTER);
        ivIcon = findViewById(R.id.ivIcon);
        tvContent = findViewById(com.zalravo.ui.R.id.tvContent);
        ivColse = findViewById(com.example.liblease.R.id.ivColse);
        ivColse.setOnClickListener(this);
        tvUrgeExamine = findViewById(com.example.liblease.R.id.tvUrgeExamine);
        tvUrgeExamine.setOnClickListener(this);
    }


    public void onAuthentShow(ViewStatus mStatus) {
        this.mStatus = mStatus;
        switch (mStatus) {
            case AUTO:
            case UNAUTO:
                show(mStatus, "认证为会员可进行抢单交易平台保障等更多权益。");
                tvUrgeExamine.setVisibility(GONE);
                break;
            case PERSON1:
            case PERSON4:
            case CHECK:
            case RISK_CHECK:
                // Under review: show runs first, and then the close icon is hidden so this banner
                // cannot be closed. The pale background set afterwards replaces the drawable that
                // show applied.
                tvUrgeExamine.setVisibility(VISIBLE);
                show(mStatus, "工作人员正在审核中，请耐心等待");
                ivColse.setVisibility(GONE);
                setBackgroundColor(Color.parseColor("#FFFFF3E0"));
                break;
            case RISK_REJECT:
            case PERSON2:
            case PERSON5:
            case AUTOED:
                // These statuses hide the banner without reading or writing the cache.
                setVisibility(GONE);
                break;
            case RISK:
                show(mStatus, "您提交的资料标红部分不完善请在15天内补齐！");
                tvUrgeExamine.setVisibility(GONE);
                break;
            case NOPASS:
            case PERSON3:
            case PERSON6:
                showFial(mStatus, "请重新认证，以免造成结算和转出失败");
                tvUrgeExamine.setVisibility(GONE);
                break;
            case PASSCOMPLETE:
                show(mStatus, "完善资料才可以成功结算和转出");
                tvUrgeExamine.setVisibility(GONE);
                break;
            // Any other status leaves the view as the previous call set it.
            default:

                break;
        }
    }

    private void show(ViewStatus mStatus, String content) {
        // The key joins a fixed prefix with the enum name, so RISK gives user_info_auto_RISK. Any
        // non-empty cached value, such as the marker written by onClick, keeps the banner hidden.
        if (!TextUtils.isEmpty(AppCacheManager.getCache("user_info_auto_" + mStatus, String.class))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ivColse.setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.file_user_blue_notice);
        tvContent.setText(content);
        tvContent.setTextColor(Color.parseColor("#666666"));
        ivColse.setBackgroundResource(com.zalravo.comm.R.drawable.base_close_x_black2);
        ivIcon.setImageResource(R.drawable.user_info_auto_icon);
    }

    /**
     * Failure style sets a flat background and the failure icon but does not set the text color or
     * the close icon drawable, so those keep their earlier values.
     */
    private void showFial(ViewStatus mStatus, String content) {
        if (!TextUtils.isEmpty(AppCacheManager.getCache("user_info_auto_" + mStatus, String.class))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ivColse.setVisibility(VISIBLE);
        setBackgroundColor(Color.parseColor("#fffef6d9"));
        tvContent.setText(content);
        ivIcon.setImageResource(R.drawable.user_auto_fail);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== com.example.liblease.R.id.ivColse){
        setVisibility(GONE);
        // The marker is stored per status, so the banner appears again once the status changes to
        // one that has not been closed.
        AppCacheManager.putCache("user_info_auto_" + mStatus, "close");
        }else  if (v.getId()== com.example.liblease.R.id.tvUrgeExamine){
           if (listener!=null){
               listener.onUrge(v);
           }
        }
    }

    public void setUrgeExamineListener(OnUrgeExamineListener listener){
        this.listener = listener;
    }

    public interface OnUrgeExamineListener{
        void onUrge(View v);
    }

}
