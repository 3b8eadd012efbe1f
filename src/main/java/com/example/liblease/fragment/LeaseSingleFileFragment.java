/*
 * A form section holding at most one image, where "-1" stands for no image. setData and
 * setImageUrl must be called before initData, which reads those fields to set the title, hint,
 * required marker, delete permission, bottom line and prefilled image. Picking goes through
 * selectImage, which either opens the selector directly or, when showMoudle is set, first shows a
 * photo instructions dialog offering camera or album. Both paths return in onActivityResult, where
 * the paths are shown as pending and sent to the view model for upload. checkParams validates the
 * required case and records the URL under this fragment's flag, and getSelectImageData reads it
 * back.
 */
package com.example.liblease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.liblease.R;
import com.example.liblease.fragment.entity.LeaseSingleFileUI;
import com.example.liblease.modle.LeaseUploadiFileModel;
import com.example.liblease.widget.LeaseSingleFileView;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.widget.CertificateView;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.dialog.NormalInfoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LeaseSingleFileFragment extends LeaseFileBaseFragment<LeaseUploadiFileModel> implements LeaseSingleFileView.OnItemSelectListener {

    private LeaseSingleFileView mLeaseImageSelectView;
    private TextView tvTitle, tvStart, tvHintText;
    private View vBottomLine;
    private static final int REQUESTCODE = 24;

    private boolean edit = true;
    private boolean showRedStart = false;
    private String title;
    private String hintText;

    /**
     * Bottom line height in pixels; defaults to 1dp and setData replaces it.
     */
    private int minHeight = ResUtil.dp2px(1);
    // 是否显示拍照须知弹窗
    private boolean showMoudle = false;
    // 默认拍照教程
    private int mResId;

    public void setData(String title, String hintText, boolean edit, boolean showRedStart, int minHeight, boolean showMoudle, int resd) {
        this.showMoudle = showMoudle;
        this.title = title;
        this.mResId = resd;
        this.hintText = hintText;
        this.showRedStart = showRedStart;
        this.edit = edit;
        // minHeight arrives in dp and is stored in pixels.
        this.minHeight = ResUtil.dp2px(minHeight);
    }

    @Override
    public int getLayout() {
        return R.layout.lease_single_file_fragment;
    }

    @Override
    public void initData(View root) {
        mLeaseImageSelectView = root.findViewById(R.id.lease_image_select_view);
        tvTitle = root.findViewById(R.id.tv_title);
        tvStart = root.findViewById(R.id.tv_start);
        vBottomLine = root.findViewById(R.id.v_bottom_line);
        tvHintText = root.findViewById(R.id.tv_hint_text);

        mLeaseImageSelectView.setOnItemSelectListener(this);
        mLeaseImageSelectView.setDelete(edit);

        tvTitle.setText(title);
        tvHintText.setText(hintText);
        if (showRedStart) {
            tvStart.setVisibility(View.VISIBLE);
        } else {
            tvStart.setVisibility(View.GONE);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBottomLine.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = minHeight;
        // Converting back to dp, a 1dp line gets an 11dp left inset and any other height runs
        // flush to the left edge.
        if (ResUtil.px2dp(layoutParams.height) == 1) {
            layoutParams.leftMargin = ResUtil.dp2px(11);
        } else {
            layoutParams.leftMargin = ResUtil.dp2px(0);
        }

        // Only null skips the prefill; any other string, even an empty one, is set as the image.
        if (tempUrl == null) {
            return;
        }

        EProcessFile tempEprocessFile = new EProcessFile();
        tempEprocessFile.setImagUrl(tempUrl);
        mLeaseImageSelectView.setImageData(tempEprocessFile);
    }

    private String tempUrl;

    public void setImageUrl(String url) {
        this.tempUrl = url;
    }

    /**
     * 获取图片地址
     *
     * @return
     */
    public String getSelectImageData() {
        // Returns an empty string when checkParams has not run, when the stored URL is empty, or
        // when it is the "-1" marker.
        if (leaseSingleFileUI == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(leaseSingleFileUI.imgUrl)) {
                return "";
            } else if (TextUtils.equals(EMPTY, leaseSingleFileUI.imgUrl)) {
                return "";
            } else {
                return leaseSingleFileUI.imgUrl;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the instructions dialog's camera and album buttons, and
        // REQUESTCODE from the direct selector.
        if ((1 == requestCode || REQUESTCODE == requestCode) && resultCode == Activity.RESULT_OK) {
            List<String> result = ImageSelector.obtainPathResult(data);
            mLeaseImageSelectView.onUpLoadStart(result);
            getViewModel().upFile(result);
        }
    }

    /**
     * Marker compared against the view's image URL to mean no image is selected.
     */
    private static final String EMPTY = "-1";

    @Override
    public boolean checkParams() {
        // Rebuilt on each call, so getSelectImageData reflects only the latest check.
        leaseSingleFileUI = new LeaseSingleFileUI();
        EProcessFile result = mLeaseImageSelectView.getImageData();
        // A required section with no image shows a toast and fails the check.
        if (TextUtils.equals(EMPTY, result.getImagUrl()) && showRedStart) {
            showDialogToast("请上传一张" + title);
            return false;
        }
        // The URL goes both into the images map under flag and into imgUrl for getSelectImageData.
        if (!TextUtils.equals(EMPTY, result.getImagUrl())) {
            StringBuilder sb = new StringBuilder(100);
            sb.append(result.getImagUrl());
            leaseSingleFileUI.images.put(flag, sb.toString());
            leaseSingleFileUI.imgUrl = result.getImagUrl();
        } else {
            // An optional empty section records an empty string and leaves imgUrl unset.
            leaseSingleFileUI.images.put(flag, "");
        }
        return true;
    }

    private LeaseSingleFileUI leaseSingleFileUI;

    @Override
    public void setFlag(LeaseMultiFileFragment o) {
        // The flag is the hash code of the fragment passed in.
        flag = o.hashCode();
    }

    @Override
    public void onSelectImageClick(int remain) {
        selectImage(remain);
    }

    @Override
    public void onUpImageClick(String file) {
        getViewModel().upFile(file);
    }

    @Override
    public void onLookImageClick(List<EProcessFile> allImageList, int imagePosition) {
        List<EImage> imgList = new ArrayList<>(allImageList.size());
        for (EProcessFile temp : allImageList) {
            EImage eImage = new EImage();
            eImage.setNetUrl(HttpURLConfig.getUrlImage(temp.getImagUrl()));
            imgList.add(eImage);
        }
        ImagePreviewActivity.start(getActivity(), imgList, imagePosition);
    }

    /**
     * With a single slot no position is needed; the image is removed only after the user confirms.
     */
    @Override
    public void onDelateClick() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setMessage("确定删除当前图片吗？");
        dialogBuilder.setOkListener((dialogInterface, which) -> {
            dialogInterface.dismiss();
            mLeaseImageSelectView.deleteImage();
        });
        showDialog(dialogBuilder);
    }

    @LiveDataMatch(tag = "上传文件成功")
    public void onFileSuccess(File file, String localUrl) {
        // Upload-success events from the view model pass the file's absolute path and localUrl to
        // the view.
        mLeaseImageSelectView.onUpLoadFileSuccess(file.getAbsolutePath(), localUrl);
    }

    @LiveDataMatch(tag = "上传文件失败")
    public void onFileFailure(File file, String localUrl) {
        // Upload-failure events hand the view only the file's absolute path.
        mLeaseImageSelectView.onUpLoadFileError(file.getAbsolutePath());
    }

    private void selectImage(int remain) {
        // With showMoudle set, the dialog shows mResId as the sample image, with the error sample
        // hidden.
        if (showMoudle) {
            NormalInfoDialog normalInfoDialog = new NormalInfoDialog()
                    .setTitle("使用照片须知")
                    .setDefRightBtn("拍照")
                    .setLeftBtn("从相册选择")
                    .setTitleMessage(title + " " + "证件详细信息清晰可读")
                    .setContentView(new CertificateView(getActivity()).setImageResourceId(mResId).hideErrorSample());
            normalInfoDialog.setNormalInfoDialogListener(new NormalInfoDialog.NormalInfoDialogListener() {
                @Override
                public void onClickDefRightBtn(NormalInfoDialog dialog) {
                    // Opens the camera with request code 1, then closes the dialog.
                    ImageSelector.openCamera(LeaseSingleFileFragment.this, 1);
                    normalInfoDialog.dismiss();
                }

                @Override
                public void onClickLeftBtn(NormalInfoDialog dialog) {
                    super.onClickLeftBtn(dialog);
                    // The album path passes remain and false where the direct path passes true,
                    // and it also uses request code 1.
                    ImageSelector.open(LeaseSingleFileFragment.this, remain, false, 1);
                    normalInfoDialog.dismiss();
                }
            });
            normalInfoDialog.show(getActivity());
        } else {
            // Without the instructions dialog, the selector opens directly under REQUESTCODE.
            ImageSelector.open(this, remain, true, REQUESTCODE);
        }
    }
}
