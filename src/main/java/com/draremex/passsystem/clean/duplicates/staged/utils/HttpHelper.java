/*
 * Builds the headers attached to image loads made through Glide. Standard client headers
 * describing the app, device and locale come first, then the given token as Authorization and a
 * keep-alive Connection header. The standard headers are gathered into a map and then copied into
 * the Glide builder, so they come out in HashMap order.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils;

import com.bumptech.glide.load.model.LazyHeaders;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.draremex.passsystem.clean.duplicates.utils.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpHelper {


    private HttpHelper() {
        throw new IllegalStateException("Utility class");
    }

    public static LazyHeaders.Builder addHeadersToGlideRequest(Context context, @NonNull final String apiToken) {
        // Reads the app label through its string resource id. A label that is not a resource has
        // id 0, and getString then throws.
        final String appName = context.getString(context.getApplicationInfo().labelRes);
        final HashMap<String, String> headers = new HashMap<>();
        addStandardHeadersToMap(context, headers, appName);

        final LazyHeaders.Builder builder = new LazyHeaders.Builder();
        for (final Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        builder.addHeader("Authorization", apiToken);
        builder.addHeader("Connection", "Keep-Alive");
        return builder;
    }

    private static void addStandardHeadersToMap(Context context, HashMap<String, String> map, String appName) {
        String device;
        // do NOT cache responses
        map.put("Cache-Control", "max-age=0, no-cache, no-store");

        String appVersionName = "2.37.2";
        int appVersionCode = 217;

        map.put("Platform", "Android/" + Build.VERSION.RELEASE);
        map.put("App-Name", appName);
        map.put("App-Version-Name", appVersionName);
        map.put("App-Version-Code", String.valueOf(appVersionCode));
        if (Build.MANUFACTURER != null && Build.MODEL != null) {
            // Example: manufacturer "maker" with model "Model1" gives MAKER/Model1 before it is
            // reduced to ASCII.
            device = Build.MANUFACTURER.toUpperCase() + "/" + Build.MODEL;
        } else {
            device = "testDevice";
        }
        map.put("Device", TextUtils.convertToASCIICharacters(device));

        map.put("Unique-Device-Identifier", GenericHelpers.getUniqueIdentifier(context));
        // Joins language and country, as in en-GB. A locale with no country yields a trailing
        // dash, such as en-.
        map.put("Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
    }
}
