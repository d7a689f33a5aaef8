/*
 * Defines the gender values as three Parcelable singleton cases, so they can be passed in Android
 * bundles, and each case's toString returns its own name.
 */
package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Gender: Parcelable {
    @Parcelize
    data object Man: Gender() {
        override fun toString(): String = "Man"
    }

    @Parcelize
    data object Woman: Gender() {
        override fun toString(): String = "Woman"
    }

    @Parcelize
    data object Unknown: Gender() {
        override fun toString(): String = "Unknown"
    }
}
