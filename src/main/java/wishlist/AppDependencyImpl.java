/*
 * Keeps one in-memory list that the other methods query. Each network method sets the session
 * credentials before calling WishDataSource, and its callback updates the list. getWishlist,
 * getItems and getFavorisList return the same list; clearFavorites calls clear, and sync calls
 * refresh.
 */
package wishlist;

import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.ApiUtils;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.datasource.WishDataSource;
import app.di2.PreferenceStore;
import app.di2.SessionManager2;
import lbo.sdkapifront.model.Wish;
import logging.Logger;

/**
 * The wish list held in memory: filled by refresh(), kept up to date by the adds and removes made
 * through it. Each request carries the session's token.
 */
public class AppDependencyImpl implements AppDependency {

    private final WishDataSource wishDataSource;
    private final SessionManager2 sessionManager;
    private final PreferenceStore preferences;
    /**
     * Starts empty, so findWishId returns -1 for every product until refresh's callback fills the
     * list.
     */
    private List<Wish> wishes = new ArrayList<>();

    public AppDependencyImpl(WishDataSource wishDataSource, SessionManager2 sessionManager, PreferenceStore preferences) {
        this.wishDataSource = wishDataSource;
        this.sessionManager = sessionManager;
        this.preferences = preferences;
    }

    @Override
    public void addToWishlist(long productId, Callback<Wish> callback) {
        // Credentials are applied before each request so that the request carries the session's
        // token.
        ApiUtils.Companion.setApiAuthorizationCredentials(sessionManager, false);
        // The new wish is sent with a null id; the response carries the id that findWishId later
        // returns.
        wishDataSource.sendWish(new Wish(productId, null), new ApiCallbackWrapper<>(new Callback<Wish>() {
            @Override
            public void ok(Wish response) {
                // The response is added only when no wish with an id exists for that product yet,
                // so adding the same product twice keeps one entry.
                if (findWishId(response.getProduct()) == -1) {
                    wishes.add(response);
                }
                // The caller is told after the list is updated, so a findWishId call inside ok
                // already sees the new id.
                callback.ok(response);
            }

            @Override
            public void nok(ErrorResponseList errors) {
                callback.nok(errors);
            }
        }));
    }

    @Override
    public void removeFromWishlist(long wishId, Consumer<String> onRemoved, Consumer<Exception> onError) {
        ApiUtils.Companion.setApiAuthorizationCredentials(sessionManager, false);
        wishDataSource.deleteWish(wishId, response -> {
            // Builds a new list instead of removing from the current one, so a list returned
            // earlier by getWishlist is left unchanged.
            List<Wish> remaining = new ArrayList<>();
            for (Wish wish : wishes) {
                // Wishes with a null id are always kept. For the others, the Long id is unboxed
                // and compared by value with wishId.
                if (wish.getId() == null || wish.getId() != wishId) {
                    remaining.add(wish);
                }
            }
            wishes = remaining;
            // The removed id is reported as text; for example, wishId 42 is reported as "42".
            onRemoved.accept(String.valueOf(wishId));
        }, onError::accept);
    }

    @Override
    public long findWishId(long productId) {
        // Returns the id of the first wish for the product that has a non-null id, or -1 if there
        // is none.
        for (Wish wish : wishes) {
            if (wish.getProduct() == productId && wish.getId() != null) {
                return wish.getId();
            }
        }
        return -1;
    }

    @Override
    public void refresh() {
        // When signed out, the list is emptied at once and no request is made.
        if (!sessionManager.isLoggedIn()) {
            wishes = new ArrayList<>();
            return;
        }
        ApiUtils.Companion.setApiAuthorizationCredentials(sessionManager, false);
        // The list is replaced with a copy of the response only when it arrives. On error it keeps
        // its previous contents, and the failure is only logged.
        wishDataSource.loadWishes(response -> wishes = new ArrayList<>(response),
                error -> Logger.logException(error, "Wish list not loaded"));
    }

    @Override
    public List<Wish> getWishlist() {
        // Returns the live field, so a later addToWishlist appends to this same list, while clear,
        // remove and refresh replace the field instead.
        return wishes;
    }

    @Override
    public List<Wish> getItems() {
        return wishes;
    }

    @Override
    public List<Wish> getFavorisList() {
        return wishes;
    }

    @Override
    public void clear() {
        wishes = new ArrayList<>();
    }

    @Override
    public void clearFavorites() {
        clear();
    }

    @Override
    public void sync() {
        refresh();
    }
}
