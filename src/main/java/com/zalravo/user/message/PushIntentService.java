/*
 * Receives push-service callbacks, and only the transmit-message callback acts; the other
 * callbacks just log. That callback acknowledges the message to the push service and decodes the
 * payload bytes as JSON into a message object. It then hands the object to actionNotification.
 * Depending on cached switches and the template id, actionNotification may show a notification,
 * read the content aloud, force a logout, post a member-info event, start the carrier location
 * service or launch one-shot location uploads. notification builds the system notification and the
 * page it opens. initJPushAlias binds or unbinds the push alias, and on unbind it removes the
 * notification posted under the shared id.
 */
package com.zalravo.user.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEventManager;
import com.zalravo.AppMainContext;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.location.LocationService;
import com.zalravo.user.message.model.MessageType;
import com.zalravo.user.message.model.UserMessageType;
import com.zalravo.user.message.model.entity.JPsuhMessage;
import com.zalravo.user.message.model.entity.RxBusUserInfo;
import com.obnovan.minials.R;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执
 */
public class PushIntentService extends GTIntentService {
    private static final String TAG = "GTIntentService";
    /**
     * Every notification posted here uses this single id, so each new message replaces the
     * previous one instead of stacking. initJPushAlias can also cancel it by the same id.
     */
    private static final int SERVICE_NOTIFICATION_ID = 2185;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "PushIntentService onReceiveServicePid ->   " + pid);
    }

    /**
     * 处理透传消息(所有的消息处理都是在这个方法中进行)
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();
        // 向个推上报消息回执
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        Log.d(TAG, "PushIntentService onReceiveMessageData -> " + "appid = " + appId
                + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = "
                + pkgName + "\ncid = " + cid);
        // The receipt above is sent before this check, so a message with no payload is still
        // acknowledged; a null payload is only logged and goes no further.
        if (payload == null) {
            Log.d(TAG, "PushIntentService receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset before JSON parsing.
            String data = new String(payload);
            Log.d(TAG, "PushIntentService  receiver payload = " + data);
            JPsuhMessage psuhMessage = JsonUtil.toJsonObject(data, JPsuhMessage.class);
            actionNotification(context, psuhMessage);
        }
    }

    /**
     * 用户接收到消息后的相关操作
     */
    public void actionNotification(Context context, JPsuhMessage data) {
        // A message without a content id is dropped entirely: no notification, speech, logout,
        // event or location task follows.
        if (TextUtils.isEmpty(data.getContentId())) {
            return;
        }
        // Each cached switch defaults to true when no value is stored, so notifications and speech
        // stay on until a setting turns them off.
        boolean openStatus = AppCacheManager.getCache("MESSAGE_OPEN_STATUS", Boolean.class, true);
        if (openStatus) {
            notification(context, data);
            // Goods-match templates are spoken only when the order switch is on, and all other
            // templates only when the voice switch is on. Both checks sit inside the message
            // switch, so turning that switch off also silences speech.
            if (MessageType.GOODS_MATCH.contains(data.getMsgTemplateId())) {//出货匹配通知
                boolean matchOffon = AppCacheManager.getCache("ORDER_OPEN_STATUS", Boolean.class, true);
                if (matchOffon)
                    AppMainContext.readText(context, data.getContent());
            } else {
                boolean voiceStatus = AppCacheManager.getCache("VOICE_OPEN_STATUS", Boolean.class, true);
                if (voiceStatus) {
                    AppMainContext.readText(context, data.getContent());
                }
            }
        }
        // This check runs whatever the message switch says, and it returns. A template "5" message
        // therefore never reaches the carrier-location or pairing steps. Its title is passed to
        // onLoseToken together with an empty first argument.
        if (TextUtils.equals("5", data.getMsgTemplateId())) {//被踢下线的消息提醒
            ZczyApplication application = (ZczyApplication) AppCacheManager.getApplication();
            application.onLoseToken("", data.getTitle());
            return;
        } else if (MessageType.USER.contains(data.getMsgTemplateId())) {//会员信息更新
            Log.d(TAG, "PushIntentService notification 会员信息更新");
            RxBusEventManager.postEvent(new RxBusUserInfo());
        }


        /*
         * 承运人：启动定位服务，特定消息时上报坐标
         */
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            IRelation relation = eLogin.getRelation();
            // For a carrier, every message that reaches this point calls startLocationSever with
            // "START", not only the monitoring templates.
            if (relation != null && relation.isCarrier()) {
                LocationService.startLocationSever(this, "START");

                // Any of the three in-transit exception templates also triggers a single fix and a
                // coordinate upload.
                if (TextUtils.equals(MessageType.WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_271, data.getMsgTemplateId())
                        || TextUtils.equals(MessageType.WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_272, data.getMsgTemplateId())
                        || TextUtils.equals(MessageType.WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_273, data.getMsgTemplateId())
                        ) {
                    // A new instance is created for each matching message, so each one creates and
                    // destroys its own map client.
                    new SaveCoordinateLocationServer(context).start();
                }
            }
        }

        /*
         * 智能配对，定位获取上报
         */
        if (TextUtils.equals(MessageType.INTELLIGENT_PAIRING_PUSH, data.getMsgTemplateId())
                || TextUtils.equals(MessageType.INTELLIGENT_PAIRING_HUGE_PUSH, data.getMsgTemplateId())
        ) {
            // Runs for any user, carrier or not; the task itself checks for a login before
            // uploading. The message's content id becomes the task's msgId, and the service serves
            // as the context.
            new IntellingentPairingLocationTask(this, data.getContentId()).start();
        }

    }


    /**
     * 通知
     */
    private void notification(Context context, JPsuhMessage data) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the package name, the same id created below on Android 8 and later,
        // where a notification is only shown if its channel exists.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getPackageName())
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(data.getTitle())
                .setContentText(data.getContent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(),
                    "推送", NotificationManager.IMPORTANCE_HIGH);

            // Creating a channel whose id already exists is accepted by the platform, so this
            // safely runs for every notification.
            mNotificationManager.createNotificationChannel(channel);
        }
        // Friend templates open the account-info message list; every other template opens the
        // detail page for this message's content id.
        if (MessageType.FRIENDS.contains(data.getMsgTemplateId())) {
            Intent mIntent = UserMessageListActivityV3.buildIntent(context, UserMessageType.账号信息.name(), UserMessageType.账号信息);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With request code 0 and flags 0, every friend notification resolves to the same
            // PendingIntent, which is fine because they all open the same list.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, 0);
            mBuilder.setContentIntent(pendingIntent);
        } else {
            Intent mIntent = new Intent(context, UserMessageDetailActivity.class);
            mIntent.putExtra("extra_message_id_string", data.getContentId());
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code is the content id's hash, which keeps the PendingIntents of
            // different messages apart. Intents that differ only in their extras count as equal,
            // so with flags 0 a shared request code would reuse an existing PendingIntent whose
            // extras hold an older message id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, data.getContentId().hashCode(), mIntent, 0);
            mBuilder.setContentIntent(pendingIntent);
        }
        Notification notification = mBuilder.build();
        mNotificationManager.notify(SERVICE_NOTIFICATION_ID, notification);
        Log.d(TAG, "PushIntentService notification 通知提醒");
    }

    /**
     * With bindAlias true the alias is bound. With false it is unbound and the notification posted
     * under SERVICE_NOTIFICATION_ID is cancelled. The boolean results are only logged.
     */
    public static void initJPushAlias(Context context, boolean bindAlias, String alias) {
        if (bindAlias) {
            boolean res = PushManager.getInstance().bindAlias(context, alias);
            Log.d(TAG, "PushIntentService bindAlias alias=" + alias + " ok = " + res);
        } else {
            boolean res = PushManager.getInstance().unBindAlias(context, alias, false);
            Log.d(TAG, "PushIntentService initJPushAlias  unBindAlias alias=" + alias + " ok = " + res);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(SERVICE_NOTIFICATION_ID);
        }
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d(TAG, "PushIntentService onReceiveClientId -> " + "clientid = " + clientid);
    }

    /**
     * cid 离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "PushIntentService onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "PushIntentService onReceiveCommandResult -> " + cmdMessage);
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // 通知到达处理
        Log.d(TAG, "PushIntentService onNotificationMessageArrived -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // 通知消息点击处理
        Log.d(TAG, "PushIntentService onNotificationMessageClicked -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }
}
