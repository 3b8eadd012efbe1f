/*
 * Extension functions over a nullable province/city/district address. Most of them start from
 * getLastECity, which picks the most specific level that has a non-empty name. Equality and
 * containment compare only the areaCode of that level, and display helpers shorten or join the
 * levels' names. A null receiver counts as empty, never matches and formats to an empty string.
 */
package com.zalravo.comm.data.entity

import com.zalravo.comm.data.entity.help.copyNoChild
import com.zalravo.comm.data.entity.help.isEmpty

/**
 * A place picked down to three levels: province, city and district; each may be missing.
 */
class ECityAddress @JvmOverloads constructor(var pro: ECity? = null, var city: ECity? = null, var area: ECity? = null)

/**
 * Checks district, then city, then province. A level counts only if it is non-null with a
 * non-empty name, so a district with a blank name falls back to the city.
 */
fun ECityAddress?.getLastECity(): ECity? {
    if(this == null){
        return null
    }else{
        // Local copies of the var properties let the null checks smart-cast.
        val area = area
        val city = city
        val pro = pro
        if (area != null && area.areaName.isNotEmpty()) {
            return area
        } else if (city != null && city.areaName.isNotEmpty()) {
            return city
        } else if (pro != null && pro.areaName.isNotEmpty()) {
            return pro
        } else {
            return null
        }
    }

}

//默认区县一级 超过6个汉字  加...
@JvmOverloads
fun ECityAddress?.getLastECityAreaName(length:Int = -1): String? {
    // Returns "" rather than null when no level has a name, because getECityAreaName maps a null
    // ECity to "".
    return this.getLastECity().getECityAreaName()
}

/**
 * Listed full region names map to fixed short forms. Otherwise a trailing 省 is dropped, except for
 * 全省, and other names longer than 6 characters become their first 6 plus "...", so a 7-character
 * name turns into 9 characters.
 */
fun ECity?.getECityAreaName(): String? {
    var areaName = this?.areaName ?: ""
    val length = areaName.length
    return when(areaName) {
        "内蒙古自治区" -> "内蒙古"
        "新疆维吾尔自治区" -> "新疆"
        "香港特别行政区" -> "香港"
        "西藏自治区" -> "西藏"
        "澳门特别行政区" -> "澳门"
        "香港岛中西区" -> "中西区"
        "宁夏回族自治区" -> "宁夏"
        "广西壮族自治区" -> "广西"
        else -> {
            // The 省 check comes before the length check, so a long name ending in 省 loses only
            // that character and is never cut.
            if (areaName.endsWith("省")) {
                if (areaName == "全省") {
                    areaName
                } else {
                    areaName.substring(0, areaName.length - 1)
                }
            } else if (length > 6) {
                areaName.substring(0, 6) + "..."
            } else {
                areaName
            }
        }
    }
}


/**
 * Null is empty, and so is an address whose three levels all satisfy ECity?.isEmpty.
 */
fun ECityAddress?.isEmpty(): Boolean {
    if(this == null){
        return true
    }
    val pro = pro
    val city = city
    val area = area
    return pro.isEmpty() && city.isEmpty() && area.isEmpty()
}

fun ECityAddress?.isNotEmpty(): Boolean {
    return !isEmpty()
}

fun ECityAddress?.copyNoChild(): ECityAddress {
    return ECityAddress(this?.pro.copyNoChild(), this?.city.copyNoChild(), this?.area.copyNoChild())
}

/**
 * A null or empty areaCode on the argument never matches; otherwise it must equal the code of this
 * address's most specific named level.
 */
fun ECityAddress?.isEquals(city: ECity): Boolean {
    if (this == null) {
        return false
    }
    val areaCode = city.areaCode ?: ""
    if (areaCode.isEmpty()) {
        return false
    }
    val compareCity = this.getLastECity()
    return areaCode == compareCity?.areaCode
}

fun ECityAddress?.isEquals(cityAddress: ECityAddress?): Boolean {
    if (this == null || cityAddress == null) {
        return false
    }
    val lastCity = this.getLastECity()
    val otherLastCity = cityAddress.getLastECity()
    // Two addresses with no named level compare unequal. Only the deepest level's code is
    // compared, never the levels above it.
    if (lastCity == null && otherLastCity == null) {
        return false
    }
    return lastCity?.areaCode == otherLastCity?.areaCode
}

/**
 * True when this address's deepest named level shares an areaCode with any level of the other. For
 * example, a province-only address is the father of a district under it, and of itself.
 */
fun ECityAddress?.isFather(cityAddress: ECityAddress?): Boolean {
    if (this == null||cityAddress == null) {
        return false
    }
    val lastECity = getLastECity()
    if (lastECity == null) {
        return false
    }
    val proL = cityAddress.pro
    val cityL = cityAddress.city
    val areaL = cityAddress.area
    if (proL != null && proL.areaCode == lastECity.areaCode) {
        return true
    }
    if (cityL != null && cityL.areaCode == lastECity.areaCode) {
        return true
    }
    if (areaL != null && areaL.areaCode == lastECity.areaCode) {
        return true
    }
    return false
}


/**
 * Names are joined in province, city, district order with no separator, and null or blank levels
 * are skipped.
 */
fun ECityAddress?.formatString(): String {
    if(this == null){
        return ""
    }
    val stringBuilder = StringBuilder()
    val area = area
    val city = city
    val pro = pro
    if(pro != null && pro.areaName.isNotEmpty()){
        stringBuilder.append(pro.areaName)
    }
    if(city != null && city.areaName.isNotEmpty()){
        stringBuilder.append(city.areaName)
    }
    if(area != null && area.areaName.isNotEmpty()){
        stringBuilder.append(area.areaName)
    }
    return stringBuilder.toString()
}
