/*
 * An androidx lifecycle Observer bound to one fragment; each value passed to onChanged is cast and
 * forwarded to a static method of that fragment's class, chosen by kind.
 */
package com.draremex.passsystem.shared.login;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

// Forwards observed values to the login or sync fragment, depending on kind.
public final class LoginFragmentObserver implements Observer<Object> {
    public final int kind;
    public final Fragment fragment;

    public LoginFragmentObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // Kind 0 unboxes the value as a boolean, so a null value throws
                // NullPointerException; other kinds cast the value to CleanSyncStatus and need a
                // CleanSyncFragment.
                CleanLoginFragment.onLoadingChanged((CleanLoginFragment) this.fragment, (boolean) value);
                return;
            default:
                CleanSyncFragment.applySyncStatus((CleanSyncFragment)this.fragment, (CleanSyncStatus)value);
        }
    }
}
