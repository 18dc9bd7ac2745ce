package com.draremex.passsystem.clean.domain.model

import com.draremex.passsystem.clean.domain.model.task.Attempt

/**
 * A task model that may be attempted again; attempts holds the earlier tries, null when none.
 */
interface Retriable {
    var allowRetry: Boolean
    var attempts: List<Attempt>?
}
