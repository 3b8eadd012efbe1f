/*
 * Holds the form state of one lease screen: picked photos keyed by tag, the goods list, coupon and
 * order ids, and the booking flag. The two getters flatten that state into comma-separated
 * strings. Photos sit in a SparseArray keyed by the hashCode of a TAG_IMAGE_* constant, so
 * anything that fills images must use the same hashCode key that getImages reads.
 */
package com.example.liblease.fragment.entity;

import android.util.SparseArray;

import java.util.List;

public class LeaseUI {
    public static final String TYPE_NORMALL = "TYPE_NORMALL";//租车
    public static final String TYPE_HZ_PAY = "TYPE_HZ_PAY";//航站支付
    public static final String TYPE_TARRACE = "TYPE_TARRACE";//航站手动

    public SparseArray<List<String>> images = new SparseArray<>(2);

    public List<LeaseInfo> goodInfos;

    public String userCouponIds;

    public String orderId;

    public static final String TAG_IMAGE_WAYBILL = "TAG_IMAGE_WAYBILL";//运单照片标识
    public static final String TAG_IMAGE_PERSONCAR = "TAG_IMAGE_PERSONCAR";//人车合影标识
    public static final String TAG_GOODINFO = "TAG_GOODINFO";//货物信息
    public static final String TAG_OFF_ON = "TAG_OFF_ON";//上线，下线
    public static final String TAG_SERVICE_CHARGE = "TAG_SERVICE_CHARGE";//缴纳服务费

    public String detailId;

    /**
     * 0：是常规，1：是预约
     */
    public String isAdvanceButtonOn;

    /**
     * 照片信息
     */
    public String getImages(String tag) {
        if (images == null) {
            return "";
        }
        // tag must be non-null; the lookup key is tag.hashCode(), not the tag string itself.
        List<String> list = images.get(tag.hashCode());
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(50);
        int size = list.size();
        // Joins without a trailing comma, e.g. ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg"; a missing
        // or empty list returns "" above.
        for (int i = 0; i < size; i++) {
            stringBuilder.append(list.get(i));
            if (i < size - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 租车货物id和重量
     */
    public String getCargoIdWeightData() {
        StringBuilder sb = new StringBuilder(50);
        // goodInfos must be set before this call. Each entry becomes id:weight, so ids A and B
        // with weights 5 and 3 give "A:5,B:3"; an empty list gives "".
        int size = this.goodInfos.size();
        for (int i = 0; i < size; i++) {
            sb.append(goodInfos.get(i).getCargoId());
            sb.append(":");
            sb.append(goodInfos.get(i).getBeforeDeliverCargoWeight());
            if (i < size - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
