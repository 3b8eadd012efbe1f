package com.zalravo.plugin.order.waybill;

import com.zalravo.plugin.order.waybill.entity.EExceptionInfo;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

/**
 * What a waybill row's exception list reports to its screen: "handle" on one exception and "look
 * more" on a folded exception text.
 */
public interface ExceptionListViewAdapterListener {

    void onClickToHandleBtn(EWaybill waybill, EExceptionInfo exceptionInfo);

    void onClickLookMore(String fullText);
}
