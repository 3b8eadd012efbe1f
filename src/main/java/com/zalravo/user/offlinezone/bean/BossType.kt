/*
 * Wraps an integer role code as one RoleType variant; equality compares only that code.
 */
package com.zalravo.user.offlinezone.bean

data class BossType(val type: Int) : RoleType()
