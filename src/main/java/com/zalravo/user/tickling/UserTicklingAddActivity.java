/*
 * Feedback form screen: the user enters a contact name and phone, may pick an order, writes a
 * description of up to 200 characters and attaches images, then submits. Name and phone are
 * prefilled from the login when one is available. A combined text stream keeps the commit button
 * and the character counter in step with the three text fields. Picked images are shown in the
 * image grid and uploaded through the view model straight away, and the annotated callbacks report
 * each upload's result back to the grid by file path. Commit gathers the fields and the uploaded
 * image URLs into one request for the view model, and a successful commit returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.zalravo.user.tickling;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.ex.CollectionUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.user.tickling.model.UserTicklingAddViewModel;
import com.zalravo.user.tickling.req.Req2AddProblemFeedback;
import com.zalravo.user.tickling.req.RspQueryPromblemFeedbackOrderList;
import com.obnovan.minials.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class UserTicklingAddActivity extends BaseActivity<UserTicklingAddViewModel> implements View.OnClickListener {

    private InputViewEdit inputName;
    private InputViewEdit inputPhone;
    private InputViewClick inputOrder;
    private ImageSelectProgressView imageSelectView;
    private TextView tvTitleNote;
    private EditText edDescription;
    private TextView tvSize;
    private TextView tvCall;
    private Button btnCommit;

    /**
     * Holds the order returned by the choose-order screen and is passed back to that screen each
     * time it opens; the order id that gets submitted is read from the order field's text, not
     * from this object.
     */
    private RspQueryPromblemFeedbackOrderList mOrder = null;

    /**
     * These request codes tell the image picker result apart from the order picker result in
     * onActivityResult, so the two values must stay distinct.
     */
    private static final int REQUEST_PHOTO = 50;
    private static final int REQUEST_ORDER = 51;

    /**
     * Started for a result so the caller learns, through RESULT_OK, that feedback was submitted;
     * this screen sets no other result code.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, UserTicklingAddActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_tickling_add_activity;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        inputName = findViewById(R.id._input_name);
        inputPhone = findViewById(R.id.input_phone);
        inputOrder = findViewById(R.id.input_order);
        imageSelectView = findViewById(R.id.image_select_view);
        tvTitleNote = findViewById(R.id.tv_title_note);
        edDescription = findViewById(R.id.ed_description);
        tvSize = findViewById(R.id.tv_more_size);
        tvCall = findViewById(R.id.tv_call);
        btnCommit = findViewById(com.example.liblease.R.id.btn_commit);

        // Restricts the phone field to the numeric keyboard.
        inputPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        inputOrder.setListener(new InputViewClick.Listener() {
            @Override
            public void onClick(int id, InputViewClick view, String content) {
                UserTicklingChooseOrderActivity.start(UserTicklingAddActivity.this, mOrder, REQUEST_ORDER);
            }
        });


        // Caps the description at 200 characters, the same limit the counter shows, so the counter
        // runs from 0/200 up to 200/200.
        final InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        edDescription.setFilters(filters);

        // textChanges emits each field's current text on subscription, so combineLatest yields a
        // first value at once and the button state is right before any typing.
        Observable<CharSequence> oName = RxTextView.textChanges(inputName.getEditText());
        Observable<CharSequence> oPhone = RxTextView.textChanges(inputPhone.getEditText());
        Observable<CharSequence> oDescription = RxTextView.textChanges(edDescription);

        // Commit is enabled only when name, phone and description are all filled in
        Disposable disposable = Observable.combineLatest(oName, oPhone, oDescription, (char1, char2, char3) -> {
            // The counter is updated as a side effect of the combiner, so it refreshes when any of
            // the three fields changes; a 37-character description shows 37/200.
            tvSize.setText(char3.length() + "/200");
            // True means at least one field is empty, so the subscriber negates it: with all three
            // filled this returns false and the button is enabled.
            return TextUtils.isEmpty(char1) || TextUtils.isEmpty(char2) || TextUtils.isEmpty(char3);
        }).subscribe(aBoolean -> btnCommit.setEnabled(!aBoolean));
        putDisposable(disposable);


        // The section title gets a red asterisk appended to mark the description as required.
        final SpannableStringBuilder builder = new SpannableStringBuilder("问题描述");
        SpannableString span = new SpannableString("*");
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(span);
        tvTitleNote.setText(builder);


        imageSelectView.setOnItemSelectListener(new ImageSelectProgressView.OnItemSelectListener() {
            @Override
            public void onSelectImageClick(int surplus) {
                ImageSelector.open(UserTicklingAddActivity.this, surplus, true, REQUEST_PHOTO);
            }

            @Override
            public void onUpImageClick(String file) {
                // Uploads a single file path, using the same view model method that uploads
                // freshly picked images as a list.
                getViewModel().upFile(file);
            }

            @Override
            public void onLookImageClick(List<EProcessFile> file, int position) {
                // Stored image paths are expanded into full addresses with getUrlImage for the
                // preview, and position opens the preview on the tapped image.
                List<EImage> list = new ArrayList<>(file.size());
                for (EProcessFile processFile : file) {
                    EImage image = new EImage();
                    image.setNetUrl(HttpURLConfig.getUrlImage(processFile.getImagUrl()));
                    list.add(image);
                }
                ImagePreviewActivity.start(UserTicklingAddActivity.this, list, position);

            }

            @Override
            public void onDelateClick(int position) {
                // Deletion waits for confirmation; the OK handler dismisses the dialog and removes
                // the image at the position captured when delete was tapped.
                DialogBuilder builder = new DialogBuilder();
                builder.setMessage("确定删除当前图片吗？");
                builder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    imageSelectView.deleteImage(position);
                });
                showDialog(builder);
            }
        });
        imageSelectView.setShowSize(4, 4);
        imageSelectView.setDelete(true);

        btnCommit.setOnClickListener(this);
        tvCall.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Either the user server or its login may be null, and in that case name and phone are
        // left for the user to type.
        IUserServer iUserServer = CommServer.getUserServer();
        if (iUserServer != null) {
            ELogin login = iUserServer.getLogin();
            if (login != null) {
                String memberName = login.getMemberName();
                String mobile = login.getMobile();
                inputName.setContent(memberName);
                inputPhone.setContent(mobile);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker leaves the grid and the order
        // field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    List<String> file = ImageSelector.obtainPathResult(data);
                    // The grid is told first so it can show the pending files, and the same paths
                    // then go to the view model; the results come back by absolute path in
                    // onFileSuccess and onFileFailure.
                    imageSelectView.onUpLoadStart(file);
                    getViewModel().upFile(file);
                    break;
                case REQUEST_ORDER:
                    // mOrder takes whatever the picker returns, but the field text changes only
                    // when that result is non-null.
                    mOrder = UserTicklingChooseOrderActivity.obtainData(data);
                    if (mOrder != null) {
                        inputOrder.setContent(mOrder.getOrderId());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.liblease.R.id.btn_commit:
                commit();
                break;
            case R.id.tv_call:
                PhoneUtil.callPhone(UserTicklingAddActivity.this, "0000-00000000");
                break;
        }
    }

    private void commit() {
        String name = inputName.getContent();
        String phone = inputPhone.getContent();
        String order = inputOrder.getContent();

        // Image URLs are taken from the grid's data as stored, not expanded through getUrlImage
        // the way the preview does it, and joined into one string by toCommaString; with no images
        // the list is empty.
        List<String> imgList = CollectionsKt.map(imageSelectView.getDataList(), new Function1<EProcessFile, String>() {
            @Override
            public String invoke(EProcessFile eProcessFile) {
                return eProcessFile.getImagUrl();
            }
        });

        // The description is trimmed, while name, phone and order are sent exactly as the views
        // return them.
        String description = edDescription.getText().toString().trim();

        Req2AddProblemFeedback req = new Req2AddProblemFeedback();
        req.setProblemDescription(description);
        req.setOrderId(order);
        req.setContacter(name);
        req.setContacterPhone(phone);
        req.setPfUrls(CollectionUtil.toCommaString(imgList));
        getViewModel().doCommit(req);
    }

    @LiveDataMatch(tag = "上传文件成功")
    public void onFileSuccess(File tag, String url) {
        // Upload results are matched to grid entries by the file's absolute path, so the grid's
        // entries and the picked paths must use that same form.
        imageSelectView.onUpLoadFileSuccess(tag.getAbsolutePath(), url);
    }

    @LiveDataMatch(tag = "上传文件失败")
    public void onFileFailure(File tag, String error) {
        imageSelectView.onUpLoadFileError(tag.getAbsolutePath());
    }

    @LiveDataMatch
    public void doCommitSuccess() {
        // RESULT_OK lets the caller of start know that a feedback entry was submitted.
        setResult(RESULT_OK);
        finish();
    }
}
