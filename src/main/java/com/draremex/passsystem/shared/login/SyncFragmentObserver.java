/*
 * An Observer for one CleanSyncFragment; onChanged casts each value to the type that kind expects
 * and passes it, with the fragment, to a static CleanSyncFragment method.
 */
package com.draremex.passsystem.shared.login;

import androidx.lifecycle.Observer;

import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult;

// Forwards observed values to the sync fragment, depending on kind.
public final class SyncFragmentObserver implements Observer {
    public final int kind;
    public final CleanSyncFragment fragment;

    public SyncFragmentObserver(CleanSyncFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Kind 0 takes OfficeAndUserDetails values and any other kind takes SyncResult.OSUpdate
        // values; a value of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                CleanSyncFragment.applyOfficeDetails(this.fragment, (OfficeAndUserDetails)value);
                return;
            default:
                CleanSyncFragment.applyOsUpdate(this.fragment, (SyncResult.OSUpdate)value);
        }
    }
}
