/*
 * Payment rules for one order; step5 and step6 stay null for shorter rule sets.
 */
package app.checkout.di

data class StepsViewStrings(
    val header: String,
    val title: String,
    val step1: String,
    val step2: String,
    val step3: String,
    val step4: String,
    val step5: String?,
    val step6: String?,
)
