/*
 * Lets the user pick one vehicle for an offer or pick, keeps it in selectEVehicle and shows its
 * plate number in the right-hand label. Tapping the label queries the first page of vehicles
 * through the view model. The LiveData result either selects a carrier's only vehicle, shows a
 * dialog for up to nine vehicles, or starts OrderCarListActivity with request code 1, whose answer
 * returns through onActivityResult. Every selection path except setSelectCar goes through
 * onSelectCarSuccess, which may warn about an unverified vehicle, posts the vehicle as an event
 * and notifies the host activity through OnOverLoadListener. The check methods read the selection
 * for submission, and setTvOverLoad compares a weight with the vehicle's rated load.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.changecarrier.dialog.OrderCarrierChooseCarDialog;
import com.zalravo.plugin.order.source.pick.OrderCarListActivity;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.model.OrderPickCarModel;

import java.math.BigDecimal;

public class OrderPickOfferCarFragmnet extends AbstractLifecycleFragment<OrderPickCarModel> implements View.OnClickListener {

    private View input_select_person;
    private TextView mTvLeft;
    private TextView mTvRight;
    /**
     * True when the vehicle query was started by code (empty relation list or boss switch), so the
     * result only auto-selects a lone vehicle for a carrier and opens no picker; a tap resets it
     * to false.
     */
    private boolean automaticSelect;
    /**
     * Current selection; null until chosen and reset to null on a boss switch, and both check
     * methods reject null.
     */
    private EVehicle selectEVehicle;
    /**
     * Only "1" selects the join analytics event in onClick; any other value, null included, logs
     * the pick event.
     */
    private String mFlag;
    /**
     * Set in onAttach only when the host activity implements OnOverLoadListener, otherwise it
     * stays null and no listener is called.
     */
    private OnOverLoadListener mCallback;
    private TextView tvOverLoad;

    @Override
    public int getLayout() {
        return R.layout.order_picking_offer_car_fragment;
    }

    @Override
    public void initData(View view) {
        input_select_person = view.findViewById(R.id.input_select_person);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        tvOverLoad = view.findViewById(R.id.tv_over_load);
        mTvRight.setOnClickListener(this);
        mTvLeft.setText("选择我的车辆");
        mTvRight.setHint("请选择");
    }

    public void queryCarrierBossRelationList() {
        getViewModel().queryCarrierBossRelationList();
    }

    @LiveDataMatch
    public void OnQueryCarrierBossRelationListSuccess(BaseRsp<PageList<ResultData>> bean) {
        // Acts only on a non-null, empty relation list; null data, a null list or a list with
        // entries does nothing. It then queries page 1 of vehicles in automatic mode and reposts
        // the response as an event.
        if (bean.getData() != null && bean.getData().getRootArray() != null && bean.getData().getRootArray().size() <= 0) {
            getViewModel().queryVehicle(1, "");
            automaticSelect = true;
            postEvent(bean);
        }
    }

    public void setOfferOrPick(String s) {
        mFlag = s;
    }

    @Override
    public void onClick(View v) {
        // Marks this query as user-started so the result opens a picker instead of being ignored.
        automaticSelect = false;
        getViewModel().queryVehicle(1, "");
        if (TextUtils.equals(mFlag, "1")) {
            UmsAgent.onEvent(getContext(), "join_detail_ChooseCar", CommServer.getUserServer().getLogin().getUserId());
        } else {
            UmsAgent.onEvent(getContext(), "pick_detail_ChooseCar", CommServer.getUserServer().getLogin().getUserId());
        }
    }

    @LiveDataMatch(tag = "选择车辆列表成功")
    public void onQueryVehicleSuccess(PageList<EVehicle> bean) {
        if (bean == null || bean.getRootArray() == null) {
            showToast("暂未查询到相关车辆信息");
            return;
        }
        ELogin login = CommServer.getUserServer().getLogin();
        IRelation relation = login.getRelation();
        // A carrier with exactly one vehicle gets it selected directly, even after a tap, and no
        // picker appears.
        if (relation.isCarrier()) {
            if (bean.getRootArray().size() == 1) {
                onSelectCarSuccess(true, bean.getRootArray().get(0));
                return;
            }
        }
        // In automatic mode any other result is dropped. More than nine vehicles open the full
        // list screen with request code 1, which onActivityResult matches; nine or fewer go into a
        // dialog with the current selection preselected.
        if (!automaticSelect) {
            if (bean.getRootArray().size() > 9) {
                OrderCarListActivity.start(this, 1);
            } else {
                OrderCarrierChooseCarDialog<EVehicle> instance = OrderCarrierChooseCarDialog.instance(bean.getRootArray());
                instance.setSelectItem(selectEVehicle)
                        .setTitle("选择我的车辆")
                        .setChooseListener((s, dialog) -> {
                            dialog.dismiss();
                            onSelectCarSuccess(true, s);
                            return null;
                        }).show(this);
                // The dialog flags the vehicles for which showExamineTypeIocn returns true.
                instance.setFlatShowLogo(eVehicle -> showExamineTypeIocn(eVehicle));
            }
        }
    }

    /**
     * True only when a login exists, the vehicle's examine type is "0", and the user is a boss or
     * linked to one; used for the dialog flag and for the warning before selection.
     */
    private boolean showExamineTypeIocn(EVehicle item) {
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null && TextUtils.equals(item.getExamineType(), "0")) {
            IRelation relation = login.getRelation();
            if (relation.isBoss() || login.relevanceBoss()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null item is ignored. A flagged vehicle shows the warning dialog but is still selected;
     * isPost is false for vehicles that arrived as an event, so they are not posted again. The
     * host listener is told last.
     */
    private void onSelectCarSuccess(boolean isPost, EVehicle item) {
        if (item != null) {
            if (showExamineTypeIocn(item)) {
                DialogBuilder builder = new DialogBuilder();
                builder.setMessage("此笔运单存在运费不能结算的风险，请联系车老板认证所选车辆，请继续摘单，谢谢！");
                builder.setTitle("友好提醒");
                builder.setHideCancel(true);
                builder.setOKText("知道了");
                showDialog(builder);
            }
            selectEVehicle = item;
            mTvRight.setText(item.getPlateNumber());
            if (isPost) {
                postEvent(item);
            }
            if (mCallback != null) {
                mCallback.onOverLoadListener(item);
            }
        }
    }

    /**
     * Vehicle arriving as an event from another selection screen; stored without being reposted.
     */
    @RxBusEvent(from = "物流企业or车老板选择的司机配置的车辆")
    public void onSelectPerson(EVehicle bean) {
        onSelectCarSuccess(false, bean);
    }

    /**
     * On success copies the selection into uiOffData; on failure shows a toast and leaves
     * uiOffData unchanged.
     */
    public boolean check(UIPickData uiOffData) {
        if (selectEVehicle == null) {
            showToast("请选择车辆");
            return false;
        } else {
            uiOffData.vehicle = selectEVehicle;
        }
        return true;
    }

    /**
     * Returns the vehicle id, or an empty string after a toast when nothing is selected, so
     * callers must test for empty.
     */
    public String check() {
        if (selectEVehicle == null) {
            showToast("请选择车辆");
            return "";
        } else {
            return selectEVehicle.getVehicleId();
        }
    }

    @RxBusEvent(from = "切换关联车老板")
    public void onSwitchUserBossSuccess(EBoss s) {
        ELogin login = CommServer.getUserServer().getLogin();
        IRelation relation = login.getRelation();
        selectEVehicle = null;
        mTvRight.setText("");
        if (relation.isCarrier()) {
            automaticSelect = true;
            getViewModel().queryVehicle(1, "");
        }
    }

    public void setSelectCar(EVehicle s) {
        // Applies the vehicle 500 ms later on the label's message queue and skips
        // onSelectCarSuccess, so no warning dialog and no listener call; s must be non-null when
        // the runnable runs.
        mTvRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectEVehicle = s;
                mTvRight.setText(s.getPlateNumber());
                postEvent(s);
            }
        }, 500);
    }

    public void showVisibilityGone() {
        input_select_person.setVisibility(View.GONE);
    }

    /**
     * 超载比
     *
     * @param actualWeight
     */
    public void setTvOverLoad(String actualWeight) {
        // Does nothing without a weight, a selection or a rated load; text that is not a number
        // makes Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(actualWeight) && selectEVehicle != null) {
            String vehicleLoad = selectEVehicle.getVehicleLoad();
            if (TextUtils.isEmpty(vehicleLoad)) {
                return;
            }
            Double aDouble = Double.valueOf(actualWeight);
            Double bDouble = Double.valueOf(vehicleLoad);
            double cDouble = aDouble - bDouble;
            // Example: weight 39 against a load of 30 leaves an excess of 9, divide returns 30,
            // and 30 is not above 30 so the milder colours apply; a load at or above the weight
            // hides the label.
            if (cDouble > 0) {
                tvOverLoad.setVisibility(View.VISIBLE);
                long superScale = divide(cDouble, bDouble, 2);
                if (superScale > 30) {
                    tvOverLoad.setText("超载" + superScale + "%");
                    tvOverLoad.setTextColor(ResUtil.getResColor(R.color.color_fb4040));
                    tvOverLoad.setBackgroundResource(R.drawable.file_over_load_fff4f8_rtg);
                } else {
                    tvOverLoad.setText("超载" + superScale + "%");
                    tvOverLoad.setTextColor(ResUtil.getResColor(R.color.color_fb6b40));
                    tvOverLoad.setBackgroundResource(R.drawable.file_over_load_fff3f1_rtg);
                }
            } else {
                tvOverLoad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商乘以100后四舍五入的整数（百分比）
     */
    public long divide(double v1, double v2, int scale) {
        // Going through Double.toString keeps the short decimal form, so 0.1 stays 0.1 rather than
        // its binary expansion. The quotient is rounded half-up to scale digits and then scaled by
        // 100 to a whole percent: 1 / 3 gives 0.33 and returns 33. A zero divisor makes
        // BigDecimal.divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        double divide = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return Math.round(100 * divide);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches OrderCarListActivity.start above; the chosen vehicle comes back
        // as JSON under "extra_select_item".
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String selectItem = data.getStringExtra("extra_select_item");
            EVehicle item = JsonUtil.toJsonObject(selectItem, EVehicle.class);
            onSelectCarSuccess(true, item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);//当Fragment与Activity发生关联时调用
        // A host that does not implement the interface throws ClassCastException, which is only
        // logged, leaving mCallback null.
        try {
            mCallback = (OnOverLoadListener) context;

        } catch (Exception e) {
            Log.e("SelectCar", e.getMessage());
        }
    }
}
