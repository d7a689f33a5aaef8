package wishlist;

import com.lanlevio.lbo.base.Callback;

import java.util.List;
import java.util.function.Consumer;

import lbo.sdkapifront.model.Wish;

/**
 * The signed-in customer's wish list, kept in memory for the screens that mark wished products.
 */
public interface AppDependency {

    void addToWishlist(long productId, Callback<Wish> callback);

    void removeFromWishlist(long wishId, Consumer<String> onRemoved, Consumer<Exception> onError);

    /** The id of the wish for the product, or -1 when the product is not wished. */
    long findWishId(long productId);

    /** Loads the wish list again from the server (only when signed in). */
    void refresh();

    List<Wish> getWishlist();

    List<Wish> getItems();

    List<Wish> getFavorisList();

    void clear();

    void clearFavorites();

    void sync();
}
