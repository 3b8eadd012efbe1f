/*
 * Shows questionnaires in a paged pull-to-refresh list and opens the chosen one in a web page. The
 * list layout calls onRefreshUI or onLoadMoreUI with a page number. Each builds a request for that
 * page with page size 10 and passes it to the view model. The model raises
 * "onQueryQuestionnaireListSuccess", which reaches the @LiveDataMatch method of that name, and
 * that method hands the page back to the layout. Tapping an item builds the web address from the
 * configured base URL and the item's questionId.
 */
package com.zalravo.user.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.obnovan.minials.R;

public class QuestionnaireSurveyActivity extends AbstractLifecycleActivity<QuestionNaireModel> implements OnLoadingListener {

    private AppToolber mAppToolber;
    private SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;


    public static void start(Context context) {
        Intent intent = new Intent(context, QuestionnaireSurveyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionnaire_survey_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
    }

    private void initListener() {

        mSwipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                QusetionNaireBean qusetionNaireBean = (QusetionNaireBean) adapter.getItem(position);
                // For questionId 42 the page opened is the web base URL followed by
                // "mms-app/h5/questionAre?questionId=42".
                QuestionnaireX5WebActivity.start(QuestionnaireSurveyActivity.this,HttpURLConfig.getWebUrl() + "mms-app/h5/questionAre?questionId=" + qusetionNaireBean.getQuestionId());
            }
        });

    }

    private void initView() {
        mAppToolber = (AppToolber) findViewById(com.zalravo.comm.widget.R.id.appToolber);

        mSwipeRefreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);

        QuestionNaireSurveyAdapter questionNaireSurveyAdapter = new QuestionNaireSurveyAdapter();
        // The adapter is owned by the layout from here on; items are read back through the adapter
        // passed to the click listener.
        mSwipeRefreshMoreLayout.setAdapter(questionNaireSurveyAdapter, true);
        mSwipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        mSwipeRefreshMoreLayout.setOnLoadListener(this);
        View view = CommEmptyView.creator(this, R.drawable.no_questionnaire, "暂无问卷调查活动");
        mSwipeRefreshMoreLayout.setEmptyView(view);
        // Runs last, once the adapter, load listener and empty view are in place, so the first
        // page load has a list and an empty state to report into.
        mSwipeRefreshMoreLayout.onAutoRefresh();
    }


    /**
     * The method name must equal the event string used in QuestionNaireModel.setValue, or results
     * never arrive. On a failed query this runs with no page data.
     */
    @LiveDataMatch
    public void onQueryQuestionnaireListSuccess(PageList<QusetionNaireBean> pageListBaseRsp) {
        this.mSwipeRefreshMoreLayout.onRefreshCompale(pageListBaseRsp);
    }

    @Override
    public void onRefreshUI(int page) {
        ReqQuestionNaire reqQuestionNaire = new ReqQuestionNaire();
        // The page arrives as an int and is sent as text, so page 3 becomes "3".
        reqQuestionNaire.setNowPage(page + "");
        reqQuestionNaire.setPageSize("10");
        getViewModel().queryQuestionnaireList(reqQuestionNaire);
    }

    @Override
    public void onLoadMoreUI(int page) {
        ReqQuestionNaire reqQuestionNaire = new ReqQuestionNaire();
        reqQuestionNaire.setNowPage(page + "");
        reqQuestionNaire.setPageSize("10");
        getViewModel().queryQuestionnaireList(reqQuestionNaire);
    }
}
