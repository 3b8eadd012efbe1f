/*
 * Supplies BaseDialog with its layout and tag, and turns off dismissal by a touch outside.
 * bindView leaves the layout's views as they are.
 */
package com.zalravo.certificate.widget;

import android.os.Bundle;
import android.view.View;

import com.zalravo.certificate.R;
import com.zalravo.comm.ui.BaseDialog;

/**
 * 证件照片识别中的等待弹框：识别（OCR 校验）返回前显示，不能点击外部关闭。
 */
public class IdentifyPicturesDialog extends BaseDialog {

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.certificate_identify_pictures_dialog;
    }

    @Override
    protected String getDialogTag() {
        return "IdentifyPicturesDialog";
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }
}
