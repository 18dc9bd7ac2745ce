/*
 * Lists the five states a customer can be in, including two assessment milestones.
 */
package com.draremex.passforcare.data.models

enum class CustomerStatus{
    ACTIVE,
    INACTIVE,
    ASSESSMENT_COMPLETED,
    ASSESSMENT_BOOKED,
    FINISHED
}
