package com.zalravo.tender.event

/**
 * 招标报名成功：TenderApplyActivity 发出，列表与详情收到后刷新
 */
class EventTenderApplySuccess
