/*
 * Pairs a context with a namespace string and declares a map shared by the whole class.
 */
package app.remoteconfig;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;

import java.util.HashMap;

@AnyThread
public final class ConfigStorageClient {

    public final Context context;

    /**
     * Per the annotation, any access to this map must hold the ConfigStorageClient.class monitor.
     */
    @GuardedBy("ConfigStorageClient.class")
    public static final HashMap instances = new HashMap();
    public final String namespace;

    public ConfigStorageClient(Context context, String firebaseNamespace) {
        this.context = context;
        this.namespace = firebaseNamespace;
    }
}
