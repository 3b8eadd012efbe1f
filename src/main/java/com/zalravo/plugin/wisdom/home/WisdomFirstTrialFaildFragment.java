/*
 * Runs a home fragment that shows a banner carousel and a member-certification button whose text
 * follows the user's verification status. initView fills the carousel with three bundled images,
 * and onQuerySuccess later replaces them with server banners. It also wires the toolbar and button
 * taps, each of which passes through the login helper before opening user certification via the
 * plugin server. onResume restarts the carousel and, for a logged-in user, asks the view model for
 * user info; onAuthentShow then sets the button's text and background. onPause stops the carousel,
 * so autoplay runs only between resume and pause.
 */
package com.zalravo.plugin.wisdom.home;

import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.ViewStatus;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBannerView;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeToolbar;
import com.zalravo.plugin.wisdom.modle.home.WisdomFirstTrialFailModle;
import com.zalravo.plugin.wisdom.rsp.home.RspBanner;
import com.zalravo.plugin.wisdom.rsp.home.RspBannerImage;

import java.util.ArrayList;
import java.util.List;

public class WisdomFirstTrialFaildFragment extends AbstractLifecycleFragment<WisdomFirstTrialFailModle> {

    private WisdomHomeToolbar wisdomMainToolBar;
    private WisdomHomeBannerView homeBannerView;
    private TextView tvMemberState;
    public static WisdomFirstTrialFaildFragment newInstance(){
        WisdomFirstTrialFaildFragment wisdomFirstTrialFaildFragment = new WisdomFirstTrialFaildFragment();
        return wisdomFirstTrialFaildFragment;
    }
    @Override
    public int getLayout() {
        return R.layout.wisdom_first_trial_faild_fragment;
    }

    @Override
    public void initData(View view) {
        // All three view fields are assigned in initView, and onResume, onPause and onQuerySuccess
        // dereference homeBannerView, so they rely on this having run first.
        initView(view);
    }

    @LiveDataMatch
    public void onQuerySuccess(RspBanner rspBanner){
        // A null response keeps the current banners, such as the bundled defaults, while a
        // non-null one replaces them with its whole list.
        if (rspBanner == null){return;}
        List<RspBannerImage> bannerDataArr = rspBanner.getBannerDataArr();
        homeBannerView.update(bannerDataArr);
    }
    private void initView(View view) {
        wisdomMainToolBar = view.findViewById(R.id.wisdom_main_tool_bar);
        homeBannerView = view.findViewById(R.id.home_banner_view);
        tvMemberState = view.findViewById(R.id.tv_member_state);

        // Lets the toolbar sit under a translucent status bar inside this fragment.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, wisdomMainToolBar);
        // These three local drawables are the carousel content until a server response arrives
        // through onQuerySuccess.
        List<RspBannerImage> bannerDataArr = new ArrayList<>();
        RspBannerImage rspBannerImage1 = new RspBannerImage();
        rspBannerImage1.setResId(R.drawable.wisdom_home_banner1);
        RspBannerImage rspBannerImage2 = new RspBannerImage();
        rspBannerImage2.setResId(R.drawable.wisdom_home_banner2);
        RspBannerImage rspBannerImage3 = new RspBannerImage();
        rspBannerImage3.setResId(R.drawable.wisdom_home_banner3);
        bannerDataArr.add(rspBannerImage1);
        bannerDataArr.add(rspBannerImage2);
        bannerDataArr.add(rspBannerImage3);
        homeBannerView.update(bannerDataArr);
        wisdomMainToolBar.setToolBarClickListener(new WisdomHomeToolbar.ToolBarClickListener() {
            @Override
            public void onClickCustomerService() {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.showLineServerPhone(getActivity());
                }
            }

            @Override
            public void onLeftClickListner() {
                // The certification call is wrapped in the isLogin helper from the user-server
                // module, and the lambda returns null because it implements a value-returning
                // Kotlin function type.
                IUserServerKt.isLogin(WisdomFirstTrialFaildFragment.this, () -> {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.userAuthent(getActivity());
                    }
                    return null;
                });
            }

            @Override
            public void onRightClickListner() {
                // The right button does exactly what the left one does: both route to userAuthent
                // behind the same login wrapper.
                IUserServerKt.isLogin(WisdomFirstTrialFaildFragment.this, () -> {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.userAuthent(getActivity());
                    }
                    return null;
                });
            }
        });
        // The member-state button makes the same login-wrapped certification call whatever text
        // onAuthentShow has set on it.
        tvMemberState.setOnClickListener(v -> {
            IUserServerKt.isLogin(WisdomFirstTrialFaildFragment.this, () -> {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.userAuthent(getActivity());
                }
                return null;
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        homeBannerView.startAutoPlay();
        // User info is requested only when logged in, so a logged-out user keeps whatever text the
        // layout gave tvMemberState.
        boolean login = CommServer.getUserServer().isLogin();
        if (login) {
            getViewModel().queryUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        homeBannerView.stopAutoPlay();
    }

    @LiveDataMatch
    public void onAuthentShow(ViewStatus viewStatus){
        // UNAUTO and PERSON3 get the blue background with a prompt to certify or to retry after
        // failure. PERSON1, PERSON4 and CHECK share the gray background with an under-review
        // message. Any other status leaves the text and background unchanged.
        switch (viewStatus) {
            case UNAUTO:
                tvMemberState.setText("去认证为会员");
                tvMemberState.setBackgroundResource(R.drawable.file_blue_circle);
                break;
            case PERSON3:
                tvMemberState.setText("认证失败，重新认证会员");
                tvMemberState.setBackgroundResource(R.drawable.file_blue_circle);
                break;
            case PERSON1:
            case PERSON4:
            case CHECK:
                tvMemberState.setText("资料审核中");
                tvMemberState.setBackgroundResource(R.drawable.file_gray_circle);
                break;
        }
    }
}
