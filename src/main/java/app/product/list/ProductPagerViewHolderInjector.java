/*
 * Writes the package-private translator field of ProductPagerViewHolder for the dependency
 * injector.
 */
package app.product.list;

public final class ProductPagerViewHolderInjector {

  public static void injectTranslator(app.product.list.ProductPagerViewHolder target, app.translation.Translator translator) {
    target.translator = translator;
  }
}
