/*
 * Dagger module supplying the objects that a performance-monitoring graph depends on. The four
 * values passed to the constructor are stored and handed back unchanged by their provider methods.
 * ConfigResolver, RemoteConfigManager and SessionManager come from their own getInstance calls, so
 * those three providers use no module state.
 */
package injection;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import dagger.Module;
import dagger.Provides;

import inject.Provider;

import installations.InstallationsApi;

import transport.TransportFactory;

@Module
public final class PerfModule {
    public final FirebaseApp firebaseApp;
    public final InstallationsApi installations;
    public final Provider<RemoteConfigComponent> remoteConfigProvider;
    public final Provider<TransportFactory> transportFactoryProvider;

    /**
     * The remote-config and transport dependencies are kept as Provider wrappers and returned as
     * wrappers, not resolved inside this module.
     */
    public PerfModule(
            @NonNull FirebaseApp firebaseApp,
            @NonNull InstallationsApi installations,
            @NonNull Provider<RemoteConfigComponent> remoteConfigProvider,
            @NonNull Provider<TransportFactory> transportFactoryProvider) {
        this.firebaseApp = firebaseApp;
        this.installations = installations;
        this.remoteConfigProvider = remoteConfigProvider;
        this.transportFactoryProvider = transportFactoryProvider;
    }

    /**
     * Each call returns whatever ConfigResolver.getInstance yields at that moment; nothing is
     * cached here.
     */
    @Provides
    public ConfigResolver providePerfConfig() {
        return ConfigResolver.getInstance();
    }

    @Provides
    public FirebaseApp provideFirebaseApp() {
        return this.firebaseApp;
    }

    @Provides
    public InstallationsApi provideInstallations() {
        return this.installations;
    }

    @Provides
    public Provider<RemoteConfigComponent> provideRemoteConfigProvider() {
        return this.remoteConfigProvider;
    }

    @Provides
    public RemoteConfigManager provideRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    @Provides
    public SessionManager provideSessionManager() {
        return SessionManager.getInstance();
    }

    @Provides
    public Provider<TransportFactory> provideTransportProvider() {
        return this.transportFactoryProvider;
    }
}
