package com.draremex.passsystem.clean.presentation.ui.tagOutReminder;

import functions.Action;

/**
 * Holds no state and returns whatever createMutex produces on each call.
 */
public final class TagOutReminderProviderAction implements Action {
    @Override
    public final Object invoke() {
        return TagOutReminderMutexProvider.createMutex();
    }
}
