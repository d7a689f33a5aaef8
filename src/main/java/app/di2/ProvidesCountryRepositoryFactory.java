/*
 * Supplies a CountryRepository on demand. get() takes a CountryRemoteSource from the held provider
 * and hands it, together with the module, to the static method. That method calls
 * AppModule.provideCountryRepository and throws a NullPointerException with the given message if
 * the result is null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import country.CountryRemoteSource;
import country.CountryRepository;

public final class ProvidesCountryRepositoryFactory implements Provider<CountryRepository> {
  private final AppModule module;

  private final Provider<CountryRemoteSource> countriesApiProvider;

  public ProvidesCountryRepositoryFactory(AppModule module, Provider<CountryRemoteSource> countriesApiProvider) {
    this.module = module;
    this.countriesApiProvider = countriesApiProvider;
  }

  @Override
  public CountryRepository get() {
    return provideCountryRepository(module, countriesApiProvider.get());
  }

  public static ProvidesCountryRepositoryFactory create(AppModule module,
      Provider<CountryRemoteSource> countriesApiProvider) {
    return new ProvidesCountryRepositoryFactory(module, countriesApiProvider);
  }

  /**
   * Usable without a factory instance. Since the module builds a new repository on each call,
   * every get() also returns a new one.
   */
  public static CountryRepository provideCountryRepository(AppModule instance, CountryRemoteSource countriesApi) {
    return Preconditions.checkNotNull(instance.provideCountryRepository(countriesApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
