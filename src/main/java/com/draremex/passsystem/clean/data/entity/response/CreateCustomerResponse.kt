/*
 * Wraps a customer details payload model as a single-field response.
 */
package com.draremex.passsystem.clean.data.entity.response

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerUpdateDetailsPayloadModel

data class CreateCustomerResponse(val customer: CustomerUpdateDetailsPayloadModel)
