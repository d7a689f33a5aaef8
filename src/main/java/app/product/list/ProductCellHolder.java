/*
 * Displays one product in a RecyclerView list cell and forwards the cell's taps to a
 * ProductListListener. The constructor injects dependencies through the application component,
 * looks up the child views and attaches click handlers. bind then copies a ProductLbo and its
 * display flags into fields and fills the views through the update helpers. Those helpers read the
 * compact and inCart fields, so bind must assign them before calling any helper. Click handlers
 * act on whatever product the most recent bind stored, and toggleFavorite flips the favorite field
 * that bind and updateFavoriteIcon maintain.
 */
package app.product.list;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;

import app.analytics.AnalyticsTracker;
import app.basket.BasketItem2;
import app.di2.SessionManager2;
import app.product.events.ProductCellFactory;
import app.productlist.Category;
import app.search2.AppStoreConfig;
import app.translation.Translator;

import checkout2.BasketService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.product.model.ProductLbo;
import com.lanlevio.lbo.product.model.ProductMarketLabel;
import com.lanlevio.lbo.product.model.ProductPicture;
import com.lanlevio.lbo.product.model.ProductPromotion;
import com.laboutiqueofficielle.app.R;
import com.squareup.picasso.Picasso;

import wishlist.AppDependency;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

import lbo.sdkapifront.model.BasketItem;

import productactions.ProductListListener;

import productcell.ProductCellDependency;

import search3.ImageUrls;
import search3.SearchService;

public class ProductCellHolder extends RecyclerView.ViewHolder {

    /**
     * Supplies the app language that bind uses as the price country code when the account has no
     * address.
     */
    @Inject
    AppStoreConfig defaultCountry;

    @Inject
    SearchService imageUrlProvider;

    /**
     * Holds the free-shipping threshold read in bind, where a value of -1.0f means no threshold
     * applies.
     */
    @Inject
    BasketService freeShippingSettings;

    /**
     * Its address, when present, overrides the app language as the country code for the price
     * lookup.
     */
    @Inject
    AccountManager countrySession;

    @Inject
    SessionManager2 settingsProvider;
    @Inject
    AppDependency appDependency;
    @Inject
    Translator translator;
    @Inject
    AnalyticsTracker priceFormatter;

    /**
     * Source of the current basket scanned by getAvailableQuantity; it has the same type as
     * freeShippingSettings but is a separate field.
     */
    @Inject
    BasketService basketStore;

    /**
     * Product from the latest bind with a non-null product; the click handlers pass it to the
     * listener, so taps before any such bind see null.
     */
    private ProductLbo product;
    private BasketItem2 selectedSize;

    /**
     * Set by bind before the helpers run: compact switches prices to inline "before" text and
     * suppresses both banners, inCart lets prices scale with quantity, and favorite is the state
     * toggleFavorite negates.
     */
    private boolean compact;
    private boolean inCart;
    private boolean favorite;
    private ImageView pictureView;
    private TextView brandView;
    private TextView nameView;
    private TextView priceView;
    private TextView promoPriceView;
    private TextView offerView;
    private ImageView addToCartView;
    private LinearLayout specialBannerLayout;
    private TextView specialBannerView;
    private LinearLayout marketLabelLayout;
    private TextView marketLabelView;
    private TextView quantityView;
    private ImageView deleteView;
    private ImageView quantityIconView;
    private ImageView favoriteView;
    private RelativeLayout pictureContainer;
    private TextView latestAvailableView;
    private boolean initialized = false;

    private ProductListListener loadMoreListener;

    /**
     * Injection must come before bind, which dereferences the injected translator and services;
     * views are looked up before listeners are attached because bindClickListeners only wires the
     * views that bindViews found.
     */
    public ProductCellHolder(View itemView, ProductListListener loadMoreListener, ProductCellFactory productCellFactory, ProductCellDependency dependency) {
        super(itemView);
        this.loadMoreListener = loadMoreListener;

        LboApplication.getInstance().getLboComponent().inject(this);

        bindViews();
        bindClickListeners();

        itemView.setOnClickListener(this::onItemClick);
        itemView.setOnLongClickListener(this::onItemLongClick);
    }

