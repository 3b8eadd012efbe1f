/*
 * Collects exception evidence for a waybill: it loads the waybill's details, shows them read-only
 * and lets the user attach images and a remark and submit them. onCreate reads monitorId from the
 * intent and queries details through the ExceptionModel; onWaybillDetailsSuccess fills the fields,
 * preloads any returned images and saves submitterType for the request. Picked images pass from
 * onActivityResult to the model's upload, and upLoadPicSuccess reports each result back to the
 * selector. Submitting sends monitorId, the user id, the joined image URLs, submitterType and the
 * trimmed remark, and submitSuccess returns RESULT_OK and closes the screen.
 */
package com.zalravo.user.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ex.CollectionUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.user.exception.bean.WaybillDetails;
import com.zalravo.user.exception.model.ExceptionModel;
import com.zalravo.user.exception.req.ReqWayDetails;
import com.zalravo.user.exception.req.ReqWaybillSubmit;
import com.obnovan.minials.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * 运单举证
 */
public class WaybillProveInfoSubmitActivity extends AbstractLifecycleActivity<ExceptionModel> {

    private AppToolber mAppToolber;
    private InputViewClick mTvGoodsNumber;//分货单号
    private InputViewClick mTvMaterialSubmitParty;//材料提交方
    private InputViewClick mTvStartAddress;//起始地
    private InputViewClick mTvEndAddress;//目的地
    private InputViewClick mTvShipperName;//发货人
    private InputViewClick mTvConsignor;//联系人
    private InputViewClick tvPhoneNumber;//联系电话
    private InputViewClick mTvExceptionType;//异常订单类型
    private TextView mTvHandlingOpinions;//异常处理意见
    private EditText mNoteTv;//备注
    /**
     * Remark length counter, updated by the note watcher as "(n/150)".
     */
    private TextView mSizeTv;
    private TextView mTvSubmit;//提交
    private View mViews;

