package com.lanlevio.lbo.model

/**
 * A load's state for a screen: its status, and the data or the error once it is known.
 */
class DataWrapper<T>(val status: DataStatus, val data: T?, val error: Throwable?) {
    enum class DataStatus {
        SUCCESS,
        FAILURE,
        LOADING
    }
}
