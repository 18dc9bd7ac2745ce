/*
 * A contract for objects that expose a read-only string task id.
 */
package com.draremex.passsystem.clean.data.entity.request

interface ObjectWithTaskId {
    val taskId: String
}
