/*
 * Maps a 1–5 star score to its display label. getEnumByKey turns any other number, including 0 or
 * a negative value, into N, whose label is empty.
 */
package com.zalravo.user.evaluate;

/**
 * 等级评分
 */
enum EnumRating {

    A(1, "非常差"),
    B(2, "差"),
    C(3, "一般"),
    D(4, "好"),
    E(5, "非常好"),
    N(0, "");
    private EnumRating(int type, String name) {
        this.key = type;
        this.value = name;
    }

    public static EnumRating getEnumByKey(int type) {
        switch (type) {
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


    /**
     * key is the numeric score and value is the label shown next to the stars.
     */
    public int key; // 类型
    public String value; // 名称
}
