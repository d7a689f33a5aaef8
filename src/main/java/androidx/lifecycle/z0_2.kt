package androidx.lifecycle

import java.util.LinkedHashMap

open class z0_2 {
    /**
     * Insertion order is kept, so a() clears view models in the order they were added.
     */
    private val a: MutableMap<String, ViewModel> = LinkedHashMap()

    /**
     * Clears every stored [ViewModel] and empties the store.
     */
    fun a() {
        for (viewModel in a.values) {
            viewModel.clear()
        }
        a.clear()
    }

    /**
     * Returns the [ViewModel] associated with the given [key], or `null` if there is no such
     * [ViewModel].
     */
    fun b(key: String): ViewModel? {
        return a[key]
    }

    /**
     * Returns the keys of all [ViewModel] objects currently stored in the store.
     */
    fun c(): Set<String> {
        // Returns a copy, so later changes to the store do not affect the returned set, and
        // editing it does not change the store.
        return HashSet(a.keys)
    }

    /**
     * Saves a [ViewModel] within the store using a specific [key]. If there is an existing
     * [ViewModel] stored with the same [key], that previous [ViewModel] is cleared.
     */
    fun d(key: String, viewModel: ViewModel) {
        val oldViewModel = a.put(key, viewModel)
        // put returns the replaced view model, which is cleared once it is no longer stored.
        oldViewModel?.clear()
    }
}
