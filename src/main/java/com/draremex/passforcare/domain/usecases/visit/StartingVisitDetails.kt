/*
 * Value passed around when a visit is being started; every property except the visit type and
 * warning has a default, so callers supply only what applies.
 */
package com.draremex.passforcare.domain.usecases.visit

/**
 * The last two properties are var, so a lead-support selection and tag-in can be attached after
 * construction.
 */
data class StartingVisitDetails(val visitTypeAvailable: VisitTypeAvailable,
                                val warningMessage: VisitDueStatus?,
                                val tagInRequired:Boolean = false,
                                val bookingSource: String? = null,
                                val bookingSourceId: String? = null,
                                val promptAvailableBookings: Boolean = false,
                                var leadSupportSelection: LeadSupportSelection? = null,
                                var visitTagIn: VisitTagIn? = null
                                )
