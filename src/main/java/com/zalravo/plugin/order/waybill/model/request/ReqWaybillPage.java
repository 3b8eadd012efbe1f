/*
 * Builds the paged waybill list query and post-processes its result. Callers fill the query fields
 * through the setters; page size defaults to 10 and query source to "2". When a response arrives,
 * cacheResponse first rewrites each waybill's dispatch start and end timestamps into a short
 * display string and only then passes the data to the base caching. Date formatters are kept per
 * thread because SimpleDateFormat holds mutable parsing state.
 */
package com.zalravo.plugin.order.waybill.model.request;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReqWaybillPage extends BaseOrderRequest<BaseRsp<PageList<EWaybill>>> {

    public ReqWaybillPage() {
        super("");
    }

    /**
     * Output format for the display string. Each thread lazily gets its own instance on first
     * get().
     */
    private static final ThreadLocal<SimpleDateFormat> FormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM.dd HH:mm");
        }
    };

    /**
     * Input format that the server timestamps are expected to match. A string in any other shape
     * fails to parse.
     */
    private static final ThreadLocal<SimpleDateFormat> FormatThreadLocal_YY = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private String querySource = "2";
    private String queryType;
    private String periodFlag = "";
    private String queryOrderState;
    private int currentPage;
    private int pageSize = 10;
    private String title;
    private String presetFlagSelect;
    private String allSettleShow;

    /**
     * The literal title "预挂单" is not sent as a title. It clears the title and sets
     * presetFlagSelect to "1" instead. Any other title is kept, and the flag is reset to "".
     */
    public void setTitle(String title) {
        this.title = title;
        if (TextUtils.equals("预挂单", title)) {
            this.title = "";
            presetFlagSelect = "1";
        } else {
            presetFlagSelect = "";
        }
    }

    public void setAllSettleShow(String allSettleShow) {
        this.allSettleShow = allSettleShow;
    }

    public String getAllSettleShow() {
        return allSettleShow;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setPeriodFlag(String periodFlag) {
        this.periodFlag = periodFlag;
    }

    public void setQueryOrderState(String queryOrderState) {
        this.queryOrderState = queryOrderState;
    }

    @Override
    public void cacheResponse(BaseRsp<PageList<EWaybill>> data) {
        // Only successful responses are rewritten, and this code expects their data and root array
        // to be present. Rewriting before super.cacheResponse means the cached copy already holds
        // the display strings.
        if (data.success()) {
            handerList(data.getData().getRootArray());
        }
        super.cacheResponse(data);
    }

    private void handerList(List<EWaybill> list) {
        for (EWaybill eWaybill : list) {
            String time = getTime(eWaybill.getDespatchStartStr());
            String time2 = getTime(eWaybill.getDespatchEndStr());
            // An empty end time shows only the converted start; otherwise the start and end are
            // joined with "~".
            if (TextUtils.isEmpty(time2)) {
                eWaybill.setDespatchtrTimeUI(time);
            } else {
                eWaybill.setDespatchtrTimeUI(time + "~" + time2);
            }
        }
    }

    private String getTime(String time) {
        // Null or empty input is returned unchanged, so a missing start stays null or empty in the
        // UI string.
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        SimpleDateFormat sf = FormatThreadLocal.get();
        SimpleDateFormat sf_yy = FormatThreadLocal_YY.get();
        try {
            Date date = sf_yy.parse(time);
            return sf.format(date);
        } catch (ParseException e) {
        }
        // Reached only when parsing fails; the exception is ignored and the field shows as empty.
        return "";
    }

}
