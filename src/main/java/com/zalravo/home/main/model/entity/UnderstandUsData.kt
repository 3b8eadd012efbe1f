/*
 * Holds weight and cost, each as value and unit strings.
 */
package com.zalravo.home.main.model.entity

data class UnderstandUsData(
    var weightValue: String = "",
    var weightUnit: String = "",
    var costValue: String = "",
    var costUnit: String = ""
)
