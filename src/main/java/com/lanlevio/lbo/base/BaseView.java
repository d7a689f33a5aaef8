/*
 * Loading-dialog and toast operations that a screen offers, each taking a resource ID or a text.
 */
package com.lanlevio.lbo.base;

import android.app.ProgressDialog;

public interface BaseView {
    void hideLoading(ProgressDialog progressDialog);

    ProgressDialog showLoading(int resId);

    void showToast(int resId);

    ProgressDialog showLoading(String message);

    void showToast(String message);
}
