/*
 * Collects what the delivery screen submits: advance and coupon choices, dispatch codes, the cargo
 * lines and uploaded image paths. The getters flatten goodInfos and images into comma-joined
 * strings for the request. goodInfos must be set before any weight getter runs, and images are
 * filed under a tag constant's hashCode(). Gross and tare strings are built only when
 * uploadGrossAndTare is true; otherwise they are null.
 */
package com.zalravo.plugin.order.shipments.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.List;

/**
 * 界面刷新辅助发货和预约（预约发货需要追加商品重量）
 */
public class ShipmentUI {
    /**
     * Tag keys for images; store and read them with tag.hashCode(), as getImages() does.
     */
    public static final String TAG_IMAGE_WAYBILL = "TAG_IMAGE_WAYBILL";
    public static final String TAG_IMAGE_PERSONCAR = "TAG_IMAGE_PERSONCAR";
    public static final String TAG_SERVICE_CHARGE = "TAG_SERVICE_CHARGE";
    public static final String TAG_OFF_ON = "TAG_OFF_ON";//离岸升降费
    public static final String TAG_GOODINFO = "TAG_GOODINFO";
    public SparseArray<List<String>> images = new SparseArray<>(2);//图片存储,key 用tag

    public String applyAdvance;//是否申请预付：0，不申请，1申请 (发货中处创建)
    public String advanceWay;//预付服务方式 (发货中处创建)
    public String couponAmountType;// (发货中处创建)
    public String couponMoney;// (发货中处创建)
    public String userCouponIds;// (发货中处创建)
    public String isAdvanceButtonOn;// (发货中处创建)
    public boolean uploadGrossAndTare;//是否需要上传皮毛重
    public List<EGoodInfo> goodInfos;//货物详情
    public String creditPoint;
    public String deliverDisCode;
    public String despatchDisCode;
    public String detailId;
    public String orderId;


    /**
     * Joins each cargo id with its cargo weight: ids c1 and c2 with weights 5 and 3 give
     * "c1:5,c2:3". A null weight is appended as the text "null".
     */
    public String getCargoIdWeightData() {
        StringBuilder builder = new StringBuilder(50);
        int size = goodInfos.size();
        for (int i = 0; i < size; i++) {
            builder.append(goodInfos.get(i).getCargoId()).append(":").append(goodInfos.get(i).getBeforeDeliverCargoWeight());
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 毛重：货物Id：数量
     */
    public String getGrossWeightDetails() {
        // Returns null, not an empty string, when the flag is off.
        if (uploadGrossAndTare) {
            StringBuilder builder = new StringBuilder(50);
            int size = goodInfos.size();
            for (int i = 0; i < size; i++) {
                // An empty gross weight is skipped but its comma is still written, so three goods
                // with the middle one empty give "c1:5,,c3:2".
                if (!TextUtils.isEmpty(goodInfos.get(i).getBeforeDeliverGrossWeight())) {
                    builder.append(goodInfos.get(i).getCargoId()).append(":").append(goodInfos.get(i).getBeforeDeliverGrossWeight());
                }
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * 皮重：货物Id：数量
     */
    public String getTareWeightDetails() {
        if (uploadGrossAndTare) {
            StringBuilder builder = new StringBuilder(50);
            int size = goodInfos.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(goodInfos.get(i).getBeforeDeliverTareWeight())) {
                    builder.append(goodInfos.get(i).getCargoId()).append(":").append(goodInfos.get(i).getBeforeDeliverTareWeight());
                }
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * 电子运单|车照片
     */
    public String getImages(String flag) {
        if (images == null) {
            return "";
        }
        // flag must be non-null; a tag with no list or an empty list yields "", otherwise the
        // paths are comma-joined, e.g. "a.jpg,b.jpg".
        List<String> list = images.get(flag.hashCode());
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(50);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            builder.append(list.get(i));
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }





}
