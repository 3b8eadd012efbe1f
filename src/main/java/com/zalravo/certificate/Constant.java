/*
 * Holds shared constants for the certificate module. These are a version string, a "1"/"0" string
 * flag pair, and integer codes 0 to 16 that number the kinds of certificate picture. There are
 * also string tags for the add-driver and add-vehicle flows of two kinds of account, and two
 * picture action codes.
 */
package com.zalravo.certificate;

public class Constant {
    public static final String OPENAPIAPPVERSION = "1.0.0";
    /**
     * CAR_SELF and CAR_UN_SELF are compared as strings, "1" and "0", not as ints or booleans.
     */
    public static final String CAR_SELF = "1";
    public static final String CAR_UN_SELF = "0";
    /**
     * 0运输证-车头
     */
    public static final int TRANSPORT_CERTIFICATE_PIC = 0;
    /**
     * 1行驶证
     */
    public static final int DRIVERING_LICENSE_PIC = 1;


    /**
     * 2车头
     */
    public static final int CARHEAD_PIC = 2;
    /**
     * 3行驶证-车头
     */
    public static final int CARHEAD_DRIVER_LICENSE_PIC = 3;
    /**
     * 4行驶证-车厢
     */
    public static final int CARBODY_DRIVER_LICENSE_PIC = 4;
    /**
     * 5车辆证明一
     */
    public static final int CAR_PROOF_ONE = 5;
    /**
     * 6车辆证明二
     */
    public static final int CAR_PROOF_TWO = 6;
    /**
     * 7个人车辆
     */
    public static final int PERSON_CAR = 7;
    /**
     * 8身份证正面
     */
    public static final int ID_CARD_FRONT = 8;
    /**
     * 9身份证反面
     */
    public static final int ID_CARD_REVERSE = 9;
    /**
     * 10道路运输证
     */
    public static final int DRIVERS_LICENCE_PIC = 10;
    /**
     * 11营业执照
     */
    public static final int BUSINESS_LICENSE_PIC = 11;
    /**
     * 12道路经营许可证
     */
    public static final int ROAD_OPERATION_PERMIT = 12;
    /**
     * 13车辆证明三
     */
    public static final int CAR_PROOF_THREE = 13;
    /**
     * 14授权承诺书
     */
    public static final int LETTER_ATTORNEY_PIC = 14;
    /**
     * 15申请人身份证
     */
    public static final int REGISTRANT_IDCARD_PIC = 15;
    /**
     * 16法人身份证
     */
    public static final int LEGAL_PERSON_IDCARD = 16;

    /**
     * Each tag's value is identical to its constant name, so the value can be read directly in
     * logs or extras.
     */
    public static final String BOSS_ADD_DRIVER = "BOSS_ADD_DRIVER";

    public static final String BOSS_ADD_VEHICLE = "BOSS_ADD_VEHICLE";

    public final static String PRISE_ADD_DRIVER = "PRISE_ADD_DRIVER";
    public final static String PRISE_ADD_VEHICLE = "PRISE_ADD_VEHICLE";

    /**
     * selectPic (1) and deletePic (2) share numeric values with DRIVERING_LICENSE_PIC and
     * CARHEAD_PIC. They belong to a separate set of action codes and must not be mixed with the
     * picture-kind codes.
     */
    public final static int selectPic = 1;
    public final static int deletePic = 2;
}
