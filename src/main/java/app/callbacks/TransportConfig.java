/*
 * Groups a name with a provider of sender factories and a mutable sender slot for metric events.
 * The constructor leaves sender null, so readers must set it first or handle null. All instances
 * share the static logger.
 */
package app.callbacks;

import inject.InstanceProvider;
import logging.PerfLogger;
import transport.EventSender;
import transport.SenderFactory;

public final class TransportConfig {
    public static final PerfLogger LOGGER = PerfLogger.getInstance();
    public EventSender<com.google.firebase.perf.v1.g_2> sender;
    public final String name;
    public final InstanceProvider<SenderFactory> provider;

    public TransportConfig(InstanceProvider<SenderFactory> provider, String name) {
        this.name = name;
        this.provider = provider;
    }
}
