/*
 * Binds the rating screen layout. inflate builds R.layout.fragment_rate, and bind walks seventeen
 * child ids, each lookup nested inside the success of the previous one, then passes every found
 * view to the private constructor that fills the public final fields. Apart from returning, the
 * only way out of the nested ifs is falling off the end of the labeled block. That path reaches
 * the throw with id still set to the lookup that failed. Callers get either a binding whose fields
 * are all non-null or a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

/**
 * ⚠️ **Caution!!! DO NOT TOUCH** ⚠️
 * 
 * Classe qui gère les {@link View} de type {@link LinearLayout} provenant du fichier **fragment_rate.xml**.
 */
public final class RateBinding
{
    /**
     * The root passed to bind, cast to LinearLayout. getRoot hands back this same instance.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, which ensures every argument is non-null. Adding
     * a field means adding a parameter here, an assignment below and a lookup in bind, with the
     * arguments in matching position.
     */
    private RateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rateAddContainer,
            @NonNull Button rateConnectButton, @NonNull LinearLayout rateConnectLayout,
            @NonNull TextView rateConnectText, @NonNull LinearLayout rateContainerScroll,
            @NonNull TextView rateEvaluateText, @NonNull RecyclerView rateList,
            @NonNull TextView rateProductBrandText, @NonNull ImageView rateProductImage,
            @NonNull TextView rateProductNameText, @NonNull EditText ratePseudoInput,
            @NonNull Button ratePublishButton, @NonNull RatingBar rateRatingBar,
            @NonNull EditText rateTextInput, @NonNull TextView rateTitle,
            @NonNull TextView rateTitleInfo, @NonNull ImageView rateToolbarBackImage)
    {
        // Each argument is stored once in a final field, so the binding never points at a
        // different view later.
        this.rootView = rootView;
        this.rateAddContainer = rateAddContainer;
        this.rateConnectButton = rateConnectButton;
        this.rateConnectLayout = rateConnectLayout;
        this.rateConnectText = rateConnectText;
        this.rateContainerScroll = rateContainerScroll;
        this.rateEvaluateText = rateEvaluateText;
        this.rateList = rateList;
        this.rateProductBrandText = rateProductBrandText;
        this.rateProductImage = rateProductImage;
        this.rateProductNameText = rateProductNameText;
        this.ratePseudoInput = ratePseudoInput;
        this.ratePublishButton = ratePublishButton;
        this.rateRatingBar = rateRatingBar;
        this.rateTextInput = rateTextInput;
        this.rateTitle = rateTitle;
        this.rateTitleInfo = rateTitleInfo;
        this.rateToolbarBackImage = rateToolbarBackImage;
    }

    /**
     * Returns the LinearLayout that was passed to bind. When the binding came from inflate, that
     * is the freshly inflated layout whether or not it was attached.
     */
    @NonNull
    public LinearLayout getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public final LinearLayout rateAddContainer;

    @NonNull
    public final Button rateConnectButton;

    @NonNull
    public final LinearLayout rateConnectLayout;

    @NonNull
    public final TextView rateConnectText;

    @NonNull
    public final LinearLayout rateContainerScroll;

    @NonNull
    public final TextView rateEvaluateText;

    @NonNull
    public final RecyclerView rateList;

    @NonNull
    public final TextView rateProductBrandText;

    @NonNull
    public final ImageView rateProductImage;

    @NonNull
    public final TextView rateProductNameText;

    @NonNull
    public final EditText ratePseudoInput;

    @NonNull
    public final Button ratePublishButton;

    @NonNull
    public final RatingBar rateRatingBar;

    @NonNull
    public final EditText rateTextInput;

    @NonNull
    public final TextView rateTitle;

    @NonNull
    public final TextView rateTitleInfo;

    @NonNull
    public final ImageView rateToolbarBackImage;

    @NonNull
    public static RateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot is false so the inflater returns the layout's own root rather than parent.
        // bind needs that root to cast and search.
        View root = inflater.inflate(R.layout.fragment_rate, parent, false);
        // When attaching, a null parent makes addView throw NullPointerException. parent may be
        // null only when attachToParent is false.
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that holds these ids, including one inflated elsewhere, as long as the
     * root itself is a LinearLayout. The cast is reached only after all seventeen lookups succeed,
     * so a wrong root type with every id present throws ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public static RateBinding bind(@NonNull View rootView)
    {
        // Updated before every lookup, so on failure it still holds the id whose view was missing.
        int id;
        // Reaching the closing brace of this labeled block means some lookup returned null,
        // because the full chain of successes ends in a return.
        missingId:
        {
            // Lookups run in alphabetical id order. If, say, both rate_pseudo_et and rate_title
            // are missing, only rate_pseudo_et is reported, because the chain stops at the first
            // null.
            id = R.id.rate_add_container_ll;
            LinearLayout rateAddContainer = ViewBindings.findChildViewById(rootView, id);
            if (rateAddContainer != null)
            {
                id = R.id.rate_connect_btn;
                Button rateConnectButton = ViewBindings.findChildViewById(rootView, id);
                if (rateConnectButton != null)
                {
                    id = R.id.rate_connect_ll;
                    LinearLayout rateConnectLayout = ViewBindings.findChildViewById(rootView, id);
                    if (rateConnectLayout != null)
                    {
                        id = R.id.rate_connect_tv;
                        TextView rateConnectText = ViewBindings.findChildViewById(rootView, id);
                        if (rateConnectText != null)
                        {
                            id = R.id.rate_container_scroll_ll;
                            LinearLayout rateContainerScroll = ViewBindings.findChildViewById(rootView, id);
                            if (rateContainerScroll != null)
                            {
                                id = R.id.rate_evaluate_tv;
                                TextView rateEvaluateText = ViewBindings.findChildViewById(rootView, id);
                                if (rateEvaluateText != null)
                                {
                                    id = R.id.rate_list_rv;
                                    RecyclerView rateList = ViewBindings.findChildViewById(rootView, id);
                                    if (rateList != null)
                                    {
                                        id = R.id.rate_product_brand_tv;
                                        TextView rateProductBrandText = ViewBindings.findChildViewById(rootView, id);
                                        if (rateProductBrandText != null)
                                        {
                                            id = R.id.rate_product_iv;
                                            ImageView rateProductImage = ViewBindings.findChildViewById(rootView, id);
                                            if (rateProductImage != null)
                                            {
                                                id = R.id.rate_product_name_tv;
                                                TextView rateProductNameText = ViewBindings.findChildViewById(rootView, id);
                                                if (rateProductNameText != null)
                                                {
                                                    id = R.id.rate_pseudo_et;
                                                    // findChildViewById returns a generic view, which is
                                                    // cast to each local's declared type. A view of
                                                    // another class under this id throws
                                                    // ClassCastException here instead of the
                                                    // missing-view error.
                                                    EditText ratePseudoInput = ViewBindings.findChildViewById(rootView, id);
                                                    if (ratePseudoInput != null)
                                                    {
                                                        id = R.id.rate_publish_btn;
                                                        Button ratePublishButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (ratePublishButton != null)
                                                        {
                                                            id = R.id.rate_rating_bar;
                                                            RatingBar rateRatingBar = ViewBindings.findChildViewById(rootView, id);
                                                            if (rateRatingBar != null)
                                                            {
                                                                id = R.id.rate_text_et;
                                                                EditText rateTextInput = ViewBindings.findChildViewById(rootView, id);
                                                                if (rateTextInput != null)
                                                                {
                                                                    id = R.id.rate_title;
                                                                    TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
                                                                    if (rateTitle != null)
                                                                    {
                                                                        id = R.id.rate_title_info;
                                                                        TextView rateTitleInfo = ViewBindings.findChildViewById(rootView, id);
                                                                        if (rateTitleInfo != null)
                                                                        {
                                                                            id = R.id.rate_toolbar_back_iv;
                                                                            ImageView rateToolbarBackImage = ViewBindings.findChildViewById(rootView, id);
                                                                            if (rateToolbarBackImage != null)
                                                                            {
                                                                                // Arguments are positional and several share a type.
                                                                                // Swapping two TextViews here would still compile
                                                                                // but bind each field to the wrong view.
                                                                                return new RateBinding((LinearLayout) rootView, rateAddContainer, rateConnectButton,
                                                                                        rateConnectLayout, rateConnectText, rateContainerScroll, rateEvaluateText,
                                                                                        rateList, rateProductBrandText, rateProductImage, rateProductNameText,
                                                                                        ratePseudoInput, ratePublishButton, rateRatingBar, rateTextInput, rateTitle,
                                                                                        rateTitleInfo, rateToolbarBackImage);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the int id into its full package:type/entry name, for example
        // one ending in id/rate_title, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
