/*
 * Binds each driver row in the management list and decides which action buttons it shows. The
 * buttons depend mainly on the examine type passed to the constructor, so every row in one adapter
 * gets the same button group. The one exception is tv_modify, which follows each item's
 * showCancelBtn flag. Button taps are registered as child clicks, and DriverManagementFragment
 * handles them by view id. The row also shows the carrier name, a masked mobile joined to the
 * plate number, and a round head image.
 */
package com.zalravo.user.drivermanager.carowner.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.Mobileutils;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.user.drivermanager.carowner.bean.DriverListBean;
import com.zalravo.user.drivermanager.carowner.fragment.DriverManagementFragment;
import com.obnovan.minials.R;

public class DriverManagerAdapter extends BaseQuickAdapter<DriverListBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime and compared against DriverManagementFragment's status
     * constants in convert.
     */
    private String examinType;

    public DriverManagerAdapter(String examinType) {
        super(R.layout.driver_management_item);
        this.examinType = examinType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverListBean item) {
        // In BaseQuickAdapter's BaseViewHolder, setGone(id, false) removes a view from layout
        // while setVisible only toggles visible and invisible. Because rows are recycled, each
        // branch resets all three button groups rather than relying on the inflated defaults.
        if (TextUtils.equals(examinType, DriverManagementFragment.DRIVERPASSED)) {
            helper.setVisible(R.id.rl_modify_relieve, true);
            helper.setGone(R.id.rl_agree_reject, false);
            helper.setGone(R.id.rl_driver_reject, false);
        } else if (TextUtils.equals(examinType, DriverManagementFragment.DRIVERCONFIRM)) {
            helper.setVisible(R.id.rl_modify_relieve, true);
            helper.setGone(R.id.rl_agree_reject, false);
            // Rows still under review keep the modify/relieve group but drop the relieve button,
            // so only tv_modify can remain.
            helper.setGone(R.id.tv_relieve, false);
            helper.setGone(R.id.rl_driver_reject, false);
        } else if (TextUtils.equals(examinType, DriverManagementFragment.DRIVEREMPLOYERCONFIRM)) {
            helper.setGone(R.id.rl_modify_relieve, false);
            helper.setVisible(R.id.rl_agree_reject, true);
            helper.setGone(R.id.rl_driver_reject, false);
        } else if (TextUtils.equals(examinType, DriverManagementFragment.DRIVERREJECT)) {
            helper.setGone(R.id.rl_modify_relieve, false);
            helper.setGone(R.id.rl_agree_reject, false);
            helper.setVisible(R.id.rl_driver_reject, true);
        } else if (TextUtils.equals(examinType, DriverManagementFragment.DRIVERNOTPASS)) {
            helper.setGone(R.id.rl_modify_relieve, false);
            helper.setGone(R.id.rl_agree_reject, false);
            helper.setGone(R.id.rl_driver_reject, false);
        }

        // tv_modify is shown only when the item's showCancelBtn is true, and this applies within
        // whatever group the type made visible.
        helper.setGone(R.id.tv_modify, item.isShowCancelBtn());

        // These ids route taps to the adapter's child-click listener instead of the whole-row
        // click. Registering an id whose view is hidden is harmless because it cannot be tapped.
        helper.addOnClickListener(com.zalravo.comm.R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_reupload);
        helper.addOnClickListener(R.id.tv_relieve);
        helper.addOnClickListener(R.id.tv_modify);

        ImageView ivHead = helper.getView(R.id.iv_head);

        helper.addOnClickListener(com.example.liblease.R.id.tv_agree);
        helper.addOnClickListener(com.example.liblease.R.id.tv_reject);

        helper.setText(com.zalravo.comm.R.id.tv_name, item.getCarrierName());
        String phone = item.getCarrierMobile();
        String plateNumber = item.getPlateNumber();
        // Builds text such as masked-mobile + "/" + plate in a single TextView.
        helper.setText(R.id.phone_platnumber, Mobileutils.Companion.hideMobile(phone) + "/" + plateNumber);

        // The image path is turned into a full URL by HttpURLConfig. The same default drawable is
        // used while loading and on failure.
        ImgUtil.loadUrl(ivHead, HttpURLConfig.getUrlImage(item.getHeadUrl()), Options.creator().setCircle(true).setError(com.zalravo.comm.R.drawable.base_user_def).setPlaceholder(com.zalravo.comm.R.drawable.base_user_def));
    }
}
