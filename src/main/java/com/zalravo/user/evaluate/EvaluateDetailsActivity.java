/*
 * Shows an existing evaluation of an order. onCreate reads the order id from the intent and asks
 * EvaluateModel for the evaluation through ReqLookEvaluate. When the details arrive, they fill the
 * remark, the time, the three star bars and their labels. The bars are set non-clickable, and the
 * remark box is disabled once filled.
 */
package com.zalravo.user.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.user.evaluate.bean.EvaluationDetails;
import com.zalravo.user.evaluate.model.EvaluateModel;
import com.zalravo.user.evaluate.req.ReqLookEvaluate;
import com.zalravo.user.widget.RatingBarView;
import com.obnovan.minials.R;

/**
 * 查看评价详情
 */
public class EvaluateDetailsActivity extends AbstractLifecycleActivity<EvaluateModel> {

    private AppToolber mAppToolber;
    private RatingBarView mReceipt;
    private TextView mCustom1;
    private RatingBarView mApply;
    private TextView mCustom2;
    private RatingBarView mSourceGoods;
    private TextView mCustom3;
    private EditText mNoteTv;
    private TextView mSizeTv;
    private TextView mTvSave;
    private TextView tvTime;


    /**
     * Uses the same "orderId" extra key as EvaluateActivity, so the caller picks which screen to
     * open for an order.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, EvaluateDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_details_activity);
        UtilStatus.initStatus(this, -1);
        // Views are looked up before the request is sent, so they exist when onEvalutionDetails
        // fills them.
        initView();
        initListener();
        ReqLookEvaluate reqLookEvaluate = new ReqLookEvaluate();
        // A missing extra sends a null order id.
        reqLookEvaluate.setOrderId(getIntent().getStringExtra("orderId"));
        getViewModel().lookEvaluation(reqLookEvaluate);
    }

    private void initView() {
        mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mReceipt = findViewById(R.id.receipt);
        mCustom1 = findViewById(R.id.custom1);
        mApply = findViewById(R.id.apply);
        mCustom2 = findViewById(R.id.custom2);
        mSourceGoods = findViewById(R.id.source_goods);
        mCustom3 = findViewById(R.id.custom3);
        mNoteTv = findViewById(com.example.liblease.R.id.noteTv);
        mSizeTv = findViewById(com.example.liblease.R.id.sizeTv);
        tvTime = findViewById(R.id.tv_time);
        //是否可点击
        mReceipt.setClickable(false);
        mApply.setClickable(false);
        mSourceGoods.setClickable(false);
    }

    @LiveDataMatch
    public void onEvalutionDetails(EvaluationDetails data) {
        // A null result leaves every field with its layout defaults.
        if (data == null) {
            return;
        }
        mNoteTv.setText(data.getRemark());
        // The remark filter and watcher from initListener also act on this setText. A stored
        // remark over 200 characters is cut to 200, and a 12-character remark sets the counter to
        // "(12/200)".
        mNoteTv.setEnabled(false);
        tvTime.setText(data.getCreatedTime());
        String consignorOntimeDespatch = data.getConsignorOntimeDespatch();
        String consignorOntimeDeliver = data.getConsignorOntimeDeliver();
        String consignorMessageAccuracy = data.getConsignorMessageAccuracy();
        // Each score is parsed on its own. A null or non-numeric score makes Integer.valueOf
        // throw NumberFormatException, which leaves only that bar and label unset.
        showScore(mReceipt, mCustom1, consignorOntimeDespatch);
        showScore(mApply, mCustom2, consignorOntimeDeliver);
        showScore(mSourceGoods, mCustom3, consignorMessageAccuracy);
    }

    /**
     * Parses one score and shows it. "4" sets four stars and the label 好. "7" passes seven to
     * setStarCount, and its label is empty because EnumRating maps it to N.
     */
    private void showScore(RatingBarView bar, TextView label, String score) {
        try {
            // Integer.valueOf accepts a leading sign but not surrounding spaces, so " 3" throws
            // and that bar stays unset.
            int value = Integer.valueOf(score);
            bar.setStarCount(value);
            label.setText(EnumRating.getEnumByKey(value).value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        // The same 200-character cap as the entry form. Here it limits what is displayed and
        // drives the counter when the remark is filled.
        mNoteTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mNoteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 200)
                    return;
                else
                    mSizeTv.setText("(" + s.length() + "/" + "200" + ")");
            }
        });
    }


}
