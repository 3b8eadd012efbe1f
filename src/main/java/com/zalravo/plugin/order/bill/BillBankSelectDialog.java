/*
 * Shows a full-screen popup anchored at the bottom that lists payment options for a bill and
 * reports the tapped one to a caller-supplied IOnItemClick. The caller builds the dialog, fills it
 * through setData with the option list and the currently chosen option, then calls show.
 * SelectAdapter renders each EBank either as a bank card row or, through setOther, as a special
 * pay row or an add-card row. A tap goes through onItemClick, which uses the same isBank/isZYB
 * tests as the rendering, and the dialog is passed back so the callback can dismiss it.
 */
package com.zalravo.plugin.order.bill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.ex.ImageViewKt;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.EBank;

import java.util.ArrayList;
import java.util.List;

public class BillBankSelectDialog extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Kept for the lifetime of the popup. The question link uses the constructor parameter
     * instead.
     */
    private Context mContext;

    public BillBankSelectDialog(Context context, IOnItemClick onItemClick) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.order_bill_bank_select_dialog, null, false);
        setContentView(view);
        // A background drawable is set so the popup has a window background. Its alpha is 100 out
        // of 255.
        ColorDrawable dw = new ColorDrawable();
        dw.setAlpha(100);
        setBackgroundDrawable(dw);
        // Focusable so the popup takes key and touch focus away from the window underneath.
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.take_photo_anim);

        // The listener and adapter are assigned before the ListView is wired, so the first tap
        // always sees a non-null adapter.
        ListView lvContent = view.findViewById(R.id.lvContent);
        this.onItemClick = onItemClick;
        adapter = new SelectAdapter(context);
        // The close icon is the only view that uses this class's onClick, so that handler can
        // dismiss unconditionally.
        view.findViewById(R.id.ivColse).setOnClickListener(this);
        // The help link opens an intro screen without dismissing the popup.
        view.findViewById(R.id.tv_questiong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillNormalIntroActivity.startContentUI(context);
            }
        });
        lvContent.setOnItemClickListener(this);
        lvContent.setAdapter(adapter);
    }


    /**
     * Reached only from the close icon. Row taps go to onItemClick instead.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Returns this so the call can be chained with show. It may be called again to replace the
     * list.
     */
    public BillBankSelectDialog setData(List<EBank> bankList, EBank selectData) {
        adapter.setData(bankList, selectData);
        return this;
    }

    /**
     * Created in the constructor and never reassigned, so setData and onItemClick can use it
     * without a null check.
     */
    private SelectAdapter adapter;
    private IOnItemClick onItemClick;

    /**
     * Routes a row tap to one of the three callbacks, using the same tests getView uses to choose
     * the row layout.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener, taps do nothing and the popup stays open.
        if (onItemClick == null) {
            return;
        }
        EBank bank = adapter.getItem(position);
        // Bank rows are checked first, so an entry that is both a bank and isZYB is reported as a
        // bank. Anything that is neither is the add-card row.
        if (bank.isBank()) {
            onItemClick.onSelectBank(this, bank);
        } else if (bank.isZYB()) {
            onItemClick.onSelectPay(this, bank);
        } else {
            onItemClick.onSelectAdd(this);
        }
    }

    /**
     * Calling show while the popup is already visible is ignored rather than showing it twice.
     */
    public void show(View parent) {
        if (isShowing()) {
            return;
        }
        // The popup is MATCH_PARENT in both directions, so BOTTOM gravity mainly fixes where the
        // animation starts.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each callback receives the dialog, so the receiver decides whether to dismiss it.
     */
    public interface IOnItemClick {
        void onSelectBank(BillBankSelectDialog dialog, EBank bank);

        void onSelectPay(BillBankSelectDialog dialog, EBank bank);

        void onSelectAdd(BillBankSelectDialog dialog);
    }

    /**
     * Draws text on a rounded, filled rectangle. The padding on each side equals the corner
     * radius.
     */
    public class RadiusBackgroundSpan extends ReplacementSpan {
        /**
         * Width computed in getSize and reused in draw, so draw depends on getSize having run
         * first for the same text.
         */
        private int mSize;
        private int mColor;
        private int mRadius;
        private int mTxColor;

        public RadiusBackgroundSpan(int color, int txColor, int radius) {
            this.mColor = color;
            this.mRadius = radius;
            this.mTxColor = txColor;
        }

        @Override
        public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
            // Example: text measuring 24px with radius 5 gives 24 + 10 = 34px.
            mSize = (int) (paint.measureText(charSequence, start, end) + mRadius * 2);
            return mSize;
        }

        @Override
        public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            paint.setColor(mColor);
            paint.setAntiAlias(true);
            // The rectangle spans from the font's ascent to its descent around the baseline y, so
            // it hugs the glyphs rather than the full line height.
            RectF oval = new RectF(x, y + paint.ascent(), mSize + x, y + paint.descent());
            canvas.drawRoundRect(oval, mRadius, mRadius, paint);
            paint.setColor(mTxColor);
            // The text is shifted right by the radius to centre it within the padding added in
            // getSize.
            canvas.drawText(charSequence, start, end, x + mRadius, y, paint);
        }
    }

    /**
     * Holds its own copy of the option list plus the option to mark as selected.
     */
    class SelectAdapter extends BaseAdapter {

        List<EBank> mData = new ArrayList<>();
        Context context;
        EBank selectData;

        LayoutInflater layoutInflater;

        public SelectAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * A null list empties the adapter. selectData may be null, in which case no row shows a
         * check mark.
         */
        public void setData(List<EBank> bankList, EBank selectData) {
            mData.clear();
            this.selectData = selectData;
            if (bankList != null) {
                mData.addAll(bankList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public EBank getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView itemView;
            // Standard holder pattern: the child views are looked up once per inflated row and
            // cached in the tag.
            if (convertView == null) {
                itemView = new ItemView();
                convertView = layoutInflater.inflate(R.layout.order_bill_bank_select_item, parent, false);
                itemView.ivBanck = convertView.findViewById(R.id.ivBanck);
                itemView.tvName = convertView.findViewById(R.id.tvName);
                itemView.ivIcon = convertView.findViewById(R.id.ivIcon);
                convertView.setTag(itemView);
            } else {
                itemView = (ItemView) convertView.getTag();
            }
            EBank bank = getItem(position);
            if (bank.isBank()) {
                setBeank(itemView, bank);
            } else {
                setOther(itemView, bank);
            }

            return convertView;
        }

        /**
         * Label is bank name, then card type, then the last four digits in parentheses. Example:
         * name "Bank", type "Debit", number "6222001234" gives "BankDebit(1234)". The bank number
         * must have at least four characters, or substring throws.
         */
        private void setBeank(ItemView itemView, EBank data) {
            // A null or empty card type contributes nothing to the label.
            String cardType = "";
            if (!TextUtils.isEmpty(data.getCardType())) {
                cardType = data.getCardType();
            }
            String accountNo = data.getBankNo();
            StringBuffer bankName = new StringBuffer();
            bankName.append(data.getBankName());
            bankName.append(cardType);
            bankName.append("(");
            bankName.append(accountNo.substring(accountNo.length() - 4));
            bankName.append(")");
            itemView.tvName.setText(bankName);

            // A remote icon is loaded when an image path exists. Otherwise a local default icon is
            // shown.
            if (!TextUtils.isEmpty(data.getImgUrl())) {
                ImageViewKt.loadUrl(itemView.ivBanck, HttpURLConfig.getUrlImage(data.getImgUrl()));
            } else {
                itemView.ivBanck.setImageResource(R.drawable.order_bankpay);
            }
            // Reset first because rows are recycled and may still show a previous row's check
            // mark.
            itemView.ivIcon.setVisibility(View.GONE);
            // A bank row is checked only when the selection is also a bank with the same card
            // number.
            if (this.selectData != null && this.selectData.isBank()) {
                if (TextUtils.equals(data.getBankNo(), this.selectData.getBankNo())) {
                    itemView.ivIcon.setVisibility(View.VISIBLE);
                    itemView.ivIcon.setImageResource(R.drawable.base_check_select);
                }
            }
        }

        /**
         * Handles the two non-bank rows: the special pay row with a badge, and the trailing
         * add-card row.
         */
        private void setOther(ItemView itemView, EBank bank) {
            if (bank.isZYB()) {
                String start = "推荐";
                SpannableStringBuilder spannableString = new SpannableStringBuilder("蒙E通");
                SpannableString spac = new SpannableString(start);
                // The badge uses a 5px radius, so its width is the badge text width plus 10px.
                spac.setSpan(new RadiusBackgroundSpan(Color.parseColor("#3fcca7"), Color.WHITE, 5), 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.append(spac);
                itemView.ivBanck.setImageResource(R.drawable.order_paytype_zyb_cion);
                itemView.tvName.setText(spannableString, TextView.BufferType.SPANNABLE);
                itemView.ivIcon.setVisibility(View.GONE);
                // Any isZYB row is checked when the selection is isZYB. No number is compared.
                if (this.selectData != null && this.selectData.isZYB()) {
                    itemView.ivIcon.setVisibility(View.VISIBLE);
                    itemView.ivIcon.setImageResource(R.drawable.base_check_select);
                }
            } else {
                // The add-card row always shows an arrow in place of a check mark.
                itemView.ivBanck.setImageResource(R.drawable.order_pay_type_iocn);
                itemView.tvName.setText("添加银行卡付款方式");
                itemView.ivIcon.setVisibility(View.VISIBLE);
                itemView.ivIcon.setImageResource(R.drawable.base_right_arrow_gray);
            }
        }

        /**
         * Cached child views for one recycled row.
         */
        class ItemView {
            ImageView ivBanck;
            TextView tvName;
            ImageView ivIcon;
        }

    }
}
