package app.checkout.model

/**
 * Codes other than 1 and 2 become Unspecified, which toCode writes back as 0.
 */
fun Int.fromCode(): Civility = when (this) {
    1 -> Civility.Standard
    2 -> Civility.Express
    else -> Civility.Unspecified
}

fun Civility.toCode(): Int = when (this) {
    Civility.Standard -> 1
    Civility.Express -> 2
    Civility.Unspecified -> 0
}
