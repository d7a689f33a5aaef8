/*
 * Full-screen dialog that hosts a web size widget for one product and turns its callbacks into a
 * size choice, a basket addition or closing. newInstance stores the product id, product, name and
 * price in the fragment arguments. onCreateView injects the basket store, store storage and
 * tracker and reads those arguments back, so all of them are set before onViewCreated starts
 * loading the widget. When the widget opens, it is loaded with a key and options built from the
 * product and the currently selected store. The result, cart-added, error and recommendation
 * callbacks each end by dismissing the dialog.
 */
package app.product.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.analytics.AnalyticsTracker;
import app.binding.FragmentFitAnalyticsBinding;
import app.checkout.model.StoreUi;
import app.store.StoreLocalStorage;
import banner.BasketStore;
import flags.Toggles;

import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.product.model.ProductLbo;
import com.lanlevio.lbo.product.model.ProductSize;

import widget.WebWidget;
import widget.WidgetListener;

import org.jetbrains.annotations.NotNull;
import timber.log.Timber;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

/**
 * This dialog is the widget's only listener, so every callback below is driven by the widget
 * created in onViewCreated.
 */
public class ProductWebWidgetDialog extends DialogFragment implements WidgetListener {

    private FragmentFitAnalyticsBinding binding;
    private long productId;
    private ProductLbo product;
    private String productName;
    private float productPrice;
    // Injected fields
    BasketStore cartService;
    StoreLocalStorage localeProvider;
    AnalyticsTracker tracker;

    /**
     * This listener is optional; when it is unset, onResult only dismisses the dialog.
     */
    private ProductSelectionListener selectionListener;

    public interface ProductSelectionListener {
        void onSelected(String product);
    }

    public ProductWebWidgetDialog() {}

    /**
     * Returns the id of the first size whose label equals the widget's label, or 0 when none
     * matches. It reads the product taken from the arguments.
     */
    private long findSizeId(String size) {
        for (ProductSize currentSize : product.getSizes()) {
            if (currentSize.getSize().equals(size)) {
                return currentSize.getProductSizeId();
            }
        }
        return 0;
    }

    /**
     * Uses the same first-match lookup as findSizeId. An unknown label yields 0, which onCartAdded
     * treats as out of stock.
     */
    private int findSizeQuantity(String size) {
        for (ProductSize currentSize : product.getSizes()) {
            if (currentSize.getSize().equals(size)) {
                return currentSize.getQuantity();
            }
        }
        return 0;
    }

    /**
     * The argument keys must match the ones read back in onCreateView.
     */
    public static ProductWebWidgetDialog newInstance(long productId, ProductLbo productLbo, String productName, float productPrice) {
        Bundle arg = new Bundle();
        arg.putLong("PRODUCT_ID", productId);
        arg.putParcelable("PRODUCT_LBO", productLbo);
        arg.putString("PRODUCT_NAME", productName);
        arg.putFloat("PRODUCT_PRICE", productPrice);
        ProductWebWidgetDialog fragment = new ProductWebWidgetDialog();
        fragment.setArguments(arg);
        return fragment;
    }

    public void setSelectionListener(ProductSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onClose(WebWidget webWidget) {
        Timber.d("onWebWidgetInit: ");
    }

    /**
     * Only the selected size label is passed on; the product id and cart payload are ignored here.
     */
    @Override
    public void onResult(WebWidget webWidget, String productId, String selectedSize,
                  JSONObject cart) {
        if (selectionListener != null) {
            selectionListener.onSelected(selectedSize);
        }
        dismiss();
    }

    @Override
    public void onCartAdded(WebWidget webWidget, String productId,
                  String selectedSize, JSONObject cart) {
        Timber.d("onWebWidgetAddToCart: %s %s %s", productId, selectedSize, cart == null ? "null" : cart.toString());

        // Both lookups use the widget's label. An unknown size gives 0 for both values, so the
        // basket is left untouched and the dialog still closes.
        long productSizeId = findSizeId(selectedSize);
        int stock = findSizeQuantity(selectedSize);
        // Add to cart
        if (stock > 0 &&  productSizeId > 0) {
            // The tracker is told about a single unit at the dialog's own price, name and id, not
            // the widget's product id.
            tracker.trackCheckoutPayment(productPrice, Long.toString(this.productId), productName, 1);
            // The stock found for the size is passed along with the size id to the basket store.
            cartService.addOrIncrementItem(this.productId, selectedSize, productSizeId, stock);
            // The Toggles event is posted on the default EventBus only after the basket call, and
            // only when something was added.
            EventBus.getDefault().post(new Toggles(true, false, false));
        }

        dismiss();
    }

    @Override
    public void onOptionsChanged(WebWidget webWidget, String productId, JSONObject options) {
        Timber.d("onWebWidgetProductLoad: %s %s", productId, options == null ? "null" : options.toString());

        // Answers with this dialog's own product id, not the productId argument. The key is built
        // the same way as in onOpen.
        webWidget.setProductKey(WebWidgetHelper.buildProductKey(this.productId, localeProvider.getSelectedStore()));
    }

    @Override
    public void onReady(WebWidget webWidget, String error) {
        Timber.d("onWebWidgetOpen: %s", error);
    }

    @Override
    public void onSizeSelected(WebWidget webWidget, String productId, String resultsProductId,
                  JSONObject search) {
        Timber.d("onWebWidgetRecommend: %s %s %s", productId, resultsProductId, search == null ? "null" : search.toString());
    }

    @Override
    public void onError(WebWidget variable, String closeData) {
        Timber.d("onWebWidgetLoadError: %s", closeData);
        dismiss();
    }

    @Override
    public void onRecommend(WebWidget variable, String recoProductId, JSONObject reco) {
        Timber.d("onWebWidgetProductLoadError: " + recoProductId + ", " + (reco == null ? "null" : reco.toString()));
        dismiss();
    }

    @Override
    public void onOpen(WebWidget webWidget) {
        Timber.d("onWebWidgetReady: ");

        // The store is read when the widget opens, so the key and options use whichever store is
        // selected at that moment.
        StoreUi storeUi = localeProvider.getSelectedStore();
        // The key is built the same way as in onOptionsChanged and in purchase reporting, so all
        // three refer to the same product.
        webWidget.load(WebWidgetHelper.buildProductKey(productId, storeUi), WebWidgetHelper.buildProductSheet(product, storeUi));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection is done here rather than in the constructor, so the injected fields are null
        // before the view exists.
        binding = FragmentFitAnalyticsBinding.inflate(inflater, container, false);
        // Inject dependencies
        LboApplication.getInstance()
                .getLboComponent()
                .inject(this);

        // Without arguments, the id stays 0 and the product stays null.
        if (getArguments() != null) {
            this.productId = getArguments().getLong("PRODUCT_ID");
            this.product = getArguments().getParcelable("PRODUCT_LBO");
            this.productName = getArguments().getString("PRODUCT_NAME");
            this.productPrice = getArguments().getFloat("PRODUCT_PRICE");
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is only valid between onCreateView and onDestroyView.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog. Otherwise the window is
        // stretched to fill the screen in both directions once it exists at start.
        Dialog dialog = getDialog();
        if (dialog  != null) {
          int width = ViewGroup.LayoutParams.MATCH_PARENT;
          int height = ViewGroup.LayoutParams.MATCH_PARENT;
          dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load widget
        WebWidgetHelper.loadWebWidget(binding.fitAnalyticsWebView, this);
    }
}
