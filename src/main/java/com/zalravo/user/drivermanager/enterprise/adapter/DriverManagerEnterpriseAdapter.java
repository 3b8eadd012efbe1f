/*
 * Binds each EnterpriseDriver to one row of a list: the driver name, mobile number and creation
 * time go into text views, and the membership badge is styled from the user type. The modify and
 * delete views are registered as child click targets, so taps on them go to whatever item-child
 * listener the owning list attaches. A private helper turns a timestamp string with a literal T
 * separator into a space-separated one.
 */
package com.zalravo.user.drivermanager.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.user.drivermanager.enterprise.bean.EnterpriseDriver;
import com.obnovan.minials.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DriverManagerEnterpriseAdapter extends BaseQuickAdapter<EnterpriseDriver, BaseViewHolder> {

    /**
     * Used only to resolve badge colours from resources.
     */
    private Context context;

    public DriverManagerEnterpriseAdapter(Context context) {
        super(R.layout.driver_manager_enterpirse_item);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseDriver item) {

        /**
         * 添加item中view的点击事件
         */
        helper.addOnClickListener(R.id.tv_modify);
        helper.addOnClickListener(com.zalravo.comm.R.id.tv_delete);

        helper.setText(com.example.liblease.R.id.tv_driver_name,item.getDriverName());
        helper.setText(R.id.tv_phone_number,item.getDriverMobile());
        helper.setText(R.id.tv_driver_time,"添加时间 "+item.getCreatedTimeStr());

        // Only the exact string "2" gives the senior badge. Null, empty or any other type falls to
        // the junior badge, so "1" shows 初级会员.
        if (TextUtils.equals("2",item.getUserType())){//高级
            helper.setBackgroundRes(R.id.tv_vip_grade,R.drawable.driver_senior_14radius_shape);
            helper.setText(R.id.tv_vip_grade,"高级会员");
            // Both branches set the background, text and colour, so a row reused for another
            // driver never keeps the other grade's look.
            helper.setTextColor(R.id.tv_vip_grade,context.getResources().getColor(R.color.driver_senior_color));
        }else {
            helper.setBackgroundRes(R.id.tv_vip_grade,R.drawable.driver_junior_14radius_shape);
            helper.setTextColor(R.id.tv_vip_grade,context.getResources().getColor(R.color.driver_junior_color));
            helper.setText(R.id.tv_vip_grade,"初级会员");
        }

    }
    /**
     * 将 yyyy-MM-dd'T'HH:mm:ss 形式的时间转换为 yyyy-MM-dd HH:mm:ss 形式，解析失败返回null
     */
    private String switchCreateTime(String createTime) {
        // The pattern needs the literal T, so input with a space in its place throws
        // ParseException.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        String formatStr2 = null;
        Date d1 = null;
        try {
            d1 = sdf1.parse(createTime);

            // The parsed Date is printed with Date.toString and read back with a matching
            // US-locale pattern. The last format then writes the time in the device's default time
            // zone.
            String dateText = d1.toString();
            //Date.toString()输出的时间格式
            SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
            //将字符串根据sdf2格式再转换成日期
            Date date = sdf2.parse(dateText);
            //输出化后的日期与时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatStr2 = sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null when parsing fails, because formatStr2 is assigned only after all three steps
        // succeed.
        return formatStr2;
    }
}
