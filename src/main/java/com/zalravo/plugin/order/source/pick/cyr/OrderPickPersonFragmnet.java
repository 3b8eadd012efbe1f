/*
 * Lets the user choose the EBoss an order is taken for, and blocks checkParams until a choice has
 * been made or the RxBus relation event has arrived. A tap on the right text calls
 * queryCarrierBossInfo, and the list result opens SelectBossDialog. A confirmed entry goes to
 * switchUserBoss, whose result updates the row, stores SelectBoss, posts the boss and notifies the
 * FAEventListener. The dialog's add callback asks the model to checkUser, and gotoAddBoss, bound
 * to its own LiveData tag, launches an activity by class name. Only these callbacks set
 * isSelectCar and SelectBoss, the state read by checkParams.
 */
package com.zalravo.plugin.order.source.pick.cyr;

import android.content.DialogInterface;
import android.content.Intent;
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

public class OrderPickPersonFragmnet extends OrderPickOfferBaseFragment<OrderPickPersonModel> implements View.OnClickListener {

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
        mTvLeft.setText("摘牌人");
        mTvRight.setHint("请选择");
    }

    @Override
    public void onClick(View view) {
        getViewModel().queryCarrierBossInfo();
        // Logs an analytics event with the logged-in user's id each time the right text is tapped,
        // alongside a fresh query.
        UmsAgent.onEvent(getContext(), "pick_detail_picker", CommServer.getUserServer().getLogin().getUserId());

    }

    @RxBusEvent(from = "查询关联车老板数量小于0")
    public void CarrierBossRelationList(BaseRsp<PageList<ResultData>> mList) {
        // Nothing in this class clears isSelectCar, so from here on checkParams passes without a
        // chosen boss.
        isSelectCar = true;
        // The label text set here, and in the EMPTY branch below, differs from the text initData
        // sets.
        mTvLeft.setText("摘单人");
        mTvLeft.setBackgroundResource(0);
        mTvRight.setText("自己");
        // 14dp padding on both sides while the left view shows text. The linked states drop the
        // left padding to 0 because the left view then shows a drawable.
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
                    // The dialog is closed first, and the add request is then handed to the
                    // model's checkUser instead of being handled here.
                    getViewModel().checkUser();
                }

                @Override
                public void select(DialogInterface dialog, EBoss boss) {
                    // An entry flagged isNoExamineType is refused with its tip as a toast, and the
                    // dialog stays open for another choice.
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

    @LiveDataMatch(tag = "init添加关联车老板")
    public void gotoAddBoss(){
        // opens the page for adding a linked vehicle owner
        Intent intent = new Intent();
        // The target is named by a string, so renaming that class is not caught when compiling;
        // startActivity throws at run time if no such activity is declared.
        intent.setClassName(getActivity(), "com.zalravo.user.carownerregister.RegisterCarOwnerAddMobileActivity");
        getActivity().startActivity(intent);
    }

    @LiveDataMatch(tag = "init关联车老板")
    public void onInitSuccess(ELogin data) {
        // Only the row changes here; SelectBoss and isSelectCar keep their values, so checkParams
        // still needs a switch or the relation event.
        mTvRight.setText(data.getCarrierBossCustomerName());
        mTvLeft.setBackgroundResource(R.drawable.relation_boss);
        mTvLeft.setText("");
        input_select_person.setPadding( 0, 0, ResUtil.dp2px(14), 0);
    }

    @LiveDataMatch(tag = "切换关联车老板")
    public void onSwitchUserBossSuccess(EBoss boss) {
        // Stored even for the EMPTY boss, so choosing EMPTY also satisfies checkParams.
        this.SelectBoss = boss;
        if (EBoss.EMPTY.equalsBoss(boss)) {
            mTvLeft.setText("摘单人");
            mTvLeft.setBackgroundResource(0);
            mTvRight.setText("自己");
            input_select_person.setPadding( ResUtil.dp2px(14), 0, ResUtil.dp2px(14), 0);
        } else {
            mTvLeft.setBackgroundResource(R.drawable.relation_boss);
            mTvLeft.setText("");
            input_select_person.setPadding( 0, 0, ResUtil.dp2px(14), 0);
            mTvRight.setText(boss.getCarrierBossName());

        }
        // The event is posted before the optional listener is called. If setFAEventListener was
        // never called, only the event goes out.
        postEvent(boss);
        if (mFAEventListener != null){
            mFAEventListener.changeCysAndBoss(boss);
        }
    }

    @Override
    public boolean checkParams(UIPickData pickData) {
        if (isSelectCar) {
            return true;
        }
        // With no choice yet, the query runs again so the selection dialog can be shown, and false
        // is returned.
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
