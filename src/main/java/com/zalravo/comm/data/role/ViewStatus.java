package com.zalravo.comm.data.role;

/**
 * What the certification screens show for a member (see AutoHelper.checkViewStatus).
 */
public enum ViewStatus {
    AUTO, AUTOED, CHECK, NOPASS, UNAUTO, PASSCOMPLETE, RISK, RISK_CHECK, RISK_REJECT,
    PERSON1, PERSON2, PERSON3, PERSON4, PERSON5, PERSON6, PERSON7
}
