package app.di2;

import checkout2.CheckoutState;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a CheckoutState from AppModule with no inputs. Each get() calls provideCheckoutState
 * again.
 */
public final class ProvideLoggerFactory implements a_2<CheckoutState> {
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
    return b_2.c(module.provideCheckoutState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
