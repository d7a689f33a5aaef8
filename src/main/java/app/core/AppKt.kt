/*
 * Exposes the default Firebase app instance as a property of App, looked up on every read.
 */
package app.core

import com.google.firebase.FirebaseApp as AppInstance

val App.app: AppInstance
    get() = AppInstance.getInstance()
