/*
 * Supplies a SizeGuideRepository. get() asks the provider for a SizeGuideRemoteSource, and the
 * static method hands it to AppModule.provideSizeGuideRepository, which adds the IO dispatcher. A
 * null result throws a NullPointerException with the message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import sizeguide.SizeGuideRemoteSource;
import sizeguide.SizeGuideRepository;

public final class ProvidesSizeGuideRepositoryFactory implements Provider<SizeGuideRepository> {
  private final AppModule module;

  /**
   * Queried anew on every get(), so whether the remote source is shared depends on the provider
   * passed in.
   */
  private final Provider<SizeGuideRemoteSource> remoteSourceProvider;

  public ProvidesSizeGuideRepositoryFactory(AppModule module, Provider<SizeGuideRemoteSource> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public SizeGuideRepository get() {
    return provideSizeGuideRepository(module, remoteSourceProvider.get());
  }

  public static ProvidesSizeGuideRepositoryFactory create(AppModule module,
      Provider<SizeGuideRemoteSource> remoteSourceProvider) {
    return new ProvidesSizeGuideRepositoryFactory(module, remoteSourceProvider);
  }

  public static SizeGuideRepository provideSizeGuideRepository(AppModule instance, SizeGuideRemoteSource remoteSource) {
    return Preconditions.checkNotNull(instance.provideSizeGuideRepository(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
