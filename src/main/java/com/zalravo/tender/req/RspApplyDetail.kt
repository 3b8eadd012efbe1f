/*
 * Holds one sign-up's notice, contact, review-state and button fields, plus separate sign-up and
 * review attachment lists.
 */
package com.zalravo.tender.req

/**
 * All parameters have defaults, so a no-argument constructor exists; attachment lists default to
 * null, not empty.
 */
data class RspApplyDetail(
    var noticeCode: String = "",
    var noticeName: String = "",
    var operatorCustomerName: String = "",
    var signUpId: String = "",
    var contactPersonName: String = "",
    var contactPersonMobile: String = "",
    var contactPersonMailbox: String = "",
    var examineState: String = "",
    var rejectReason: String = "",

    /**
     * 报名附件
     */
    var BiddingSignUpFilesBean1: List<BiddingSignUpFilesBeans>? = null,
    /**
     * 审核附件
     */
    var BiddingSignUpFilesBean2: List<BiddingSignUpFilesBeans>? = null,

    /** 按钮控制显示 */
    var buttonType: String = "",
)
