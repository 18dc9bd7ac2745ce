/*
 * Holds one Permission per area, eight in all, each read, write or none, and compares by value as
 * a data class.
 */
package com.draremex.passforcare.domain.entities.permission

data class Permissions(
    val careplan: Permission,
    val documentTemplateList: Permission,
    val employeeDetails: Permission,
    val employeeFiles: Permission,
    val employeeList: Permission,
    val employeePpeStock: Permission,
    val gpConnect: Permission,
    val officePpeStock: Permission)
