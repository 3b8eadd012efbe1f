/*
 * Holds server message-type codes as string constants and groups them into fixed lists that other
 * code can test a message type against. The codes are strings, so they must be compared with
 * equals or TextUtils.equals, not as numbers. Some codes sit in more than one list: 90 and 91 are
 * in both GOODS_DETAILS and GOODS_MATCH, and 7 and 8 are in both USER and MESSAGE_VEHICLE_AUDIT.
 * The lists come from Arrays.asList, so they are fixed-size: add or remove throws
 * UnsupportedOperationException.
 */
package com.zalravo.user.message.model;

import java.util.Arrays;
import java.util.List;

/**
 * 消息类型
 */
public final class MessageType {
    /**
     * 会员审核通过
     */
    public static final String MESSAGE_MEMBER_AUDIT_SUCCESS = "3";
    /**
     * 会员审核未通过需重新申请
     */
    public static final String MESSAGE_MEMBER_AUDIT_FAILED = "4";
    /**
     * 会员锁死
     */
    public static final String MESSAGE_MEMBER_LOCAKED = "5";
    /**
     * 会员解冻
     */
    public static final String MESSAGE_MEMBER_NORMAL = "6";
    /**
     * 车辆审核通过
     */
    public static final String MESSAGE_VEHICLE_AUDIT_SUCCESS = "7";
    /**
     * 车辆审核未通过需重新申请
     */
    public static final String MESSAGE_VEHICLE_AUDIT_FAILED = "8";
    /**
     * 添加好友请求
     */
    public static final String MESSAGE_REQUEST_ADD_FRIENDS = "9";
    /**
     * 添加好友成功
     */
    public static final String MESSAGE_ADD_FRIEND_SUCCESS = "10";
    /**
     * 添加好友失败
     */
    public static final String MESSAGE_ADD_FRIEND_FAILED = "11";
    /**
     * 运单取消消息
     */
    public static final String MESSAGE_CANCEL_ORDER = "19";
    /**
     * Codes 20 and 21 have no description here but both belong to the CARRIER list.
     */
    public static final String MESSAGE_SHIPPER_APPOINT_SENIOR_CARRIER = "20";
    public static final String MESSAGE_SHIPPER_APPOINT_PRIMARY_CARRIER = "21";
    /**
     * 承运商收到货主指派新承运商消息
     */
    public static final String MESSAGE_SHIPPER_APPOINT_NEW_CARRIER = "22";
    /**
     * Codes 23 and 24 are also members of the CARRIER list.
     */
    public static final String MESSAGE_SHIPPER_APPOINT_ORDERMODEL_0 = "23";
    public static final String MESSAGE_SHIPPER_APPOINT_ORDERMODEL_1 = "24";
    /**
     * 订单损坏或丢货
     */
    public static final String MESSAGE_ORDER_BREACH_PLATFORM_FINISH = "36";
    /**
     * 平台处理同意
     */
    public static final String MESSAGE_ORDER_BREACH_PLATFORM_AGREE = "37";
    /**
     * 平台处理驳回
     */
    public static final String MESSAGE_ORDER_BREACH_PLATFORM_DESAGREE = "38";
    /**
     * 货源已被取消
     */
    public static final String MESSAGE_ORDER_CONSIGNOR_DELIST = "39";
    /**
     * 货主下线
     */
    public static final String MESSAGE_ORDER_CARRIER_DELIST = "40";
    /**
     * 争议赔偿金拒绝给承运商消息
     */
    public static final String MESSAGE_BACK_ORDER_REGECT_CARRIER = "53";
    /**
     * 争议赔偿金拒绝给发货人消息
     */
    public static final String MESSAGE_BACK_ORDER_REGECT_CONSIGNOR = "52";
    /**
     * 已撮合
     */
    public final static String MESSAGE_MATCHMAKING_SUCCESS = "78";
    /**
     * 货主改派同意 28 messageType
     */
    public static final String MESSAGE_CARRIER_CHANGE_ORDER_NEW_CARRIER = "28";
    /**
     * 货主改派同意 29 messageType
     */
    public static final String MESSAGE_CARRIER_CHANGE_ORDER_NEW_AGREE = "29";
    /**
     * 货主改派同意 30 messageType
     */
    public static final String MESSAGE_CARRIER_CHANGE_ORDER_NEW_DISAGREE = "30";

