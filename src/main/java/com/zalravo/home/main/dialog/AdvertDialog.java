/*
 * Shows a full-screen promotional popup for one EAllAdvert. showDialogUI builds the fragment,
 * attaches a dismiss listener and passes the advert to showDialog, which stores it before
 * onCreateView reads it to load the picture. A tap on the picture or on ivColse first calls
 * dismiss, then reports an event keyed by the user id; for the picture it also opens
 * UserH5ActivityActivity or X5WebActivity, depending on which advert field is filled. The static
 * mActivity is set on each showDialogUI call and is the activity given to ZShare when the web page
 * asks to share.
 */
package com.zalravo.home.main.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.home.main.model.entity.EAllAdvert;
import com.zalravo.lib_zshare.ZShare;
import com.zalravo.lib_zshare.share.ShareInfo;
import com.zalravo.user.activities.UserH5ActivityActivity;
import com.obnovan.minials.R;

/**
 * 描述：活动弹层
 */
public class AdvertDialog extends DialogFragment implements View.OnClickListener
{

    private EAllAdvert mAdvert;
    private static Activity mActivity;
    public static void showDialogUI(FragmentActivity transportActivity, EAllAdvert advert,DialogInterface.OnDismissListener dismissListener)
    {
        AdvertDialog finishDialog = new AdvertDialog();
        finishDialog.setOnDismissListener(dismissListener);
        finishDialog.showDialog(transportActivity, advert);
        mActivity = transportActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.home_advert_dialog, container, false);
        view.findViewById(R.id.ivColse).setOnClickListener(this);
        ivIcon = view.findViewById(R.id.ivIcon);
        ivIcon.setOnClickListener(this);
        // If mAdvert is null, no image load is started, so ivIcon shows only what the layout gives
        // it.
        if (mAdvert != null) {
            // The Options passed to ImgUtil use placeholder -1 and skip the memory cache.
            ImgUtil.loadUrl(ivIcon, HttpURLConfig.getUrlImage(mAdvert.getAdPicture()), Options.creator().setPlaceholder(-1).setSkipMemoryCache(true));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // requestFeature must run before super.onActivityCreated, because the DialogFragment base
        // sets the dialog's content view there and Android rejects window features requested after
        // content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent window background plus MATCH_PARENT in both directions lets the inflated
        // layout cover the whole screen with its own drawing.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // The caller's listener runs after the base class handling, and only if one was given.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    private void showDialog(FragmentActivity transportActivity, EAllAdvert advert)
    {
        try {
            mAdvert = advert;
            // A null activity or an instance that is already added makes this a no-op. Any
            // exception from show is swallowed, so no dialog appears and the dismiss listener
            // never fires.
            if (transportActivity == null) return;
            if (isAdded()) return;
            super.show(transportActivity.getSupportFragmentManager(), AdvertDialog.class.getName());
        } catch (Exception e) {
        }
    }

    private DialogInterface.OnDismissListener dismissListener;
    private ImageView ivIcon;

    public AdvertDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener)
    {
        this.dismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onClick(View view)
    {

        dismiss();
        ELogin login = CommServer.getUserServer().getLogin();
        // Users who are not logged in are reported with an empty string as the id.
        String uid = login != null ? login.getUserId() : "";
        if (view == ivIcon) {
            UmsAgent.onEvent(getContext(), "popup_activity&pick", uid);
            if (mAdvert == null) return;
            // A non-empty activity id name takes precedence, and the ad link is used only when
            // that name is empty; when both are empty the click just closes the popup and logs the
            // event.
            if (!TextUtils.isEmpty(mAdvert.getActivityIdName())) {
                UserH5ActivityActivity.start(getActivity(), mAdvert.getActivityIdName(), "");
            } else {
                if (TextUtils.isEmpty(mAdvert.getAdLink())) return;
                // X5WebActivity.listener, text and Shareurl are static, so this callback replaces
                // any earlier one and shares whatever the web page last stored there, through
                // mActivity.
                X5WebActivity.listener = view1 -> {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.title = X5WebActivity.text;
                    shareInfo.content = X5WebActivity.text;
                    shareInfo.webUrl = X5WebActivity.Shareurl;
                    ZShare.share(mActivity, shareInfo);
                };
                X5WebActivity.startContentUI(getActivity(), "", mAdvert.getAdLink());
            }
        } else if (view.getId() == R.id.ivColse) {
            UmsAgent.onEvent(getContext(), "popup_activity&close", uid);
        }
    }

    @Override
    public void dismiss()
    {
        FragmentActivity activity = getActivity();
        // Nothing happens when the host is gone or finishing. dismissAllowingStateLoss still works
        // after onSaveInstanceState has run.
        if (activity == null || activity.isFinishing()) return;
        dismissAllowingStateLoss();
    }

}
