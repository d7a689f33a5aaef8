/*
 * Turns a deep-link Uri into a LinkType and keeps the ids, search term and product-list filters
 * found in it as mutable fields that the getters return. resolvePage takes one of two routes:
 * links that are not https, or that target m.shop.example, are routed by host name (or by the
 * fragment for m.shop.example) and read list filters with applyListParams; other https links go
 * through parsePath, which routes on the first path segment and, for product lists, reads segments
 * with parseSegment and queries with parseQueryParams. Fields are only overwritten when a value is
 * found, so reset has to run between links or earlier values remain.
 */
package app.deeplink;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import app.productlist.Category;
import logging.Logger;
import navigation.LinkType;

/**
 * Parses deep link URIs into a link type and the filters of a product list.
 */
public class DeepLinkStateImpl implements DeepLinkState {

    /**
     * Before the first reset these String fields are null; reset sets them to empty strings
     * instead.
     */
    private String price;
    private LinkType linkType;
    private String productId;
    private String orderId;
    private String listType;
    private List<String> brands = new ArrayList<>();
    private List<String> brandFilters = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private List<String> categoryFilters = new ArrayList<>();
    private List<String> categoryAliases = new ArrayList<>();
    private List<String> artists = new ArrayList<>();
    private List<String> artistFilters = new ArrayList<>();
    private List<String> sizes = new ArrayList<>();
    private List<String> colors = new ArrayList<>();
    private List<String> materials = new ArrayList<>();
    private List<String> ranges = new ArrayList<>();
    private List<String> genders = new ArrayList<>();
    private String promotionPlaceholder;
    private List<String> ecoLabels = new ArrayList<>();
    private String search;
    /**
     * Accepted values of the "type" parameter, compared after lower-casing; Arrays.asList makes
     * this list fixed-size, and getAllListTypes hands it out directly.
     */
    private List<String> listTypes = Arrays.asList("listing", "promos", "top-ventes", "nouveautes", "vente-flash", "outlet");

    private void applyListParams(Uri uri) {
        // A missing "type" parameter becomes the empty string, which is not in listTypes, so no
        // filter below is read.
        listType = uri.getQueryParameter("type") != null ? uri.getQueryParameter("type") : "";
        // Matching lower-cases the value, so "type=Promos" passes while listType keeps "Promos" as
        // written.
        if (listType != null && listTypes.contains(listType.toLowerCase())) {
            // Each parameter replaces its field only when present; "a|b" becomes ["a", "b"]
            // through splitPipe.
            if (uri.getQueryParameter("category") != null) {
                categoryFilters = splitPipe(uri.getQueryParameter("category"));
            }

            if (uri.getQueryParameter("artist") != null) {
                artists = splitPipe(uri.getQueryParameter("artist"));
            }

            if (uri.getQueryParameter("brand") != null) {
                brands = splitPipe(uri.getQueryParameter("brand"));
            }

            if (uri.getQueryParameter("size") != null) {
                sizes = splitPipe(uri.getQueryParameter("size"));
            }

            if (uri.getQueryParameter("color") != null) {
                // "#" is masked so that color codes are not read as the fragment
                colors = splitPipe(Uri.parse(uri.toString().replace("#", "!.")).getQueryParameter("color").replace("!.", "#"));
            }

            if (uri.getQueryParameter("material") != null) {
                materials = splitPipe(uri.getQueryParameter("material"));
            }

            if (uri.getQueryParameter("range") != null) {
                ranges = splitPipe(uri.getQueryParameter("range"));
            }

            if (uri.getQueryParameter("gender") != null) {
                genders = splitPipe(uri.getQueryParameter("gender"));
            }

            if (uri.getQueryParameter("price") != null) {
                price = uri.getQueryParameter("price");
            }

            if (uri.getQueryParameter("promotion") != null) {
                promotionPlaceholder = uri.getQueryParameter("promotion");
            }

            if (uri.getQueryParameter("marketLabels") != null) {
                ecoLabels = splitPipe(uri.getQueryParameter("marketLabels"));
            }

            if (uri.getQueryParameter("search") != null) {
                search = uri.getQueryParameter("search");
            }
        }
    }

