/*
 * Lets the user attach images for one shipment step under a title and a hint. URLs passed in as a
 * comma-separated string are shown as already uploaded. Images picked with request code 24, either
 * through ImageSelector or through an external SelectPhotoListener, are marked as loading in the
 * view and uploaded through the view model. The LiveData callbacks then mark each file as
 * succeeded or failed by its absolute path. checkParams blocks submission while any image is
 * loading or failed, and otherwise stores the uploaded URLs in the ShipmentUI under the inherited
 * flag's hash code.
 */
package com.zalravo.plugin.order.shipments.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.ShipmentUI;
import com.zalravo.plugin.order.shipments.model.ShipMentFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShipMentFileFragment extends ShipmentsBaseFragment<ShipMentFileModel>
        implements ImageSelectProgressView.OnItemSelectListener {

    /**
     * The default picker and the external take-photo listener both receive this code, so either
     * result comes back through the same branch of onActivityResult.
     */
    private static final int REQUESTCODE = 24;
    private TextView mTvFileToast;
    private TextView mTvTitle;
    private ImageSelectProgressView mBillImageSelectView;
    private NoCheckFileListener mCheckFileListener;
    private SelectPhotoListener mTakePhotoListener;

    /**
     * A null or empty images argument is stored as "", so initView seeds nothing.
     */
    public static ShipMentFileFragment newFragment(String images, String title, String toast) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("toast", toast);
        bundle.putString("images", TextUtils.isEmpty(images) ? "" : images);
        ShipMentFileFragment fragmentView = new ShipMentFileFragment();
        fragmentView.setArguments(bundle);
        return fragmentView;
    }

    @Override
    public int getLayout() {
        return R.layout.order_shipments_file_fragment_view;
    }

    @Override
    public void initData(View view) {
        initView(view);
    }

    public void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvFileToast = (TextView) view.findViewById(R.id.tv_file_toast);
        mBillImageSelectView = (ImageSelectProgressView) view.findViewById(R.id.bill_image_select_view);
        mBillImageSelectView.setOnItemSelectListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String images = bundle.getString("images");
            String title = bundle.getString("title");
            String toast = bundle.getString("toast");
            mTvTitle.setText(title);
            mTvFileToast.setText(toast);
            mBillImageSelectView.setShowSize(20, 4);
            if (!TextUtils.isEmpty(images)) {
                // Each comma-separated URL becomes an entry already marked successful; for
                // example, "a,b" gives two uploaded entries, which checkParams accepts without a
                // new upload.
                String[] imageArr = images.split(",");
                List<EProcessFile> data = new ArrayList<>(20);
                for (String url : imageArr) {
                    EProcessFile eProcessFile = new EProcessFile();
                    eProcessFile.setSuccess();
                    eProcessFile.setImagUrl(url);
                    data.add(eProcessFile);
                }
                mBillImageSelectView.setNewData(data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUESTCODE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> file = ImageSelector.obtainPathResult(data);
                // Files are shown as loading before the upload is sent, so that the success or
                // failure callback finds them by path.
                mBillImageSelectView.onUpLoadStart(file);
                getViewModel().upFile(file);
            }
        }
    }

    /**
     * 无需检测回调
     */
    public interface NoCheckFileListener {

        /**
         * Returning true lets an empty image list pass checkParams; the list passed in is always
         * empty at that point.
         */
        boolean noCheck(List<EProcessFile> list);
    }

    public void setNoCheckFileListener(NoCheckFileListener checkFileListener) {
        mCheckFileListener = checkFileListener;
    }

    @Override
    public boolean checkParams(ShipmentUI data) {
        // Any entry still uploading or failed blocks submission. Loading is checked first, so an
        // entry that is both reports the "please wait" message.
        for (EProcessFile image : mBillImageSelectView.getAllData()) {
            if (image.getLoading() || image.getFail()) {
                showToast(image.getLoading() ? "图片正在上传,请稍后提交" : "有图片上传失败,请重新上传");
                return false;
            }
        }
        List<EProcessFile> list = mBillImageSelectView.getDataList();
        if (list.isEmpty()) {
            // An empty list passes only when a listener is set and it returns true. Otherwise the
            // toast asks the user to select whatever the title text names.
            if (mCheckFileListener != null && mCheckFileListener.noCheck(list)) {
                return true;
            }

            String content = "请选择" + mTvTitle.getText().toString();
            showToast(content);
            return false;
        } else {
            List<String> imags = new ArrayList<>(20);
            for (EProcessFile file : list) {
                imags.add(file.getImagUrl());
            }
            // The key is the inherited flag's hash code, so two fragments with the same flag
            // overwrite each other's URL list.
            data.images.put(flag.hashCode(), imags);
        }
        return true;
    }


    @Override
    public void onSelectImageClick(int remainingNumber) {
        // The user ID, or "" when nobody is logged in, is sent with the analytics event.
        String phoneNo = "";
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            phoneNo = eLogin.getUserId();
        }

        // Only these two flags log an analytics event; any other flag goes straight to picking.
        if (TextUtils.equals("TAG_IMAGE_WAYBILL", flag)) {
            UmsAgent.onEvent(getContext(), "send_detail_receipt", phoneNo);
        } else if (TextUtils.equals("TAG_IMAGE_PERSONCAR", flag)) {
            UmsAgent.onEvent(getContext(), "send_detail_photo", phoneNo);
        }


        // An external listener replaces the default picker entirely, and remainingNumber is not
        // passed to it.
        if (mTakePhotoListener != null) {
            mTakePhotoListener.takePhoto(this, REQUESTCODE);
        } else {
            ImageSelector.open(this, remainingNumber, true, REQUESTCODE);
        }
    }

    /**
     * 拍照回调
     */
    public interface SelectPhotoListener {
        void takePhoto(Fragment fragment, int requestCode);
    }

    public void setTakePhotoListener(SelectPhotoListener takePhotoListener) {
        mTakePhotoListener = takePhotoListener;
    }

    @Override
    public void onUpImageClick(String localPath) {
        // Re-uploads a single local path, such as after a failed upload.
        getViewModel().upFile(localPath);
    }

    @Override
    public void onLookImageClick(List<EProcessFile> imageList, int index) {
        // Each entry's URL becomes the preview image ID, and the tapped index is passed through
        // unchanged.
        List<EImage> images = new ArrayList<>(imageList.size());
        for (EProcessFile eProcessFile : imageList) {
            EImage eImage = new EImage();
            eImage.setImageId(eProcessFile.getImagUrl());
            images.add(eImage);
        }
        ImagePreviewActivity.start(this, images, index);
    }

    @Override
    public void onDelateClick(int position) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setMessage("确定删除当前图片吗？");
        // The image is removed only after the user confirms in the dialog.
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            mBillImageSelectView.deleteImage(position);
        });
        showDialog(dialogBuilder);
    }


    /**************************************************************************************************************************/
    /*************************************************文件上传监听**************************************************************/
    /**************************************************************************************************************************/

    @LiveDataMatch(tag = "上传文件成功")
    public void onFileSuccess(File file, String url) {
        // Gives the view the file's absolute path and the returned URL, so it can settle the entry
        // that onUpLoadStart marked as loading.
        mBillImageSelectView.onUpLoadFileSuccess(file.getAbsolutePath(), url);
    }

    /**
     * Shows the error text and then marks the entry failed by path. After that, checkParams
     * rejects submission until the image is uploaded again.
     */
    @LiveDataMatch(tag = "上传文件失败")
    public void onFileFailure(File file, String error) {
        showToast(error);
        mBillImageSelectView.onUpLoadFileError(file.getAbsolutePath());
    }


}
