package app.checkout.model

/**
 * The store settings as the store repository and its data sources name them: the same fields as
 * StoreUi, which also says whether the store is the one selected.
 */
typealias StoreConfig = StoreUi