    /**
     * findViewById returns null for IDs absent from the inflated layout, which is why later code
     * null-checks optional views such as favoriteView and offerView; brandView, nameView,
     * priceView and promoPriceView are used without checks, so every layout for this holder must
     * contain them.
     */
    private void bindViews() {
        pictureView = (ImageView) itemView.findViewById(R.id.product_cell_iv);
        brandView = (TextView) itemView.findViewById(R.id.product_cell_brand_tv);
        nameView = (TextView) itemView.findViewById(R.id.product_cell_name_tv);
        priceView = (TextView) itemView.findViewById(R.id.product_cell_price_tv);
        promoPriceView = (TextView) itemView.findViewById(R.id.product_cell_promo_price_tv);
        offerView = (TextView) itemView.findViewById(R.id.product_cell_offer_tv);
        addToCartView = (ImageView) itemView.findViewById(R.id.product_cell_add_to_cart);
        specialBannerLayout = (LinearLayout) itemView.findViewById(R.id.product_cell_special_banner_layout);
        specialBannerView = (TextView) itemView.findViewById(R.id.product_cell_special_banner_tv);
        marketLabelLayout = (LinearLayout) itemView.findViewById(R.id.product_market_label_banner_layout);
        marketLabelView = (TextView) itemView.findViewById(R.id.product_market_label_banner_tv);
        quantityView = (TextView) itemView.findViewById(R.id.product_cell_quantity_tv);
        deleteView = (ImageView) itemView.findViewById(R.id.product_cell_delete_iv);
        quantityIconView = (ImageView) itemView.findViewById(R.id.product_cell_quantity_iv);
        latestAvailableView = (TextView) itemView.findViewById(R.id.latest_available_tv);
        favoriteView = itemView.findViewById(R.id.product_cell_fav);
        pictureContainer = itemView.findViewById(R.id.product_cell_picture_container_rl);
    }

    /**
     * Scans the basket for an item matching this product and returns its quantityAvailable, or -1
     * when there is no basket, no match, or every match has a null quantity. A product without
     * sizes matches on product ID; for a sized product, an item carrying a size ID must equal the
     * selected size's getTime(), and an item without one falls back to product ID. The first match
     * with a non-null quantity wins and later items are not examined.
     */
    private int getAvailableQuantity(ProductLbo product, BasketItem2 size) {
        if (basketStore.getBasket() != null) {
            BasketItem product_basket_item;

            for (BasketItem basketItem : basketStore.getBasket().getBasketItems()) {
                product_basket_item = basketItem;

                if (product.getSizes().isEmpty()) { //only for not size product
                    if (product.getProductID() != product_basket_item.getProductId()) {
                        continue;
                    }
                } else if (product_basket_item.getProductSizeId() != null) { //only for size product
                    if (size.getTime() != product_basket_item.getProductSizeId()) {
                        continue;
                    }
                } else if (product.getProductID() != product_basket_item.getProductId()) {
                    continue;
                }

                if (product_basket_item.getQuantityAvailable() != null) {
                    return product_basket_item.getQuantityAvailable();
                }
            }
        }
        return -1;
    }

    private void onItemClick(View vv) {
        loadMoreListener.onProductClick(product, pictureView);
    }

    private boolean onItemLongClick(View vv) {
        return loadMoreListener.onProductLongClick(product, pictureView);
    }

    private void onAddToCartClick(View vv) {
        addToCart();
    }

    private void onDeleteClick(View vv) {
        removeProduct();
    }

    private void onQuantityClick(View vv) {
        changeQuantity();
    }

    private void onFavoriteClick(View vv) {
        toggleFavorite();
    }

    /**
     * Makes the picture container square by setting its height to its current width, so a
     * container 180 px wide becomes 180 px tall. getWidth is 0 before layout, which is why bind
     * posts this instead of calling it directly.
     */
    private void adjustPictureHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureContainer.getLayoutParams();

