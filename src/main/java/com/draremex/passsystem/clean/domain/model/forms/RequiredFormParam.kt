/*
 * Customer data fields that a form may need supplied.
 */
package com.draremex.passsystem.clean.domain.model.forms

enum class RequiredFormParam {
    CUSTOMER_PREVIOUS_WEIGHT, CUSTOMER_WEIGHT, CUSTOMER_HEIGHT, CUSTOMER_BIRTH_DATE, CUSTOMER_SEX,
}