    /**
     * Reads one path segment: it is cut at "-" and the first letter of the last piece picks the
     * field, the rest of that piece being the value, e.g. "peintures-c123" sets categoryFilters
     * and categoryAliases to ["123"]. Any other letter makes the whole segment a gender list split
     * on ".", e.g. "homme.femme" gives ["homme", "femme"]. Each call replaces the field with one
     * value, so among several segments with the same letter the last one wins.
     */
    private void parseSegment(String segment) {
        String[] split = segment.split("-");
        String data = split[split.length - 1];

        switch (data.charAt(0)) {
            case 'a':
                // Collections.singletonList is immutable, so lists set here reject add and remove.
                artists = Collections.singletonList(data.substring(1));
                break;

            case 'b':
                brands = Collections.singletonList(data.substring(1));
                break;

            case 'c':
                categoryFilters = Collections.singletonList(data.substring(1));
                categoryAliases = Collections.singletonList(data.substring(1));
                break;

            default:
                genders = splitDot(segment);
                break;
        }
    }

    /**
     * Reads the query filters of product-list links reached through parsePath; unlike
     * applyListParams the parameter names are plural and the separators differ: "--" for
     * categories, colors and materials, "~" for artists, brands and ranges, "." for genders.
     */
    private void parseQueryParams(Uri uri) {
        if (uri.getQueryParameter("categories") != null) {
            categories = splitBy(uri.getQueryParameter("categories"), "--");
        }

        if (uri.getQueryParameter("artists") != null) {
            artistFilters = splitBy(uri.getQueryParameter("artists"), "~");
        }

        if (uri.getQueryParameter("brands") != null) {
            brandFilters = splitBy(uri.getQueryParameter("brands"), "~");
        }

        if (uri.getQueryParameter("sizes") != null) {
            sizes = parseSizes(uri.getQueryParameter("sizes"));
        }

        if (uri.getQueryParameter("colors") != null) {
            colors = splitBy(Uri.parse(uri.toString().replace("#", "!.")).getQueryParameter("colors").replace("!.", "#"), "--");
        }

        if (uri.getQueryParameter("materials") != null) {
            materials = splitBy(uri.getQueryParameter("materials"), "--");
        }

        if (uri.getQueryParameter("ranges") != null) {
            ranges = splitBy(uri.getQueryParameter("ranges"), "~");
        }

        if (uri.getQueryParameter("gender.fr") != null) {
            genders = splitDot(uri.getQueryParameter("gender.fr"));
        }

        if (uri.getQueryParameter("prices") != null) {
            // Price ranges arrive with "~" as separator, e.g. "10~50", and are stored as "10-50";
            // promotions are converted the same way.
            price = uri.getQueryParameter("prices").replace("~", "-");
        }

        if (uri.getQueryParameter("promotions") != null) {
            promotionPlaceholder = uri.getQueryParameter("promotions").replace("~", "-");
        }

        // Only the presence of "eco-label" counts; its value is ignored and the label is appended
        // rather than replacing the list, so parsing twice without reset adds it twice.
        if (uri.getQueryParameter("eco-label") != null) {
            ecoLabels.add(Category.ECO_FRIENDLY.label);
        }
    }

