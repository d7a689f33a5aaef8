/*
 * Supplies a SizeGuideRemoteSource. get() takes a SizeGuideApi from the provider, and the static
 * method passes it to AppModule.provideSizeGuideRemoteSource, turning a null result into a
 * NullPointerException with the message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.SizeGuideApi;

import sizeguide.SizeGuideRemoteSource;

public final class ProvidesSizeGuideRemoteSourceFactory implements Provider<SizeGuideRemoteSource> {
  private final AppModule module;

  private final Provider<SizeGuideApi> remoteSourceProvider;

  public ProvidesSizeGuideRemoteSourceFactory(AppModule module, Provider<SizeGuideApi> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public SizeGuideRemoteSource get() {
    return provideSizeGuideRemoteSource(module, remoteSourceProvider.get());
  }

  public static ProvidesSizeGuideRemoteSourceFactory create(AppModule module,
      Provider<SizeGuideApi> remoteSourceProvider) {
    return new ProvidesSizeGuideRemoteSourceFactory(module, remoteSourceProvider);
  }

  /**
   * Callable without a factory instance. Like get(), it yields a new remote source each time.
   */
  public static SizeGuideRemoteSource provideSizeGuideRemoteSource(AppModule instance, SizeGuideApi remoteSource) {
    return Preconditions.checkNotNull(instance.provideSizeGuideRemoteSource(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
