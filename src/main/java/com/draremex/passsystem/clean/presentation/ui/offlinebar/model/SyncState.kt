/*
 * Immutable snapshot of sync status: a visibility flag, the last sync target and time, offline
 * item counts, and optional customised terms.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar.model

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.ui.utils.SyncTargetType

/**
 * Only lastSyncedStateVisible has a default (false), so every other field must be passed; terms
 * may be null.
 */
data class SyncState(
    val lastSyncedStateVisible: Boolean = false,
    val lastSyncedTarget: SyncTargetType,
    val lastSyncedTime: String,
    val itemsOffline: Int,
    val criticalItemsOffline: Int,
    val terms: CustomisedTermsEntity?
)
