/*
 * Assigns the given AppStoreConfig to a ProductModelDeserializer's package-private appComponent
 * field.
 */
package com.lanlevio.lbo.product.deserializer;

import app.search2.AppStoreConfig;

public final class ProductModelDeserializerInjector {
  public static void injectComponent(
      ProductModelDeserializer instance, AppStoreConfig appComponent) {
    instance.appComponent = appComponent;
  }
}
