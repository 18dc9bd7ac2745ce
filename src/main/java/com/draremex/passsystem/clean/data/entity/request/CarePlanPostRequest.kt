/*
 * Holds the fields for posting one care plan, whose body arrives already serialized as the
 * carePlanJson string.
 */
package com.draremex.passsystem.clean.data.entity.request

/**
 * customerBid alone may be null; customerUuid is always required.
 */
class CarePlanPostRequest(override val userUuid: String,
                          override val authentication: String,
                          override val username: String,
                          val officeBid:String,
                          val customerUuid:String,
                          val customerBid:String?,
                          val modelVersion:Int,
                          val carePlanJson:String):BasePostRequest()
