/*
 * Builds the request that submits a vehicle's completion data (ids, operator name and several
 * document image URLs) and expects a generic BaseRsp<ResultData> in reply. The endpoint is not
 * fixed when the object is constructed. buildParam picks it from the logged-in user's role each
 * time it runs, so the same object goes to the carrier, logistics or carrierBoss route depending
 * on who is signed in. Fields are public and also have setters, so callers can fill them either
 * way before the request is built.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqCarPerfect extends BaseNewRequest<BaseRsp<ResultData>> {
    /**
     * 车辆id
     */
    public String vehicleId;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 运营主体名称：司机名字
     */
    public String memberName;
    /**
     * 道路运输证图片（单张）
     */
    public String roadTransportPermitUrl;
    /**
     * 驾驶证图片
     */
    public String triverPermitUrl;
    /**
     * 行驶证车头（单张）图片
     */
    public String trailerNewUrl;
    /**
     * 车牌凭证
     */
    public String proofPictureUrl1;
    /**
     * 人车合照或者临时车牌照片
     */
    public String proofPictureUrl2;

    /**
     * The real route is assigned later in buildParam, not here.
     */
    public ReqCarPerfect() {
        super("");
    }

    @Override
    public Object buildParam() {
        // 接口路径按当前登录角色区分
        IRelation relation = CommServer.getUserServer().getLogin().getRelation();
        // The role checks run in order. A relation that reports both carrier and isCys takes the
        // carrier route, and any role matching neither falls through to carrierBoss.
        if (relation.isCarrier()) {
            path = "mms-app/vehicle/carrier/perfect";
        } else if (relation.isCys()) {
            path = "mms-app/vehicle/logistics/perfect";
        } else {
            path = "mms-app/vehicle/carrierBoss/perfect";
        }
        // The inherited path is set first, then parameter building is delegated to the base class.
        return super.buildParam();
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setRoadTransportPermitUrl(String roadTransportPermitUrl) {
        this.roadTransportPermitUrl = roadTransportPermitUrl;
    }

    public void setTriverPermitUrl(String triverPermitUrl) {
        this.triverPermitUrl = triverPermitUrl;
    }

    public void setTrailerNewUrl(String trailerNewUrl) {
        this.trailerNewUrl = trailerNewUrl;
    }

    public void setProofPictureUrl1(String proofPictureUrl1) {
        this.proofPictureUrl1 = proofPictureUrl1;
    }

    public void setProofPictureUrl2(String proofPictureUrl2) {
        this.proofPictureUrl2 = proofPictureUrl2;
    }
}
