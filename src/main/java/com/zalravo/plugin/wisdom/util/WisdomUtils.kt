/*
 * Groups stateless helpers that turn dates and times into strings, check or mask identifying
 * numbers, and make or test numeric text; each call builds its own formatter or buffer, so calls
 * share no state.
 */
package com.zalravo.plugin.wisdom.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 工具类
 */
object WisdomUtils {


    fun getCurrentMonth(): String {
        // Uses the default locale and time zone: a four-digit year, a hyphen, then a two-digit
        // month.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM")
        val date = Date(System.currentTimeMillis())
        return simpleDateFormat.format(date)
    }

    fun getCurrentDay(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = Date(System.currentTimeMillis())
        return simpleDateFormat.format(date)
    }


    /**
     * 校验银行卡卡号长度
     *
     * @param bankCard
     * @return 长度在15到30位之间返回true，否则返回false
     */
    fun checkBankCard(bankCard: String): Boolean {
        // Only the character count is checked, for any characters; 15 and 30 both pass.
        return bankCard.length in 15..30
    }


    fun getMonthTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM")
        val text = format.format(date)
        return text

    }

    fun getDayTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val text = format.format(date)
        return text

    }


    /**
     * 用*来隐藏11位手机号中间四位，其他长度返回空字符串
     */
    fun hidePartMobile(mobile: String): String {
        val mobiles = StringBuilder()
        if (TextUtils.isEmpty(mobile)) {
            return mobiles.toString()
        }
        val length = mobile.length
        // Any other length returns empty; for example 12345678901 becomes 123****8901.
        if (length == 11) {
            mobiles.append(mobile.substring(0, 3))
            for (i in 1..4) {
                mobiles.append("*")
            }
            mobiles.append(mobile.substring(length - 4))

        }
        return mobiles.toString()
    }



    /**
     * 用*来隐藏身份证号码部分数字
     */
    fun hideIdCard(idCard: String): String {
        val idCardNo = StringBuilder()
        if (TextUtils.isEmpty(idCard)) {
            return idCardNo.toString()
        }
        val length = idCard.length
        // Keeps the first and last characters and puts length − 2 = 16 asterisks between them, so
        // the result is still 18 long; any other length returns empty.
        if (length == 18) {
            //第一位
            idCardNo.append(idCard.substring(0, 1))
            var i = 0
            while (i < length - 2) {
                idCardNo.append("*")
                i++
            }
            //最后一位
            idCardNo.append(idCard.substring(length - 1))
        }
        return idCardNo.toString()
    }

    /**
     * 随机数
     */
    fun randomNum(): String {
        // Math.random() lies in [0,1), so the factor lies in [1,10) and the result runs from
        // 100000 to 999999, always six digits.
        val numcode = ((Math.random() * 9 + 1) * 100000).toInt()
        return numcode.toString()
    }

    fun getTimeStr(times: Long): String {
        // Integer division drops the leftover milliseconds, so 1500 gives "1".
        val time = times / 1000
        return time.toString()
    }
    /**
     * 校验数字
     */
    fun checkNumber(str: String?): Boolean {
        // The whole string must match: an optional leading minus, then digits, then an optional
        // point with digits; "-3.5" passes, but "3." and "+3" fail.
        val regex = "-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?"
        return str != null && str.matches(regex.toRegex())

    }


}
