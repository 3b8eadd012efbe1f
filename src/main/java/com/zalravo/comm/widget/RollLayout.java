package com.zalravo.comm.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.ResUtil;

import java.util.List;

/**
 * The notice bar of the home, waybill and goods screens: the notices the backend gives for that
 * screen, one line at a time, turning every few seconds. A tap on a notice with a link hands it
 * to the share listener, which opens the page; the bar hides while there is no notice.
 */
public class RollLayout extends ViewFlipper {

    /** Which screen's notices: home, waybill list, goods list. */
    static final String POSITION_HOME = "1";
    static final String POSITION_ORDER = "2";
    static final String POSITION_CARGO = "3";

    private OnShareListener onShareListener;

    public RollLayout(Context context) {
        this(context, null);
    }

    public RollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
        setVisibility(GONE);
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void queryRollHome(BaseViewModel viewModel) {
        query(viewModel, POSITION_HOME);
    }

    public void queryRollOrder(BaseViewModel viewModel) {
        query(viewModel, POSITION_ORDER);
    }

    public void queryRolCargo(BaseViewModel viewModel) {
        query(viewModel, POSITION_CARGO);
    }

    private void query(BaseViewModel viewModel, String position) {
        viewModel.execute(new ReqMarqueeInfo(position), new IResultSuccess<BaseRsp<PageList<RspMarqueeInfoItem>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspMarqueeInfoItem>> rsp) {
                setItems(rsp.success() && rsp.getData() != null ? rsp.getData().getRootArray() : null);
            }
        });
    }

    void setItems(List<RspMarqueeInfoItem> items) {
        stopFlipping();
        removeAllViews();
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        for (final RspMarqueeInfoItem item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(ResUtil.getResColor(R.color.text_orange));
            int padding = ResUtil.dp2px(12);
            tv.setPadding(padding, padding / 2, padding, padding / 2);
            tv.setOnClickListener(v -> {
                if (onShareListener != null && !TextUtils.isEmpty(item.getLink())) {
                    onShareListener.onShare(item);
                }
            });
            addView(tv);
        }
        setVisibility(VISIBLE);
        if (items.size() > 1) {
            startFlipping();
        }
    }

    public interface OnShareListener {
        void onShare(RspMarqueeInfoItem item);
    }

    /**
     * A notice: its line of text and the page it links to.
     */
    public static class RspMarqueeInfoItem {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * The notices of one screen.
     */
    static class ReqMarqueeInfo extends BaseNewRequest<BaseRsp<PageList<RspMarqueeInfoItem>>> {
        private final String position;

        ReqMarqueeInfo(String position) {
            super("mms-app/platform/marquee/queryMarqueeInfo");
            this.position = position;
        }
    }
}
