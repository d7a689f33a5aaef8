/*
 * Builds a Message through AppModule.provideMessage. get() pulls one value from each of the four
 * Providers and passes them to the static provideChecked, which throws NullPointerException if the
 * module returns null. Callers already holding the inputs can call provideChecked directly. The
 * factory stores only its providers, so it keeps no Message between calls.
 */
package app.di2;

import app.search2.AlgoliaIndexResolver;
import app.search2.AppStoreConfig;
import com.algolia.search.client.ClientSearch;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.search.Message;

/**
 * Supplies a Message from four inputs: a PreferenceStore, a ClientSearch instance, an
 * AlgoliaIndexResolver and an AppStoreConfig.
 */
public final class ProvideMessageFactory implements Provider<Message> {
  private final AppModule module;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Yields the Algolia ClientSearch client passed as the second module argument.
   */
  private final Provider<ClientSearch> algoliaClientProvider;

  private final Provider<AlgoliaIndexResolver> indexResolverProvider;

  private final Provider<AppStoreConfig> configProvider;

  public ProvideMessageFactory(AppModule module,
                               Provider<PreferenceStore> preferenceStoreProvider,
                               Provider<ClientSearch> algoliaClientProvider,
                               Provider<AlgoliaIndexResolver> indexResolverProvider,
                               Provider<AppStoreConfig> configProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.algoliaClientProvider = algoliaClientProvider;
    this.indexResolverProvider = indexResolverProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Message get() {
    // Providers are read left to right (preferences, client, resolver, config), so the Algolia
    // client and index resolver both exist before provideMessage runs. An exception from any
    // provider aborts before the module is called.
    return provideChecked(module, preferenceStoreProvider.get(), algoliaClientProvider.get(), indexResolverProvider.get(), configProvider.get());
  }

  public static ProvideMessageFactory create(AppModule module,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<ClientSearch> algoliaClientProvider,
      Provider<AlgoliaIndexResolver> indexResolverProvider,
      Provider<AppStoreConfig> configProvider) {
    return new ProvideMessageFactory(module, preferenceStoreProvider, algoliaClientProvider, indexResolverProvider, configProvider);
  }

  public static Message provideChecked(AppModule module, PreferenceStore preferenceStore,
      ClientSearch algoliaClient, AlgoliaIndexResolver indexResolver, AppStoreConfig config) {
    // All four argument types differ, so a reordering here is caught at compile time.
    return Preconditions.checkNotNull(module.provideMessage(preferenceStore, algoliaClient, indexResolver, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
