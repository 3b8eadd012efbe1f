/*
 * Builds a profile header with the user's name, avatar, avatar border, an optional volunteer image
 * and a nested verification badge, and routes taps on them. onUserInfoSuccess and onAuthentShow
 * store the latest user and status in mUser and mViewStatus, and onClick passes both to the
 * ApproveListener when the badge is tapped. A badge tap before those calls therefore hands the
 * listener null values. Taps on the avatar, name or volunteer image open the profile screen, and
 * the settings image opens settings.
 */
package com.zalravo.user.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.ViewStatus;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.user.info.UserInfoActivity;
import com.zalravo.user.model.request.RspQueryAvatarBorder;
import com.zalravo.user.setting.UserSettingActivity;
import com.obnovan.minials.R;

public class UserInfoView extends ConstraintLayout implements View.OnClickListener {

    private com.zalravo.user.widget.UserAuthenticationView userAuthenticationView;
    private ImageView ivUserHead,tvSetting,ivUserHeadLayer;
    private TextView tvUserName;
    private ApproveListener approveListener;
    private ImageView imgVolunteer;

    public UserInfoView(Context context) {
        super(context);
        initData();
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }


    /**
     * All five clickable children share this view as their listener, and onClick tells them apart
     * by reference.
     */
    private void initData() {
        inflate(getContext(), R.layout.user_info_view, this);
        ivUserHead = findViewById(R.id.ivUserHead);
        ivUserHeadLayer = findViewById(R.id.ivUserHeadLayer);
        tvSetting = findViewById(R.id.tvSetting);
        tvUserName = findViewById(R.id.tvUserName);
        userAuthenticationView = findViewById(R.id.userAuthenticationView);
        imgVolunteer = findViewById(R.id.img_volunteer);
        tvSetting.setOnClickListener(this);
        ivUserHead.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        imgVolunteer.setOnClickListener(this);
        userAuthenticationView.setOnClickListener(this);
    }

    public void setApproveListener(ApproveListener approveListener) {
        this.approveListener = approveListener;
    }

    /**
     * Stays null until onAuthentShow has been called.
     */
    public ViewStatus getViewStatus() {
        return mViewStatus;
    }

    public EUser getUser() {
        return mUser;
    }

    private EUser mUser;
    private ViewStatus mViewStatus;
    public void onUserInfoSuccess(EUser user) {
        // Stored before the null check, so a null user clears the cached user while the name and
        // avatar keep showing the previous values.
        mUser = user;
        if (user == null) {
            return;
        }
        String s = user.getName();
        tvUserName.setText(s);
        // A null or empty picture path shows the default drawable at once. Otherwise the URL is
        // loaded circle-cropped, with the same default used as placeholder and on error.
        if (TextUtils.isEmpty(user.getUserHeadPic())) {
           ivUserHead.setImageResource(com.zalravo.comm.R.drawable.base_user_def);
        } else {
            ImgUtil.loadUrl(ivUserHead, HttpURLConfig.getUrlImage(user.getUserHeadPic()), Options.creator().setCircle(true).setError(com.zalravo.comm.R.drawable.base_user_def).setPlaceholder(com.zalravo.comm.R.drawable.base_user_def));
        }
    }

    public void onAuthentShow(ViewStatus viewStatus) {
        mViewStatus = viewStatus;
        userAuthenticationView.onAuthentShow(viewStatus);
    }

    @Override
    public void onClick(View view) {
        if (tvSetting == view) {
            UserSettingActivity.start(getContext());
        } else if (ivUserHead == view
                || tvUserName == view
                || imgVolunteer == view
        ) {
            // When this check returns true the tap is dropped and the profile screen is not
            // opened.
            if (AutoHelper.isNoSeniorVip(getContext())) {
                return;
            }
            UserInfoActivity.start(getContext());
        } else if (userAuthenticationView == view) {
            // With no listener set, a badge tap does nothing.
            if (approveListener != null) {
                approveListener.gotoApprove(mUser, mViewStatus);
            }
        }
    }

    /**
     * 设置头像边框
     * @param data
     */
    public void setAvatarBorder(RspQueryAvatarBorder data){
        // Null data or an empty URL loads the transparent shape, which clears any earlier border.
        // The same shape stands in while the URL loads and if it fails.
        if (data != null && !data.getPicUrl().isEmpty()) {
            //设置头像边框
            ImgUtil.loadUrl(ivUserHeadLayer, HttpURLConfig.getUrlImage(data.getPicUrl()), Options.creator()
                    .setError(R.drawable.user_shape_tr)
                    .setPlaceholder(R.drawable.user_shape_tr));
        } else {
            //默认设置透明色
            ImgUtil.loadRes(ivUserHeadLayer,R.drawable.user_shape_tr);
        }
    }

    public void setVolunteerShow(boolean isShow){
        // GONE takes the image out of the layout entirely instead of leaving a blank gap.
        imgVolunteer.setVisibility(isShow ? VISIBLE :GONE);
    }
}
