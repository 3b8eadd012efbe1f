/*
 * Binds each in-transit record to one row of a vertical timeline. The record's single timestamp is
 * reformatted twice, once as a clock time and once as a calendar day, and its address is shown
 * beside them. The connector lines above and below the row's marker are hidden at the two ends of
 * the list. The static formatter returns null instead of throwing when the input does not match
 * the given pattern.
 */
package com.zalravo.tracking;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.tracking.bean.PathInTransitBean;
import com.obnovan.minials.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackingAdapter extends BaseQuickAdapter<PathInTransitBean, BaseViewHolder> {
    private Context mContext;
    public TrackingAdapter(Context context  ) {
        super(R.layout.transport_track_item);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PathInTransitBean item) {
        helper.setText(R.id.tv_time,getStringByFormat(item.getTime(),"yyyy-MM-dd HH:mm:ss","HH:mm"));
        helper.setText(R.id.tv_time_day,getStringByFormat(item.getTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        helper.setText(R.id.tv_details_add,item.getAddress());
        View v_top = helper.getView(R.id.top_line);
        View v_bottom = helper.getView(R.id.bottom_line);

        // Rows are recycled, so the colours, visibility and icon below are reset on every bind
        // before the end-of-list cases change them.
        v_top.setBackgroundColor(mContext.getResources().getColor(com.zalravo.comm.R.color.comm_divider_e3));
        v_bottom.setBackgroundColor(mContext.getResources().getColor(com.zalravo.comm.R.color.comm_divider_e3));
        int adapterPosition = helper.getAdapterPosition();
        v_top.setVisibility(View.VISIBLE);
        v_bottom.setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_location).setBackgroundResource(0);
        // The last-position check comes first, so with a single item only the bottom line is
        // hidden and that row gets no location icon.
        if (adapterPosition == getItemCount() - 1) {
            v_bottom.setVisibility(View.INVISIBLE);
        } else if (adapterPosition == 0) {
            v_top.setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_location).setBackgroundResource(R.drawable.location);
        }

    }

    /**
     * 将时间字符串从输入格式转换为输出格式，解析失败时返回 null
     *
     */
    public static String getStringByFormat(String strDate, String inputFormat,
                                           String outFormat) {
        // Stays null when parsing fails, so callers get null rather than an exception.
        String mDateTime = null;
        try {
            // New formatters are built on every call with the default locale, because each call
            // may use different patterns.
            SimpleDateFormat formatter1 = new SimpleDateFormat(inputFormat);
            Date d1 = formatter1.parse(strDate);
            SimpleDateFormat formatter2 = new SimpleDateFormat(outFormat);
            mDateTime = formatter2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

}
