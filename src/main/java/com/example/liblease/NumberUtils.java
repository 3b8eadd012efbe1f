/*
 * Builds the Chinese reading of an int by recursion: a minus sign is peeled off first, values from
 * 10000 up split into a 万 group and a remainder, and 10 to 9999 are spelled digit by digit with
 * place units.
 */
package com.example.liblease;

/**
 * Writes whole numbers in Chinese numerals, e.g. 1 as "一", 12 as "十二", 105 as "一百零五".
 */
public class NumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String toChinese(int number) {
        if (number < 0) {
            return "负" + toChinese(-number);
        }
        if (number < 10) {
            return DIGITS[number];
        }
        if (number >= 10000) {
            int rest = number % 10000;
            // A remainder below 1000 needs a 零 before it, so 10005 gives 一 + 万 + 零 + 五.
            return toChinese(number / 10000) + "万" + (rest == 0 ? "" : (rest < 1000 ? "零" : "") + toChinese(rest));
        }
        StringBuilder sb = new StringBuilder();
        String digits = String.valueOf(number);
        // A zero is written only once a non-zero digit follows it, so 1005 reads 一千零五 and the
        // trailing zeros of 1100 add nothing.
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (digit == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // 10 to 19 are read "十", "十一"... without a leading "一".
            if (!(digit == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[digit]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
