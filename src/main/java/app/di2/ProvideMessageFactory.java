package app.di2;

import app.search2.AlgoliaIndexResolver;
import app.search2.AppStoreConfig;
import gr.a_2;
import ip.b_2;
import message.Message;

/**
 * Supplies a Message from four inputs: a PreferenceStore, a t8.a_2 instance, an
 * AlgoliaIndexResolver and an AppStoreConfig.
 */
public final class ProvideMessageFactory implements a_2<Message> {
  private final AppModule module;

  private final a_2<PreferenceStore> preferenceStoreProvider;

  private final a_2<t8.a_2> algoliaClientProvider;

  private final a_2<AlgoliaIndexResolver> indexResolverProvider;

  private final a_2<AppStoreConfig> configProvider;

  public ProvideMessageFactory(AppModule module,
                               a_2<PreferenceStore> preferenceStoreProvider,
                               a_2<t8.a_2> algoliaClientProvider,
                               a_2<AlgoliaIndexResolver> indexResolverProvider,
                               a_2<AppStoreConfig> configProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.algoliaClientProvider = algoliaClientProvider;
    this.indexResolverProvider = indexResolverProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Message get() {
    // Arguments are evaluated left to right, so the four sources are asked in declared order. An
    // exception from one stops the later ones and the module call.
    return provideChecked(module, preferenceStoreProvider.get(), algoliaClientProvider.get(), indexResolverProvider.get(), configProvider.get());
  }

  public static ProvideMessageFactory create(AppModule module,
      a_2<PreferenceStore> preferenceStoreProvider, a_2<t8.a_2> algoliaClientProvider,
      a_2<AlgoliaIndexResolver> indexResolverProvider,
      a_2<AppStoreConfig> configProvider) {
    return new ProvideMessageFactory(module, preferenceStoreProvider, algoliaClientProvider, indexResolverProvider, configProvider);
  }

  /**
   * The four parameter types are distinct, so reordering them in provideMessage breaks compilation
   * here rather than passing a value to the wrong slot.
   */
  public static Message provideChecked(AppModule module, PreferenceStore preferenceStore,
      t8.a_2 algoliaClient, AlgoliaIndexResolver indexResolver, AppStoreConfig config) {
    return b_2.c(module.provideMessage(preferenceStore, algoliaClient, indexResolver, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
