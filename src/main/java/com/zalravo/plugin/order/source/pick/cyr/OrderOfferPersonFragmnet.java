/*
 * Lets the user choose the EBoss a quote is made for, and blocks checkParams until a choice has
 * been made or the RxBus relation event has arrived. A tap on the right text asks the view model
 * to query boss info. The list result (onBossListSuccess) opens SelectBossDialog, and a confirmed
 * entry goes to switchUserBoss. Its result (onSwitchUserBossSuccess) updates the row, stores
 * SelectBoss, posts the boss as an event and notifies the FAEventListener. CarrierBossRelationList
 * instead sets isSelectCar and fixes the row to the default value. Only these callbacks set the
 * two fields that checkParams reads.
 */
package com.zalravo.plugin.order.source.pick.cyr;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.fragment.FAEventListener;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferBaseFragment;
import com.zalravo.plugin.order.source.pick.model.OrderPickPersonModel;

import java.util.List;

public class OrderOfferPersonFragmnet extends OrderPickOfferBaseFragment<OrderPickPersonModel> implements View.OnClickListener {

    private View input_select_person;

    private TextView mTvLeft;

    private TextView mTvRight;
    private EBoss SelectBoss;
    private boolean isSelectCar;

    private FAEventListener mFAEventListener;

    @Override
    public int getLayout() {
        return R.layout.order_picking_offer_person_fragment;
    }

    @Override
    public void initData(View root) {
        input_select_person = root.findViewById(R.id.input_select_person);
        mTvLeft = (TextView) root.findViewById(R.id.tv_left);
        mTvRight = (TextView) root.findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
        mTvLeft.setText("报价人");
        mTvRight.setHint("请选择");
    }

    @Override
    public void onClick(View view) {
        // Every tap queries again rather than reusing an earlier list, and logs an analytics event
        // carrying the logged-in user's id.
        getViewModel().queryCarrierBossInfo();
        UmsAgent.onEvent(getContext(), "join_detail_joiner", CommServer.getUserServer().getLogin().getUserId());

    }

    @RxBusEvent(from = "查询关联车老板数量小于0")
    public void CarrierBossRelationList(BaseRsp<PageList<ResultData>> mList) {
        // Nothing in this class clears isSelectCar, so from here on checkParams passes without a
        // chosen boss.
        isSelectCar = true;
        mTvLeft.setText("报价人");
        mTvLeft.setBackgroundResource(0);
        mTvRight.setText("自己");
        // While the left view shows label text it gets 14dp padding on both sides. The linked-boss
        // states drop the left padding to 0 because the left view then shows a drawable instead.
        input_select_person.setPadding( ResUtil.dp2px(14), 0, ResUtil.dp2px(14), 0);
    }

    @LiveDataMatch(tag = "选择关联车老板")
    public void onBossListSuccess(List<EBoss> list) {
        // A null list opens nothing, while an empty list still opens the dialog with no rows.
        if (list != null) {
            // The two true flags show the close icon and hide the add entry.
            new SelectBossDialog(getActivity(), true, true).setCallback(new SelectBossDialog.ICallback() {
                @Override
                public void onClickAdd(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void select(DialogInterface dialog, EBoss boss) {
                    // An entry flagged isNoExamineType cannot be chosen: its tip is toasted and
                    // the dialog stays open so that another entry can be picked.
                    if (boss.isNoExamineType()) {
                        showToast(boss.tip);
                        return;
                    }
                    {
                        dialog.dismiss();
                        getViewModel().switchUserBoss(boss);
                    }
                }
            })
                    .show(list);
        }
    }

    @LiveDataMatch(tag = "init关联车老板")
    public void onInitSuccess(ELogin data) {
        // Only the row changes here; SelectBoss and isSelectCar keep their values, so checkParams
        // still needs a switch or the relation event.
        mTvLeft.setBackgroundResource(R.drawable.relation_boss);
        mTvLeft.setText("");
        input_select_person.setPadding( 0, 0, ResUtil.dp2px(14), 0);
        mTvRight.setText(data.getCarrierBossCustomerName());
    }

    @LiveDataMatch(tag = "切换关联车老板")
    public void onSwitchUserBossSuccess(EBoss boss) {
        // SelectBoss is stored even for the EMPTY boss, so choosing EMPTY also satisfies
        // checkParams.
        this.SelectBoss = boss;
        // EMPTY restores the text label and 14dp padding, as CarrierBossRelationList sets them.
        // Any other boss shows the drawable and the boss's name.
        if (EBoss.EMPTY.equalsBoss(boss)) {
            mTvLeft.setText("报价人");
            mTvLeft.setBackgroundResource(0);
            mTvRight.setText("自己");
            input_select_person.setPadding( ResUtil.dp2px(14), 0, ResUtil.dp2px(14), 0);
        } else {
            mTvLeft.setBackgroundResource(R.drawable.relation_boss);
            mTvLeft.setText("");
            input_select_person.setPadding( 0, 0, ResUtil.dp2px(14), 0);
            mTvRight.setText(boss.getCarrierBossName());
        }
        // The boss is posted as an event first and the listener is told after that. Without
        // setFAEventListener, only the event goes out.
        postEvent(boss);
        if (mFAEventListener != null){
            mFAEventListener.changeCysAndBoss(boss);
        }
    }

    public void showVisibilityGone() {
        input_select_person.setVisibility(View.GONE);
    }

    @Override
    public boolean checkParams(UIPickData pickData) {
        if (isSelectCar) {
            return true;
        }
        // With no choice yet, the query is started again so that the selection dialog can be
        // offered, and false is returned.
        if(SelectBoss == null){
            getViewModel().queryCarrierBossInfo();
            return false;
        }
        else {
            return true;
        }
    }

    public void setFAEventListener(FAEventListener FAEventListener) {
        mFAEventListener = FAEventListener;
    }

}
