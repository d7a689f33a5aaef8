/*
 * Builds a StoreConfig from a Store by passing nine properties positionally, so their order must
 * match the StoreConfig constructor.
 */
package app.checkout.model

import lbo.sdkapifront.model.Store

fun Store.toStoreConfig() = StoreConfig(
    id,
    name,
    defaultLocale,
    countryCode,
    langCode,
    baseUrl,
    pictureFlagUrl,
    displayName,
    default
)
