/*
 * Static helpers for an Activity or Context: a device identifier with a fallback, a screen
 * orientation lock, and opening a url in an external app.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GenericHelpers {

    private GenericHelpers() {
        throw new IllegalStateException("Utility class");
    }

    @NonNull
    public static String getUniqueIdentifier(@Nullable Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Returns "unknown" when the context is null or the secure setting has no value, so the
        // result is never null.
        return androidId != null ? androidId : "unknown";
    }

    public static void lockOrientation(Activity activity,
                                       boolean landscape) {
        int currentOrientation = activity.getResources().getConfiguration().orientation;

        // A false flag releases any lock. A true flag locks to the current orientation: landscape
        // stays landscape, and any other state becomes portrait that may flip with the sensor.
        if (!landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Opens the url in the app the system picks for it (the browser or the store). Does nothing
     * for an empty url or when no app can open it.
     */
    public static void launchUrl(@NonNull Context context, @Nullable String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.INSTANCE.e("GenericHelpers", e);
        }
    }
}
