/*
 * Maps a 1–5 satisfaction score to its Chinese label, with N as the fallback for zero or any
 * unknown key.
 */
package com.zalravo.user.satisfaction;

public enum EnumEvaluation {
    /** 非常不满意 */
    A(1, "非常不满意"),
    /** 不满意 */
    B(2, "不满意"),
    /** 一般 */
    C(3, "一般"),
    /** 满意 */
    D(4, "满意"),
    /** 非常满意 */
    E(5, "非常满意"),
    /** 0 */
    N(0, "");

    public int key;
    public String value;

    EnumEvaluation(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Any key outside 1 to 5, negatives included, returns N with an empty label, never null.
     */
    public static EnumEvaluation getEnumByKey(int key) {
        switch (key) {
        case 1:
            return A;
        case 2:
            return B;
        case 3:
            return C;
        case 4:
            return D;
        case 5:
            return E;
        default:
            return N;
        }
    }

}
