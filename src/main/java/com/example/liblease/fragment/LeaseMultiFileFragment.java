/*
 * A form section that lets the user pick, upload, preview and delete several images, then reports
 * their URLs. setData and setImageList must be called before initData, which reads those fields
 * once to set the title, hint, required marker, delete permission, size limit and prefilled
 * images. Paths returned by the image selector are shown as pending in the view and sent to the
 * view model for upload, and its tagged success and failure events update the view. checkParams
 * validates the required case and stores a comma-joined URL string under this fragment's flag in a
 * new LeaseMultiFileUI, which getSelectImageList returns.
 */
package com.example.liblease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.liblease.R;
import com.example.liblease.fragment.entity.LeaseMultiFileUI;
import com.example.liblease.modle.LeaseUploadiFileModel;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LeaseMultiFileFragment extends LeaseFileBaseFragment<LeaseUploadiFileModel> implements ImageSelectProgressView.OnItemSelectListener {

    private ImageSelectProgressView mLeaseImageSelectView;
    private TextView tvHint, tvStart, tvTitle;
    private View vBottomLine;
    /**
     * Passed when opening the selector and matched in onActivityResult to pick out this fragment's
     * results.
     */
    private static final int REQUESTCODE = 24;

    private boolean edit = true;
    private boolean showRedStart = false;
    private String title;
    private String hintText;
    private int maxSize = 6;

    /**
     * Height of the bottom line in dp, converted to pixels in initData.
     */
    private int bottomMargin = 6;

    public void setData(String title, String hintText, int maxSize, boolean edit, boolean showRedStart) {
        this.title = title;
        this.hintText = hintText;
        this.maxSize = maxSize;
        this.showRedStart = showRedStart;
        this.edit = edit;
    }

    @Override
    public int getLayout() {
        return R.layout.lease_multi_file_fragment;
    }

    @Override
    public void initData(View root) {
        mLeaseImageSelectView = root.findViewById(R.id.lease_image_select_view);
        tvHint = root.findViewById(R.id.tv_hint);
        tvStart = root.findViewById(R.id.tv_start);
        tvTitle = root.findViewById(R.id.tv_title);
        vBottomLine = root.findViewById(R.id.v_bottom_line);

        mLeaseImageSelectView.setOnItemSelectListener(this);
        mLeaseImageSelectView.setDelete(edit);
        mLeaseImageSelectView.setShowSize(maxSize, 4);

        tvTitle.setText(title);
        tvHint.setText(hintText);
        if (showRedStart) {
            tvStart.setVisibility(View.VISIBLE);
        } else {
            tvStart.setVisibility(View.GONE);
        }

        // The cast assumes the line sits in a ConstraintLayout; the line spans the full width at
        // bottomMargin dp.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBottomLine.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ResUtil.dp2px(bottomMargin);
        // Prefill happens only for a non-null, non-empty list from setImageList.
        if (tempData == null) {
            return;
        }
        if (tempData.size() == 0) {
            return;
        }
        mLeaseImageSelectView.setNewData(tempData);
    }

    private List<EProcessFile> tempData;

    public void setImageList(List<EProcessFile> dataList) {
        this.tempData = dataList;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored; each picked path is marked pending in the
        // view before its upload starts.
        if (REQUESTCODE == requestCode && resultCode == Activity.RESULT_OK) {
            List<String> result = ImageSelector.obtainPathResult(data);
            mLeaseImageSelectView.onUpLoadStart(result);
            getViewModel().upFile(result);
        }
    }


    @Override
    public boolean checkParams() {
        // A fresh result object is made on each call, so getSelectImageList returns null until
        // checkParams has run and holds the last call's result afterwards.
        leaseMultiFileUI = new LeaseMultiFileUI();
        List<EProcessFile> result = mLeaseImageSelectView.getDataList();
        if ((result == null || result.isEmpty()) && showRedStart) {
            showDialogToast("请至少上传一张" + title);
            return false;
        }
        if (result != null && result.size() > 0) {
            StringBuilder sb = new StringBuilder(100);
            for (EProcessFile p : result) {
                sb.append(p.getImagUrl());
                sb.append(",");
            }
            // Drops the trailing comma: URLs a and b build "a,b," and store "a,b".
            leaseMultiFileUI.images.put(flag, sb.substring(0, sb.length() - 1));
            leaseMultiFileUI.tempData = result;
        } else {
            // An optional section with no images still records an empty string under its flag.
            leaseMultiFileUI.images.put(flag, "");
        }
        return true;
    }


    public LeaseMultiFileUI getSelectImageList() {
        return leaseMultiFileUI;
    }

    private LeaseMultiFileUI leaseMultiFileUI;


    @Override
    public void setFlag(LeaseMultiFileFragment o) {
        // The flag is the hash code of the fragment passed in, keying this section's entry in the
        // images map.
        flag = o.hashCode();
    }


    @Override
    public void onSelectImageClick(int remain) {
        ImageSelector.open(this, remain, true, REQUESTCODE);
    }

    @Override
    public void onUpImageClick(String file) {
        getViewModel().upFile(file);
    }

    @Override
    public void onLookImageClick(List<EProcessFile> allImageList, int imagePosition) {
        // Each stored URL is expanded through HttpURLConfig.getUrlImage, and the preview opens at
        // the tapped position.
        List<EImage> imgList = new ArrayList<>(allImageList.size());
        for (EProcessFile temp : allImageList) {
            EImage eImage = new EImage();
            eImage.setNetUrl(HttpURLConfig.getUrlImage(temp.getImagUrl()));
            imgList.add(eImage);
        }
        ImagePreviewActivity.start(getActivity(), imgList, imagePosition);
    }

    @Override
    public void onDelateClick(int imagePosition) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setMessage("确定删除当前图片吗？");
        // Deletion happens only after the user confirms.
        dialogBuilder.setOkListener((dialogInterface, which) -> {
            dialogInterface.dismiss();
            mLeaseImageSelectView.deleteImage(imagePosition);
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
        // Upload-failure events hand the view the file's absolute path.
        mLeaseImageSelectView.onUpLoadFileError(file.getAbsolutePath());
    }


}
