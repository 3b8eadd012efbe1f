/*
 * Shows a user's verification state as a badge, setting its background, icon, label text, label
 * colour and the ivToast image's visibility from a ViewStatus. initView runs from every
 * constructor, so the three child views are looked up before any show method can run.
 * onAuthentShow maps each status to one private or public show method, and each of these writes
 * all five properties, so a new state fully replaces the previous look. The public showUncertified
 * and showAuthentication can also be called directly, bypassing the status mapping.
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

import com.zalravo.comm.data.role.ViewStatus;
import com.obnovan.minials.R;

public class UserAuthenticationView extends LinearLayout {

    /**
     * These three children are null until initView has found them in the inflated layout.
     */
    ImageView ivIcon;
    TextView tvContent;
    ImageView ivToast;


    public UserAuthenticationView(Context context) {
        super(context);
        initView();
    }


    public UserAuthenticationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserAuthenticationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root adds the layout's children directly under this
        // LinearLayout.
        inflate(getContext(), R.layout.user_authentication_view, this);
        // Centers the inflated children inside this LinearLayout.
        setGravity(Gravity.CENTER);
        ivIcon = findViewById(R.id.ivIcon);
        // This id comes from com.zalravo.ui.R, not this module's R. The layout must use that id, or
        // tvContent is null and every show method throws.
        tvContent = findViewById(com.zalravo.ui.R.id.tvContent);
        ivToast = findViewById(R.id.ivToast);
    }

    public void onAuthentShow(ViewStatus viewStatus) {
        // Switching on a null status throws NullPointerException, and a constant with no case here
        // leaves the previous appearance in place.
        switch (viewStatus) {
            case UNAUTO:
            case AUTO:
                showUncertified();
                break;
            case PERSON3:
            case NOPASS:
                showFailure("认证失败, 去认证");
                break;
            case PERSON6:
                showFailure("终审不通过");
                break;
            // PERSON4 and PERSON7 both lead to the same primaryAudit look.
            case PERSON4:
                primaryAudit();
                break;
            case PERSON1:
            case CHECK:
                showAudit();
                break;
            case PERSON2:
            case PERSON5:
            case AUTOED:
                showAuthentication();
                break;
            case RISK:
                showRisk();
                break;
            case RISK_REJECT:
                showRejectRisk();
                break;
            case RISK_CHECK:
                // The label is the state's words (ViewStatus.toString()).
                showRiskCheck(viewStatus);
                break;
            case PASSCOMPLETE:
                showReviewPass();
                break;
            case PERSON7:
                primaryAudit();
                break;
        }
    }

    /**
     * Uses the same icon and hidden ivToast as showAudit, and differs only in its label.
     */
    private void primaryAudit() {
        setBackgroundResource(R.drawable.file_user_author_un);
        ivIcon.setImageResource(R.drawable.user_authentication_shz);
        tvContent.setTextColor(Color.parseColor("#ffffffff"));
        tvContent.setText("初审通过");
        // INVISIBLE still reserves the image's space, unlike GONE, so the label does not shift
        // between states.
        ivToast.setVisibility(View.INVISIBLE);
    }

    private void showRejectRisk() {
        setBackgroundResource(R.drawable.file_user_author_un);
        ivIcon.setImageResource(R.drawable.user_authentication_fx);
        tvContent.setTextColor(Color.parseColor("#ffffffff"));
        tvContent.setText("风险不通过，请完善");
        ivToast.setVisibility(View.VISIBLE);
    }

    public void showUncertified() {
        setBackgroundResource(R.drawable.file_user_author_un);
        ivIcon.setImageResource(R.drawable.user_authentication_rlsb);
        tvContent.setTextColor(Color.parseColor("#ffffffff"));
        tvContent.setText("未认证, 去认证");
        ivToast.setVisibility(View.VISIBLE);
    }

    /**
     * The only state drawn with the ok background and a non-white label colour; every other show
     * method uses the un background and white text.
     */
    public void showAuthentication() {
        setBackgroundResource(R.drawable.file_user_author_ok);
        ivIcon.setImageResource(R.drawable.user_authentication_rzok);
        tvContent.setTextColor(Color.parseColor("#fffdf1db"));
        tvContent.setText("已认证");
        ivToast.setVisibility(View.INVISIBLE);
    }


    /**
     * Shares its background, icon and visible ivToast with showUncertified, so the failure states
     * differ from it only by the label passed in.
     */
    private void showFailure(String message) {
        setBackgroundResource(R.drawable.file_user_author_un);
        ivIcon.setImageResource(R.drawable.user_authentication_rlsb);
        tvContent.setTextColor(Color.parseColor("#ffffffff"));
        tvContent.setText(message);
        ivToast.setVisibility(View.VISIBLE);
    }

    private void showReviewPass() {
        setBackgroundResource(R.drawable.file_user_author_un);
        ivIcon.setImageResource(R.drawable.user_authentication_shtg);
        tvContent.setTextColor(Color.parseColor("#ffffffff"));
        tvContent.setText("审核通过，去完善");
        ivToast.setVisibility(View.VISIBLE);
    }

    private void showAudit() {
        setBackgroundResource(R.drawable.file_user_author_un);
        ivIcon.setImageResource(R.drawable.user_authentication_shz);
        tvContent.setTextColor(Color.parseColor("#ffffffff"));
        tvContent.setText("审核中");
        ivToast.setVisibility(View.INVISIBLE);
    }

    private void showRisk() {
        setBackgroundResource(R.drawable.file_user_author_un);
        ivIcon.setImageResource(R.drawable.user_authentication_fx);
        tvContent.setTextColor(Color.parseColor("#ffffffff"));
        tvContent.setText("风险通过，请完善");
        ivToast.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the same look as showAudit but labels it with the status itself rather than a fixed
     * text.
     */
    private void showRiskCheck(ViewStatus viewStatus) {
        setBackgroundResource(R.drawable.file_user_author_un);
        ivIcon.setImageResource(R.drawable.user_authentication_shz);
        tvContent.setTextColor(Color.parseColor("#ffffffff"));
        tvContent.setText(viewStatus.toString());
        ivToast.setVisibility(View.INVISIBLE);
    }
}