    private void parsePath(Uri uri) {
        List<String> specifiedPages = Arrays.asList("promos", "nouveautes", "vente-flash", "outlet", "top-ventes");
        List<String> paths = uri.getPathSegments();

        if (!paths.isEmpty()) {
            String category = paths.get(0);
            switch (category) {
                case "login":
                case "checkout":
                case "t":
                    linkType = LinkType.UNHANDLED_URL;
                    break;

                case "wishlist":
                    linkType = LinkType.WISHLIST;
                    break;

                case "account":
                    // The three-segment check runs first: "account/history/123" gives ORDER_DETAIL
                    // with orderId "123", "account/history" gives ORDERS, "account/voucher" gives
                    // COUPONS, and any other account path leaves linkType as it was.
                    if (paths.size() > 2 && paths.get(1).equals("history")) {
                        linkType = LinkType.ORDER_DETAIL;
                        orderId = paths.get(2);

                    } else if (paths.size() > 1 && paths.get(1).equals("history")) {
                        linkType = LinkType.ORDERS;

                    } else if (paths.size() > 1 && paths.get(1).equals("voucher")) {
                        linkType = LinkType.COUPONS;
                    }

                    break;

                case "p":
                    if (paths.size() > 1) {
                        // The product id is the last dash-separated piece of the second segment,
                        // e.g. "robe-rouge-12345" gives "12345"; a piece that is not a number, or
                        // exceeds the long range, is logged and leaves linkType unchanged.
                        String[] split = paths.get(1).split("-");
                        String data = split[split.length - 1];
                        try {
                            Long.parseLong(data);
                            linkType = LinkType.PRODUCT_CARD;
                            productId = data;

                        } catch (NumberFormatException e) {
                            Logger.d(e, "Impossible to parse product id");
                        }
                    }

                    break;

                // Any other first segment is a product list: a known page name such as "promos"
                // becomes listType and only the later segments are parsed; a "search" segment in
                // any case takes its term from the second segment with "+" turned into spaces,
                // e.g. "robe+rouge" gives "robe rouge"; otherwise listType is "listing" and every
                // segment, the first included, goes through parseSegment.
                default:
                    linkType = LinkType.PRODUCT_LIST;

                    if (specifiedPages.contains(paths.get(0))) {
                        listType = paths.get(0);
                        for (int i = 1; i < paths.size(); i++) {
                            parseSegment(paths.get(i));
                        }

                    } else {
                        listType = "listing";
                        if (paths.get(0).equalsIgnoreCase("search")) {
                            if (paths.size() > 1) {
                                search = paths.get(1).replace("+", " ");
                            }

                        } else {
                            for (int i = 0; i < paths.size(); i++) {
                                parseSegment(paths.get(i));
                            }
                        }
                    }

                    // Query filters are read for every product-list path, search included, and can
                    // overwrite values set from the segments.
                    parseQueryParams(uri);
                    break;
            }
        }
    }

    /**
     * Splits on a literal "|", quoted because a bare "|" regex would split between every
     * character; a value without it becomes a one-element list, and split drops trailing empty
     * pieces, so "a||b|" gives ["a", "", "b"].
     */
    private List<String> splitPipe(String data) {
        List<String> cased = new ArrayList<>();
        if (data.contains("|")) {
            String[] splitTab = data.split(Pattern.quote("|"));
            cased.addAll(Arrays.asList(splitTab));

        } else {
            cased.add(data);
        }

        return cased;
    }

    /**
     * Same as splitPipe for any delimiter, with Pattern.quote keeping "~" and "--" literal.
     */
    private List<String> splitBy(String data, String delim) {
        List<String> cased = new ArrayList<>();
        if (data.contains(delim)) {
            String[] splitTab = data.split(Pattern.quote(delim));
            cased.addAll(Arrays.asList(splitTab));

        } else {
            cased.add(data);
        }

        return cased;
    }

    /**
     * The dot has to be quoted because "." in a regex matches any character; a string without dots
     * yields a one-element list.
     */
    private List<String> splitDot(String data) {
        String[] splitTab = data.split(Pattern.quote("."));
        return new ArrayList<>(Arrays.asList(splitTab));
    }

    /**
     * Each "--" entry is split on "~~" and, when it has at least three parts, replaced by the
     * third, e.g. "x~~y~~42--M" gives ["42", "M"]; shorter entries are kept as they are.
     */
    private List<String> parseSizes(String data) {
        String[] splitTab = data.split(Pattern.quote("--"));
        for (int i = 0; i < splitTab.length; i++) {
            String[] size = splitTab[i].split(Pattern.quote("~~"));
            if (size.length > 2) {
                splitTab[i] = size[2];
            }
        }

        return new ArrayList<>(Arrays.asList(splitTab));
    }

    @Override
    public String getListType() {
        return listType;
    }

