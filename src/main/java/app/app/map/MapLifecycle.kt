package app.map

/**
 * What a map element holding callbacks is told over its life on the map: added, removed, or the
 * whole map cleared. Each does nothing unless the element overrides it.
 */
interface MapLifecycle {
    fun onAttached() {}

    fun onRemoved() {}

    fun onCleared() {}
}
