/*
 * Four states a list can report: empty, filled, failed or loading.
 */
package com.lanlevio.lbo.model;

public enum ListState {
    EMPTY,
    NOT_EMPTY,
    ERROR,
    LOADING,
}
