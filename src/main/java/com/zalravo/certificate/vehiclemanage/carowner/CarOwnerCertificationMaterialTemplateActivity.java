/*
 * Certification material template screen whose toolbar right button asks the view model to
 * download the template document. The view model reports completion through the live-data tag
 * matched by downLoadSuccess, which opens the saved file in a viewer screen.
 */
package com.zalravo.certificate.vehiclemanage.carowner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.AppToolber;

public class CarOwnerCertificationMaterialTemplateActivity extends BaseActivity<CarOwnerVehicleModel> {

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, CarOwnerCertificationMaterialTemplateActivity.class);
        context.startActivity(intent);

    }
    @Override
    protected int getLayout() {
        return R.layout.carowner_certification_material_template_activity;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        AppToolber appToolber = findViewById(R.id.appToolber);
        appToolber.setRightOnClickListener(v -> {
            // Nothing opens here; the result comes back only through the tagged callback below.
            getViewModel().loadFile("http://img.example/affiliationCertificate.docx", "挂靠证明&租赁证明.docx");

        });
    }

    /**
     * 下载成功
     */
    @LiveDataMatch(tag = "下载文件成功")
    public void downLoadSuccess(String path) {
        // path is whatever the view model passes on success, used as the document to show.
        CarOwnerFileWebviewActivity.startContentUI(this, path, "证明材料模板");
    }

    @Override
    protected void initData() {

    }
}
