/*
 * Collects a rating for one order and submits it. The screen is launched with an order id in the
 * intent. Each of the three RatingBarView widgets, when rated, updates its label through
 * EnumRating and stores its score as a string. The remark box is capped at 200 characters and
 * shows a live counter. Save builds a ReqEvaluateAdd from the stored scores, the remark and the
 * order id and passes it to EvaluateModel. When a result is matched back, an EvaluationEvent is
 * posted and the screen closes.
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
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.user.evaluate.event.EvaluationEvent;
import com.zalravo.user.evaluate.model.EvaluateModel;
import com.zalravo.user.evaluate.req.ReqEvaluateAdd;
import com.zalravo.user.widget.RatingBarView;
import com.obnovan.minials.R;

/**
 * 评价
 */
public class EvaluateActivity extends AbstractLifecycleActivity<EvaluateModel> {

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
    /**
     * The three scores start empty and are filled only by the rating listeners, so a bar the user
     * never touched is sent as an empty string.
     */
    private String receipt = "";
    private String apply = "";
    private String sourceGoods = "";
    /**
     * Replaced in onCreate by the intent extra, which becomes null if the activity was started
     * without it.
     */
    private String orderId = "";

    /**
     * The extra key "orderId" must match the key read in onCreate.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_activity);
        UtilStatus.initStatus(this, -1);
        orderId = getIntent().getStringExtra("orderId");
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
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
        mTvSave = findViewById(R.id.tv_save);
    }

    private void initListener(){
        mReceipt.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                // A score outside 1–5 gets the empty label from EnumRating.N but is still stored
                // as given. For example, 0 is stored as "0".
                mCustom1.setText(EnumRating.getEnumByKey(RatingScore).value);
                receipt = String.valueOf(RatingScore);
            }
        });


        mApply.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                mCustom2.setText(EnumRating.getEnumByKey(RatingScore).value);
                apply = String.valueOf(RatingScore);
            }
        });

        mSourceGoods.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                mCustom3.setText(EnumRating.getEnumByKey(RatingScore).value);
                sourceGoods = String.valueOf(RatingScore);
            }
        });

        // The LengthFilter stops typed or pasted text at 200 characters, so the length check in
        // afterTextChanged does not normally return early.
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
                // The counter refreshes only after an edit, so it keeps its layout text until the
                // first change. For example, 37 characters shows "(37/200)".
                if (s.length() > 200)
                    return;
                else
                    mSizeTv.setText("(" + s.length() + "/" + "200" + ")");
            }
        });

        mTvSave.setOnClickListener(view -> {
            ReqEvaluateAdd reqEvaluateAdd = new ReqEvaluateAdd();
            // The receipt, apply and source-goods scores go to the on-time despatch, on-time
            // delivery and message accuracy fields. Swapping these changes which rating the server
            // records for each.
            reqEvaluateAdd.setConsignorOntimeDespatch(receipt);
            reqEvaluateAdd.setConsignorOntimeDeliver(apply);
            reqEvaluateAdd.setConsignorMessageAccuracy(sourceGoods);
            reqEvaluateAdd.setOrderId(orderId);
            // The remark is trimmed, so text that is only spaces is sent as an empty string.
            reqEvaluateAdd.setRemark(mNoteTv.getText().toString().trim());
            // Nothing is checked before sending, and each tap sends a new request.
            getViewModel().toEvaluation(reqEvaluateAdd);
        });
    }

    @LiveDataMatch
    public void toEvaluationSuccess(BaseRsp<ResultData> dataBaseRsp) {
        postEvent(new EvaluationEvent(true));
        finish();
    }
}
