/*
 * Searches evaluations and lists the results page by page. Submitting text in the SearchLayout
 * stores it and starts an automatic refresh. The refresh layout then calls onRefreshUI or
 * onLoadMoreUI with a page number, and each sends a ReqEvaluationList with that page, a page size
 * of ten and the search text as the remark. The model's reply comes back through
 * getEvaluateListSuccess and is passed to the refresh layout. Tapping a row's evaluate button
 * opens either the rating form or the details screen, depending on whether the order has been
 * rated.
 */
package com.zalravo.user.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.user.evaluate.adapter.EvaluateAdatper;
import com.zalravo.user.evaluate.bean.EvaluationBean;
import com.zalravo.user.evaluate.model.EvaluateModel;
import com.zalravo.user.evaluate.req.ReqEvaluationList;
import com.zalravo.user.evaluate.wight.SearchLayout;
import com.obnovan.minials.R;

/**
 * 评价搜索
 **/
public class EvaluateSearchActivity extends AbstractLifecycleActivity<EvaluateModel> implements OnLoadingListener {
    private SearchLayout mSearchLayout;
    private SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;
    /**
     * Null until the first search, so any request sent before then carries a null remark.
     */
    private String mSearchContent;

    public static void start(Context context) {
        Intent intent = new Intent(context, EvaluateSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_search_activity);
        UtilStatus.initStatus(this, -1);

        initView();
        initSearch();
    }

    private void initView() {
        mSearchLayout = findViewById(R.id.search_layout);
        mSwipeRefreshMoreLayout = findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);
        EvaluateAdatper evaluateAdatper = new EvaluateAdatper();
        mSwipeRefreshMoreLayout.setAdapter(evaluateAdatper, true);
        mSwipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7.0f));
        View emptyView = CommEmptyView.creator(this, R.drawable.evalutate_no_information, com.example.liblease.R.string.driver_management_novehicle);
        mSwipeRefreshMoreLayout.setEmptyView(emptyView);
        mSwipeRefreshMoreLayout.setOnLoadListener(this);
        mSwipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter parent, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter parent, View view, int position) {
                super.onItemChildClick(parent, view, position);
                switch (view.getId()) {
                    // carrierHaveEvaluate "0", null or empty opens the evaluation form and "1" opens the details.
                    // Any other value does nothing.
                    case R.id.tv_evalutate:
                        // The cast relies on the list being filled from the PageList of
                        // EvaluationBean passed in getEvaluateListSuccess.
                        EvaluationBean evaluationBean = (EvaluationBean) parent.getItem(position);
                        String carrierHaveEvaluate = evaluationBean.getCarrierHaveEvaluate();
                        if (TextUtils.isEmpty(carrierHaveEvaluate) || TextUtils.equals(carrierHaveEvaluate, "0")) {
                            EvaluateActivity.start(EvaluateSearchActivity.this, evaluationBean.getOrderId());
                        } else if (TextUtils.equals(carrierHaveEvaluate, "1")) {
                            EvaluateDetailsActivity.start(EvaluateSearchActivity.this, evaluationBean.getOrderId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * This field is initialised before onCreate runs, so the listener already exists when
     * initSearch registers it.
     */
    private SearchLayout.SeachContentListener searchListener = new SearchLayout.SeachContentListener() {
        @Override
        public void doSearchListener(String seachContent) {
            mSearchContent = seachContent;
            // The new text is requested through the refresh path, which calls onRefreshUI with the
            // page number the layout supplies.
            mSwipeRefreshMoreLayout.onAutoRefresh();
        }

        @Override
        public void doCancelSearch() {
            // Cancelling the search closes the screen.
            finish();
        }
    };

    private void initSearch() {
        mSearchLayout = findViewById(R.id.search_layout);
        mSearchLayout.setSearchEtHintText("货物名称／启运地／目的地");
        mSearchLayout.setOnSearchListener(searchListener);

    }

    @LiveDataMatch
    public void getEvaluateListSuccess(PageList<EvaluationBean> evaluateBeanPageList) {
        // Replies to both refresh and load-more requests arrive here, and the page is handed to
        // the layout unchanged.
        mSwipeRefreshMoreLayout.onRefreshCompale(evaluateBeanPageList);
    }

    @Override
    public void onRefreshUI(int nowPage) {

        // For example, nowPage 2 with the search text "steel" sends nowPage "2", pageSize "10" and
        // remark "steel". The page number and page size travel as strings.
        ReqEvaluationList reqEvaluationList = new ReqEvaluationList();
        reqEvaluationList.setNowPage(String.valueOf(nowPage));
        reqEvaluationList.setPageSize("10");
        reqEvaluationList.setRemark(mSearchContent);
        getViewModel().getEvaluateList(reqEvaluationList);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        // Builds the same request as onRefreshUI. Only the page number supplied by the layout
        // differs.
        ReqEvaluationList reqEvaluationList = new ReqEvaluationList();
        reqEvaluationList.setNowPage(String.valueOf(nowPage));
        reqEvaluationList.setPageSize("10");
        reqEvaluationList.setRemark(mSearchContent);
        getViewModel().getEvaluateList(reqEvaluationList);
    }
}
