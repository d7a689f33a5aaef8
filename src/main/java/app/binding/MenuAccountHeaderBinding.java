/*
 * Wraps an account header view that was inflated elsewhere. bind looks up the header image, the
 * hello text and the name text among the root's descendants and passes them to the private
 * constructor, which keeps them in public final fields. If any lookup comes back null, bind throws
 * and names the resource id that failed. The constructor stores both texts a second time under
 * alias fields, so helloTextView and accountHelloText refer to the same view object, as do
 * nameTextView and accountNameText.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

/**
 * ⚠️ **Caution!!! DO NOT TOUCH** ⚠️
 *
 * Classe qui gère les {@link View} de type {@link LinearLayout} de l'en-tête du compte.
 */
public final class MenuAccountHeaderBinding
{
    @NonNull
    private final LinearLayout rootView;
    
    private MenuAccountHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView accountHeaderImage,
            @NonNull TextView accountHelloText, @NonNull TextView accountNameText)
    {
        this.rootView = rootView;
        this.accountHeaderImage = accountHeaderImage;
        this.accountHelloText = accountHelloText;
        this.accountNameText = accountNameText;
        // The alias holds the same reference, not a copy, so text set through either name appears
        // on the one underlying view.
        this.helloTextView = accountHelloText;
        this.nameTextView = accountNameText;
    }
    
    @NonNull
    public final ImageView accountHeaderImage;
    
    @NonNull
    public final TextView accountHelloText;
    
    @NonNull
    public final TextView accountNameText;

    /** The hello and name texts under the names the main screen's drawer header reads. */
    @NonNull
    public final TextView helloTextView;

    @NonNull
    public final TextView nameTextView;
    
    @NonNull
    public static MenuAccountHeaderBinding bind(@NonNull View rootView)
    {
        // Holds the id being tried. After a failed lookup it names the first missing view, in the
        // order image, hello, name.
        int id;
        missingId:
        {
            id = R.id.menu_account_header_image;
            ImageView accountHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (accountHeaderImage != null)
            {
                id = R.id.menu_account_hello_tv;
                TextView accountHelloText = ViewBindings.findChildViewById(rootView, id);
                if (accountHelloText != null)
                {
                    id = R.id.menu_account_name_tv;
                    TextView accountNameText = ViewBindings.findChildViewById(rootView, id);
                    if (accountNameText != null)
                    {
                        // The LinearLayout cast runs only after all three lookups succeed. A root
                        // of another type therefore throws ClassCastException, not the
                        // missing-view error.
                        return new MenuAccountHeaderBinding((LinearLayout) rootView, accountHeaderImage,
                                accountHelloText, accountNameText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
