/*
 * Runs the lease home screen: it shows an image carousel and a scrolling text ticker, and routes
 * taps to the lease screens. onCreate builds the views, then asks the view model for both banner
 * data sets. The results come back through the @LiveDataMatch handlers, which fill the Banner and
 * the ViewFlipper. The lease button first checks login, then either opens authentication or
 * queries rental status. That status answer arrives in onCarRentalSuccess, which picks the next
 * screen from rentalFlag and resultFlag.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.liblease.modle.LeaseHomeModle;
import com.example.liblease.rsp.BannerPageList;
import com.example.liblease.rsp.RspBanner;
import com.example.liblease.rsp.RspCarRental;
import com.example.liblease.rsp.RspLeaseBannerTv;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zalravo.certificate.driver.DriverCertificationAddtionalActivtiy;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayoutV2;

import java.util.List;

public class LeaseHomeActivity extends AbstractLifecycleActivity<LeaseHomeModle> implements View.OnClickListener {

    /**
     * Views looked up once in initView; they are null until onCreate has called it.
     */
    private AppToolber appToolber;
    private Banner bvpTop;
    private ViewFlipper viewfli;

    /**
     * Starts this screen with no extras, so it needs nothing from the caller.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, LeaseHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_home_activity);
        // Runs after setContentView so the status bar is styled for the inflated layout.
        UtilStatus.initStatus(this, Color.WHITE);
        initView();

        // getPluginServer may return null, and then tapping the toolbar's right button does
        // nothing.
        appToolber.setRightOnClickListener(v -> {
            //消息
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.jumpMessageMain(this);
            }
        });

        // Both requests fire on every creation; their results or error messages reach the
        // onBannerIv and onBannerTv handlers below.
        getViewModel().queryBannerIv();
        getViewModel().queryBannerTv();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; the click
     * targets share this activity's onClick.
     */
    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        bvpTop = (Banner) findViewById(R.id.bvp_top);
        LinearLayout llLeaseMy = (LinearLayout) findViewById(R.id.ll_lease_my);
        LinearLayout llLeaseRefund = (LinearLayout) findViewById(R.id.ll_lease_refund);
        LinearLayout llLeaseRedMoney = (LinearLayout) findViewById(R.id.ll_lease_red_money);
        LinearLayout llRentalCars = (LinearLayout) findViewById(R.id.ll_rental_cars);
        Button btLease = (Button) findViewById(R.id.bt_lease);
        llLeaseRefund.setOnClickListener(this);
        llLeaseMy.setOnClickListener(this);
        btLease.setOnClickListener(this);
        llLeaseRedMoney.setOnClickListener(this);
        llRentalCars.setOnClickListener(this);
        viewfli = (ViewFlipper) findViewById(R.id.viewfli);
        WisdomHomeBottomLayoutV2 bottomView = (WisdomHomeBottomLayoutV2) findViewById(R.id.wisdom_home_bottom_layout_v2);
        // The bottom layout callback shows the service phone line through the plugin server, if
        // one is present.
        bottomView.setListener(() -> {
            //客服电话
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids not listed here are ignored.
        int i = v.getId();
        if (i == R.id.ll_rental_cars) {
            //租车预约
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/carBook"), "租车预约");
        } else if (i == R.id.ll_lease_my) {
            //我的租赁
            LeaseMyActivity.startContentUI(this);
        } else if (i == R.id.ll_lease_refund) {
            //还车列表
            LeaseCarListActivity.startContentUI(this);
        } else if (i == R.id.ll_lease_red_money) {
            showDialogToast("该功能暂未上线!");
        } else if (i == R.id.bt_lease) {
            // The lambda returns null because it implements a Kotlin function type whose result is
            // Unit.
            IUserServerKt.isLogin(this, () -> {
                IUserServer userServer = CommServer.getUserServer();
                ELogin login = userServer.getLogin();
                IRelation relation = login.getRelation();
                // Users whose relation is both primary boss and primary cys go straight to
                // authentication; everyone else needs a rental status query, which is answered in
                // onCarRentalSuccess.
                if (relation.isPrimaryBoss() && relation.isPrimaryCys()) {
                    //认证
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.userAuthent(this);
                    }
                } else {
                    //查询租车状态
                    getViewModel().queryCarRental();
                }
                return null;
            });
        }
    }

    /**
     * A null response is ignored. rentalFlag "1" opens the rental application; any other value,
     * null included, falls through to resultFlag checks keyed on the user's relation.
     */
    @LiveDataMatch
    public void onCarRentalSuccess(RspCarRental rentalBean) {
        if (rentalBean != null) {
            String rentalFlag = rentalBean.getRentalFlag();
            String resultFlag = rentalBean.getResultFlag();
            //可以申请租车
            if (TextUtils.equals(rentalFlag, "1")) {
                LeaseApplyRentalActivity.startContentUI(this);
            } else {
                // Read again from the user server rather than passed in, so it reflects the login
                // at the time the answer arrives.
                IRelation relation = CommServer.getUserServer().getLogin().getRelation();
                if (relation.isCarrier()) {
                    // Carrier mapping: "1" and "6" show a message, "2" and "3" start face
                    // recognition, and "4" opens supplementary driver certification with argument
                    // "3"; any other value goes to authentication.
                    if (TextUtils.equals(resultFlag, "1")) {
                        showDialogToast("请您终审通过后进行租车！");
                    } else if (TextUtils.equals(resultFlag, "2")) {
                        //人脸识别
                        FaceRecognitionActivity.start(this);
                    } else if (TextUtils.equals(resultFlag, "4")) {
                        //补充实名认证信息
                        DriverCertificationAddtionalActivtiy.start(this, "3");
                    } else if (TextUtils.equals(resultFlag, "3")) {
                        //人脸识别
                        FaceRecognitionActivity.start(this);
                    } else if (TextUtils.equals(resultFlag, "6")) {
                        showDialogToast("您的实名认证信息进入人工审核中，请耐心等待审核通过后继续租赁申请！");
                    } else {
                        //认证
                        AMainServer mainServer = AMainServer.getPluginServer();
                        if (mainServer != null) {
                            mainServer.userAuthent(this);
                        }
                    }
                }
                // A plain if rather than else-if, so a relation that is both carrier and boss runs
                // both blocks and may start two screens.
                if (relation.isBoss()) {
                    // Boss mapping differs from the carrier one: "2", "3" and "4" all start face
                    // recognition, while "1" shows its own message.
                    if (TextUtils.equals(resultFlag, "1")) {
                        showDialogToast("车老板风险尚未解除！");
                    } else if (TextUtils.equals(resultFlag, "2")) {
                        //人脸识别
                        FaceRecognitionActivity.start(this);
                    } else if (TextUtils.equals(resultFlag, "4")) {
                        //人脸识别
                        FaceRecognitionActivity.start(this);
                    } else if (TextUtils.equals(resultFlag, "3")) {
                        //人脸识别
                        FaceRecognitionActivity.start(this);
                    } else if (TextUtils.equals(resultFlag, "6")) {
                        showDialogToast("您的实名认证信息进入人工审核中，请耐心等待审核通过后继续租赁申请！");
                    } else {
                        //认证
                        AMainServer mainServer = AMainServer.getPluginServer();
                        if (mainServer != null) {
                            mainServer.userAuthent(this);
                        }
                    }
                }
            }
        }
    }

    @LiveDataMatch
    public void onBannerTvSuccess(PageList<RspLeaseBannerTv> data) {
        // The list is handed to initTvBanner as it comes from the page's root array.
        List<RspLeaseBannerTv> listData = data.getRootArray();
        initTvBanner(listData);
    }

    @LiveDataMatch
    public void onBannerTvError(String msg) {
        showDialogToast(msg);
    }

    @LiveDataMatch
    public void onBannerIvError(String msg) {
        showDialogToast(msg);
    }

    @LiveDataMatch
    public void onBannerIvSuccess(BannerPageList<RspBanner> data) {
        // Only the banner entries of the page are used.
        initBanner(data.getBannerDataArr());
    }

    /**
     * With no images the method returns before setVisibility, so the carousel keeps whatever
     * visibility the layout gave it.
     */
    private void initBanner(List<RspBanner> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        bvpTop.setVisibility(View.VISIBLE);
        //设置banner样式
        bvpTop.setBannerStyle(1);
        //设置图片加载器
        bvpTop.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is one element of the list passed to setImages, which is why the cast
                // to RspBanner holds.
                RspBanner data = (RspBanner) path;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image name is turned into a full URL by HttpURLConfig before loading; FIT_XY
                // stretches the image to fill the slide.
                ImgUtil.loadUrl(imageView, HttpURLConfig.getUrlImage(data.getBannerImgNm()));
            }
        });
        //设置图片集合
        bvpTop.setImages(images);
        //设置自动轮播
        bvpTop.isAutoPlay(true);
        //设置轮播时间
        bvpTop.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        bvpTop.setIndicatorGravity(5);
        //banner设置方法全部调用完毕时最后调用
        bvpTop.start();
    }

    /**
     * Each entry becomes one inflated row added to the flipper; rows are appended, so a second
     * call adds to the existing rows rather than replacing them.
     */
    private void initTvBanner(List<RspLeaseBannerTv> banner) {
        for (RspLeaseBannerTv bean : banner) {
            View view = getLayoutInflater().inflate(R.layout.lease_home_banner_layout, null);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
            // For example, vehicle count 2 and fee 300 produce a line with the mobile value, 2 and
            // 300 placed between the fixed words.
            tvMessage.setText(bean.getMobile() + "租赁" + bean.getVehicleNum() + "辆牵引车  已赚运费" + bean.getShippingFee() + "元");
            viewfli.addView(view);      //往viewFlipper里添加child
        }
        viewfli.setInAnimation(this, R.anim.home_main_message_view_slide_in_bottom);    //设置itemView显示动画效果
        viewfli.setOutAnimation(this, R.anim.home_main_message_view_slide_out_top);     //set view flipper's view  out animation
        viewfli.setFlipInterval(2000);                  //设置viewFlipper切换的间隔时间
        viewfli.setAutoStart(true);                     //设置viewFlipper是否自动启动
        // Guards against calling startFlipping again when the flipper is already cycling.
        if (viewfli.isAutoStart() && !viewfli.isFlipping()) {
            viewfli.startFlipping();                    //调用startFlipping()开始循环切换
        }
    }

}
