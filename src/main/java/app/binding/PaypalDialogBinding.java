/*
 * Binds the PayPal dialog layout. inflate builds it from R.layout.paypal_fragment_dialog, and bind
 * collects the close icon, toolbar, toolbar title and web view from the root's descendants into
 * public final fields. Each lookup that returns null breaks out of the labeled block, and the code
 * after the block throws with the name of that id. A binding is therefore constructed only when
 * all four views exist. The root must be a ConstraintLayout, or the cast throws
 * ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

public final class PaypalDialogBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitleText;

    @NonNull
    public final WebView webView;


    private PaypalDialogBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView closeIcon,
                               @NonNull Toolbar toolbar,
                                @NonNull TextView toolbarTitleText,
                                @NonNull WebView webView
                               ) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.toolbar = toolbar;
        this.toolbarTitleText = toolbarTitleText;
        this.webView = webView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaypalDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_iv;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            // The title view is held in this local under its own name and passed on as
            // toolbarTitleText.
            TextView useLessText = ViewBindings.findChildViewById(rootView, id);
            if (useLessText == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            return new PaypalDialogBinding((ConstraintLayout) rootView, closeIcon, toolbar, useLessText, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PaypalDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root, which
        // bind casts and searches; with true it would return parent instead. Attaching is done by
        // hand afterwards, so with attachToParent true a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.paypal_fragment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