    /**
     * 圈车卡改派不同意 79 messageType
     */
    public static final String MESSAGE_CARRIER_CHANGE_ORDER_NEW_DISAGREE_QCK = "79";

    /**
     * 代表不同意改派 81 messageType
     */
    public static final String MESSAGE_CARRIER_CHANGE_ORDER_NEW_DISAGREE_JMYL = "81";

    /**
     * Codes 31 to 35 join 36, 37 and 38 in the APPLY list, so all eight breach-related codes
     * resolve to one group.
     */
    public static final String MESSAGE_ORDER_BREACH_PLATFORM_SUCCESS = "35";// 订单损害或丢货无责，后台接收赔付金
    public static final String MESSAGE_ORDER_BREACH_APPLY_SUCCESS = "31"; // 货主申请合同解除
    public static final String MESSAGE_ORDER_BEBREACH_APPLY_SUCCESS = "32";// 承运商申请合同解除
    public static final String MESSAGE_ORDER_BREACH_APPLY_FALSE = "33";// 解除申请失败
    public static final String MESSAGE_ORDER_BREACH_CONTRACT_SUCCESS = "34";// 双方确认解除

    /**
     * 186 and 260 are the last two entries of the CARRIER list.
     */
    public static final String ORDER_EXPECT_TOAST = "186"; // 预察未支付情况下 时时发布消息
    public static final String CAR_SOURCE_PLAZA = "260"; // 货源广场消息中心
    /**
     * Codes 125 to 129 are all members of the CARRIER list as well.
     */
    public static final String BACK_ORDER_RECONSIDER_CARRIER_REFUSE = "125"; // 寄回复议不同意继续复议
    public static final String BACK_ORDER_RECONSIDER_CONSIGNOR_BEGIN_RECONSIDER = "126"; // 货主发起复议
    public static final String BACK_ORDER_RECONSIDER_REBEGIN = "127"; // 货主重新发起复议,
    public static final String BACK_ORDER_RECONSIDER_PLATEFORM_BEGIN = "128"; // 平台发起复议,
    public static final String BACK_ORDER_RECONSIDER_CARRIER_AGREE = "129"; // 寄回复议同意并完结抽单申请

    /**
     * 263 joins 28, 29, 30, 79 and 81 to make up the six-member CARRIER_CHANGE_ORDER list.
     */
    public static final String MESSAGE_CARRIER_CHANGE_ORDER_NEW_BOSS = "263"; // 改派接单超时

    /**
     * 预付审核通过
     */
    public final static String ADVANCE_AUDIT_TRUE = "85";
    /**
     * 预付审核未通过
     */
    public final static String ADVANCE_AUDIT_FALSE = "86";
    /**
     * 预付审核终止
     */
    public final static String ADVANCE_AUDIT_STOP = "87";
    /**
     * 预付款消息
     */
    public final static String ADVANCE_MONEY_MSG = "88";
    /**
     * 预付款自动消息
     */
    public final static String ADVANCE_MONEY_ATUO_MSG = "89";
    /**
     * 发开票顾送短信
     */
    public final static String TWO_HUNDRED_AND_THIRTY_NINE = "239";

    /**
     * 单证回单邮寄结算
     **/
    public final static String TWO_HUNDRED_AND_FOURTY_ONE = "241";

    /**
     * 292 is one of the four CARGO_TRANSPORT_BATCH codes, together with 109, 291 and 110.
     */
    public final static String TWO_HUNDRED_AND_NINETY_TWO = "292"; // 批量发货转车并完结全部同意通知

    /**
     * 107 and 108 together form the CARGO_TRANSPORT_CAR list.
     */
    public final static String CARGO_TRANSPORT_EMPLOYER_AGREE_USER_CAR = "107";// 货主同意转车给司机消息
    public final static String CARGO_TRANSPORT_EMPLOYER_DISAGREE_USER_CAR = "108";// 货主不同意转车给司机消息

