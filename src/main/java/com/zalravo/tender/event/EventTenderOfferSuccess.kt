package com.zalravo.tender.event

/**
 * 招标报价成功：TenderOfferActivity 发出，列表与详情收到后刷新
 */
class EventTenderOfferSuccess
