/*
 * Bottom tab bar that inflates four buttons, attaches count badges to them and turns taps into tab
 * indices for an OnBottomBarListener. Index order comes from radioButtons: 0 main, 1 find goods, 2
 * waybill, 3 user. A tap does not change the selection itself: the owner answers through
 * setCheckIndex. The click subscriptions are disposed when the view leaves the window.
 */
package com.zalravo.home.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvidor.lib.rx.ui.UtilRxView;
import com.zalravo.comm.utils.ResUtil;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeBottomBar extends LinearLayout {

    private Disposable rb1MainDisposable;
    private Disposable rb2WaybillDisposable;
    private Disposable rb3FindGoodsDisposable;
    @SuppressWarnings("unused")
    private Disposable rb4WisdomDisposable;
    private Disposable rb5UserDisposable;

    private OnBottomBarListener onBottomBarListener;
    private Button[] radioButtons;
    private Badge badge1;
    private Badge badge2;
    private Badge badge3;
    private Badge badge4;
    private Badge badge5;

    public HomeBottomBar(Context context) {
        super(context);
        init(null);
    }

    public HomeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HomeBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this as root makes the layout's buttons children of the bar, so the
        // findViewById calls below resolve them.
        inflate(getContext(), R.layout.home_bottom_tab_view, this);
        Button rb1Main = findViewById(R.id.rb_1_main);
        Button rb2Waybill = findViewById(R.id.rb_2_waybill);
        Button rb3FindGoods = findViewById(R.id.rb_3_find_goods);
        Button rb5User = findViewById(R.id.rb_5_user);

        badge1 = makeBadge(rb1Main);
        badge2 = makeBadge(rb2Waybill);
        badge3 = makeBadge(rb3FindGoods);
        // The user badge has its own setup: text size 10, padding 4 and zero offset.
        // setCenterCount uses it as a text-less marker.
        badge5 = new QBadgeView(getContext()).bindTarget(rb5User)
                .setBadgePadding(4, true)
                .setBadgeBackground(ResUtil.getResDrawable(R.drawable.home_shape_badge_2_bg))
                .setBadgeTextSize(10, true)
                .setShowShadow(true)
                .setGravityOffset(0, 0, true);

        // The array order, not the id suffixes, sets the indices, so find goods is 1 and waybill
        // is 2.
        radioButtons = new Button[]{rb1Main, rb3FindGoods, rb2Waybill, rb5User};
        // Each subscription is kept so onDetachedFromWindow can dispose it; the index passed here
        // must match the button's slot in radioButtons.
        rb1MainDisposable = UtilRxView.clicks(rb1Main, 700).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onclickIndex(0);
            }
        });
        rb3FindGoodsDisposable = UtilRxView.clicks(rb3FindGoods, 700).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onclickIndex(1);
            }
        });
        rb2WaybillDisposable = UtilRxView.clicks(rb2Waybill, 700).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onclickIndex(2);
            }
        });
        rb5UserDisposable = UtilRxView.clicks(rb5User, 700).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onclickIndex(3);
            }
        });
        // The main tab starts selected without any listener call.
        rb1Main.setSelected(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each field is null-checked before dispose is called.
        if (rb1MainDisposable != null)
            rb1MainDisposable.dispose();
        if (rb2WaybillDisposable != null)
            rb2WaybillDisposable.dispose();
        if (rb3FindGoodsDisposable != null)
            rb3FindGoodsDisposable.dispose();
        if (rb5UserDisposable != null)
            rb5UserDisposable.dispose();
    }

    private Badge makeBadge(Button target) {
        Badge badge = new QBadgeView(getContext()).bindTarget(target);
        badge.setBadgeBackground(ResUtil.getResDrawable(R.drawable.home_shape_badge_2_bg));
        // Count badges on the first three buttons use text size 5 and a -3 offset, unlike the user
        // badge.
        badge.setBadgeTextSize(5, true);
        badge.setShowShadow(true);
        badge.setGravityOffset(-3, -3, true);
        return badge;
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ids map to the same indices as the click subscriptions in init.
            switch (v.getId()) {
                case R.id.rb_1_main:
                    onclickIndex(0);
                    break;
                case R.id.rb_2_waybill:
                    onclickIndex(2);
                    break;
                case R.id.rb_3_find_goods:
                    onclickIndex(1);
                    break;
                case R.id.rb_5_user:
                    onclickIndex(3);
                    break;
                default:
                    break;
            }
        }
    };

    private void onclickIndex(int index) {
        // Tapping the already-selected tab reports onClick, and any other tab reports
        // onCheckChange; with no listener set, the tap is dropped.
        if (radioButtons[index].isSelected()) {
            if (onBottomBarListener != null)
                onBottomBarListener.onClick(index);
        } else {
            if (onBottomBarListener != null)
                onBottomBarListener.onCheckChange(index);
        }
    }

    private void setAllUnCheck() {
        for (Button radioButton : radioButtons) {
            radioButton.setSelected(false);
        }
    }

    /**
     * currentItem must be 0 to 3, or radioButtons throws ArrayIndexOutOfBoundsException; all tabs
     * are cleared first so only one stays selected.
     */
    public void setCheckIndex(int currentItem) {
        setAllUnCheck();
        radioButtons[currentItem].setSelected(true);
    }

    public void setOnBottomBarListener(OnBottomBarListener onBottomBarListener) {
        this.onBottomBarListener = onBottomBarListener;
    }

    public void setOrderCount(int count) {
        // badge2 is on the waybill button.
        badge2.setBadgeNumber(count);
    }

    public void setCenterCount(int count) {
        // A positive count shows the badge with empty text as a marker, and zero or less hides it.
        if (count > 0)
            badge5.setBadgeText("");
        else
            badge5.hide(false);
    }

    /**
     * onCheckChange asks to switch to another tab, and onClick reports a repeat tap on the current
     * tab; both receive the radioButtons index.
     */
    public interface OnBottomBarListener {
        void onCheckChange(int index);

        void onClick(int index);
    }
}
