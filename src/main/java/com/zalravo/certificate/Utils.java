/*
 * Static helpers for the certificate screens: an instance input filter that caps text by a
 * weighted length, a click throttle, a photo guide dialog that hands off to ImageSelector,
 * role-based routing to a vehicle management screen, and formatting, masking, parsing and age
 * checks on strings and times. Only isFastClick keeps state between calls, in the static
 * lastClickTime. canRegister relies on dateToStamp to turn the birth digits of an ID number into
 * milliseconds.
 */
package com.zalravo.certificate;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.certificate.util.CertificateUtilsKt;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerVehicleManagementActivity;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierVehicleManagementActivity;
import com.zalravo.certificate.vehiclemanage.enterprise.EnterPriseVehicleManagementActivityV1;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.dialog.NormalInfoDialog;
import com.zalravo.comm.widget.inputv2.InputViewImage;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * Weighted length limit for filter: ASCII chars count 1 and every other char counts 2, so 11
     * allows 11 Latin letters, or 5 Chinese characters plus one Latin letter.
     */
    private int maxLen = 11;
    /**
     * Keeps the combined weight of the kept text and the inserted text within maxLen, and rejects
     * any insertion that contains surrogate or other-symbol characters such as emoji. Because it
     * is an instance field, each Utils object carries its own filter.
     */
    public InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int len = 0;
            int i = 0;
            // Sums the weights of dest outside the replaced range [dstart, dend). The loop stops
            // once len exceeds maxLen, leaving i one past the char that overflowed.
            for (; len <= maxLen && i < dest.length(); i++) {
                if (i >= dstart && i < dend) {
                    continue;
                }
                char c = dest.charAt(i);
                if (c < 128) {
                    len++;
                } else {
                    len += 2;
                }
            }
            if (len > maxLen) {
                return dest.subSequence(0, i - 1);
            } else {
                int len1 = len;
                int j = 0;
                // Adds source chars from index 0 while the total stays within maxLen. When a char
                // pushes the total over, j has already moved past it, so the decrement below steps
                // back. Example: dest holds 10 ASCII chars and source is one Chinese char, so len1
                // becomes 12, j goes to 1 then back to 0, and an empty sequence is returned.
                while (len1 <= maxLen && j < source.length()) {
                    char c = source.charAt(j);
                    if (c < 128) {
                        len1++;
                    } else {
                        len1 += 2;
                    }
                    j++;
                }
                if (len1 > maxLen) {
                    j--;
                }
                // Runs after trimming but before returning, so an emoji or surrogate half anywhere
                // in the inserted range discards the whole insertion, even when the length would
                // fit.
                for (int k = start; k < end; k++) {
                    int type = Character.getType(source.charAt(k));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return source.subSequence(0, j);
            }
        }
    };

    /**
     * Time of the previous isFastClick call, shared by all callers. It starts at 0, so the first
     * call returns true.
     */
    private static long lastClickTime;

    private final static int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call, and
     * false otherwise. Every call, accepted or not, resets lastClickTime, so tapping every 600 ms
     * keeps returning false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * An empty or null URL clears the image instead of loading it.
     */
    public static void setImageViewUrl(InputViewImage view, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            view.clearImg();
        } else {
            view.setImgFile(picUrl);
        }
    }

    /**
     * Shows a photo guide dialog whose hint text and example view depend on flagPic. The camera
     * button or the album button is then routed to ImageSelector with the fragment when one is
     * given, otherwise with the activity. Flags 8, 15 and 16 share the ID front guide. A flag with
     * no branch keeps the default hint and sets no content view.
     */
    public static void showDialog(int flagPic, FragmentActivity activity, Fragment fragment) {
        // This inflated layout becomes the content only for flags 11 and 12, which fill its image
        // and, for 12, its description.
        View view = LayoutInflater.from(activity).inflate(R.layout.certification_model_frame, null);
        ImageView viewModel = view.findViewById(R.id.iv_model);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        NormalInfoDialog normalInfoDialog = new NormalInfoDialog().setTitle("使用照片须知")
                .setDefRightBtn("拍照").setLeftBtn("从相册选择")
                .setTitleMessage("证件清晰、完整、原件拍摄");
        if (flagPic == 8 || flagPic == 15 || flagPic == 16) {
            normalInfoDialog.setTitleMessage("身份证正面，必须字迹清晰").setContentView(CertificateUtilsKt.getIdCardFrontView(activity));
        } else if (flagPic == 9) {
            normalInfoDialog.setTitleMessage("身份证反面，必须字迹清晰").setContentView(CertificateUtilsKt.getIdCardReverseView(activity));
        } else if (flagPic == 0) {
            normalInfoDialog.setContentView(CertificateUtilsKt.getTransportCertificateView(activity));
        } else if (flagPic == 2) {
            normalInfoDialog.setTitleMessage("必须能看到清晰的车头拍照").setContentView(CertificateUtilsKt.getCarHeadView(activity));
        } else if (flagPic == 4) {
            normalInfoDialog.setContentView(CertificateUtilsKt.getCarBodyDriverLicenseView(activity));
        } else if (flagPic == 3) {
            normalInfoDialog.setContentView(CertificateUtilsKt.getCarHeadDriverLicenseView(activity));
        } else if (flagPic == 1) {
            normalInfoDialog.setContentView(CertificateUtilsKt.getDriveringLicenseView(activity));
        } else if (flagPic == 7) {
            String spanText1 = "完整车牌号";
            String spanText2 = "注册人的面部";
            String text = "请上传注册人与已添加车辆的合影，至少拍摄到" + spanText1 + "和" + spanText2;
            SpannableString ss = new SpannableString(text);
            // Each highlighted phrase occurs once in text, so indexOf gives its start and the span
            // covers exactly its length.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff602e")), text.indexOf(spanText1), text.indexOf(spanText1) + spanText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff602e")), text.indexOf(spanText2), text.indexOf(spanText2) + spanText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            normalInfoDialog.setTitleMessage(ss).setContentView(CertificateUtilsKt.getPersonCarView(activity));
        } else if (flagPic == 10) { //驾驶证正面
            normalInfoDialog.setTitleMessage("驾驶证正面，必须字迹清晰").setContentView(CertificateUtilsKt.getDriversLicenceView(activity));
        } else if (flagPic == 11) { //企业营业执照
            normalInfoDialog.setTitleMessage("要求：证件详细信息清晰可读");
            viewModel.setImageResource(R.drawable.enterprise_business_license_modelpic);
            normalInfoDialog.setContentView(view);
        } else if (flagPic == 12) {
            viewModel.setImageResource(R.drawable.enterprise_road_transport_modelpic);
            tvDesc.setText("如选择挂车, 请上传牵引车的道路运输证");
            tvDesc.setVisibility(View.VISIBLE);
            normalInfoDialog.setContentView(view);
        } else if (flagPic == 14) {
            // 委托书模板
            normalInfoDialog.setTitleMessage("").setContentView(CertificateUtilsKt.getLetterAttorneyView(activity));
        }
        normalInfoDialog.show(activity);
        // The listener is attached after show. Each button dismisses the dialog itself once the
        // selector has been opened.
        normalInfoDialog.setNormalInfoDialogListener(new NormalInfoDialog.NormalInfoDialogListener() {
            @Override
            public void onClickDefRightBtn(NormalInfoDialog dialog) {
                if (fragment != null) {
                    ImageSelector.openCamera(fragment, 1);
                } else {
                    ImageSelector.openCamera(activity, 1);
                }
                normalInfoDialog.dismiss();
            }

            @Override
            public void onClickLeftBtn(NormalInfoDialog dialog) {
                super.onClickLeftBtn(dialog);
                if (fragment != null) {
                    ImageSelector.open(fragment, 1, false, 1);
                } else {
                    ImageSelector.open(activity, 1, false, 1);
                }
                normalInfoDialog.dismiss();
            }
        });
    }

    public static List<EImage> getImageList(String netUrl) {
        List<EImage> list = new ArrayList<>();
        EImage image = new EImage();
        // The network address is passed through HttpURLConfig.getUrlImage. The list always holds
        // exactly one entry, even for an empty netUrl.
        image.setNetUrl(HttpURLConfig.getUrlImage(netUrl));
        list.add(image);
        return list;
    }

    public static void jumptoVehicleActivity(Activity activity) {
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            IRelation relation = login.getRelation();
            // Roles are checked in the order boss, carrier, cys, and the first match picks the
            // screen. With no login, or none of these roles, nothing is started.
            if (relation.isBoss()) {
                CarOwnerVehicleManagementActivity.start(activity);
            } else if (relation.isCarrier()) {
                CarrierVehicleManagementActivity.start(activity);
            } else if (relation.isCys()) {
                EnterPriseVehicleManagementActivityV1.start(activity);
            }
        }
    }

    public static String getTime(long time) {
        // Formats epoch milliseconds in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * Date-only variant: it logs the raw millis and drops the time of day.
     */
    public static String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static boolean checkIsRisk(String riskString) {
        // True only for the exact string "1"; null, "01" or " 1" give false.
        return TextUtils.equals(riskString, "1");
    }

    /**
     * 创建指定个数（count）的随机字母串
     */
    public static String randomAlphabetic(int count) {
        StringBuilder stringBuilder;
        String rst = "";
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            stringBuilder = new StringBuilder();
            int randomNum = 0;
            for (int i = 0; i < count; i++) {
                // nextInt() % 52 lies in -51..51 and Math.abs folds it to 0..51. Values 0..25 map
                // to 'A'..'Z' and 26..51 to 'a'..'z', so 3 gives 'D' and 30 gives 'e'.
                randomNum = Math.abs(secureRandom.nextInt() % 52);
                if (randomNum >= 26) {
                    stringBuilder.append((char) (randomNum - 26 + 97));
                } else {
                    stringBuilder.append((char) (randomNum + 65));
                }
            }
            rst = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    /**
     * Any failure, including a null object or text such as "12.5" or "abc", yields 0, so a result
     * of 0 cannot be told apart from a parse failure.
     */
    public static int toInt(Object object) {
        int value = 0;
        try {
            value = Integer.parseInt(object.toString());
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 身份证号脱敏
     */
    public static String hideIdCard(String idCardNO) {
        StringBuilder idCard = new StringBuilder();
        if (TextUtils.isEmpty(idCardNO)) {
            return idCard.toString();
        }
        int length = idCardNO.length();
        // Only 18-char numbers are masked: the first and last chars stay and the 16 between become
        // '*'. Any other length returns an empty string.
        if (length == 18) {
            idCard.append(idCardNO.substring(0, 1));
            for (int i = 0; i < length - 2; i++) {
                idCard.append("*");
            }
            idCard.append(idCardNO.substring(length - 1));
        }
        return idCard.toString();
    }

    /**
     * 手机号脱敏
     */
    public static String hideMobile(String mobile) {
        StringBuilder mobiles = new StringBuilder();
        if (TextUtils.isEmpty(mobile)) {
            return mobiles.toString();
        }
        int length = mobile.length();
        // Only 11-char numbers are masked, keeping the first 3 and last 4 chars with three '*'
        // between, so the result is 10 chars long. Other lengths return an empty string.
        if (length == 11) {
            mobiles.append(mobile.substring(0, 3));
            for (int i = 1; i < 4; i++) {
                mobiles.append("*");
            }
            mobiles.append(mobile.substring(length - 4));
        }
        return mobiles.toString();
    }

    public static String formatString(String notPassReason) {

        /**
         * 如果包括;,将每行拆分成列表显示
         */

        if (!TextUtils.isEmpty(notPassReason)) {
            String comma = ";";
            // Strips one trailing ';' so that the final append does not double it, then puts a
            // line break after each remaining ';'. Example: "a;b;" becomes "a;b", then "a;\nb",
            // then "a;\nb;".
            char c = notPassReason.charAt(notPassReason.length() - 1);
            boolean ifAdd = comma.charAt(0) == c;

            if (ifAdd) {
                notPassReason = notPassReason.substring(0, notPassReason.length() - 1);
            }
            notPassReason = notPassReason.replace(";", ";\n");
            return notPassReason + ";";
        }

        // Null or empty input gives an empty string.
        return "";
    }

    /**
     * Returns true while the current time, taken from the cache server, is still before the ID's
     * birth date plus dictAge years, that is, while the holder is younger than dictAge. An ID that
     * is empty or not 18 chars long is not checked and returns true.
     */
    public static boolean canRegister(String idCardNo, int dictAge) {
        long systemTime = CommServer.getCacheServer().getSystemTime();

        Calendar sys = Calendar.getInstance();
        sys.setTimeInMillis(systemTime);
        sys.add(Calendar.HOUR, 0);
        sys.add(Calendar.MINUTE, 0);
        sys.add(Calendar.SECOND, 0);
        sys.add(Calendar.MILLISECOND, 0);

        if (TextUtils.isEmpty(idCardNo) || idCardNo.length() != 18) {
            return true;
        }

        // Chars 6 to 13 of the 18-char ID are read as the birth date in yyyyMMdd form.
        String birthDate = idCardNo.substring(6, 14);
        // When parsing fails, dateToStamp returns -1, so the comparison is made against dictAge
        // years after the epoch.
        long toStamp = dateToStamp(birthDate);
        Calendar old = Calendar.getInstance();
        old.setTimeInMillis(toStamp);

        old.add(Calendar.YEAR, dictAge);

        old.add(Calendar.HOUR, 0);
        old.add(Calendar.MINUTE, 0);
        old.add(Calendar.SECOND, 0);
        old.add(Calendar.MILLISECOND, 0);

        // When the current time equals birth date plus dictAge, before is false, so the result
        // turns false from local midnight of that birthday.
        return sys.before(old);
    }

    /**
     * Parses yyyyMMdd as local midnight in the default time zone. Empty input or a ParseException
     * gives -1. The formatter is lenient by default, so an out-of-range part such as month 13
     * rolls into the next year instead of failing.
     */
    public static long dateToStamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return -1;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date parse = null;
        try {
            parse = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parse != null) {
            return parse.getTime();
        }
        return -1;

    }
}
