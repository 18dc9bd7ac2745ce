/*
 * Holds one shared Mutex, created lazily on first access.
 */
package com.draremex.passsystem.clean.presentation.ui.tagOutReminder

import kotlinx.coroutines.sync.Mutex

internal object TagOutReminderMutexProvider {
    val mutex by lazy { Mutex() }
}
