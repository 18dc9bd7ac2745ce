package com.draremex.passsystem.clean.domain.model.forms

/**
 * Marks the extra data a form loads alongside its task.
 */
interface FormSupportingData