    /**
     * 109 and 110 belong to CARGO_TRANSPORT_BATCH, not to CARGO_TRANSPORT_CAR.
     */
    public final static String CARGO_TRANSPORT_EMPLOYER_AGREE_USER_CAR_BATCH = "109";// 批量发货转车给司机通知
    public final static String TWO_HUNDRED_AND_NINETY_ONE = "291";// 批量发货转车同意部分通知
    public final static String CARGO_TRANSPORT_EMPLOYER_DISAGREE_USER_CAR_BATCH = "110";// 货主审批转车给司机通知
    /**
     * Codes 101 to 105 are split between two lists: 102, 104 and 105 go into HEAVY_TRUCK_LOOK, and
     * 101, 103 and 105 go into HEAVY_TRUCK_MONEY.
     */
    public final static String MESSAGE_HEAVY_TRUCK = "101";// 大车检测
    public final static String MESSAGE_HEAVY_TRUCK_NO_PASS = "102";// 大车检测审核不通过
    public final static String MESSAGE_HEAVY_TRUCK_PASS = "103";// 大车检测注册大车通过
    public final static String MESSAGE_HEAVY_TRUCK_MEET = "104";// 大车检测通知车主会面
    public final static String MESSAGE_HEAVY_TRUCK_OVERDUE = "105";// 车辆证件过期通知
    /**
     * Has the same value "105" as the constant above, so a type of "105" equals both constants and
     * is found in both HEAVY_TRUCK_LOOK and HEAVY_TRUCK_MONEY.
     */
    public final static String MESSAGE_HEAVY_TRUCK_SUCCESS = "105";// 我要办大车减免审核退回
    /**
     * The only member of LOAD_PAY_EXAMINE.
     */
    public final static String LOAD_PAY_EXAMINE_FALSE = "100";// 回款审核失败
    /**
     * 90 and 91 appear in both GOODS_DETAILS and GOODS_MATCH, while 82 is only in GOODS_DETAILS.
     */
    public static final String INTELLIGENT_PAIRING_PUSH = "90";// 智能配货
    public static final String INTELLIGENT_PAIRING_HUGE_PUSH = "91";// 巨货推送
    public static final String SEND_TRUNK_VIP = "82";// 货物详情
    /**
     * Codes 270, 271, 272, 273 and 275 are not placed in any list in this class.
     */
    public static final String WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_270 = "270";// 在途异常
    public static final String WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_271 = "271";// 在途异常
    public static final String WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_272 = "272";// 在途异常
    public static final String WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_273 = "273";// 在途异常
    public static final String WISDOM_MONITORING_EXCEPTIONS_IN_TRANSIT_275 = "275";// 在途异常
    /**
     * The only member of HEAVY_TRUCK_RENEWAL.
     */
    public final static String MESSAGE_HEAVY_RENEWAL = "184";// 大车续签

    /**
     * 242 and 243 together form OIL_CORD.
     */
    public final static String TWO_HUNDRED_AND_FOURTY_TWO = "242";// 润滑油推送
    public final static String TWO_HUNDRED_AND_FOURTY_THREE = "243";// 润滑油推送

    /**
     * 货主关联承运商消息
     */
    public final static String BOSS_RELEVANCE_CARRIER = "62";
    /**
     * 62, 63 and 64, plus 387, form the BOSS_CARRIER list.
     */
    public final static String CARRIER_RELEVANCE_BOSS = "63";
    public final static String CAR_RELEVANCE_BOSS = "64";

    /**
     * 195 is not in any list here, and neither are 183, 111, 162, 288, 286, 223, 150 and 147/153
     * outside ORDER_EXCEPCTION.
     */
    public final static String CUSTOMER_SATISFACTION = "195";
    /**
     * 司机解绑码
     */
    public final static String DRIVER_UNBINDING_CODE = "223";

    /**
     * 预审不通过
     */
    public final static String ORDER_EXCEPCTION_ADD = "147";

    /**
     * 预审不通过 二次申请
     **/
    public final static String ORDER_EXCEPCTION_AGAIN = "153";

    /**
     * 259 is in no list here.
     */
    public final static String QUOTE_TRANSACTION = "259";

    /**
     * 254 is in no list here.
     */
    public static final String WISDOM_APPLY_RELATIVE_REFUSE = "254";
    /**
     * 紧急提醒
     */
    public final static String EMERGENCY_CODE = "183";
    /**
     * 车辆驳回通知
     */
    public final static String VEHICLE_USED_CODE = "111";

