package app.di2;

import app.customer.CustomerNameSource;

/**
 * Depends only on the module. Each get() calls provideSession again, and nothing is held between
 * calls.
 */
public final class ProvideSessionFactory implements gr.a_2<CustomerNameSource> {
  private final AppModule module;

  public ProvideSessionFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideSessionFactory create(AppModule module) {
    return new ProvideSessionFactory(module);
  }

  public static CustomerNameSource provideSession(AppModule module) {
    return ip.b_2.c(
        module.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CustomerNameSource get() {
    return provideSession(module);
  }
}
