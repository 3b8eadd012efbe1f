/*
 * Builds the dialog's views in code: a title, a row with the input field and a 100dp code picture,
 * and cancel and confirm buttons, all inside a 300dp-wide rounded white panel. loadImage runs from
 * the constructor and again from the picture's click listener. Each time it builds the URL from
 * the configured base URL, IMAGE_CODE_PATH, the encoded phone number and a time stamp, with caches
 * skipped. onClickOk rejects blank input, dismisses the dialog, and then passes the trimmed code
 * with the dialog to the callback.
 */
package com.zalravo.comm.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;

/**
 * Asks for the picture code the backend draws for a phone number before a text code is sent.
 * A tap on the picture loads a new one; the confirm button hands the code typed to the callback
 * and closes the dialog.
 */
public class ImageCodeDialog extends Dialog {

    /** The backend path of the picture, followed by the phone number. */
    static final String IMAGE_CODE_PATH = "mms-app/platform/verifyCode/getImageVerifyCode?mobile=";

    /**
     * May be null, in which case loadImage sends an empty number.
     */
    private final String phone;
    private final CodeCallback callback;
    private final ImageView imgCode;
    private final EditText etCode;
    private final Button btOk;

    public ImageCodeDialog(Context context, String phone, CodeCallback callback) {
        super(context, R.style.CommDialog);
        this.phone = phone;
        this.callback = callback;
        int padding = ResUtil.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // The 6dp rounded corners come from this drawable, not from a resource.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ResUtil.getResColor(R.color.white));
        bg.setCornerRadius(ResUtil.dp2px(6));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText(R.string.base_image_code_title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ResUtil.getResColor(R.color.text_33));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(title);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dp2px(44));
        rowLp.topMargin = padding;
        root.addView(row, rowLp);
        etCode = new EditText(context);
        etCode.setHint(R.string.base_image_code_hint);
        etCode.setSingleLine();
        // A width of 0 with a weight of 1 lets the field take all the width the 100dp picture
        // leaves.
        row.addView(etCode, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        imgCode = new ImageView(context);
        imgCode.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgCode.setOnClickListener(v -> loadImage());
        row.addView(imgCode, new LinearLayout.LayoutParams(ResUtil.dp2px(100), ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(context);
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = padding;
        root.addView(buttons, buttonsLp);
        Button btCancel = new Button(context);
        btCancel.setText(R.string.base_cancel);
        btCancel.setOnClickListener(v -> dismiss());
        buttons.addView(btCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btOk = new Button(context);
        btOk.setText(R.string.base_ok);
        btOk.setTextColor(ResUtil.getResColor(R.color.text_blue));
        btOk.setOnClickListener(v -> onClickOk());
        buttons.addView(btOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // The explicit params fix the panel at 300dp wide, and the height follows the content.
        setContentView(root, new ViewGroup.LayoutParams(ResUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first picture starts loading as soon as the dialog is built, before show() is
        // called.
        loadImage();
    }

    private void loadImage() {
        // Uri.encode escapes characters such as '+'; a phone of 12345 gives the base URL, then
        // IMAGE_CODE_PATH, then "12345&_t=" with the current milliseconds.
        String url = HttpURLConfig.getUrl() + IMAGE_CODE_PATH + Uri.encode(phone == null ? "" : phone)
                + "&_t=" + System.currentTimeMillis();
        // The _t parameter makes each URL different, and skipping the memory cache also turns off
        // the disk cache, so every tap fetches a new picture. A failed load shows the small error
        // picture.
        ImgUtil.loadUrl(imgCode, url, Options.creator().setSkipMemoryCache(true).setError(R.drawable.base_img_error_small));
    }

    private void onClickOk() {
        String code = etCode.getText().toString().trim();
        // Empty or blank input keeps the dialog open and shows the hint text as a toast.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), R.string.base_image_code_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is closed before the callback runs, and the callback receives it so it can
        // show the dialog again.
        dismiss();
        if (callback != null) {
            callback.onClickCode(this, code);
        }
    }

    /**
     * The word on the confirm button.
     */
    public void setBtTxt(String text) {
        // Only the confirm button changes; the cancel button keeps base_cancel.
        btOk.setText(text);
    }

    public interface CodeCallback {
        /**
         * code is trimmed and never empty.
         */
        void onClickCode(ImageCodeDialog dialog, String code);
    }
}