    /**
     * 238 is in no list here.
     */
    public final static String ORDER_CHANGE_CODE = "238";
    /**
     * 电子回单审核驳回通知
     */
    public final static String SYSTEM_CODE = "162";
    /**
     * 货主指派货源
     */
    public final static String ASSIGNED_WAYBILL = "288";
    /**
     * 运单费用调整(线下交易)
     */
    public final static String OFFLINE_QUOTE_TRANSACTION = "286";

    /**
     * 387 is used only by the BOSS_CARRIER list.
     */
    public final static String  THREE_HUNDRED_AND_EIGHTY_SEVEN = "387";

    /**
     * 308 appears only in MESSAGE_VEHICLE_AUDIT, alongside the vehicle audit codes 7 and 8.
     */
    public final static String  CAR_RISK = "308";
    /**
     * 问卷调查
     */
    public final static String QUESTIONNAIRE_SURVEY="150";

    /*****************消息list*********************************/
    /**
     * 普通会员
     */
    public final static List<String> USER = Arrays.asList(MESSAGE_MEMBER_AUDIT_FAILED, MESSAGE_MEMBER_NORMAL, MESSAGE_MEMBER_AUDIT_SUCCESS,
            MESSAGE_VEHICLE_AUDIT_SUCCESS, MESSAGE_VEHICLE_AUDIT_FAILED);
    /**
     * 好友
     */
    public final static List<String> FRIENDS = Arrays.asList(MESSAGE_REQUEST_ADD_FRIENDS, MESSAGE_ADD_FRIEND_SUCCESS, MESSAGE_ADD_FRIEND_FAILED);

    /**
     * 申请
     */
    public final static List<String> APPLY = Arrays.asList(MESSAGE_ORDER_BREACH_PLATFORM_DESAGREE, MESSAGE_ORDER_BREACH_PLATFORM_AGREE,
            MESSAGE_ORDER_BREACH_PLATFORM_FINISH, MESSAGE_ORDER_BREACH_PLATFORM_SUCCESS, MESSAGE_ORDER_BREACH_APPLY_SUCCESS,
            MESSAGE_ORDER_BEBREACH_APPLY_SUCCESS, MESSAGE_ORDER_BREACH_APPLY_FALSE, MESSAGE_ORDER_BREACH_CONTRACT_SUCCESS);

    /**
     * 承运商
     */
    public final static List<String> CARRIER = Arrays.asList(MESSAGE_ORDER_CONSIGNOR_DELIST, MESSAGE_ORDER_CARRIER_DELIST, MESSAGE_SHIPPER_APPOINT_SENIOR_CARRIER,
            MESSAGE_SHIPPER_APPOINT_PRIMARY_CARRIER, MESSAGE_SHIPPER_APPOINT_NEW_CARRIER, MESSAGE_SHIPPER_APPOINT_ORDERMODEL_0,
            MESSAGE_SHIPPER_APPOINT_ORDERMODEL_1, MESSAGE_CANCEL_ORDER, MESSAGE_BACK_ORDER_REGECT_CONSIGNOR,
            MESSAGE_BACK_ORDER_REGECT_CARRIER, MESSAGE_MATCHMAKING_SUCCESS,
            BACK_ORDER_RECONSIDER_CARRIER_REFUSE, BACK_ORDER_RECONSIDER_CONSIGNOR_BEGIN_RECONSIDER,
            BACK_ORDER_RECONSIDER_REBEGIN, BACK_ORDER_RECONSIDER_PLATEFORM_BEGIN, BACK_ORDER_RECONSIDER_CARRIER_AGREE,
            ORDER_EXPECT_TOAST, CAR_SOURCE_PLAZA);
    /**
     * 运单改派
     */
    public final static List<String> CARRIER_CHANGE_ORDER = Arrays.asList(MESSAGE_CARRIER_CHANGE_ORDER_NEW_AGREE, MESSAGE_CARRIER_CHANGE_ORDER_NEW_DISAGREE,
            MESSAGE_CARRIER_CHANGE_ORDER_NEW_DISAGREE_JMYL, MESSAGE_CARRIER_CHANGE_ORDER_NEW_CARRIER, MESSAGE_CARRIER_CHANGE_ORDER_NEW_DISAGREE_QCK, MESSAGE_CARRIER_CHANGE_ORDER_NEW_BOSS);

