/*
 * Declares an empty sealed base type with no members or subclasses here.
 */
package com.zalravo.user.offlinezone.bean

/**
 * Sealed, so `when` checks over its subclasses can be exhaustive without `else`.
 */
sealed class RoleType
