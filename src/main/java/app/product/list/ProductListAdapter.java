/*
 * Turns a mixed list of ProductLbo and ProductPager items into RecyclerView cells, choosing the
 * cell type by each item's class. setItems and setWishlist swap in new lists, turning null into an
 * empty list, and neither notifies the RecyclerView, so the caller refreshes it after setting
 * them. Binding reads the wishlist to star products and, for the pager, may ask the listener for
 * the next page.
 */
package app.product.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.laboutiqueofficielle.app.R;
import com.lanlevio.lbo.product.model.ProductLbo;
import com.lanlevio.lbo.product.model.ProductPager;

import java.util.ArrayList;
import java.util.List;

import app.product.events.ProductCellFactory;
import lbo.sdkapifront.model.Wish;
import productactions.ProductListListener;
import productcell.ProductCellDependency;

/**
 * The cells of a product list: one ProductCellHolder per ProductLbo, and the ProductPager footer
 * last. A wished product shows a full star. With finite scroll the footer loads the next page as
 * soon as it is shown; otherwise it offers a "load more" button.
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType maps a ProductPager to TYPE_PAGER and anything else to TYPE_PRODUCT;
     * onCreateViewHolder inflates the pager or the product layout from that value.
     */
    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_PAGER = 1;

    private final ProductListListener listener;
    private final ProductCellFactory cellFactory;
    private final ProductCellDependency cellDependency;
    private final String sizeTitle;
    private final boolean compact;
    private final boolean outlet;
    private final boolean editable;
    private final boolean finiteScroll;
    /**
     * Entries are expected to be ProductLbo or ProductPager, because onBindViewHolder casts every
     * non-pager item to ProductLbo.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private List<Wish> wishlist = new ArrayList<>();

    public ProductListAdapter(ProductListListener listener, ProductCellFactory cellFactory,
                              ProductCellDependency cellDependency, String sizeTitle, boolean compact,
                              boolean outlet, boolean editable, boolean finiteScroll) {
        this.listener = listener;
        this.cellFactory = cellFactory;
        this.cellDependency = cellDependency;
        // Null becomes an empty string, so bind always receives text.
        this.sizeTitle = sizeTitle == null ? "" : sizeTitle;
        this.compact = compact;
        this.outlet = outlet;
        this.editable = editable;
        this.finiteScroll = finiteScroll;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setWishlist(List<Wish> wishlist) {
        this.wishlist = wishlist != null ? wishlist : new ArrayList<>();
    }

    /**
     * Scans the wishlist once per bound product and returns true on the first wish whose product
     * equals this product's ID; an empty wishlist gives false.
     */
    private boolean isWished(ProductLbo product) {
        for (Wish wish : wishlist) {
            if (wish.getProduct() == product.getProductID()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ProductPager ? TYPE_PAGER : TYPE_PRODUCT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PAGER) {
            View view = inflater.inflate(R.layout.cell_product_pager, parent, false);
            return new ProductPagerViewHolder(view, listener, finiteScroll);
        }
        View view = inflater.inflate(R.layout.cell_product, parent, false);
        return new ProductCellHolder(view, listener, cellFactory, cellDependency);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof ProductPagerViewHolder) {
            ProductPager pager = (ProductPager) item;
            ((ProductPagerViewHolder) holder).bindPager(pager);
            // Example: a pager at 20 of 45 products calls onLoadMore each time it is bound, and
            // one at 45 of 45 does not. Without finite scroll, no page is loaded from here.
            if (finiteScroll && pager.getNbProducts() < pager.getNbTotalProducts()) {
                listener.onLoadMore();
            }
        } else {
            // Passes a fixed false, 0 and null for three of bind's options, so only the wish star
            // differs from product to product.
            ProductLbo product = (ProductLbo) item;
            ((ProductCellHolder) holder).bind(product, compact, false, 0, sizeTitle, editable,
                    isWished(product), null);
        }
    }
}
