package com.draremex.passsystem.ui.utils

/**
 * First letter of each word of a name, ignoring anything from the first "(" on:
 * "Jane Smith (agency)" gives "JS". Repeated spaces add nothing; an empty name gives "".
 */
fun String.toInitials(): String =
    split("(")[0].split(' ').mapNotNull { it.firstOrNull()?.toString() }.joinToString("")
