/*
 * Shows a bill's receipt images, lets the user add more through an image picker, uploads them
 * through the view model, and on submit puts the uploaded URLs into the BillUI as one
 * comma-separated string. setData must run before initData, because initData reads those fields to
 * build the view. Picked paths go to the select view as "uploading" and to the view model at the
 * same time. Upload results come back through the tag-matched callbacks, which update the same
 * entries by file path. checkParams then refuses to submit while any entry is still loading or has
 * failed.
 */
package com.zalravo.plugin.order.bill.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.shipments.model.ShipMentFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BillMentFileFragment extends BillBaseFragment<ShipMentFileModel> implements ImageSelectProgressView.OnItemSelectListener {

    /**
     * Used both to open the picker and to recognise its result in onActivityResult.
     */
    private static final int REQUESTCODE = 24;

    private ImageSelectProgressView mBillImageSelectView;
    private String image;
    private String title;
    private String toast;
    private int maxSize;
    private boolean edit = true;

    /**
     * image is a comma-separated URL list, so "a.jpg,b.jpg" becomes two entries. edit decides
     * whether images can be deleted and whether upload states are checked.
     */
    public void setData(String image, String title, String toast, int maxSize, boolean edit) {
        this.image = image;
        this.title = title;
        this.toast = toast;
        this.maxSize = maxSize;
        this.edit = edit;
    }

    @Override
    public int getLayout() {
        return R.layout.order_bill_file_fragment;
    }

    @Override
    public void initData(View view) {
        mBillImageSelectView = view.findViewById(R.id.bill_image_select_view);
        mBillImageSelectView.setOnItemSelectListener(this);
        // Deleting images is allowed only in edit mode.
        mBillImageSelectView.setDelete(edit);
        mBillImageSelectView.setShowSize(maxSize, 4);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_file_toast = view.findViewById(R.id.tv_file_toast);
        tv_file_toast.setText(toast);
        // Existing URLs are marked successful, so checkParams treats them as finished uploads.
        if (!TextUtils.isEmpty(image)) {
            String[] images = image.split(",");
            List<EProcessFile> data = new ArrayList<>(images.length);
            for (String url : images) {
                EProcessFile processFile = new EProcessFile();
                processFile.setSuccess();
                processFile.setImagUrl(url);
                data.add(processFile);
            }
            // In read-only mode the shown size is reset to the number of existing images; three
            // URLs give 3 whatever maxSize is.
            if (!edit) mBillImageSelectView.setShowSize(data.size(), 4);
            mBillImageSelectView.setNewData(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from this fragment's picker are handled, and only when the user confirmed
        // the choice.
        if (REQUESTCODE == requestCode && resultCode == Activity.RESULT_OK) {
            List<String> file = ImageSelector.obtainPathResult(data);
            // Paths are marked as uploading before the request goes out, so onFileSuccess and
            // onFileFailure can find the same entries again.
            mBillImageSelectView.onUpLoadStart(file);
            getViewModel().upFile(file);
        }
    }

    @Override
    public boolean checkParams(BillUI data) {
        if (edit) {
            List<EProcessFile> files = mBillImageSelectView.getAllData();
            for (EProcessFile image : files) {
                // Entries whose URL is "-1" are skipped and carry no upload state to check.
                if (TextUtils.equals("-1", image.getImagUrl())) {
                    continue;
                }
                if (image.getLoading()) {
                    showToast("图片正在上传,请稍后提交");
                    return false;
                }
                if (image.getFail()) {
                    showToast("有图片上传失败,请重新上传");
                    return false;
                }
            }
        }

        // Joins the URLs with a trailing comma; URLs a and b give "a,b,", and the substring drops
        // the last comma to leave "a,b". The empty check above makes sure the builder is never
        // empty here.
        List<EProcessFile> files = mBillImageSelectView.getDataList();
        if (files == null || files.isEmpty()) {
            showToast("请上传回单");
            return false;
        }
        StringBuilder url = new StringBuilder(100);
        for (EProcessFile processFile : files) {
            url.append(processFile.getImagUrl()).append(",");
        }
        data.picUrls = url.substring(0, url.length() - 1);
        return true;
    }

    /**
     * Time of the last accepted picker opening; -1 lets the first click through.
     */
    long lastTime = -1;

    @Override
    public void onSelectImageClick(int surplus) {
        long time = System.currentTimeMillis();
        // Ignore repeated clicks within one second
        if (time - lastTime < 1000) {
            return;
        }
        ImageSelector.open(this, surplus, true, REQUESTCODE);
        // Updated only when a click is accepted, so the one-second window starts from the last
        // real opening.
        lastTime = time;
    }

    @Override
    public void onUpImageClick(String file) {
        // Sends a single file through the same upload call; its result comes back through the same
        // tagged callbacks.
        getViewModel().upFile(file);
    }

    @Override
    public void onLookImageClick(List<EProcessFile> file, int position) {
        List<EImage> list = new ArrayList<>(file.size());
        for (EProcessFile processFile : file) {
            EImage image = new EImage();
            // Each stored URL is turned into a full image URL for the preview; position picks the
            // starting image.
            image.setNetUrl(HttpURLConfig.getUrlImage(processFile.getImagUrl()));
            list.add(image);
        }
        ImagePreviewActivity.start(getActivity(), list, position);
    }

    @Override
    public void onDelateClick(int position) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setMessage("确定删除当前图片吗？");
        dialogBuilder.setOkListener((dialogInterface, i) -> {
            dialogInterface.dismiss();
            // The image is removed only after the user confirms in the dialog.
            mBillImageSelectView.deleteImage(position);
        });
        showDialog(dialogBuilder);
    }


    @LiveDataMatch(tag = "上传文件成功")
    public void onFileSuccess(File tag, String url) {
        // The entry is found by the file's absolute path, the same path string handed to
        // onUpLoadStart.
        mBillImageSelectView.onUpLoadFileSuccess(tag.getAbsolutePath(), url);
    }

    @LiveDataMatch(tag = "上传文件失败")
    public void onFileFailure(File tag, String error) {
        showToast(error);
        // Marks the entry as failed, so checkParams blocks submission until the image is uploaded
        // again.
        mBillImageSelectView.onUpLoadFileError(tag.getAbsolutePath());
    }
}
