/*
 * Hosts a two-tab screen of breach applications and breach records, with a search box whose text
 * is posted over the event bus to both tab fragments. bindView finds the views, sets the debounced
 * text stream and the search button to post EventSearchViolate with the current tab index and the
 * trimmed text, then builds the tabs. initData asks the view model for a pending count, which is
 * badged on the first tab when it is positive.
 */
package com.zalravo.plugin.order.violate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.violate.event.EventSearchViolate;
import com.zalravo.plugin.order.violate.fragment.OrderViolateFragment_1_Apply;
import com.zalravo.plugin.order.violate.fragment.OrderViolateFragment_2_History;
import com.zalravo.plugin.order.violate.model.OrderViolateMainModel;
import com.zalravo.plugin.order.violate.req.Rsp1QueryBreachApplyCount;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class OrderViolateMainActivity extends BaseActivity<OrderViolateMainModel> {

    private CommonTabLayout commonTabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private TextView mBtnSearch;
    private EditText etSearch;

    /**
     * Launch helpers that add no extras. The Fragment overload takes its context from the fragment
     * and starts the screen through it.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), OrderViolateMainActivity.class);
        fragment.startActivity(intent);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, OrderViolateMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.order_violate_main_activity;
    }

    @Override
    protected void bindView(Bundle bundle) {

        mBtnSearch = findViewById(R.id.btn_search);
        etSearch = findViewById(R.id.search_title);
        bindClickEvent(mBtnSearch);
        // textChanges emits the current text as soon as it is subscribed, so the initial, usually
        // empty, text is posted one second after binding. Debounce then passes only text that has
        // stayed unchanged for a full second, so fast typing posts just the final value.
        RxTextView.textChanges(etSearch).map(CharSequence::toString).debounce(1, TimeUnit.SECONDS).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Hands the subscription to the base activity so it can be disposed along with the
                // screen.
                putDisposable(disposable);
            }

            @Override
            public void onNext(String text) {
                // commonTabLayout is assigned in initCommonTab after this subscription is made,
                // and the one-second debounce delays this call until after that assignment. Empty
                // text is posted here too.
                RxBusEventManager.postEvent(new EventSearchViolate(commonTabLayout.getCurrentTab(), text.trim()));
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });

        initCommonTab();
    }

    @Override
    protected void initData() {
        getViewModel().queryBreachApplyCount();
    }

    @Override
    protected void onSingleClick(View v) {
        super.onSingleClick(v);
        if (v.getId() == R.id.btn_search) {
            //查询
            String searchContent = etSearch.getText().toString().trim();
            // Blank or whitespace-only input shows a toast and posts nothing.
            if(TextUtils.isEmpty(searchContent)){
                showDialogToast("请输入运单号查询");
                return;
            }
            RxBusEventManager.postEvent(new EventSearchViolate(commonTabLayout.getCurrentTab(), searchContent));
        }
    }

    private void initCommonTab() {
        commonTabLayout = findViewById(R.id.common_tab_layout);

        // Tab order matters: index 0 is the application tab and index 1 is the record tab. This
        // matches the order of the fragments list and the badge index used in
        // onQueryBreachApplyCount.
        CommonTabEntity tabEntity_1 = new CommonTabEntity();
        tabEntity_1.title = "违约申请";


        CommonTabEntity tabEntity_2 = new CommonTabEntity();
        tabEntity_2.title = "违约记录";

        tabEntitys.add(tabEntity_1);
        tabEntitys.add(tabEntity_2);

        // Each fragment takes the search text present at this point, so its first load uses it.
        OrderViolateFragment_1_Apply f1 = (OrderViolateFragment_1_Apply) Fragment.instantiate(this, OrderViolateFragment_1_Apply.class.getName());
        f1.searchOrderId = etSearch.getText().toString().trim();
        fragments.add(f1);
        OrderViolateFragment_2_History f2 = (OrderViolateFragment_2_History) Fragment.instantiate(this, OrderViolateFragment_2_History.class.getName());
        f2.searchOrderId = etSearch.getText().toString().trim();
        fragments.add(f2);


        commonTabLayout.setTabData(tabEntitys,this,R.id.frame_layout,fragments);

    }

    @LiveDataMatch
    public void onQueryBreachApplyCount(Rsp1QueryBreachApplyCount r) {

        int count = 0;
        try {
            count = Integer.parseInt(r.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (count > 0) {
            commonTabLayout.showMsg(0, count);
        }
    }
}
