/*
 * Binds the shelf screen layout. inflate builds R.layout.fragment_shelve, and bind finds fifteen
 * views under the root: a no-network sheet and texts, content containers, a search field with its
 * layout, a row of category buttons in a scroll view, and a CustomNonScrollExpandableListView. The
 * lookups are nested so that each runs only if the previous one found its view. The innermost
 * success constructs the binding, and any null falls out of the labeled block to a throw naming
 * that id. The root must be a CoordinatorLayout, which the cast checks only after all lookups
 * succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanlevio.lbo.shelve.CustomNonScrollExpandableListView;
import com.laboutiqueofficielle.app.R;

/**
 * ⚠️ **Caution!!! DO NOT TOUCH** ⚠️
 * 
 * Classe qui gère les {@link View} de type {@link CoordinatorLayout} provenant du fichier
 * **fragment_shelve.xml**.
 */
public final class ShelveBinding
{
    /**
     * The CoordinatorLayout passed to bind. getRoot hands back this same instance.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Private, and reached only from bind after all fifteen lookups succeed, so no field is ever
     * null. Parameter order must match the argument list in bind, because many parameters share a
     * type, among them five Buttons.
     */
    private ShelveBinding(@NonNull CoordinatorLayout rootView, @NonNull NestedScrollView noNetworkSheet,
            @NonNull TextView cartNoNetworkBanner, @NonNull FrameLayout contentLayout,
            @NonNull LinearLayout contentContainer, @NonNull TextInputEditText searchInput,
            @NonNull TextInputLayout searchInputLayout, @NonNull LinearLayout shelveCatTopButtons,
            @NonNull Button shelveCatFlashSalesButton, @NonNull Button shelveCatNewButton,
            @NonNull Button shelveCatPromosButton, @NonNull Button shelveCatSalesButton,
            @NonNull ScrollView shelveCatScrollView, @NonNull Button shelveCatTopSalesButton,
            @NonNull CustomNonScrollExpandableListView shelveExpandableList,
            @NonNull TextView shelveNoNetworkText)
    {
        // Each argument is stored once in a final field, so the binding keeps pointing at the
        // views found during bind.
        this.rootView = rootView;
        this.noNetworkSheet = noNetworkSheet;
        this.cartNoNetworkBanner = cartNoNetworkBanner;
        this.contentLayout = contentLayout;
        this.contentContainer = contentContainer;
        this.searchInput = searchInput;
        this.searchInputLayout = searchInputLayout;
        this.shelveCatTopButtons = shelveCatTopButtons;
        this.shelveCatFlashSalesButton = shelveCatFlashSalesButton;
        this.shelveCatNewButton = shelveCatNewButton;
        this.shelveCatPromosButton = shelveCatPromosButton;
        this.shelveCatSalesButton = shelveCatSalesButton;
        this.shelveCatScrollView = shelveCatScrollView;
        this.shelveCatTopSalesButton = shelveCatTopSalesButton;
        this.shelveExpandableList = shelveExpandableList;
        this.shelveNoNetworkText = shelveNoNetworkText;
    }

    @NonNull
    public CoordinatorLayout getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public final NestedScrollView noNetworkSheet;

    /**
     * cartNoNetworkBanner and shelveNoNetworkText are separate TextViews found under different
     * ids.
     */
    @NonNull
    public final TextView cartNoNetworkBanner;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final TextInputLayout searchInputLayout;

    @NonNull
    public final LinearLayout shelveCatTopButtons;

    @NonNull
    public final Button shelveCatFlashSalesButton;

    @NonNull
    public final Button shelveCatNewButton;

    @NonNull
    public final Button shelveCatPromosButton;

    @NonNull
    public final Button shelveCatSalesButton;

    @NonNull
    public final ScrollView shelveCatScrollView;

    @NonNull
    public final Button shelveCatTopSalesButton;

    /**
     * Typed as the custom list class, so callers can use its own methods without a cast.
     */
    @NonNull
    public final CustomNonScrollExpandableListView shelveExpandableList;

    @NonNull
    public final TextView shelveNoNetworkText;

