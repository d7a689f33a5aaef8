/*
 * A Gson deserializer for ProductLbo. It first maps the whole object with a plain Gson, then
 * replaces the characteristics and pictures with hand-parsed lists, and replaces the market labels
 * when they are an object or an array. Language-dependent values are looked up under langKey,
 * which the constructor reads from the injected AppStoreConfig. Characteristics and market labels
 * are accepted either as a single object or as an array of objects.
 */
package com.lanlevio.lbo.product.deserializer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.product.model.ProductCharacteristic;
import com.lanlevio.lbo.product.model.ProductLangCharacteristic;
import com.lanlevio.lbo.product.model.ProductLbo;
import com.lanlevio.lbo.product.model.ProductMarketLabel;
import com.lanlevio.lbo.product.model.ProductPicture;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.productlist.Category;
import app.search2.AppStoreConfig;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ProductModelDeserializer implements JsonDeserializer<ProductLbo> {
    private final String characteristicsKey = "characteristics";
    private final String picturesKey = "pictures";
    private final String marketLabelsKey = "marketLabels";
    /**
     * The region string from AppStoreConfig, used as the key inside language-keyed JSON objects.
     * It is fixed when the deserializer is constructed.
     */
    private final String langKey;


    public ProductModelDeserializer() {
        // Injection must come first, because the next line dereferences appComponent.
        LboApplication.getInstance().getLboComponent().inject(this);
        langKey = appComponent.getAppRegion();

    }
    /**
     * Package-private so that ProductModelDeserializerInjector, in the same package, can assign
     * it.
     */
    AppStoreConfig appComponent;

    /**
     * Only the color array under langKey is read. For example, with langKey "xx",
     * {"xx":{"color":["red","blue"]}} yields the colors [red, blue]. If the key is missing or is
     * not an object, an empty characteristic comes back.
     */
    private ProductCharacteristic parseCharacteristic(JsonObject elem) {
        ProductCharacteristic productCharacteristic = new ProductCharacteristic();
        ProductLangCharacteristic productLangCharacteristic = new ProductLangCharacteristic();

        if (elem.has(langKey)) {
            if (elem.get(langKey).isJsonObject()) {

                JsonObject langObj = elem.get(langKey).getAsJsonObject();
                List<String> colors = new ArrayList<>();
                if (langObj.has("color")) {
                    for (JsonElement color : langObj.get("color").getAsJsonArray()) {
                        colors.add(color.getAsString());
                    }
                }
                productLangCharacteristic.setColor(colors);
            }
        }

        // The parsed language block is stored through setFr whatever region langKey holds.
        productCharacteristic.setFr(productLangCharacteristic);

        return productCharacteristic;
    }

    /**
     * Produces at most one label, and EXCLUSIVITY is chosen over ECO_FRIENDLY when both are
     * present. If neither key exists, or the chosen entry lacks langKey, the list still holds one
     * label with type and name unset.
     */
    private List<ProductMarketLabel> parseMarketLabels(JsonObject marketLabelsObj) {
        List<ProductMarketLabel> markets = new ArrayList<>();
        try {
            ProductMarketLabel market = new ProductMarketLabel();
            // The exclusivity label takes precedence over the eco-friendly one
            if (marketLabelsObj.has(Category.EXCLUSIVITY.name())) {
                JsonObject obj = marketLabelsObj.get(Category.EXCLUSIVITY.name()).getAsJsonObject();
                if (obj.has(langKey)) {
                    JsonElement exclusivityName = obj.get(langKey);
                    market.setType(Category.EXCLUSIVITY.name());
                    market.setName(exclusivityName.getAsString());
                }
            } else if (marketLabelsObj.has(Category.ECO_FRIENDLY.name())) {
                JsonObject obj = marketLabelsObj.get(Category.ECO_FRIENDLY.name()).getAsJsonObject();
                if (obj.has(langKey)) {
                    JsonElement ecoFriendlyName = obj.get(langKey);
                    market.setType(Category.ECO_FRIENDLY.name());
                    market.setName(ecoFriendlyName.getAsString());
                }
            }

            markets.add(market);
        }catch (Exception ee) {
            FirebaseCrashlytics.getInstance().log("Eco responsable parse error"+marketLabelsObj.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception("Eco responsable parse error"+ee.getLocalizedMessage()));

        }

        return markets;
    }

    @Override
    public ProductLbo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject pictureObject = json.getAsJsonObject();
        // A fresh Gson with no adapters registered does not call this deserializer again. The
        // fields it fills are then overwritten by the setters below.
        ProductLbo productLbo = new Gson().fromJson(pictureObject, ProductLbo.class);

        List<ProductCharacteristic> productCharacteristicList = new ArrayList<>();

        // Characteristics may come as a single object or as an array
        if (pictureObject.has(characteristicsKey)) {
            if (pictureObject.get(characteristicsKey).isJsonObject()) {
                productCharacteristicList.add(parseCharacteristic(pictureObject.get(characteristicsKey).getAsJsonObject()));
            } else if (pictureObject.get(characteristicsKey).isJsonArray()) {
                for (JsonElement elem : pictureObject.get(characteristicsKey).getAsJsonArray()) {
                    // A non-object element makes getAsJsonObject throw, and that exception
                    // propagates out of deserialize.
                    productCharacteristicList.add(parseCharacteristic(elem.getAsJsonObject()));
                }
            }
        }
        // Characteristics are always set, and the list is empty when the key is absent or is
        // neither an object nor an array.
        productLbo.setCharacteristics(productCharacteristicList);

        List<ProductPicture> productPictures = new ArrayList<>();
        if (pictureObject.has(picturesKey)) {
            if (pictureObject.get(picturesKey).isJsonArray()) {
                for (JsonElement elem : pictureObject.get(picturesKey).getAsJsonArray()) {
                    // Each picture is built from its raw JSON object by the ProductPicture
                    // constructor.
                    productPictures.add(new ProductPicture(elem.getAsJsonObject()));
                }
            }
        }
        productLbo.setPictures(productPictures);

        // If the key is absent or of another type, the labels Gson mapped earlier are kept. An
        // array of two objects, one with EXCLUSIVITY and one with ECO_FRIENDLY, gives two labels.
        if (pictureObject.has(marketLabelsKey)) {
            if (pictureObject.get(marketLabelsKey).isJsonObject()) {
                productLbo.setMarketLabels(parseMarketLabels(pictureObject.get(marketLabelsKey).getAsJsonObject()));
            } else if (pictureObject.get(marketLabelsKey).isJsonArray()) {
                List<ProductMarketLabel> marketLabels = new ArrayList<>();
                for (JsonElement elem : pictureObject.get(marketLabelsKey).getAsJsonArray()) {
                    marketLabels.addAll(parseMarketLabels(elem.getAsJsonObject()));
                }
                productLbo.setMarketLabels(marketLabels);
            }
        }
        return productLbo;
    }
}
