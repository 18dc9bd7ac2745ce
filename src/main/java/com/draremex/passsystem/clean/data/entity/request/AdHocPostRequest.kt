/*
 * This is the ad hoc task post body, with the task model already held as a string and a task ID
 * that may be null.
 */
package com.draremex.passsystem.clean.data.entity.request

class AdHocPostRequest(
    override val authentication: String,
    override val username: String,
    override val userUuid: String,
    val officeId: String,
    val customerBid: String,
    val taskModel: String,
    val taskId: String?
): BasePostRequest()
