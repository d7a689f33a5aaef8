package app.core

/**
 * Ignores the receiver and returns AppInstance.getInstance() on every read.
 */
val App.app: AppInstance
    get() = AppInstance.getInstance()
