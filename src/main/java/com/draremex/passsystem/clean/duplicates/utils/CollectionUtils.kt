/*
 * Copies an array's elements, in order, into a new mutable list.
 */
@file:JvmName("CollectionUtils")

package com.draremex.passsystem.clean.duplicates.utils

fun <T> listOf(array: Array<T>): List<T> {
    val list = mutableListOf<T>()
    array.forEach { item ->
        list.add(item)
    }
    return list
}
