/*
 * RoleType variant carrying one integer code; two instances are equal when their codes match.
 */
package com.zalravo.user.offlinezone.bean

data class CysType(val type: Int) : RoleType()
