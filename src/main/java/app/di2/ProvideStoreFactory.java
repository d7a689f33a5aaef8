/*
 * Supplies a ReturnOrderRemoteDataSource built by AppModule.provideReturnOrderRemoteDataSource
 * from a ReturnOrderApi and a SessionManager2. get() reads the API Provider first and the session
 * Provider second, then delegates to the static provideChecked for the null-checked module call.
 * Nothing is cached, so each get() returns whatever the module builds from freshly fetched inputs.
 */
package app.di2;

import api.ReturnOrderApi;
import app.returnorder.ReturnOrderRemoteDataSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideStoreFactory implements Provider<ReturnOrderRemoteDataSource> {
  private final AppModule module;

  private final Provider<ReturnOrderApi> fhirServiceProvider;

  /**
   * Supplies the SessionManager2 that the data source receives. The checkout, wish and login
   * factories in this package draw the same type.
   */
  private final Provider<SessionManager2> managerProvider;

  public ProvideStoreFactory(AppModule module, Provider<ReturnOrderApi> fhirServiceProvider,
      Provider<SessionManager2> managerProvider) {
    this.module = module;
    this.fhirServiceProvider = fhirServiceProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public ReturnOrderRemoteDataSource get() {
    return provideChecked(module, fhirServiceProvider.get(), managerProvider.get());
  }

  public static ProvideStoreFactory create(AppModule module,
      Provider<ReturnOrderApi> fhirServiceProvider, Provider<SessionManager2> managerProvider) {
    return new ProvideStoreFactory(module, fhirServiceProvider, managerProvider);
  }

  /**
   * Static, so a caller that already holds both instances can build one without providers. The
   * result goes through Preconditions.checkNotNull with the non-null message.
   */
  public static ReturnOrderRemoteDataSource provideChecked(AppModule module,
      ReturnOrderApi fhirService, SessionManager2 manager) {
    return Preconditions.checkNotNull(module.provideReturnOrderRemoteDataSource(fhirService, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
