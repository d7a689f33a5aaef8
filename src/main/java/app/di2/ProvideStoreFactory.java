package app.di2;

import api.ReturnOrderApi;
import app.returnorder.ReturnOrderRemoteDataSource;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a ReturnOrderRemoteDataSource from a ReturnOrderApi and a SessionManager2.
 */
public final class ProvideStoreFactory implements a_2<ReturnOrderRemoteDataSource> {
  private final AppModule module;

  private final a_2<ReturnOrderApi> fhirServiceProvider;

  private final a_2<SessionManager2> managerProvider;

  public ProvideStoreFactory(AppModule module, a_2<ReturnOrderApi> fhirServiceProvider,
      a_2<SessionManager2> managerProvider) {
    this.module = module;
    this.fhirServiceProvider = fhirServiceProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public ReturnOrderRemoteDataSource get() {
    return provideChecked(module, fhirServiceProvider.get(), managerProvider.get());
  }

  public static ProvideStoreFactory create(AppModule module,
      a_2<ReturnOrderApi> fhirServiceProvider, a_2<SessionManager2> managerProvider) {
    return new ProvideStoreFactory(module, fhirServiceProvider, managerProvider);
  }

  /**
   * Static, so a caller that already holds both instances can build one without providers. The
   * result goes through b_2.c with the non-null message.
   */
  public static ReturnOrderRemoteDataSource provideChecked(AppModule module,
      ReturnOrderApi fhirService, SessionManager2 manager) {
    return b_2.c(module.provideReturnOrderRemoteDataSource(fhirService, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
