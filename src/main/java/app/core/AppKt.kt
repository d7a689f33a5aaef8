package app.core

import com.google.firebase.FirebaseApp

/**
 * Ignores the receiver and returns FirebaseApp.getInstance() on every read.
 */
val App.app: FirebaseApp
    get() = FirebaseApp.getInstance()