        int width = pictureContainer.getWidth();
        layoutParams.height = width;
        pictureContainer.setLayoutParams(layoutParams);
        pictureContainer.postInvalidate();
    }

    /**
     * Stores the state and swaps the icon between two drawable resources chosen by the flag; with
     * no favorite view in the layout, neither the field nor any view changes.
     */
    private void updateFavoriteIcon(boolean favorite) {
        if (favoriteView != null) {
            this.favorite = favorite;
            int favRessourcesIcon = favorite ? 2131231105 : 2131231106;
            favoriteView.setImageResource(favRessourcesIcon);
            favoriteView.setContentDescription(translator.translate("product.buttons.favorites"));
        }
    }

    /**
     * Shows the free-shipping label and fixes the product name to exactly one line, or hides the
     * label and fixes the name to exactly two lines; nothing changes when the layout lacks
     * offerView.
     */
    private void updateFreeShipping(boolean freeShippingAvailable) {
        if (offerView != null) {
            offerView.setText(translator.translate("products_list.free_shipping"));
            offerView.setVisibility(freeShippingAvailable ? View.VISIBLE : View.GONE);
            int minMaxLine = freeShippingAvailable ? 1 : 2;
            nameView.setMinLines(minMaxLine);
            nameView.setMaxLines(minMaxLine);
        }
    }

    /**
     * Hides the label first so a recycled cell does not keep an old warning, then shows it only
     * for a known quantity of 2 or less. Quantity 1 uses the singular key cart.last_product, 0 and
     * 2 use cart.last_products, and -1 (unknown) or 3 and above leave it hidden.
     */
    private void updateLastAvailable(ProductLbo product, BasketItem2 selectedSize) {
        if (latestAvailableView != null) {
            latestAvailableView.setVisibility(View.INVISIBLE);
            int quantityLastAvailable;
            quantityLastAvailable = getAvailableQuantity(product, selectedSize);
            if (quantityLastAvailable != -1 && quantityLastAvailable <= 2) {
                String key = "cart.last_products";
                if (quantityLastAvailable == 1) key = "cart.last_product";
                String text = translator.translate(key);
                latestAvailableView.setText(text);
                latestAvailableView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only views found in the layout get a listener, and each listener delegates to a
     * package-private action method.
     */
    private void bindClickListeners() {
        if (addToCartView != null) {
            addToCartView.setOnClickListener(this::onAddToCartClick);
        }
        if (quantityIconView != null) {
            quantityIconView.setOnClickListener(this::onQuantityClick);
        }
        if (deleteView != null) {
            deleteView.setOnClickListener(this::onDeleteClick);
        }
        if (favoriteView != null) {
            favoriteView.setOnClickListener(this::onFavoriteClick);
        }
    }

    /**
     * Skipped entirely in compact cells, leaving the banner as it was. Otherwise it is hidden,
     * then each EXCLUSIVITY or ECO_FRIENDLY label overwrites both text and background, so the last
     * such label in the list is shown; other types are ignored and an empty list keeps it hidden.
     */
    private void updateMarketLabels(ProductLbo product) {
        if (marketLabelLayout != null && marketLabelView != null && !compact) {
            marketLabelLayout.setVisibility(View.GONE);

            if (product.getMarketLabels() != null) {
                try {
                    String marketLabel = "";
                    if (product.getMarketLabels().size() > 0) {
                        for (ProductMarketLabel productMarketLabel : product.getMarketLabels()) {
                            if (productMarketLabel.getType().equals(Category.EXCLUSIVITY.name())) {
                                marketLabel = productMarketLabel.getName();
                                marketLabelLayout.setBackgroundColor(itemView.getContext().getColor(R.color.darkerGrey));
                            } else if (productMarketLabel.getType().equals(Category.ECO_FRIENDLY.name())) {
                                marketLabel = productMarketLabel.getName();
                                marketLabelLayout.setBackgroundColor(itemView.getContext().getColor(R.color.okGreen));
                            }
                        }
                        if (!marketLabel.isEmpty()) {
                            marketLabelLayout.setVisibility(View.VISIBLE);
                            marketLabelView.setText(marketLabel);
                        } else {
                            marketLabelLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    marketLabelLayout.setVisibility(View.GONE);
                    String productName = "";
                    if (product.getDisplayInformation() != null) {
                        productName = product.getDisplayInformation().getTitle();
                    }

                    if (product.getNames() != null) {
                        productName += " name : " + translator.getProductName(product);
                    }

                    FirebaseCrashlytics.getInstance().log("marketlabel display error" + product.getProductID() + " " + productName);
                    FirebaseCrashlytics.getInstance().recordException(new Exception("marketlabel display error" + e.getLocalizedMessage()));

                }
            }
        }
    }

    /**
     * Decides whether a discount exists before scaling, so the comparison uses unit prices. For an
     * in-cart line with original 60 and price 45 at quantity 2, the shown price becomes 90 and the
     * reference 120, both in French currency format, and the price takes the alert color.
     */
    private void updatePrices(float originalPriceFormat, float priceFormat, int quantity) {
        final boolean areDifferent = (originalPriceFormat != priceFormat);

        // A quantity of 0 or less leaves unit prices unscaled even for a cart line.
        if (inCart && quantity > 0) {
            priceFormat *= quantity;
            originalPriceFormat *= quantity;
        }
        // The reference price is shown only when the two unit prices differ.
        promoPriceView.setVisibility(areDifferent ? View.VISIBLE : View.GONE);
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.FRANCE);
        priceView.setText(numberFormat.format(priceFormat));
        priceView.setTextColor(itemView.getResources().getColor(areDifferent ? R.color.alert : android.R.color.black));
        String originalPrice = String.format(Locale.FRANCE, "%.2f", originalPriceFormat);
        String referencePrice = "";
        // Compact cells show translated "before" text at 12sp with zero margins; other cells show
        // the formatted original price with the strike-through paint flag added to the existing
        // flags.
        if (compact) {
            LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceParams.setMargins(0, 0, 0, 0);
            promoPriceView.setLayoutParams(priceParams);
            promoPriceView.setAllCaps(false);
            String key = "products_list.before_price";
            key = translator.translate(key);
            // The amount is placed into the translated string with two decimals, for example
            // "60,00".
            key = key.replace("%0.2f", originalPrice);
            promoPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            referencePrice = " " + key;
        } else {
            referencePrice = numberFormat.format(originalPriceFormat);
            promoPriceView.setPaintFlags(promoPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        promoPriceView.setText(referencePrice);
    }

    /**
     * Skipped for compact cells. The banner is hidden first, then a non-zero promotion percent
     * takes priority: its value replaces "%1" in the translated text, so a percent of 30 puts 30
     * there, on the alert background.
     */
    private void updateSpecialBanner(ProductLbo product) {
        if (specialBannerLayout != null && specialBannerView != null && !compact) {
            specialBannerLayout.setVisibility(View.GONE);

            ProductPromotion promotion = product.getPromotion();
            if (promotion != null && product.getPromotion().getPercent() != 0) {
                specialBannerLayout.setVisibility(View.VISIBLE);
                specialBannerLayout.setBackgroundColor(itemView.getResources().getColor(R.color.alert));

                final String PERCENT_PHOLDER = "%1";
                String text = translator.translate("product.info.reduction_ANDROID");
                text = text.replace(PERCENT_PHOLDER, "" + product.getPromotion().getPercent());

                specialBannerView.setText(text);
                specialBannerView.setTextColor(itemView.getResources().getColor(R.color.inversePrimaryText));
            } else {
                // special behaviours for top sales and brand new
                if (product.getLabel() != null && (product.getLabel().equalsIgnoreCase("top_sale") || product.getLabel().equalsIgnoreCase("new"))) {
                    specialBannerLayout.setVisibility(View.VISIBLE);
                    String text = "";
                    int background_color = itemView.getResources().getColor(R.color.baseBackground);
                    int foreground_color = itemView.getResources().getColor(android.R.color.black);

                    switch (product.getLabel().toLowerCase(Locale.ROOT)) {
                        case "top_sale":
                            text = translator.translate("products_list.top");
                            break;
                        case "new":
                            text = translator.translate("products_list.new");
                            background_color = itemView.getResources().getColor(R.color.alert);
                            foreground_color = itemView.getResources().getColor(R.color.inversePrimaryText);
                            break;
                    }
                    specialBannerLayout.setBackgroundColor(background_color);
                    specialBannerView.setText(text);
                    specialBannerView.setTextColor(foreground_color);
                }
            }
        }
    }

    /**
     * Does nothing for a null product, so the cell keeps its previous content. sizeTitle must be
     * non-null, because isEmpty is called on it whenever the product has names.
     */
    public void bind(ProductLbo product, boolean compact, boolean inCart, int quantity, String sizeTitle, boolean editable, boolean isFavorite, BasketItem2 selectedSize) {

        if (product != null) {

            this.selectedSize = selectedSize;
            this.product = product;
            this.compact = compact;
            this.favorite = isFavorite;
            this.inCart = inCart;

            if (addToCartView != null) {
                addToCartView.setVisibility(inCart ? View.GONE : View.VISIBLE);
            }
            if (deleteView != null) {
                deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
            }
            if (quantityIconView != null) {
                quantityIconView.setVisibility(editable ? View.VISIBLE : View.GONE);
            }
            // Brand text falls back from the display title to the first brand, then to the first
            // artist; with none of them the view keeps its earlier text.
            if (product.getDisplayInformation() != null && product.getDisplayInformation().getTitle() != null) {
                brandView.setText(product.getDisplayInformation().getTitle());
            } else {
                if (product.getBrands() != null && product.getBrands().size() > 0) {
                    brandView.setText(product.getBrands().get(0).getName());
                } else if (product.getArtists() != null && product.getArtists().size() > 0) {
                    brandView.setText(product.getArtists().get(0).getName());
                }
            }

            if (product.getNames() != null) {
                String name = translator.getProductName(product);
                // A non-empty size title is appended in parentheses, so "Hoodie" with "XL" reads
                // "Hoodie (XL)".
                if (!sizeTitle.isEmpty()) {
                    name += " (" + sizeTitle + ")";
                }
                nameView.setText(name);
            }
            // The app language serves as the price key unless the account has an address, whose
            // two-letter ISO country code replaces it.
            String lboCountryCode = defaultCountry.getAppLanguage();
            if (countrySession.getAddress() != null) {
                lboCountryCode = countrySession.getAddress().getCountryIsoCode2();
            }

            // price
            if (product.getPrices() != null) {
                // With no price for that key, the price views are left untouched.
                if (product.getPrices().getPrice(lboCountryCode) != null)
                    updatePrices(
                            product.getPrices().getPrice(lboCountryCode).getOriginalPrice(),
                            product.getPrices().getPrice(lboCountryCode).getPrice(),
                            quantity);
            }
            // Starts from the first picture and takes the last one flagged as default, if any.
            if (product.getPictures() != null && product.getPictures().size() > 0) {
                String pictureName = product.getPictures().get(0).getPicture();
                for (ProductPicture productPicture : product.getPictures()) {
                    if (productPicture.is_default()) {
                        pictureName = productPicture.getPicture();
                    }
                }
                String u = ImageUrls.buildImageUrl(
                        pictureName,
                        ImageUrls.ImageSize.PRODUCT_LIST
                );
                Picasso.get()
                        .load(u)
                        .into(pictureView);

                if (pictureContainer != null) {
                    // Posted so the square sizing runs after layout, when the container's width is
                    // known.
                    pictureContainer.post(this::adjustPictureHeight);
                }
            }

            // A quantity of 0 leaves quantityView's text unchanged; otherwise the number replaces
            // "%d" in the translated text, for example 3.
            if (quantity != 0) {
                if (quantityView != null) {
                    quantityView.setText(translator.translate("cart.quantity").replace("%d", "" + quantity));
                }
            }

            // The low-stock label is updated only for cart cells; outside the cart it keeps
            // whatever visibility it had.
            if (inCart) {
                updateLastAvailable(product, selectedSize);
            }

            updateSpecialBanner(product);

            updateMarketLabels(product);

            // Free delivery compares the product's fr price with the threshold, whatever country
            // code was used above, and a threshold of -1.0f turns it off. With a threshold of 50
            // and a price of 60 the label is shown. Any exception, such as missing prices, is
            // reported to Crashlytics and the label is hidden.
            boolean freeDelivery = false;
            try {
                if (freeShippingSettings.getFreeShipping() != -1.0f && product.getPrices().fr.getPrice() >= freeShippingSettings.getFreeShipping()) {
                    freeDelivery = true;
                }
                updateFreeShipping(freeDelivery);
            } catch (Exception e) {
                String productName = "";
                if (product.getDisplayInformation() != null) {
                    productName = product.getDisplayInformation().getTitle();
                }

                if (product.getNames() != null) {
                    productName += " name : " + translator.getProductName(product);
                }

                FirebaseCrashlytics.getInstance().log("delivery free computation error related to price" + product.getProductID() + " " + productName);
                FirebaseCrashlytics.getInstance().recordException(new Exception("delivery free computation error related to price" + e.getLocalizedMessage()));
                updateFreeShipping(false);
            }

            // Runs last and applies the favorite flag that bind set from isFavorite.
            updateFavoriteIcon(this.favorite);
        }
    }

    /**
     * Hands the bound product to the listener; no view state changes here.
     */
    void addToCart() {
        loadMoreListener.onAddToCartClick(product);
    }

    void removeProduct() {
        // Always ends in a NullPointerException.
        getAdapterPosition();
        throw null;
    }

    void changeQuantity() {
    }

    /**
     * Notifies the listener with the negated state and then updates the icon, which stores that
     * state, so consecutive taps alternate between true and false.
     */
    void toggleFavorite() {
        loadMoreListener.onWishToggle(product, !favorite);
        updateFavoriteIcon(!favorite);
    }
}
