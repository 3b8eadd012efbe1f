/*
 * Another RoleType variant holding a single integer code, compared by value as a data class.
 */
package com.zalravo.user.offlinezone.bean

data class CarrierType(val type: Int) : RoleType()
