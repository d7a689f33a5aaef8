/*
 * Contract for deep-link parsing: resolvePage maps a Uri to a LinkType, the getters expose what
 * was read from it such as ids, price, search term and filter lists, and reset clears those
 * values.
 */
package app.deeplink;

import android.net.Uri;

import java.util.List;

import navigation.LinkType;

public interface DeepLinkState {

    LinkType resolvePage(Uri uri);

    String getPrice();

    List<String> getSizes();

    List<String> getColors();

    List<String> getRanges();

    List<String> getMaterials();

    List<String> getArtists();

    List<String> getBrands();

    String getProductId();

    String getOrderId();

    String getListType();

    List<String> getBrandFilters();

    List<String> getArtistFilters();

    List<String> getCategories();

    List<String> getCategoryFilters();

    String getPromotion();

    List<String> getEcoLabels();

    String getSearchTerm();

    void reset();

    List<String> getAllListTypes();

    List<String> getGenders();

    List<String> getRangeFilters();
}
