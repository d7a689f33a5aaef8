/*
 * Gson deserializer that builds a SearchQuery from one auto-suggest JSON object. The constructor
 * has the application component fill the injected store config, then reads the app region from it;
 * that region names the sub-key under "text" that supplies the suggestion text. The product count
 * is copied as an int. Each of the four ID fields, when not JSON null, becomes a list of strings.
 */
package com.lanlevio.lbo.search.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlevio.lbo.LboApplication;

import app.search2.AppStoreConfig;
import search.SearchQuery;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class AutoSuggestDeserializer implements JsonDeserializer<SearchQuery> {

    private final String textKey = "text";
    /**
     * Fixed once per instance, so a deserializer keeps the region that was in force when it was
     * built.
     */
    private final String textSubKey;
    private final String productsNumberKey = "productsNumber";
    private final String categoryIdKey = "categoryID";
    private final String brandIdKey = "brandID";
    private final String artistIdKey = "artistID";
    private final String rangeIdKey = "rangeID";

    @Inject
    AppStoreConfig config;

    public AutoSuggestDeserializer() {
        LboApplication.getInstance().getLboComponent().inject(this);
        // Needs the inject call above to have run first; otherwise config is still null and this
        // line throws NullPointerException.
        textSubKey = config.getAppRegion();
    }

    @Override
    public SearchQuery deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        JsonObject node = element.getAsJsonObject();
        SearchQuery query = new SearchQuery();

        // Every key read here and below must be present, because JsonObject.get returns null for a
        // missing key and the chained call then throws NullPointerException.
        query.setText(node.get(textKey).getAsJsonObject().get(textSubKey).getAsString());
        query.setProductsNumber(node.get(productsNumberKey).getAsInt());

        // Each ID field holds either a single value or a "|"-separated list
        if (!node.get(categoryIdKey).isJsonNull()) {
            List<String> categoryIds = new ArrayList<>();
            String categoryId = node.get(categoryIdKey).getAsString();
            if (categoryId.contains("|")) {
                // Pattern.quote is required because a bare "|" is regex alternation. For example
                // "12|34" gives [12, 34], and "12|" gives [12] because split drops trailing empty
                // strings.
                categoryIds.addAll(Arrays.asList(categoryId.split(Pattern.quote("|"))));
            } else categoryIds.add(categoryId);
            query.setCategoryIds(categoryIds);
        }

        if (!node.get(brandIdKey).isJsonNull()) {
            List<String> brandIds = new ArrayList<>();
            String brandId = node.get(brandIdKey).getAsString();
            if (brandId.contains("|")) {
                brandIds.addAll(Arrays.asList(brandId.split(Pattern.quote("|"))));
            } else brandIds.add(brandId);
            query.setBrandIds(brandIds);
        }

        if (!node.get(artistIdKey).isJsonNull()) {
            List<String> artistIds = new ArrayList<>();
            String artistId = node.get(artistIdKey).getAsString();
            if (artistId.contains("|")) {
                artistIds.addAll(Arrays.asList(artistId.split(Pattern.quote("|"))));
            } else artistIds.add(artistId);
            query.setArtistIds(artistIds);
        }

        if (!node.get(rangeIdKey).isJsonNull()) {
            List<String> rangeIds = new ArrayList<>();
            String rangeId = node.get(rangeIdKey).getAsString();
            if (rangeId.contains("|")) {
                rangeIds.addAll(Arrays.asList(rangeId.split(Pattern.quote("|"))));
            } else rangeIds.add(rangeId);
            query.setRangeIds(rangeIds);
        }

        return query;
    }
}
