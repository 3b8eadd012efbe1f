/*
 * Builds a bottom sheet on each call: a row with one equal-width item per scene of the ShareInfo,
 * or the two WeChat scenes when it lists none, and a cancel line below. Every item dismisses the
 * sheet first. An OTHER item then calls the listener; any other scene sends the web page to WeChat
 * through toWeChat. toWeChat checks that WeChat is installed, then builds the message and its
 * thumbnail inside an Observable handed to RetrofitManager.
 */
package com.zalravo.lib_zshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.lib_zshare.listener.OnOtherItemClickListener;
import com.zalravo.lib_zshare.share.ShareInfo;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The share sheet: a row of the items of a ShareInfo at the bottom of the screen. A WeChat item
 * sends the page to WeChat (a chat or the moments); the other item calls the caller back.
 */
public class ZShare {

    /**
     * Scene codes as they appear in ShareInfo.shareSenceItems.
     */
    public static final String SCENE_SESSION = "0";
    public static final String SCENE_TIMELINE = "1";
    public static final String SCENE_OTHER = "OTHER";

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /** WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_SIZE = 120;

    /**
     * With no listener, an OTHER item still shows and closes the sheet but calls nothing.
     */
    public static void share(Context context, ShareInfo info) {
        share(context, info, null);
    }

    public static void share(Context context, ShareInfo info, OnOtherItemClickListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout row = new LinearLayout(context);
        int padding = ResUtil.dp2px(16);
        row.setPadding(padding, padding, padding, padding);
        // The list is used as given, so a duplicate scene shows twice and an empty list leaves
        // only the cancel line.
        List<String> scenes = info.shareSenceItems != null ? info.shareSenceItems : Arrays.asList(SCENE_SESSION, SCENE_TIMELINE);
        for (String scene : scenes) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            if (SCENE_OTHER.equals(scene)) {
                if (info.otherItem == null) {
                    // An OTHER scene without an otherItem is skipped rather than shown empty.
                    continue;
                }
                item.setText(info.otherItem.itemText);
                item.setCompoundDrawablesWithIntrinsicBounds(0, info.otherItem.itemImageRes, 0, 0);
                item.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick();
                    }
                });
            } else {
                // Any scene other than OTHER and "1" is treated as a WeChat chat; an unknown "2",
                // for example, also sends to a chat.
                item.setText(SCENE_TIMELINE.equals(scene) ? "朋友圈" : "微信好友");
                item.setOnClickListener(v -> {
                    dialog.dismiss();
                    toWeChat(context, info, SCENE_TIMELINE.equals(scene) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
                });
            }
            // Width 0 with weight 1 splits the row equally, so three items take a third each.
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(row);
        sheet.addView(cancel);
        dialog.setContentView(sheet);
        dialog.show();
    }

    private static void toWeChat(Context context, ShareInfo info, int scene) {
        // A new API object is created and registered with the app id on each share.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // Returning here means nothing is sent and no subscription starts.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The thumbnail is fetched off the main thread; the page goes without it if that fails.
        RetrofitManager.executeSigin(Observable.fromCallable(() -> {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(info.webUrl));
            message.title = info.title;
            message.description = info.content;
            if (!TextUtils.isEmpty(info.thumbnailUrl)) {
                try {
                    // get() blocks until Glide has loaded the image at the requested 120 by 120,
                    // which is why this runs inside the callable and not in the click handler.
                    Bitmap bitmap = Glide.with(context.getApplicationContext()).asBitmap().load(info.thumbnailUrl)
                            .submit(THUMB_SIZE, THUMB_SIZE).get();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    message.thumbData = out.toByteArray();
                } catch (Exception e) {
                    // Any failure, including a failed download, leaves the message without a
                    // thumbnail instead of ending the share.
                    message.thumbData = null;
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds makes the transaction string differ from one share
            // to the next.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = scene;
            return api.sendReq(req);
        }), new EmptyResult<>());
    }
}