    @NonNull
    public static ShelveBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent)
    {
        // attachToRoot false makes the inflater return the layout's own CoordinatorLayout root.
        // When attachToParent is true, that root is added to parent by hand, so parent must then
        // not be null.
        View root = inflater.inflate(R.layout.fragment_shelve, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShelveBinding bind(@NonNull View rootView)
    {
        // Tracks the id currently being looked up, so the throw below reports the first missing
        // view.
        int id;
        missingId:
        {
            // Lookups follow the id names alphabetically. For example, if shelve_cat_new_btn and
            // shelve_no_network_tv are both absent, the message names shelve_cat_new_btn, because
            // the chain stops there.
            id = R.id.bottom_sheet_no_network;
            NestedScrollView noNetworkSheet = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkSheet != null)
            {
                id = R.id.cart_banner_no_network;
                TextView cartNoNetworkBanner = ViewBindings.findChildViewById(rootView, id);
                if (cartNoNetworkBanner != null)
                {
                    id = R.id.content_layout;
                    FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null)
                    {
                        id = R.id.ll_content;
                        LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
                        if (contentContainer != null)
                        {
                            // search_tiet and search_til are the same R.id values that
                            // SearchBinding uses. Because lookups search only under this root, the
                            // shelf layout's own views with those ids are the ones found.
                            id = R.id.search_tiet;
                            TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
                            if (searchInput != null)
                            {
                                id = R.id.search_til;
                                TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
                                if (searchInputLayout != null)
                                {
                                    // shelve_cat_btn_top is a LinearLayout, while the five
                                    // category ids after it are Buttons. Each local's declared
                                    // type is the cast applied to the generic lookup result, so a
                                    // changed view class in the layout throws ClassCastException
                                    // here.
                                    id = R.id.shelve_cat_btn_top;
                                    LinearLayout shelveCatTopButtons = ViewBindings.findChildViewById(rootView, id);
                                    if (shelveCatTopButtons != null)
                                    {
                                        id = R.id.shelve_cat_flash_sales_btn;
                                        Button shelveCatFlashSalesButton = ViewBindings.findChildViewById(rootView, id);
                                        if (shelveCatFlashSalesButton != null)
                                        {
                                            id = R.id.shelve_cat_new_btn;
                                            Button shelveCatNewButton = ViewBindings.findChildViewById(rootView, id);
                                            if (shelveCatNewButton != null)
                                            {
                                                id = R.id.shelve_cat_promos_btn;
                                                Button shelveCatPromosButton = ViewBindings.findChildViewById(rootView, id);
                                                if (shelveCatPromosButton != null)
                                                {
                                                    id = R.id.shelve_cat_sales_btn;
                                                    Button shelveCatSalesButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (shelveCatSalesButton != null)
                                                    {
                                                        id = R.id.shelve_cat_scrollview;
                                                        ScrollView shelveCatScrollView = ViewBindings.findChildViewById(rootView, id);
                                                        if (shelveCatScrollView != null)
                                                        {
                                                            id = R.id.shelve_cat_top_sales_btn;
                                                            Button shelveCatTopSalesButton = ViewBindings.findChildViewById(rootView, id);
                                                            if (shelveCatTopSalesButton != null)
                                                            {
                                                                // The layout must declare this exact custom class,
                                                                // or a subclass of it, under this id for the
                                                                // assignment to succeed.
                                                                id = R.id.shelve_expandableListView;
                                                                CustomNonScrollExpandableListView shelveExpandableList = ViewBindings.findChildViewById(rootView, id);
                                                                if (shelveExpandableList != null)
                                                                {
                                                                    id = R.id.shelve_no_network_tv;
                                                                    TextView shelveNoNetworkText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (shelveNoNetworkText != null)
                                                                    {
                                                                        // Arguments are positional. Swapping two of the
                                                                        // Buttons here would still compile but bind each
                                                                        // field to the wrong category view.
                                                                        return new ShelveBinding((CoordinatorLayout) rootView, noNetworkSheet, cartNoNetworkBanner,
                                                                                contentLayout, contentContainer, searchInput, searchInputLayout,
                                                                                shelveCatTopButtons, shelveCatFlashSalesButton, shelveCatNewButton,
                                                                                shelveCatPromosButton, shelveCatSalesButton, shelveCatScrollView,
                                                                                shelveCatTopSalesButton, shelveExpandableList, shelveNoNetworkText);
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
        // getResourceName expands the int id to its package:type/entry name for the message. It
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
