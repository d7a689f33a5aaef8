/*
 * Supplies a CheckoutState from AppModule.provideCheckoutState with no inputs. get() defers to the
 * static provideChecked, which throws NullPointerException on a null result, and keeps nothing, so
 * each get() asks the module again.
 */
package app.di2;

import checkout2.CheckoutState;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideLoggerFactory implements Provider<CheckoutState> {
  private final AppModule module;

  public ProvideLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CheckoutState get() {
    return provideChecked(module);
  }

  public static ProvideLoggerFactory create(AppModule module) {
    return new ProvideLoggerFactory(module);
  }

  public static CheckoutState provideChecked(AppModule module) {
    return Preconditions.checkNotNull(module.provideCheckoutState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
