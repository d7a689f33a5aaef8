/*
 * Binds the search screen layout. inflate builds R.layout.fragment_search, and bind casts the root
 * to FrameLayout, then looks up the inner container, the result list, the text input and its input
 * layout. On success the private constructor stores them; at the first null lookup the labeled
 * block is left and a NullPointerException names that id. containerLayout is not looked up but is
 * the root itself, so it and getRoot return the same FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.laboutiqueofficielle.app.R;

/**
 * ⚠️ **Caution!!! DO NOT TOUCH** ⚠️
 * 
 * Classe qui gère les {@link View} de type {@link FrameLayout} provenant du fichier
 * **fragment_search.xml**.
 */
public final class SearchBinding
{
    @NonNull
    private final FrameLayout rootView;

    private SearchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerLayout,
            @NonNull FrameLayout searchContainer, @NonNull RecyclerView searchList,
            @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchInputLayout)
    {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.searchContainer = searchContainer;
        this.searchList = searchList;
        this.searchInput = searchInput;
        this.searchInputLayout = searchInputLayout;
    }

    @NonNull
    public FrameLayout getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final RecyclerView searchList;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final TextInputLayout searchInputLayout;

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent)
    {
        // With attachToRoot false the inflater returns the layout root itself, which bind needs.
        // Attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            // This cast runs before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException even when all ids are present. The root is taken directly because
            // the lookups below search only its descendants.
            FrameLayout containerLayout = (FrameLayout) rootView;
            id = R.id.search_container_fl;
            FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer != null)
            {
                id = R.id.search_rv;
                RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
                if (searchList != null)
                {
                    id = R.id.search_tiet;
                    TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
                    // Each lookup is cast to the local's declared type, so a search_tiet view that
                    // is not a TextInputEditText throws ClassCastException rather than being
                    // reported as missing.
                    if (searchInput != null)
                    {
                        id = R.id.search_til;
                        TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
                        if (searchInputLayout != null)
                        {
                            // rootView and containerLayout are passed as the same object, cast a
                            // second time.
                            return new SearchBinding((FrameLayout) rootView, containerLayout,
                                    searchContainer, searchList, searchInput, searchInputLayout);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
