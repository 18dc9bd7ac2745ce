/*
 * Public no-argument constructor that allocates three insertion-ordered LinkedHashSet instances.
 */
package app.listeners;

import java.util.LinkedHashSet;

public class ListenerHolderFactory {

    public ListenerHolderFactory() {
        new LinkedHashSet();
        new LinkedHashSet();
        new LinkedHashSet();
    }
}
