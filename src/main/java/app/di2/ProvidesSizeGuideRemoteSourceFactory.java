package app.di2;

import api.SizeGuideApi;

import sizeguide.SizeGuideRemoteSource;

/**
 * Yields a SizeGuideRemoteSource built by AppModule from a SizeGuideApi. The result is never
 * cached here.
 */
public final class ProvidesSizeGuideRemoteSourceFactory implements gr.a_2<SizeGuideRemoteSource> {
  private final AppModule module;

  private final gr.a_2<SizeGuideApi> remoteSourceProvider;

  public ProvidesSizeGuideRemoteSourceFactory(AppModule module, gr.a_2<SizeGuideApi> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public SizeGuideRemoteSource get() {
    // A fresh SizeGuideApi is requested and a new source built on every call.
    return provideSizeGuideRemoteSource(module, remoteSourceProvider.get());
  }

  public static ProvidesSizeGuideRemoteSourceFactory create(AppModule module,
      gr.a_2<SizeGuideApi> remoteSourceProvider) {
    return new ProvidesSizeGuideRemoteSourceFactory(module, remoteSourceProvider);
  }

  public static SizeGuideRemoteSource provideSizeGuideRemoteSource(AppModule instance, SizeGuideApi remoteSource) {
    return ip.b_2.c(instance.provideSizeGuideRemoteSource(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
