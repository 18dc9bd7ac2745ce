package com.draremex.passsystem.clean.domain.mapper

/**
 * Maps one value to another; params carry whatever extra input a mapper needs.
 */
interface BaseMapper<From, To, Param> {
    fun map(from: From, vararg params: Param): To
}
