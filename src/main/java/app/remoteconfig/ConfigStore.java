/*
 * Holds a fetched cache, a defaults cache, an executor and a pending-key set, together with
 * patterns that read text as true or false and a helper that lists the keys a cache holds.
 */
package app.remoteconfig;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class ConfigStore {

    public final DateTextConstraints fetchedCache;
    public final DateTextConstraints defaultsCache;
    public final HashSet pendingKeys = new HashSet<>();
    public final Executor executor;

    static {
        Charset.forName("UTF-8");
    }

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so "YES" or "On" match, and the anchors require the
     * whole string to match.
     */
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", 2);
    /**
     * The empty alternative before the closing parenthesis makes an empty string count as false.
     */
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", 2);

    public ConfigStore(Executor executor, DateTextConstraints fetchedCache, DateTextConstraints defaultsCache) {
        this.executor = executor;
        this.fetchedCache = fetchedCache;
        this.defaultsCache = defaultsCache;
    }

    public static HashSet getConfigKeys(DateTextConstraints cache) {
        HashSet keys = new HashSet();
        com.google.firebase.remoteconfig.internal.b_2 configContainer = cache.getCachedContainer();
        // A cache with no container gives an empty set rather than null.
        if (configContainer != null) {
            Iterator iter = configContainer.b.keys();
            while (iter.hasNext()) {
                keys.add((String) iter.next());
            }
        }
        return keys;
    }
}
