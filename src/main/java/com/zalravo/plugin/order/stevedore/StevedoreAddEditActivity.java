/*
 * Screen for entering or editing a loading/unloading fee for a waybill. The type extra picks the
 * mode: a prefilled waybill with its cargo list, an existing record loaded for editing, or a blank
 * form. Receipt photos are picked, marked as uploading in the image view and uploaded by
 * StevedoreModel, then marked done or failed when the tagged upload results arrive. On commit the
 * form is checked, the photo URLs are joined and the request is sent. The success tag opens the
 * success screen and closes this one.
 */
package com.zalravo.plugin.order.stevedore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilTool;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.ListViewForScrollView;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.stevedore.adapter.ItemNameAdapter;
import com.zalravo.plugin.order.stevedore.model.ESteveDoreDeatil;
import com.zalravo.plugin.order.stevedore.model.StevedoreModel;
import com.zalravo.plugin.order.stevedore.model.request.ReqCarrierAddLoadPay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StevedoreAddEditActivity extends AbstractLifecycleActivity<StevedoreModel> implements View.OnClickListener, ImageSelectProgressView.OnItemSelectListener {

    /**
     * The same code opens the image picker and matches its result in onActivityResult, so both
     * uses must keep this value.
     */
    private static final int REQUESTCODE = 24;

    private ImageView ivClose;
    private InputViewEdit inputOrderId, inputMoney;
    private ImageSelectProgressView billImageSelectView;
    private EditText etDescription;
    private TextView tvMoreSize;
    private Button btnCommit;

    /**
     * Set only in type 3 from the intent data. In other modes it stays null and is still passed
     * into the request unchanged.
     */
    private String detailId;

    /**
     * Taken from the login when one exists and sent as the analytics event value. It is null when
     * there is no login.
     */
    private String userId;

    /**
     * In initView, type 1 treats data as a waybill id and type 3 as a fee record id. Any other
     * type ignores data.
     */
    public static void startContentUI(Context context, int type, String data) {
        Intent intent = new Intent(context, StevedoreAddEditActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_stevedore_add_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        AppToolber appToolbar = findViewById(R.id.app_toolbar);
        ivClose = findViewById(R.id.iv_close);
        inputOrderId = findViewById(R.id.input_orderId);
        inputMoney = findViewById(R.id.input_money);
        billImageSelectView = findViewById(R.id.bill_image_select_view);
        etDescription = findViewById(R.id.et_description);
        tvMoreSize = findViewById(R.id.tv_more_size);
        btnCommit = findViewById(R.id.btn_commit);

        billImageSelectView.setOnItemSelectListener(this);
        billImageSelectView.setShowSize(5, 4);
        ivClose.setOnClickListener(this);
        btnCommit.setOnClickListener(this);


        UtilTool.setEditTextInputSize(inputMoney.getEditText(), 2);
        Disposable disposable = RxTextView
                .textChanges(etDescription)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // The counter shows the current length over a fixed 200, so 37 characters
                        // display "37/200". The subscription is registered through putDisposable
                        // so it ends with the activity.
                        tvMoreSize.setText(charSequence.length() + "/200");
                    }
                });
        putDisposable(disposable);

        String data = getIntent().getStringExtra("data");
        // A missing extra defaults to 1, so a launch without a type behaves like the waybill mode.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            inputOrderId.setContent(data);
            // The cargo list for this waybill comes back in onCargoListSuccess.
            getViewModel().queryCargoList(data);
        } else if (type == 3) {
            detailId = data;
            // The stored values for this record come back in onDetailSuccess, which fills the
            // form.
            inputOrderId.setVisibility(View.VISIBLE);
            getViewModel().queryHandlingChargesDetail(detailId);
        } else {
            inputOrderId.setVisibility(View.VISIBLE);
        }

        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }

        // The back event is logged before finish, so it is sent even if the user never commits.
        appToolbar.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "LoadingFee_back", userId);
            finish();
        });

    }

    @Override
    public void onClick(View v) {
        // The checks run in order: waybill, amount, no photo pending, then at least one photo. The
        // first missing item is reported and nothing is sent.
        if (v == btnCommit) {
            String orderId = inputOrderId.getContent();
            if (TextUtils.isEmpty(orderId)) {
                showToast("请输入运单号");
                return;
            }

            String moeny = inputMoney.getContent();
            if (TextUtils.isEmpty(moeny)) {
                showToast("请输入装卸费金额");
                return;
            }

            // Nothing is sent while a photo is still uploading or its upload has failed.
            for (EProcessFile image : billImageSelectView.getAllData()) {
                // When a photo reports both flags, the uploading message wins.
                if (image.getLoading() || image.getFail()) {
                    showToast(image.getLoading() ? "图片正在上传,请稍后提交" : "有图片上传失败,请重新上传");
                    return;
                }
            }
            List<EProcessFile> files = billImageSelectView.getDataList();
            // A null or empty list blocks the commit, so at least one photo is always sent.
            if (files == null || files.isEmpty()) {
                showToast("请上传收据照片");
                return;
            }
            // Each URL gets a trailing comma, and the substring below drops the last one. For
            // example, "a.jpg" and "b.jpg" become "a.jpg,b.jpg". The list is known to be non-empty
            // here, so length minus one is never negative.
            StringBuilder url = new StringBuilder(100);
            for (EProcessFile processFile : files) {
                url.append(processFile.getImagUrl());
                url.append(",");
            }


            ReqCarrierAddLoadPay req = new ReqCarrierAddLoadPay();
            req.setOrderId(orderId);
            req.setDetailId(detailId);
            req.setMoney(moeny);
            req.setPictureUrl(url.substring(0, url.length() - 1));
            // The remark is optional and may be sent as an empty string.
            req.setRemark(etDescription.getText().toString());

            getViewModel().carrierAddLoadPay(req);
            UmsAgent.onEvent(this, "LoadingFee_confirm", userId);
        } else if (v == ivClose) {
            // The close icon only hides the tip panel and has no other effect.
            findViewById(R.id.cl_toast).setVisibility(View.GONE);
        }
    }

    /**
     * Finishing after starting the success screen removes this form from the back stack, so going
     * back does not return to the submitted values.
     */
    @LiveDataMatch(tag = "录入装修费成功")
    public void onAddLoadPaySuccess() {
        StevedoreSuccessActivity.startContentUI(this);
        finish();
    }

    @LiveDataMatch(tag = "货物明细列表")
    public void onCargoListSuccess(List<String> list) {
        // The goods list stays hidden until a cargo list arrives, which happens only in type 1.
        ListViewForScrollView lvGoods = findViewById(R.id.lv_goods);
        lvGoods.setVisibility(View.VISIBLE);
        ItemNameAdapter adapter = new ItemNameAdapter(this, list);
        lvGoods.setAdapter(adapter);
    }

    @LiveDataMatch(tag = "装卸费详情")
    public void onDetailSuccess(ESteveDoreDeatil doreDeatil) {
        // A null detail leaves the form unchanged. Stored URLs become entries already marked
        // successful, so the commit checks treat them as uploaded, and they are sent again unless
        // deleted.
        if (doreDeatil != null) {
            inputOrderId.setContent(doreDeatil.getOrderId());
            inputMoney.setContent(doreDeatil.getMoney());
            etDescription.setText(doreDeatil.getRemark());
            if (doreDeatil.getUrlArr() != null && !doreDeatil.getUrlArr().isEmpty()) {
                List<EProcessFile> data = new ArrayList<>(doreDeatil.getUrlArr().size());
                for (String url : doreDeatil.getUrlArr()) {
                    EProcessFile processFile = new EProcessFile();
                    processFile.setSuccess();
                    processFile.setImagUrl(url);
                    data.add(processFile);
                }
                billImageSelectView.setNewData(data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored.
        if (REQUESTCODE == requestCode && resultCode == RESULT_OK) {
            // The picked paths are marked as uploading before the upload call, so commit stays
            // blocked until each one reports success or failure.
            List<String> file = ImageSelector.obtainPathResult(data);
            //设置图片开始上传状态
            billImageSelectView.onUpLoadStart(file);
            //上传
            getViewModel().upFile(file);
        }
    }

    @Override
    public void onLookImageClick(List<EProcessFile> file, int position) {
        List<EImage> list = new ArrayList<>(file.size());
        for (EProcessFile processFile : file) {
            EImage image = new EImage();
            // Each stored path is turned into a full image URL for the preview, which opens at the
            // tapped position.
            image.setNetUrl(HttpURLConfig.getUrlImage(processFile.getImagUrl()));
            list.add(image);
        }
        ImagePreviewActivity.start(this, list, position);
    }

    @Override
    public void onSelectImageClick(int surplus) {
        // The surplus count from the image view is passed straight on to the picker.
        ImageSelector.open(this, surplus, true, REQUESTCODE);
    }

    @Override
    public void onUpImageClick(String file) {
        // Re-uploads one photo, for example after a failure. Its result comes back through the
        // same upload tags as a batch upload.
        getViewModel().upFile(file);
    }

    @Override
    public void onDelateClick(int position) {
        // The photo is removed only after the user confirms in the dialog.
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setMessage("确定删除当前图片吗？");
        dialogBuilder.setOkListener((dialogInterface, which) -> {
            dialogInterface.dismiss();
            billImageSelectView.deleteImage(position);
        });
        showDialog(dialogBuilder);
    }

    @LiveDataMatch(tag = "上传文件成功")
    public void onFileSuccess(File tag, String url) {
        // The image view finds the entry by the file's absolute path, so this path must match the
        // form that was passed to onUpLoadStart.
        billImageSelectView.onUpLoadFileSuccess(tag.getAbsolutePath(), url);
    }

    @LiveDataMatch(tag = "上传文件失败")
    public void onFileFailure(File tag, String error) {
        billImageSelectView.onUpLoadFileError(tag.getAbsolutePath());
    }
}
