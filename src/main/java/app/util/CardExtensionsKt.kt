/*
 * Security code length for a card number: 4 for American Express, 3 otherwise.
 */
package app.util

import brand.CardBrand

fun String.getCvcLength(): Int = if (CardBrand.fromCardNumber(this) == CardBrand.AMERICAN_EXPRESS) 4 else 3
