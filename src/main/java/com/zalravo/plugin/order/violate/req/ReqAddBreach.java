/*
 * Request body for adding a breach application, filled field by field through the setters by the
 * caller and sent to the addBreach path. buildParam fills the three applicant fields from the
 * current login just before delegating to the base class. The two money getters turn an empty
 * value into "0", and the boolean helpers report empty or flagged fields.
 */
package com.zalravo.plugin.order.violate.req;

import android.text.TextUtils;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

public class ReqAddBreach extends BaseOrderRequest<BaseRsp<ResultData>> {
    public ReqAddBreach() {
        super("mms-app/order/breach/addBreach");
    }

    /**
     *       "applyUserType":"申请人类型",
     *       "breachMoney":"违约金额",
     *       "breachPolicyMoney":"罚款额",
     *       "remark":"备注",
     *       "orderId":"订单id",
     *       "applyUserName":"申请人名称",
     *       "applyUserId":"申请人id",
     *       "fileIds":"附件，多个可以用逗号隔开"(选填),
     *       "isStop":"是否立即停止：1是，2否",
     *       "breachType":"违约方1乙方，2甲方",
     *       "workType":"工作类型",
     *       "breachTypeId":"违约具体类型",
     *       "breachTypeName":"违约具体类型"
     *       breachUserId
     *       breachUserName
     *       breachUserType
     *
     */

    String workType = "-2";
    /**
     * 申请人类型
     */
    String applyUserType;
    /**
     * 违约金额
     */
    String breachMoney;
    /**
     * 罚款额
     */
    String breachPolicyMoney;
    /**
     * 备注
     */
    String remark;
    /**
     * 订单id
     */
    String orderId;
    /**
     * 申请人名称
     */
    String applyUserName;
    /**
     * 申请人id
     */
    String applyUserId;
    /**
     * 附件，多个可以用逗号隔开"(选填)
     */
    String fileIds;
    /**
     * 是否立即停止：1是，2否
     */
    String isStop;
    /**
     * 违约方1乙方，2甲方
     */
    String breachType;
    /**
     * "breachTypeId":"违约具体类型",
     */
    String breachTypeId;
    /**
     * "breachTypeName":"违约具体类型"
     */
    String breachTypeName;

    /**
     * 违约方id
     */
    String breachUserId;

    /**
     * 违约方名称
     */
    String breachUserName;
    /**
     * 违约方类型名称
     */
    String breachUserType;

    @Override
    public Object buildParam() {
        // The applicant fields are assigned before super.buildParam(), so whatever the base builds
        // reflects the logged-in user. If getLogin() returns null, the fields keep their previous
        // values, which are null unless set earlier.
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (null != eLogin){
            applyUserId = eLogin.getUserId();
            applyUserType = eLogin.getUserType();
            applyUserName = eLogin.getMemberName();
        }
        return super.buildParam();
    }

    /**
     * 控制未输入进行校验时造成的不能提交数据
     */
    public String getBreachPolicyMoney() {
        // Null or "" reads as "0" while the field itself stays unchanged; for example, null gives
        // "0" and "12.5" gives "12.5".
        return TextUtils.isEmpty(breachPolicyMoney)?"0":breachPolicyMoney;
    }

    public boolean isNoEmptyBreachPolicyMoney(){
        // Only the exact string "0" counts as zero. For example, "0.00" returns true, while null,
        // "" or "0" return false.
        return  !TextUtils.isEmpty(breachPolicyMoney) && !TextUtils.equals("0", breachPolicyMoney);
    }

    public void setBreachPolicyMoney(String breachPolicyMoney) {
        this.breachPolicyMoney = breachPolicyMoney;
    }

    public boolean breachUserEmpty(){
        // Only the id is checked. A party whose name and type are set but whose id is null or ""
        // still counts as empty.
        return TextUtils.isEmpty(breachUserId);
    }

    public boolean isStopEmpty(){
        return TextUtils.isEmpty(isStop);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setBreachUserId(String breachUserId) {
        this.breachUserId = breachUserId;
    }

    public void setBreachUserName(String breachUserName) {
        this.breachUserName = breachUserName;
    }

    public void setBreachUserType(String breachUserType) {
        this.breachUserType = breachUserType;
    }

    public void setBreachType(String breachType) {
        this.breachType = breachType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public boolean isStop(){
        // True only for the exact string "1". The values "2", null and "" all return false.
        return TextUtils.equals("1", isStop);
    }

    public void setBreachTypeName(String breachTypeName) {
        this.breachTypeName = breachTypeName;
    }

    public void setBreachTypeId(String breachTypeId) {
        this.breachTypeId = breachTypeId;
    }

    public void setBreachMoney(String breachMoney) {
        this.breachMoney = breachMoney;
    }

    public String getBreachMoney() {
        // Follows the same empty-to-"0" rule as getBreachPolicyMoney, so an unset amount reads as
        // "0" while the field stays null.
        return TextUtils.isEmpty(breachMoney)?"0":breachMoney;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }
}
