/*
 * Assembles a FirebasePerformance instance from a FirebasePerformanceModule using Dagger provider
 * factories. Callers go through builder(), setModule and build in that order; build creates the
 * component, whose constructor runs initialize to wire seven module-backed providers into
 * FirebasePerformance_Factory. That factory is wrapped in DoubleCheck, so getPerfComponent creates
 * the instance lazily on its first call and returns the same one afterwards. Each component built
 * this way holds its own separate instance.
 */
package app.perf.di;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.FirebasePerformance_Factory;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesConfigResolverFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesFirebaseAppFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesSessionManagerFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PerfComponent implements PerfProvider {
  /**
   * Like the six provider fields below it, assigned once in initialize and used only to feed
   * FirebasePerformance_Factory; this one yields the module's FirebaseApp.
   */
  private Provider<FirebaseApp> configProvider;

  private Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>>
      remoteConfigProvider;

  private Provider<FirebaseInstallationsApi>
      sessionProvider;

  private Provider<com.google.firebase.inject.Provider<TransportFactory>> remoteConfigFetcher;

  private Provider<RemoteConfigManager> remoteManager;

  private Provider<ConfigResolver>
      perfConfig;

  private Provider<SessionManager> sessionManager;

  private Provider<FirebasePerformance> perfSystem;

  /**
   * Creating the factories only wraps the module; no module method and no FirebasePerformance
   * constructor runs until perfSystem.get() is first called.
   */
  private void initialize(final FirebasePerformanceModule appComponentModule) {
    this.configProvider = FirebasePerformanceModule_ProvidesFirebaseAppFactory.create(appComponentModule);
    this.remoteConfigProvider = FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory.create(appComponentModule);
    this.sessionProvider = FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory.create(appComponentModule);
    this.remoteConfigFetcher = FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory.create(appComponentModule);
    this.remoteManager = FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory.create(appComponentModule);
    this.perfConfig = FirebasePerformanceModule_ProvidesConfigResolverFactory.create(appComponentModule);
    this.sessionManager = FirebasePerformanceModule_ProvidesSessionManagerFactory.create(appComponentModule);
    // The seven providers are passed by position, so their order here must follow
    // FirebasePerformance_Factory.create's parameter order.
    this.perfSystem =
        DoubleCheck.provider(
            FirebasePerformance_Factory.create(
                configProvider,
                remoteConfigProvider,
                sessionProvider,
                remoteConfigFetcher,
                remoteManager,
                perfConfig,
                sessionManager));
  }

  @Override
  public FirebasePerformance getPerfComponent() {
    // The first call runs the factory, which pulls from each of the seven providers; DoubleCheck
    // then caches the result, so later calls, including concurrent ones, return that same
    // instance.
    return perfSystem.get();
  }

  /**
   * Private, so a component can only come from Builder.build with a non-null module.
   */
  private PerfComponent(final FirebasePerformanceModule appComponentModule) {

    initialize(appComponentModule);
  }

  public static final class Builder {
    private FirebasePerformanceModule module;

    public PerfProvider build() {
      // Throws IllegalStateException if setModule was never called, so initialize never receives a
      // null module.
      Preconditions.checkBuilderRequirement(module, FirebasePerformanceModule.class);
      return new PerfComponent(module);
    }

    public Builder setModule(final FirebasePerformanceModule appComponentModule) {
      // checkNotNull throws NullPointerException on null, so module holds either nothing or a real
      // module.
      this.module = Preconditions.checkNotNull(appComponentModule);
      return this;
    }

    private Builder() {}
  }

  public static PerfComponent.Builder builder() {
    return new PerfComponent.Builder();
  }
}
