/*
 * Shows the user's profile screen: avatar, name, masked phone, city, verification rows and a
 * volunteer medal strip. Each onResume asks the UserInfoModel to query the profile, and results
 * come back through the @LiveDataMatch methods onUserInfoSuccess and onReqVolunteerMedalInfo,
 * which fill the views. onUserInfoSuccess also keeps the user and its relation in fields that the
 * click handlers and the status helpers read afterwards. Taps open other screens. Results from the
 * image selector (request 1000), the city screen (1002) and the image preview (10009) return
 * through onActivityResult and become save calls on the view model.
 */
package com.zalravo.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.UserAuthentActivity;
import com.zalravo.certificate.pickverification.PickVerificationActivity;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.CarrierStatus;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.data.role.ViewStatus;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.user.city.UserCityActivity;
import com.zalravo.user.info.model.UserInfoModel;
import com.zalravo.user.model.entity.ELocationCity;
import com.zalravo.user.model.entity.ReqUpdateUseInfo;
import com.zalravo.user.volunteer.req.RspVolunteerMedalInfo;
import com.obnovan.minials.R;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends AbstractLifecycleActivity<UserInfoModel> implements View.OnClickListener {

    /**
     * Starts the screen without extras, because onResume loads all of its data from the view
     * model.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCity;
    private TextView tvCarrierAuto;
    private TextView tvIdentityAuto;
    private TextView tvRole;
    private TextView tvFaceAuto;

    private View lyFaceAuto;
    private View lyCity;
    private View lyRoleAuto;
    private View lyIdentityAuto;
    /**
     * Set in onUserInfoSuccess before getAutohName and hideUI run, since both read it without a
     * null check.
     */
    private IRelation mRelation;
    /**
     * Stays null until the first profile result arrives, so onClickHeader ignores taps on the
     * avatar before then.
     */
    private EUser mUser;
    private View lyVolunteer;//志愿者
    private LinearLayout volunteerLL;
    private TextView volunteerCount;//志愿者运输数量
    private TextView volunteerDay;//志愿者时长


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        UtilStatus.initStatus(this,-1);
        ivHead = findViewById(R.id.ivHead);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        tvCity = findViewById(R.id.tvCity);
        tvCarrierAuto = findViewById(R.id.tvCarrierAuto);
        tvIdentityAuto = findViewById(R.id.tvIdentityAuto);
        tvRole = findViewById(R.id.tvRole);
        tvFaceAuto = findViewById(R.id.tvFaceAuto);
        lyFaceAuto = findViewById(R.id.lyFaceAuto);
        lyCity = findViewById(R.id.lyCity);
        lyRoleAuto = findViewById(R.id.lyRoleAuto);
        lyIdentityAuto = findViewById(R.id.lyIdentityAuto);
        lyVolunteer = findViewById(R.id.lyVolunteer);
        volunteerLL = findViewById(R.id.volunteer_ll);
        volunteerCount = findViewById(R.id.volunteer_count);
        volunteerDay = findViewById(R.id.volunteer_day);

        // tvIdentityAuto is also registered here, but onClick has no branch for its id, so tapping
        // it does nothing.
        ivHead.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvCarrierAuto.setOnClickListener(this);
        tvIdentityAuto.setOnClickListener(this);
        tvFaceAuto.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries on every resume, not only in onCreate, so changes made on the phone, city or
        // authentication screens show up when the user comes back.
        getViewModel().queryInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one onClickHeader passes to ImageSelector.open, and only the
        // first returned path is uploaded.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            List<String> files = ImageSelector.obtainPathResult(data);
            getViewModel().saveHead(files.get(0));
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            // The city screen started with code 1002 returns the chosen city as JSON under the
            // "City" extra, which Gson maps onto ELocationCity.
            ELocationCity city = new Gson().fromJson(data.getStringExtra("City"), ELocationCity.class);
            ReqUpdateUseInfo req = new ReqUpdateUseInfo();
            //设置城市
            req.setCityName(city.getProNm(),city.getCityNm(),city.getAreaNm());
            //设置城市码
            req.setCityCode(city.getProCode(),city.getCityCode(),city.getAreaCode());
            // Names and codes for province, city and area are both filled in before buildCity
            // produces the request handed to saveCity.
            getViewModel().saveCity(req.buildCity());
        } else if (requestCode == 10009 && resultCode == RESULT_OK) {
            // Code 10009 is the preview started for an existing avatar, and an OK result from it
            // calls saveHead with an empty string.
            getViewModel().saveHead("");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivHead) {
            onClickHeader(view);
        } else if (view.getId() == R.id.tvPhone) {
            UserEditPhoneOneActivity.start(this);
        } else if (view.getId() == R.id.tvCity) {
            UserCityActivity.start(this, 1002);
        } else if (view.getId() == R.id.tvCarrierAuto) {
            UserAuthentActivity.start(this);
        } else if (view.getId() == R.id.tvFaceAuto) {
            PickVerificationActivity.start(this);
        }
    }

    private void onClickHeader(View v) {
        // Without a user it cannot tell whether an avatar exists, so the tap is dropped.
        if (mUser == null) return;
        if (TextUtils.isEmpty(mUser.getUserHeadPic())) {
            // No avatar yet, so the selector opens. Its result comes back under request code 1000.
            ImageSelector.open(this,//
                    1, //
                    true, //
                    1000);
        } else {
            // With an avatar, a one-item preview list is built from the stored image id and opened
            // at index 0, returning under code 10009.
            EImage image = new EImage();
            image.setImageId(mUser.getUserHeadPic());
            List<EImage> list = new ArrayList<>(1);
            list.add(image);
            ImagePreviewActivity.start(this, list, 0, true, 10009);
        }
    }


    @LiveDataMatch()
    public void onUserInfoSuccess(EUser user) {
        mUser = user;
        // An empty avatar id shows the bundled default drawable. Otherwise the image URL is loaded
        // as a circle, with the same default used as placeholder and as error image.
        if (TextUtils.isEmpty(user.getUserHeadPic())) {
            ivHead.setImageResource(R.drawable.user_info_def);
        } else {
            ImgUtil.loadUrl(ivHead,  HttpURLConfig.getUrlImage(user.getUserHeadPic()), Options.creator().setCircle(true).setError(R.drawable.user_info_def).setPlaceholder(R.drawable.user_info_def));
        }
        tvName.setText(user.getUserName());
        // Keeps the first three and the last four of eleven characters: "12345678901" becomes
        // "123****8901".
        tvPhone.setText(TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile().substring(0, 3) + "****" + user.getMobile().substring(7, 11));
        tvCity.setText(user.getCity());
        //关系
        mRelation = user.getRelation();
        //如果是物流企业账号不可修改城市
        if (mRelation.isCys()){
            // The listener and arrow icon are removed but never restored within this activity, so
            // later refreshes leave the city row locked.
            tvCity.setOnClickListener(null);
            tvCity.setCompoundDrawables(null, null, null, null);
        }
        // These three calls run after mUser and mRelation are assigned, because they depend on
        // both fields.
        getAutohName(user);
        checkViewRank(user);
        hideUI(user);
    }

    private void getAutohName(EUser user) {
        // The status enum's toString supplies the label text directly.
        ViewStatus viewStatus = AutoHelper.checkViewStatus(user);
        tvCarrierAuto.setText(viewStatus.toString());
        // CHECK, PERSON1 and PERSON4 disable the carrier row so it cannot reopen
        // UserAuthentActivity. Every other status enables it.
        if (viewStatus == ViewStatus.CHECK ||//
                viewStatus == ViewStatus.PERSON1||//
                viewStatus == ViewStatus.PERSON4) {
            tvCarrierAuto.setEnabled(false);
        } else {
            tvCarrierAuto.setEnabled(true);
        }

        // The checks are separate ifs, not else-ifs, so when several flags are true the last match
        // wins. For example, a relation that is both carrier and boss shows the boss label. If no
        // flag is true, the previous text stays.
        if (mRelation.isShipper())
            tvRole.setText("货主认证");
        if (mRelation.isCarrier())
            tvRole.setText("个体司机认证");
        if (mRelation.isCys())
            tvRole.setText("物流企业认证");
        if (mRelation.isBoss())
            tvRole.setText("车队老板认证");
        if (mRelation.isFran())
            tvRole.setText("加盟商认证");
    }

    private void hideUI(EUser user) {
        // A disabled TextView fires no click, so child accounts cannot reach the phone-edit
        // screen. Other accounts get the role and city rows shown.
        if (mRelation.isChildAccount()){
            tvPhone.setEnabled(false);
        }else{
            lyRoleAuto.setVisibility(View.VISIBLE);
            lyCity.setVisibility(View.VISIBLE);
        }
    }

    private void checkViewRank(EUser user) {
        CarrierStatus carrierStatus = AutoHelper.checkCarrierAutoStatus(user);
        // PERSON_0, PERSON_1, PERSON_3 and PERSON_4 hide the identity row. Any other carrier
        // status shows it with the passed label.
        if (carrierStatus == CarrierStatus.PERSON_0||//
                carrierStatus == CarrierStatus.PERSON_1|| //
                carrierStatus == CarrierStatus.PERSON_3|| //
                carrierStatus == CarrierStatus.PERSON_4) {
            lyIdentityAuto.setVisibility(View.GONE);
        } else {
            lyIdentityAuto.setVisibility(View.VISIBLE);
            tvIdentityAuto.setText("已通过");
        }
        // The face row is hidden only when examineType equals "3", and shown for every other value
        // including null.
        if (!TextUtils.equals(mUser.getExamineType(), "3")) {
            lyFaceAuto.setVisibility(View.VISIBLE);
        } else {
            lyFaceAuto.setVisibility(View.GONE);
        }


        // Three outcomes are handled. An empty status and "2" show a warning and an arrow and
        // leave the row tappable. "1" strips the icons and disables it. Any other non-empty value
        // leaves the row as the previous result set it.
        if (TextUtils.isEmpty(user.getVerifyStatus())) {
            tvFaceAuto.setText("未通过");
            tvFaceAuto.setCompoundDrawablesWithIntrinsicBounds(R.drawable.base_warning, 0, R.drawable.user_set_jt, 0);
            tvFaceAuto.setEnabled(true);
        }

        if (TextUtils.equals("1", user.getVerifyStatus())) {
            tvFaceAuto.setText("审核通过");
            tvFaceAuto.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvFaceAuto.setEnabled(false);
        } else if (TextUtils.equals("2", user.getVerifyStatus())) {
            tvFaceAuto.setText("审核不通过");
            tvFaceAuto.setCompoundDrawablesWithIntrinsicBounds(R.drawable.base_warning, 0, R.drawable.user_set_jt, 0);
            tvFaceAuto.setEnabled(true);
        }
    }


    /**
     * @功能描述: 志愿者奖章信息结果回调
     */
    @LiveDataMatch
    public void onReqVolunteerMedalInfo(RspVolunteerMedalInfo data) {
        // A null result and any volunteer flag other than "1" both hide the whole volunteer block.
        if (data == null) {
            lyVolunteer.setVisibility(View.GONE);
        } else {
            //volunteer为1时显示志愿者控件
            if ("1".equals(data.getVolunteer())) {
                lyVolunteer.setVisibility(View.VISIBLE);
                volunteerCount.setText(data.getNumOfTransport());
                volunteerDay.setText(data.getVolunteerYears());
                String love = data.getNumOfLove();
                // Stays 0 if numOfLove is missing or not numeric, because the parse exception is
                // only printed.
                int num = 0;
                try {
                    num = Integer.parseInt(love);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Old icons are cleared first so a repeated result does not append a second set.
                volunteerLL.removeAllViews();
                // One red icon is added per unit, so "3" adds three. Zero, a negative number or a
                // parse failure adds a single grey icon instead.
                if (num > 0) {
                    for (int i = 0; i < num; i++) {
                        ImageView imageView = createVolunteerView(false);
                        volunteerLL.addView(imageView);
                    }
                } else {
                    ImageView imageView = createVolunteerView(true);
                    volunteerLL.addView(imageView);
                }
            } else {
                lyVolunteer.setVisibility(View.GONE);
            }
        }
    }

    private ImageView createVolunteerView(boolean isGrey) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 5 dp right margin spaces the icons added side by side into volunteerLL.
        layoutParams.rightMargin = ResUtil.dp2px(5);
        imageView.setLayoutParams(layoutParams);
        //true显示灰色，反之显示红色
        if (isGrey) {
            imageView.setImageResource(R.drawable.user_info_volunteer_grey_ic);
        } else {
            imageView.setImageResource(R.drawable.user_info_volunteer_red_ic);
        }
        return imageView;
    }
}
