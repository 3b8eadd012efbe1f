/*
 * Builder-style holder of a scene, an action and a goods JSON string, whose start method routes
 * the user to the matching offer or pick screen. start looks up the logged-in user's relation
 * inside an Rx chain run by RetrofitManager.executeSigin, then reads tenderFlag from the goods
 * JSON. Offline goods (tenderFlag "1") open one of three offline offer screens by role, ignoring
 * the action. Other goods pick a picking or offer screen by role and action. The roles are tested
 * in the order cys, boss, then carrier, and this object itself is passed to the chosen screen so
 * it can read the public fields.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Context;
import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.plugin.order.source.pick.boss.OrderBossOfferActivity;
import com.zalravo.plugin.order.source.pick.boss.OrderBossPickingActivity;
import com.zalravo.plugin.order.source.pick.cyr.OrderCyrOfferActivity;
import com.zalravo.plugin.order.source.pick.cyr.OrderCyrPickingActivity;
import com.zalravo.plugin.order.source.pick.cys.OrderCysOfferActivity;
import com.zalravo.plugin.order.source.pick.cys.OrderCysPickingActivity;
import com.zalravo.plugin.order.source.pick.offline.OrderOfflineBossOfferActivity;
import com.zalravo.plugin.order.source.pick.offline.OrderOfflineCysOfferActivity;
import com.zalravo.plugin.order.source.pick.offline.OrderOfflineOfferActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class PickSourceTools {
    /**
     * Scene values stored by inScene; their numbers match UIPickData.sceneSource, 1 for goods and
     * 2 for orders.
     */
    public static final int SCENE_SOURCE = 1;
    public static final int SCENE_WAYBILL = 2;

    public static final String ACTION_OFFER = "offer";
    public static final String ACTION_PICK = "pick";
    public static final String ACTION_OFFER_CANCLE_AGAIN = "offer_cancle_again";
    public static final String ACTION_OFFER_AGAIN = "offer_again";

    /**
     * Key names kept next to the scene, action and data fields they are named after.
     */
    public static final String KEY_SCENE = "scene";
    public static final String KEY_ACTION = "action";
    public static final String KEY_DATA = "data";

    /**
     * 是否是线下抢单
     */
    public static final String OFFLINE_OFFER = "1";
    /**
     * 是否是正常抢单
     */
    public static final String NORMAL_OFFER = "0";

    /**
     * Public so the started screens can read the values off the instance passed to them.
     */
    public String data, action;
    public int scene;

    public PickSourceTools inScene(int scene) {
        this.scene = scene;
        return this;
    }

    public PickSourceTools setData(String data) {
        this.data = data;
        return this;
    }

    public PickSourceTools setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Returns the subscription so the caller can dispose it if the screen goes away before routing
     * happens.
     */
    public Disposable start(final Context context) {
        return RetrofitManager.executeSigin(Observable.just(context)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .map(new Function<Context, IRelation>() {
                    @Override
                    public IRelation apply(Context context) throws Exception {
                        // Reads the login when the chain runs, not when start is called, so a
                        // login change in between is picked up.
                        ELogin login = CommServer.getUserServer().getLogin();
                        return login.getRelation();
                    }
                }), new IResult<IRelation>() {
            // Stays null when data is null, which compares unequal to OFFLINE_OFFER and so sends
            // the call down the normal branch.
            String tenderFlag;

            @Override
            public void onSuccess(IRelation relation) throws Exception {
                if (data != null) {
                    EGoods eGoods = JsonUtil.toJsonObject(data, EGoods.class);
                    tenderFlag = eGoods.getTenderFlag();
                }
                // Example: data with tenderFlag "1" and a boss relation opens
                // OrderOfflineBossOfferActivity whatever the action is; a relation that is neither
                // cys nor boss falls back to the generic offline screen.
                if (TextUtils.equals(tenderFlag, OFFLINE_OFFER)) {
                    if (relation.isCys()) {
                        OrderOfflineCysOfferActivity.startContentUI(context, PickSourceTools.this);
                    } else if (relation.isBoss()) {
                        OrderOfflineBossOfferActivity.startContentUI(context, PickSourceTools.this);
                    } else {
                        OrderOfflineOfferActivity.startContentUI(context, PickSourceTools.this);
                    }
                } else {
                    // In this branch a relation that is none of cys, boss or carrier opens no
                    // screen at all.
                    if (relation.isCys()) {
                        // Only ACTION_PICK opens a picking screen; any other action, null
                        // included, opens the offer screen.
                        if (TextUtils.equals(ACTION_PICK, action)) {
                            OrderCysPickingActivity.startContentUI(context, PickSourceTools.this);
                        } else {
                            OrderCysOfferActivity.startContentUI(context, PickSourceTools.this);
                        }
                    } else if (relation.isBoss()) {
                        if (TextUtils.equals(ACTION_PICK, action)) {
                            OrderBossPickingActivity.startContentUI(context, PickSourceTools.this);
                        } else {
                            OrderBossOfferActivity.startContentUI(context, PickSourceTools.this);
                        }
                    } else if (relation.isCarrier()) {
                        if (TextUtils.equals(ACTION_PICK, action)) {
                            OrderCyrPickingActivity.startContentUI(context, PickSourceTools.this);
                        } else {
                            OrderCyrOfferActivity.startContentUI(context, PickSourceTools.this);
                        }
                    }
                }
            }

            @Override
            public void onFail(HandleException throwable) {

            }
        });
    }
}