    /**
     * 支付
     */
    public final static List<String> CARRIER_PAY = Arrays.asList(ADVANCE_AUDIT_TRUE, ADVANCE_AUDIT_FALSE, ADVANCE_AUDIT_STOP,
            ADVANCE_MONEY_MSG, ADVANCE_MONEY_ATUO_MSG,
            TWO_HUNDRED_AND_THIRTY_NINE, TWO_HUNDRED_AND_FOURTY_ONE);

    /**
     * 货单详情
     */
    public final static List<String> GOODS_DETAILS = Arrays.asList(INTELLIGENT_PAIRING_PUSH, INTELLIGENT_PAIRING_HUGE_PUSH, SEND_TRUNK_VIP);

    /**
     * 回款审核
     */
    public final static List<String> LOAD_PAY_EXAMINE = Arrays.asList(LOAD_PAY_EXAMINE_FALSE);
    /**
     * 大车检测
     */
    public final static List<String> HEAVY_TRUCK_LOOK = Arrays.asList(MESSAGE_HEAVY_TRUCK_NO_PASS, MESSAGE_HEAVY_TRUCK_MEET, MESSAGE_HEAVY_TRUCK_OVERDUE);
    /**
     * 大车审核
     */
    public final static List<String> HEAVY_TRUCK_MONEY = Arrays.asList(MESSAGE_HEAVY_TRUCK, MESSAGE_HEAVY_TRUCK_PASS, MESSAGE_HEAVY_TRUCK_SUCCESS);
    /**
     * 大车续签
     */
    public final static List<String> HEAVY_TRUCK_RENEWAL = Arrays.asList(MESSAGE_HEAVY_RENEWAL);
    /**
     * 货物匹配（巨货推送、智能配货），不用加 “_” 拼接action.
     */
    public final static List<String> GOODS_MATCH = Arrays.asList(INTELLIGENT_PAIRING_PUSH, INTELLIGENT_PAIRING_HUGE_PUSH);
    /**
     * 货转车审核（司机&&车辆）
     */
    public final static List<String> CARGO_TRANSPORT_CAR = Arrays.asList(CARGO_TRANSPORT_EMPLOYER_AGREE_USER_CAR, CARGO_TRANSPORT_EMPLOYER_DISAGREE_USER_CAR);

    /**
     * 批发货转车审核（司机&&车辆）
     */
    public final static List<String> CARGO_TRANSPORT_BATCH = Arrays.asList(CARGO_TRANSPORT_EMPLOYER_AGREE_USER_CAR_BATCH,
            TWO_HUNDRED_AND_NINETY_ONE, TWO_HUNDRED_AND_NINETY_TWO, CARGO_TRANSPORT_EMPLOYER_DISAGREE_USER_CAR_BATCH);

    /**
     * 预审不通过
     */
    public final static List<String> ORDER_EXCEPCTION = Arrays.asList(ORDER_EXCEPCTION_ADD, ORDER_EXCEPCTION_AGAIN);

    /**
     * 7 and 8 also belong to USER, so a vehicle audit message of type 7 or 8 matches both lists,
     * while 308 matches only this one.
     */
    public final static List<String> MESSAGE_VEHICLE_AUDIT = Arrays.asList(MESSAGE_VEHICLE_AUDIT_SUCCESS,
            MESSAGE_VEHICLE_AUDIT_FAILED,CAR_RISK);// 车辆审核

    /**
     * 货主关联承运商消息
     */
    public final static List<String> BOSS_CARRIER = Arrays.asList(
            BOSS_RELEVANCE_CARRIER, CARRIER_RELEVANCE_BOSS,
            CAR_RELEVANCE_BOSS, THREE_HUNDRED_AND_EIGHTY_SEVEN);

    /**
     * Fixed-size two-member list of 242 and 243.
     */
    public final static List<String> OIL_CORD = Arrays.asList(TWO_HUNDRED_AND_FOURTY_TWO, TWO_HUNDRED_AND_FOURTY_THREE);// 润滑油推送
}
