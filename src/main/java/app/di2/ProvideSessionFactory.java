/*
 * Hands out a CustomerNameSource built by AppModule's provideCustomerNameSource, with no inputs
 * beyond the module, and calls the module on each get().
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.customer.CustomerNameSource;

public final class ProvideSessionFactory implements Provider<CustomerNameSource> {
  private final AppModule module;

  public ProvideSessionFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideSessionFactory create(AppModule module) {
    return new ProvideSessionFactory(module);
  }

  public static CustomerNameSource provideSession(AppModule module) {
    // A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCustomerNameSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CustomerNameSource get() {
    return provideSession(module);
  }
}
