package com.zalravo.comm.data.role;

/**
 * What the certification screens show for a member (see AutoHelper.checkViewStatus). Each state's
 * words are those of the certification badge (UserAuthenticationView); RISK_CHECK, whose badge
 * shows these words, is a risk audit under review (AutoHelper, UserAuthentActivity).
 */
public enum ViewStatus {
    AUTO("未认证, 去认证"), AUTOED("已认证"), CHECK("审核中"), NOPASS("认证失败, 去认证"), UNAUTO("未认证, 去认证"),
    PASSCOMPLETE("审核通过，去完善"), RISK("风险通过，请完善"), RISK_CHECK("审核中"), RISK_REJECT("风险不通过，请完善"),
    PERSON1("审核中"), PERSON2("已认证"), PERSON3("认证失败, 去认证"), PERSON4("初审通过"), PERSON5("已认证"),
    PERSON6("终审不通过"), PERSON7("初审通过");

    private final String words;

    ViewStatus(String words) {
        this.words = words;
    }

    /** The words the screens show for the state. */
    @Override
    public String toString() {
        return words;
    }
}