    @Override
    public List<String> getSizes() {
        return sizes;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public List<String> getRanges() {
        return ranges;
    }

    @Override
    public List<String> getArtists() {
        return artists;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public List<String> getBrands() {
        // Returns the list from the "brands" query parameter split on "~", not the one from
        // "brand" or a 'b' segment, which getBrandFilters returns.
        return brandFilters;
    }

    @Override
    public void reset() {
        // Strings go back to "" rather than null and lists to new mutable ArrayLists, while
        // linkType becomes null, so resolvePage then returns null for a null or host-less Uri.
        linkType = null;
        productId = "";
        orderId = "";
        listType = "";
        brands = new ArrayList<>();
        brandFilters = new ArrayList<>();
        categories = new ArrayList<>();
        categoryFilters = new ArrayList<>();
        categoryAliases = new ArrayList<>();
        artists = new ArrayList<>();
        artistFilters = new ArrayList<>();
        sizes = new ArrayList<>();
        colors = new ArrayList<>();
        materials = new ArrayList<>();
        ranges = new ArrayList<>();
        genders = new ArrayList<>();
        price = "";
        promotionPlaceholder = "";
        search = "";
        ecoLabels = new ArrayList<>();
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public List<String> getBrandFilters() {
        // Returns the list from the "brand" parameter or from a 'b' path segment, the latter being
        // an immutable singleton list.
        return brands;
    }

    @Override
    public List<String> getArtistFilters() {
        return artistFilters;
    }

    @Override
    public LinkType resolvePage(Uri uri) {
        // A null Uri or one without a host changes nothing and returns the type left by the
        // previous call.
        if (uri == null || uri.getHost() == null) {
            return linkType;
        }

        String host = uri.getHost();

        // Any scheme other than https, a missing scheme, or the m.shop.example host selects
        // routing by host name; every other https link is routed by its path.
        if (uri.getScheme() == null || !uri.getScheme().equalsIgnoreCase("https") || host.equalsIgnoreCase("m.shop.example")) {
            if (host.equalsIgnoreCase("m.shop.example")) {
                // The page and its parameters are carried in the fragment
                host = uri.getFragment();
                if (host == null) {
                    host = "";
                }
                // E.g. fragment "orders?id=7" is reparsed so its query can be read, and the host
                // becomes "orders"; the cut is at the first "?".
                if (host.contains("?")) {
                    uri = Uri.parse(host);
                    host = host.substring(0, host.indexOf("?"));
                }
            }

            switch (host) {
                case "cart":
                    linkType = LinkType.CART;
                    break;

                case "coupons":
                    linkType = LinkType.COUPONS;
                    break;

                case "wishlist":
                    linkType = LinkType.WISHLIST;
                    break;

                case "productcard":
                    linkType = LinkType.PRODUCT_CARD;
                    productId = uri.getQueryParameter("id");
                    break;

                case "productlist":
                    linkType = LinkType.PRODUCT_LIST;
                    applyListParams(uri);
                    break;

                case "orders":
                    linkType = LinkType.ORDERS;
                    if (uri.getQueryParameter("id") != null) {
                        linkType = LinkType.ORDER_DETAIL;
                        orderId = uri.getQueryParameter("id");
                    }
                    break;

                case "":
                    linkType = LinkType.HOME;
                    break;

                // An unknown host leaves linkType as it was, so the result can be the type from an
                // earlier link.
                default:
                    break;
            }

        } else {
            parsePath(uri);
        }

        return linkType;
    }

    @Override
    public List<String> getEcoLabels() {
        return ecoLabels;
    }

    @Override
    public List<String> getCategories() {
        // Returns the list from the "category" parameter or a 'c' segment, while
        // getCategoryFilters returns the one from the "categories" query split on "--".
        return categoryFilters;
    }

    @Override
    public List<String> getCategoryFilters() {
        return categories;
    }

    @Override
    public List<String> getAllListTypes() {
        return listTypes;
    }

    @Override
    public List<String> getMaterials() {
        return materials;
    }

    @Override
    public List<String> getRangeFilters() {
        // Returns categoryAliases, which only a 'c' path segment fills; the "range" and "ranges"
        // parameters feed getRanges instead.
        return categoryAliases;
    }

    @Override
    public String getPromotion() {
        return promotionPlaceholder;
    }

    @Override
    public List<String> getColors() {
        return colors;
    }

    @Override
    public String getSearchTerm() {
        return search;
    }

    @Override
    public List<String> getGenders() {
        return genders;
    }
}
