/*
 * Reuses the add screen for editing. onCreate lets the parent bind the views, then retitles them
 * and fills them from the serialized driver. buildRequest switches the operation to modify for
 * that driver's id, while the parent keeps the input checks and the result handling.
 */
package com.zalravo.user.drivermanager.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalravo.user.drivermanager.enterprise.bean.EnterpriseDriver;
import com.zalravo.user.drivermanager.enterprise.req.ReqAddDriver;

/**
 * 企业版修改司机: the add form, filled with the driver's name and mobile, saving changes to that
 * driver.
 */
public class EnterPriseModifyDriverActivity extends EnterPriseAddDriverActivity {

    private EnterpriseDriver driver;

    public static void start(Activity activity, EnterpriseDriver driver, int requestCode) {
        Intent intent = new Intent(activity, EnterPriseModifyDriverActivity.class);
        intent.putExtra("driver", driver);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent must run first, because it sets the content view and binds appToolber, etName
        // and etMobile, which are used below.
        super.onCreate(savedInstanceState);
        appToolber.setTitle("修改司机");
        driver = (EnterpriseDriver) getIntent().getSerializableExtra("driver");
        if (driver != null) {
            etName.setText(driver.getDriverName());
            etMobile.setText(driver.getDriverMobile());
        }
    }

    @Override
    protected ReqAddDriver buildRequest() {
        ReqAddDriver req = new ReqAddDriver();
        req.setOperateType(ReqAddDriver.MODIFY);
        req.setDriverIds(driver == null ? null : driver.getId());
        return req;
    }
}
