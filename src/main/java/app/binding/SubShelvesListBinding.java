/*
 * Binds the sub-shelf list layout. inflate builds R.layout.fragment_subshelves_list, and bind
 * casts the root to FrameLayout and finds the no-network text and the RecyclerView. It then finds
 * the toolbar view and wraps it with ProductToolbarBinding.bind. A missing id falls out of the
 * labeled block to a NullPointerException naming the id tried last. containerLayout is the root
 * itself, so it and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.laboutiqueofficielle.app.R;

/**
 * ⚠️ **Caution!!! DO NOT TOUCH** ⚠️
 * 
 * Classe qui gère les {@link View} de type {@link FrameLayout} provenant du fichier
 * **fragment_subshelves_list.xml**.
 */
public final class SubShelvesListBinding
{
    @NonNull
    private final FrameLayout rootView;

    private SubShelvesListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerLayout,
            @NonNull TextView subShelveNoNetworkText, @NonNull RecyclerView subShelveList,
            @NonNull ProductToolbarBinding productToolbar)
    {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.subShelveNoNetworkText = subShelveNoNetworkText;
        this.subShelveList = subShelveList;
        this.productToolbar = productToolbar;
    }

    @NonNull
    public FrameLayout getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final TextView subShelveNoNetworkText;

    @NonNull
    public final RecyclerView subShelveList;

    /**
     * Nested binding for the toolbar subtree, built during bind from the widget_product_toolbar
     * view.
     */
    @NonNull
    public final ProductToolbarBinding productToolbar;

    @NonNull
    public static SubShelvesListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent)
    {
        // attachToRoot false returns the layout root itself, which bind casts. Attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_subshelves_list, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubShelvesListBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            // Cast before any lookup, so a root that is not a FrameLayout fails with
            // ClassCastException first.
            FrameLayout containerLayout = (FrameLayout) rootView;
            id = R.id.subShelveNoNetworkTv;
            TextView subShelveNoNetworkText = ViewBindings.findChildViewById(rootView, id);
            if (subShelveNoNetworkText != null)
            {
                id = R.id.subShelveRecyclerView;
                RecyclerView subShelveList = ViewBindings.findChildViewById(rootView, id);
                if (subShelveList != null)
                {
                    id = R.id.widget_product_toolbar;
                    // Found as a plain View and handed to ProductToolbarBinding.bind, which binds
                    // that view's own children. The productToolbar field holds the returned nested
                    // binding, not this view.
                    View productToolbar = ViewBindings.findChildViewById(rootView, id);
                    if (productToolbar != null)
                    {
                        ProductToolbarBinding productToolbarBinding = ProductToolbarBinding.bind(productToolbar);
                        return new SubShelvesListBinding((FrameLayout) rootView, containerLayout,
                                subShelveNoNetworkText, subShelveList, productToolbarBinding);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
