package com.draremex.passsystem.clean.domain.model.booking

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

/** Common type of the booking list's filter choices (time, completion, group-by). */
interface BookingListFilter

/** Supplies the customised term for bookings to the Time.ALL title. */
fun allTimeCustomizer(terms: CustomisedTermsEntity): String = terms.bookings

/** Supplies the customised term for a customer to the GroupBy.CUSTOMER title. */
fun groupByCustomerCustomizer(terms: CustomisedTermsEntity): String = terms.customer
