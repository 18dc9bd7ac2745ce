package com.draremex.passsystem.clean.domain.utils

object EnumHelper {
    // The constant of enumClass whose name matches value, ignoring case; null when none does.
    fun parse(enumClass: Class<out Enum<*>>, value: String?): Enum<*>? =
        enumClass.enumConstants?.firstOrNull { it.name.equals(value, ignoreCase = true) }
}
