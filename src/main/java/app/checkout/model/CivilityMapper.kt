/*
 * Maps integer civility codes to Gender and back; any code other than 1 or 2 becomes Unknown,
 * which encodes as 0.
 */
package app.checkout.model

fun Int.fromCode(): Gender = when (this) {
    1 -> Gender.Man
    2 -> Gender.Woman
    else -> Gender.Unknown
}

fun Gender.toCode(): Int = when (this) {
    Gender.Man -> 1
    Gender.Woman -> 2
    Gender.Unknown -> 0
}
