package productactions;

import android.widget.ImageView;

import com.lanlevio.lbo.product.model.ProductLbo;

/**
 * What the cells and the footer of a product list ask of the screen that shows it.
 */
public interface ProductListListener {

    void onProductClick(ProductLbo item, ImageView imageView);

    /** True when the long click was used (a picture was zoomed). */
    boolean onProductLongClick(ProductLbo item, ImageView imageView);

    void onAddToCartClick(ProductLbo item);

    void onWishToggle(ProductLbo item, boolean wishToggle);

    void onLoadMore();
}
