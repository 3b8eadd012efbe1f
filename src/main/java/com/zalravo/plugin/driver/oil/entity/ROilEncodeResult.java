/*
 * Holds the outcome of an oil payment: order numbers, names, amounts, time and a pay state. It can
 * be passed between Android components as a Parcelable. The parcel constructor and writeToParcel
 * handle the same thirteen fields in the same order, and CREATOR rebuilds an instance through that
 * constructor. Only the fields declared in this class are written to the parcel, not any inherited
 * from ResultData.
 */
package com.zalravo.plugin.driver.oil.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.comm.http.entity.ResultData;

public class ROilEncodeResult extends ResultData implements Parcelable {


    /**
     * orderTradeNo : 第三支付订单号
     * payTradeNo : 中储油订单号
     * title : 标题
     * customerName : 客户名称
     * merchantName : 供应商名称
     * posName : 站点名称
     * money : 交易金额
     * leftMoney : 卡余额
     * payTime : 交易时间
     * payState : 交易状态 0:受理失败 1:交易失败 2:交易成功
     */

    private String orderTradeNo;
    private String payTradeNo;
    private String title;
    private String customerName;
    private String merchantName;
    private String posName;
    private String money;
    private String leftMoney;
    private String payTime;
    private int payState;
    private String payResult;
    /**
     * Android uses CREATOR to rebuild single instances and arrays of this type when reading them
     * from a parcel.
     */
    public static final Creator<ROilEncodeResult> CREATOR = new Creator<ROilEncodeResult>() {
        @Override
        public ROilEncodeResult createFromParcel(Parcel in) {
            return new ROilEncodeResult(in);
        }

        @Override
        public ROilEncodeResult[] newArray(int size) {
            return new ROilEncodeResult[size];
        }
    };

    /**
     * Leaves every string null and payState at 0, which the note above lists as a failure code.
     */
    public ROilEncodeResult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: nine strings, the int payState, then
     * payResult, totalMoney and discountMoney. Adding or moving a field in one method without the
     * other shifts every later value.
     */
    protected ROilEncodeResult(Parcel in) {
        orderTradeNo = in.readString();
        payTradeNo = in.readString();
        title = in.readString();
        customerName = in.readString();
        merchantName = in.readString();
        posName = in.readString();
        money = in.readString();
        leftMoney = in.readString();
        payTime = in.readString();
        payState = in.readInt();
        payResult = in.readString();
        totalMoney = in.readString();
        discountMoney = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderTradeNo);
        dest.writeString(payTradeNo);
        dest.writeString(title);
        dest.writeString(customerName);
        dest.writeString(merchantName);
        dest.writeString(posName);
        dest.writeString(money);
        dest.writeString(leftMoney);
        dest.writeString(payTime);
        dest.writeInt(payState);
        dest.writeString(payResult);
        dest.writeString(totalMoney);
        dest.writeString(discountMoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPayState() {
        return payState;
    }

    /**
     * Declared below the methods but still part of the parcel, written last after payResult.
     */
    private String totalMoney;//: 票面总额,
    private String discountMoney;//" 优惠后金额

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getOrderTradeNo() {
        return orderTradeNo;
    }

    public void setOrderTradeNo(String orderTradeNo) {
        this.orderTradeNo = orderTradeNo;
    }

    public String getPayTradeNo() {
        return payTradeNo;
    }

    public void setPayTradeNo(String payTradeNo) {
        this.payTradeNo = payTradeNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLeftMoney() {
        return leftMoney;
    }

    public void setLeftMoney(String leftMoney) {
        this.leftMoney = leftMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    /**
     * Only state 2 counts as success, matching 交易成功 in the note above; 0, 1 and any other value
     * give false.
     */
    public boolean isPaySuccess() {
        return 2 == payState;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
