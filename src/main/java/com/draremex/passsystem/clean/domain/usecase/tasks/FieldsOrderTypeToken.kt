package com.draremex.passsystem.clean.domain.usecase.tasks

/**
 * Subclassing with a concrete argument keeps List<String> in the superclass signature despite
 * erasure.
 */
class FieldsOrderTypeToken : M3.a_2<List<String>>()
