/*
 * Shows the user's bank cards in a pull-to-refresh list and lets them select one to delete it or
 * to switch its default flag. The first load starts in initData, and each load asks the view model
 * for the card list. Results come back through the @LiveDataMatch methods, which fill the list,
 * position a footer and show or hide the bottom action bar. A tapped card's id and flag are stored
 * in cId and isDefault, which the bottom buttons send in a ReqChangeBankState with state "3"
 * (delete), "1" (set default) or "2" (cancel default). pendingDelete tells onChangeStateSuccess
 * which kind of change finished before the list reloads.
 */
package com.zalravo.plugin.wisdom.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.bank.adapter.WisdomBankAdapter;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayoutV2;
import com.zalravo.plugin.wisdom.modle.bank.WisdomBankListModel;
import com.zalravo.plugin.wisdom.postdata.RxAddBankSuccess;
import com.zalravo.plugin.wisdom.req.bank.ReqChangeBankState;
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList;
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil;

import java.util.List;

/**
 * 银行卡列表
 */
public class WisdomBankListActivity extends BaseActivity<WisdomBankListModel> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private AppToolber appToolber;
    private TextView tvDeleteBank, tvSetBankDefault;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private LinearLayout llBankBottom;
    /**
     * Stays -1 until the first global layout has measured the list; onQueryBankListSuccess uses it
     * to push a short list's footer down.
     */
    private int mRLHeight = -1;
    private WisdomBankAdapter adapter;
    /**
     * The selected card's id and default flag, where "0" means not default; set in onItemClick and
     * cleared to "" after a delete or an empty result.
     */
    private String cId, isDefault;
    /**
     * Set just before a delete request and checked in onChangeStateSuccess, so a delete clears the
     * selection instead of flipping the default flag.
     */
    private boolean pendingDelete;
    /**
     * Height per card row, 116dp in pixels, subtracted once per card when the footer margin is
     * computed.
     */
    private static final int oneL = ResUtil.dp2px(116);
    /**
     * Height of the footer view, also used as its bottom margin when the list is long.
     */
    private int dp88 = ResUtil.dp2px(88);

    //启动
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomBankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.wisdom_bank_list_activity;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initData() {
        // Starts the first load through the refresh layout rather than calling the view model
        // directly.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        // The toolbar's right button first shows a notice dialog with no cancel button that can't
        // be dismissed by back; the add-card flow starts only after OK.
        appToolber.setRightOnClickListener(v -> {
            DialogBuilder dialogBuilder = new DialogBuilder();
            View inflate = getLayoutInflater().inflate(R.layout.user_pay_favourable_dialogv1, null);
            dialogBuilder.setView(inflate);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOKTextColor("我知道了", R.color.color_5086FC);
            dialogBuilder.setOkListener((dialogInterface, i) -> {
                dialogInterface.dismiss();
                WisdomAddBankUtil.addBank(this);
            });
            showDialog(dialogBuilder);
        });
        swipeRefreshMoreLayout = findViewById(R.id.swipe_refresh_more_layout);
        tvDeleteBank = findViewById(R.id.tv_delete_bank);
        tvDeleteBank.setOnClickListener(this);
        tvSetBankDefault = findViewById(R.id.tv_set_bank_default);
        tvSetBankDefault.setOnClickListener(this);
        llBankBottom = findViewById(R.id.ll_bank_bottom);

        adapter = new WisdomBankAdapter();
        swipeRefreshMoreLayout.setAdapter(adapter, false);
        swipeRefreshMoreLayout.setEmptyView(initListEmpty());
        swipeRefreshMoreLayout.addOnItemListener(this);
        // nowPage is ignored: every load fetches the whole card list.
        swipeRefreshMoreLayout.setOnLoadListener2(nowPage -> {
            getViewModel().queryCardBank();
        });

        adapter.setHeaderFooterEmpty(false, false);

        // A one-shot listener: it removes itself on its first call and records the list's measured
        // height. Builds below API 16 need the older method name.
        swipeRefreshMoreLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    swipeRefreshMoreLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    swipeRefreshMoreLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                mRLHeight = swipeRefreshMoreLayout.getHeight();
                UtilLog.e(TAG, "height = " + mRLHeight);
            }
        });
    }

    /**
     * Builds the empty-state view. Its add button shows the same notice-then-add dialog as the
     * toolbar, and its bottom layout calls the service phone only when the main plugin server is
     * available.
     */
    private View initListEmpty() {
        View view = getLayoutInflater().inflate(R.layout.wisdom_bank_list_empty, null);
        TextView textView = view.findViewById(R.id.tv_add_bank);
        textView.setOnClickListener(v -> {
            DialogBuilder dialogBuilder = new DialogBuilder();
            View inflate = getLayoutInflater().inflate(R.layout.user_pay_favourable_dialogv1, null);
            dialogBuilder.setView(inflate);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOKTextColor("我知道了", R.color.color_5086FC);
            dialogBuilder.setOkListener((dialogInterface, i) -> {
                dialogInterface.dismiss();
                WisdomAddBankUtil.addBank(this);
            });
            showDialog(dialogBuilder);
        });
        WisdomHomeBottomLayoutV2 viewBottom = view.findViewById(R.id.wisdom_home_bottom_layout_v2);
        viewBottom.setListener(() -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });

        return view;
    }

    /**
     * Footer for non-empty lists, created on the first non-empty result and reused afterwards.
     */
    private WisdomHomeBottomLayoutV2 initFooterView() {
        WisdomHomeBottomLayoutV2 viewBottom = new WisdomHomeBottomLayoutV2(this);
        viewBottom.setListener(() -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        return viewBottom;
    }

    @Override
    public void onClick(View v) {
        // Senior carriers are sent to WisdomCustomerPhoneActivity instead of deleting directly.
        // Everyone else confirms and then sends state "3" for the selected cId.
        if (v.getId() == R.id.tv_delete_bank) {
            ELogin login = CommServer.getUserServer().getLogin();
            IRelation relation = login.getRelation();
            if (relation.isSeniorCarrier()){
                WisdomCustomerPhoneActivity.start(this, 18);
            }else {
                DialogBuilder dialogBuilderDelete =
                        new DialogBuilder()
                                .setTitle("提示")
                                .setMessageGravity("确定删除该银行卡?", Gravity.CENTER)
                                .setOKTextColor("确定", R.color.color_5086fc)
                                .setCancelTextColor("取消", R.color.color_5086fc)
                                .setOkListener((dialog, which) -> {
                                    dialog.dismiss();
                                    ReqChangeBankState reqDeleteBank = new ReqChangeBankState();
                                    reqDeleteBank.setCardId(cId);
                                    reqDeleteBank.setState("3");
                                    // Set before the request so that onChangeStateSuccess takes
                                    // the delete branch.
                                    pendingDelete = true;
                                    getViewModel().editBankState(reqDeleteBank);
                                });
                showDialog(dialogBuilderDelete);
            }
        } else if (v.getId() == R.id.tv_set_bank_default) {
            String msg;
            // The dialog text and the request state follow the stored flag. "0" offers "set
            // default" and sends state "1", and any other value offers "cancel default" and sends
            // state "2".
            if (TextUtils.equals("0", isDefault)) {
                msg = "确定将该卡设为默认卡？";
            } else {
                msg = "确定取消默认？";
            }
            DialogBuilder dialogBuilder =
                    new DialogBuilder()
                            .setTitle("提示")
                            .setMessageGravity(msg, Gravity.CENTER)
                            .setOKTextColor("确定", R.color.color_5086fc)
                            .setCancelTextColor("取消", R.color.color_5086fc)
                            .setOkListener((dialog, which) -> {
                                dialog.dismiss();
                                ReqChangeBankState reqChangeBankState = new ReqChangeBankState();
                                reqChangeBankState.setCardId(cId);
                                pendingDelete = false;
                                if (TextUtils.equals("0", isDefault)) {
                                    reqChangeBankState.setState("1");
                                } else {
                                    reqChangeBankState.setState("2");
                                }
                                getViewModel().editBankState(reqChangeBankState);
                            });
            showDialog(dialogBuilder);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the tapped card's id and flag, shows the action bar and styles the default
        // button: blue "设置默认" for a non-default card, gray "取消默认" otherwise. The adapter then
        // marks the card as selected.
        RspBankList rspBankList = (RspBankList) adapter.getData().get(position);
        cId = rspBankList.getCid();
        llBankBottom.setVisibility(View.VISIBLE);
        isDefault = rspBankList.isDefault();
        if (TextUtils.equals("0", isDefault)) {
            tvSetBankDefault.setText("设置默认");
            tvSetBankDefault.setBackgroundResource(R.drawable.file_blue_circle);
        } else {
            tvSetBankDefault.setText("取消默认");
            tvSetBankDefault.setBackgroundResource(R.drawable.file_gray_circle);
        }
        this.adapter.setCurrentSelect(rspBankList);
    }

    @LiveDataMatch()
    public void onQueryBankListSuccess(PageList<RspBankList> data) {
        // With no data the current list is kept, and the bar is shown only if the adapter still
        // holds cards.
        if (data == null) {
            List<RspBankList> rootArray = adapter.getData();
            if (rootArray.size() <= 0) {
                llBankBottom.setVisibility(View.GONE);
            } else {
                llBankBottom.setVisibility(View.VISIBLE);
            }
            return;
        }
        List<RspBankList> rootArray = data.getRootArray();
        // An empty result hides the bar and clears the selection, but the page is still passed to
        // the refresh layout so the refresh completes.
        if (rootArray == null || rootArray.size() == 0) {
            llBankBottom.setVisibility(View.GONE);
            cId = "";
            isDefault = "";
            data.setNowPage(1);
            swipeRefreshMoreLayout.onRefreshCompale(data);
            return;
        }
        View viewBottomBank = null;
        // Reuses the first child of the existing footer layout, or creates and adds a footer once.
        if (adapter.getFooterLayout() != null && adapter.getFooterLayout().getChildCount() > 0) {
            viewBottomBank = adapter.getFooterLayout().getChildAt(0);
        } else {
            if (rootArray.size() > 0) {
                viewBottomBank = initFooterView();
                adapter.addFooterView(viewBottomBank);
            }
        }
        // With more than three cards the footer has a fixed 35dp top margin and an 88dp bottom
        // margin.
        if (rootArray.size() > 3) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp88);
            params1.setMargins(0, ResUtil.dp2px(35), 0, dp88);
            if (viewBottomBank != null) {
                viewBottomBank.setLayoutParams(params1);
            }
        } else {
            // With three or fewer cards, the top margin pushes the footer toward the bottom of the
            // measured list height. Example at density 3 with mRLHeight 1500 and 2 cards: 1500 -
            // 2*348 - 264 - 90 = 450px. If the height hasn't been measured yet, 35dp is used.
            int height = ResUtil.dp2px(35);
            if (mRLHeight != -1) {
                height = mRLHeight - rootArray.size() * oneL - dp88 - ResUtil.dp2px(30);
            }
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp88);
            params1.setMargins(0, height, 0, ResUtil.dp2px(30));
            if (viewBottomBank != null) {
                viewBottomBank.setLayoutParams(params1);
            }
        }
        // Forces page 1, matching the load listener that always fetches the full list.
        data.setNowPage(1);
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch()
    public void onQueryBankListError() {
        // Ends the loading state, then shows the bar only if cards from an earlier load are still
        // listed.
        swipeRefreshMoreLayout.onLoadMoreFail();
        List<RspBankList> rootArray = adapter.getData();
        if (rootArray != null && rootArray.size() > 0) {
            llBankBottom.setVisibility(View.VISIBLE);
        } else {
            llBankBottom.setVisibility(View.GONE);
        }
    }

    /**
     * A successful add reported on the "添加银行卡" bus channel closes this screen.
     */
    @RxBusEvent(from = "添加银行卡")
    public void onRxAddBankSuccess(RxAddBankSuccess data) {
        if (data.isSuccess()) {
            finish();
        }
    }

    @LiveDataMatch()
    public void onChangeStateSuccess() {
        // A delete clears the selection and hides the bar; otherwise the local flag is flipped.
        // The list is then reloaded from the server.
        if (pendingDelete) {
            pendingDelete = false;
            cId = "";
            isDefault = "";
            llBankBottom.setVisibility(View.GONE);
        } else if (!TextUtils.equals("0", isDefault)) {
            isDefault = "0";
            tvSetBankDefault.setText("设置默认");
            tvSetBankDefault.setBackgroundResource(R.drawable.file_blue_circle);
        } else {
            isDefault = "1";
            tvSetBankDefault.setText("取消默认");
            tvSetBankDefault.setBackgroundResource(R.drawable.file_gray_circle);
        }
        // Each successful change reloads the list so it reflects the server's state.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen whose result is OK and carries booleanDelete=true triggers the same
        // state "3" delete for the current cId. The request code is not checked.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                boolean booleanDelete = data.getBooleanExtra("booleanDelete", false);
                if (booleanDelete) {
                    pendingDelete = true;
                    ReqChangeBankState reqDeleteBank = new ReqChangeBankState();
                    reqDeleteBank.setCardId(cId);
                    reqDeleteBank.setState("3");
                    getViewModel().editBankState(reqDeleteBank);
                }
            }
        }
    }
}