    /**
     * Starts this screen for a result; the caller receives RESULT_OK only after a successful
     * submit, and monitorId keys both the details query and the submit request.
     */
    public static void startUI(Activity activity, String monitorId, int requestCode) {
        Intent intent = new Intent(activity, WaybillProveInfoSubmitActivity.class);
        intent.putExtra("monitorId", monitorId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Evidence images; getDataList on it supplies every URL sent on submit.
     */
    private ImageSelectProgressView imageSelectView;
    private String monitorId;
    /**
     * Request code that marks the picker's result in onActivityResult.
     */
    private final static int REQUEST_PHOTO = 50;
    /**
     * Taken from the details response and echoed in the submit request; null until the details
     * arrive.
     */
    private String submitterType;
    /**
     * Order id kept from the details response after it is shown.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_proveinfo_activity);
        UtilStatus.initStatus(this, 0xffffffff);
        initView();
        // Views must be bound before the details query, since its callback writes into them.
        initListener();
        monitorId = getIntent().getStringExtra("monitorId");
        ReqWayDetails reqWayDetails = new ReqWayDetails();
        reqWayDetails.setId(monitorId);
        getViewModel().queryWaybillDeatils(reqWayDetails);
    }

    private void initView() {
        mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        imageSelectView = findViewById(R.id.image_select_view);
        mViews = findViewById(com.example.liblease.R.id.views);
        mTvGoodsNumber = findViewById(R.id.tv_goods_number);
        mTvMaterialSubmitParty = findViewById(R.id.tv_material_submit_party);
        mTvStartAddress = findViewById(com.example.liblease.R.id.tv_start_address);
        mTvEndAddress = findViewById(com.example.liblease.R.id.tv_end_address);
        mTvShipperName = findViewById(R.id.tv_shipper_name);
        mTvConsignor = findViewById(R.id.tv_consignor);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        mTvExceptionType = findViewById(R.id.tv_exception_type);
        mTvHandlingOpinions = findViewById(R.id.tv_handling_opinions);
        mNoteTv = findViewById(com.example.liblease.R.id.noteTv);
        mSizeTv = findViewById(com.example.liblease.R.id.sizeTv);
        mTvSubmit = findViewById(com.example.liblease.R.id.tv_submit);
    }

    private void initListener() {

        // Limits the remark to 150 characters, matching the counter text.
        mNoteTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        mNoteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 150)
                    return;
                // Also fires for the remark loaded by setText, e.g. a 40-character remark shows
                // "(40/150)".
                mSizeTv.setText("(" + editable.length() + "/150" + ")");
            }
        });

        // The button works immediately, so a submit before the details arrive sends a null
        // submitterType.
        mTvSubmit.setOnClickListener(view -> {
            // Maps each selector image to its stored URL; CollectionUtil.toCommaString joins them
            // into one fileUrl string.
            List<String> fileUrl = CollectionsKt.map(this.imageSelectView.getDataList(), new Function1<EProcessFile, String>() {
                @Override
                public String invoke(EProcessFile aImage) {
                    return aImage.getImagUrl();
                }
            });
            ELogin login = CommServer.getUserServer().getLogin();
            ReqWaybillSubmit reqWayDetails = new ReqWaybillSubmit();
            reqWayDetails.setId(monitorId);
            // childId carries the logged-in user's id; the record is identified by monitorId.
            reqWayDetails.setChildId(login.getUserId());
            reqWayDetails.setFileUrl(CollectionUtil.toCommaString(fileUrl));
            reqWayDetails.setSubmitterType(submitterType);
            reqWayDetails.setRemarks(mNoteTv.getText().toString().trim());
            reqWayDetails.setUploadType("3");
            getViewModel().exceptionOrderSubmit(reqWayDetails);
        });

        imageSelectView.setOnItemSelectListener(new ImageSelectProgressView.OnItemSelectListener() {
            @Override
            public void onSelectImageClick(int surplus) {
                // Opens the picker with the count the selector passes; the result returns to
                // onActivityResult under REQUEST_PHOTO.
                ImageSelector.open(WaybillProveInfoSubmitActivity.this, surplus, true, REQUEST_PHOTO);
            }

            @Override
            public void onUpImageClick(String path) {
                // Single-path upload requested by the selector, separate from the batch upload
                // after picking.
                getViewModel().upLoadPic(path);
            }

            @Override
            public void onLookImageClick(List<EProcessFile> files, int i) {
                // Builds preview entries by resolving each stored path to a network URL with
                // HttpURLConfig.getUrlImage, then opens the preview at index i.
                List<EImage> arrayList = new ArrayList<>(files.size());
                for (EProcessFile ele : files) {
                    EImage e = new EImage();
                    e.setNetUrl(HttpURLConfig.getUrlImage(ele.getImagUrl()));
                    arrayList.add(e);
                }
                ImagePreviewActivity.start(WaybillProveInfoSubmitActivity.this, arrayList, i);
            }

            @Override
            public void onDelateClick(int position) {
                // The image is removed only when the user confirms; the dialog is dismissed before
                // the deletion.
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setMessage("确定删除当前图片吗？");
                dialogBuilder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    imageSelectView.deleteImage(position);
                });
                showDialog(dialogBuilder);
            }
        });
        // Allows up to 10 images and keeps deletion on from the start, since this screen has no
        // audit state that restricts them.
        imageSelectView.setShowSize(10, 4);
        imageSelectView.setDelete(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results under REQUEST_PHOTO are handled; anything else is
        // dropped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    List<String> images = ImageSelector.obtainPathResult(data);
                    // Marks the paths as uploading before the upload, so upLoadPicSuccess can
                    // later find each entry by absolute path.
                    imageSelectView.onUpLoadStart(images);
                    getViewModel().uploadFiles(images);
                    break;
            }
        }
    }

    @LiveDataMatch()
    public void submitSuccess(BaseRsp<?> baseRsp) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    //上传图片
    @LiveDataMatch()
    public void upLoadPicSuccess(File tag, String data) {
        // The file's absolute path matches the key given in onUpLoadStart, and data is the value
        // the upload returned for it.
        imageSelectView.onUpLoadFileSuccess(tag.getAbsolutePath(), data);
    }
    //查询运单详情

    @LiveDataMatch(tag = "查询运单详情成功")
    public void onWaybillDetailsSuccess(BaseRsp<WaybillDetails> detailsBaseRsp) {
        // Responses without data change nothing on screen.
        if (detailsBaseRsp.getData() == null) {
            return;
        }

        WaybillDetails.ExamineDtoBean data = detailsBaseRsp.getData().getExamineDto();
        List<WaybillDetails.RootArrayBean> rootArrayBeans = detailsBaseRsp.getData().getRootArray();
        List<EProcessFile> items = new ArrayList<>();
        // One EProcessFile per returned URL; the selector is replaced only when at least one image
        // came back.
        if (rootArrayBeans != null) {
            for (WaybillDetails.RootArrayBean array : rootArrayBeans) {
                EProcessFile image = new EProcessFile();
                image.setImagUrl(array.getUrl());
                items.add(image);
            }
            if (items.size() > 0) {
                imageSelectView.setNewData(items);
            }
        }

        // Text fields and submitterType are set only when an examine record exists; otherwise
        // submitterType stays null for submit.
        if (data != null) {
            orderId = data.getOrderId();
            //分货单号
            mTvGoodsNumber.setContent(orderId);
            //起始地
            mTvStartAddress.setContent(data.getDespatch());
            //目的地
            mTvEndAddress.setContent(data.getDeliver());
            //发货人
            mTvShipperName.setContent(data.getConsignorCompany());
            //联系电话
            tvPhoneNumber.setContent(data.getDespatchMobile());
            //联系人
            mTvConsignor.setContent(data.getDespatchName());
            //异常订单类型
            mTvExceptionType.setContent(data.getExceptionType());
            //异常处理意见
            mTvHandlingOpinions.setText(data.getMessage());
            //备注
            mNoteTv.setText(data.getRemarks());


            //托运方代表/承运方代表
            submitterType = data.getSubmitterType();
        }
    }
}
