/*
 * Exposes TagOutReminderMutexProvider.createMutex as a no-argument function, returning whatever it
 * returns on each invoke.
 */
package com.draremex.passsystem.clean.presentation.ui.tagOutReminder;

import kotlin.jvm.functions.Function0;

public final class TagOutReminderProviderAction implements Function0 {
    @Override
    public final Object invoke() {
        return TagOutReminderMutexProvider.createMutex();
    }
}
