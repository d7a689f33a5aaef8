/*
 * Creates, shows and dismisses spinner progress dialogs in the app's ProgressDialog style, with
 * the message taken from a string resource or a plain string.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.laboutiqueofficielle.app.R;

public class ProgressDialogs {

    /**
     * Null-safe, so callers can pass a dialog that was never created.
     */
    public static void dismissDialog(ProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static ProgressDialog showProgressDialog(Context context, int textResId) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.ProgressDialog);
        // Not cancelable, so the caller must keep the returned dialog and pass it to
        // dismissDialog.
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(context.getString(textResId));
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgressDialogMessage(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.ProgressDialog);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
