/*
 * Reads the BaseActivity.OrientationStore parcelable saved under SCREEN_ORIENTATION_OVERRIDE from
 * a Bundle.
 */
package com.draremex.passsystem.clean.presentation.base;

import android.os.Bundle;

public final class OrientationOverrideReader {
    public static Object getOrientationOverride(Bundle bundle) {
        return bundle.getParcelable("SCREEN_ORIENTATION_OVERRIDE", BaseActivity.OrientationStore.class);
    }
}
