/*
 * A Function0 carrying two untyped values whose meaning depends on kind; invoke casts them and
 * calls the matching static handler, returning its result.
 */
package com.draremex.passsystem.shared.login;

import kotlin.jvm.functions.Function0;

import com.draremex.passforcare.domain.entities.EntitySettings;

// Runs the sync action selected by kind with its two captured values.
public final class SyncStartAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order matters: first is the view model or fragment and second is its payload, so
     * swapping them makes the casts in invoke fail.
     */
    public SyncStartAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects a CleanSyncViewModel and a CleanSyncStatus.Success; every other kind
        // expects a CleanSyncFragment and an EntitySettings.EntityAppUpdate.
        switch (this.kind) {
            case 0:
                return CleanSyncViewModel$startSync$1.onSuccessStatus((CleanSyncViewModel)first, (CleanSyncStatus.Success)second);
            default:
                CleanSyncFragment fragment = (CleanSyncFragment)first;
                EntitySettings.EntityAppUpdate config = (EntitySettings.EntityAppUpdate)second;

                return CleanSyncFragment.openUpdateAndReturnToLogin(fragment, config);
        }
    }
}
