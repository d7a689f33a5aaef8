/*
 * Bottom sheet that lists a product's sizes and reacts when one is picked. newInstance packs the
 * product data into arguments and onCreate unpacks them into fields. onCreateView injects the
 * dependencies, sets the translated title and fills a vertical list whose ProductSizeAdapter
 * reports picks back through onSizeStock. An in-stock pick is added to the basket unless the cart
 * already holds the full stock. An out-of-stock pick, where the availability alert is enabled for
 * the region, is kept in pendingSize and pendingVariantId and opens the size-not-available screen,
 * going through login first when no session is active.
 */
package cart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.analytics.AnalyticsTracker;
import app.basket.BasketItem2;
import app.binding.DialogSizeSelectionBinding;
import app.di2.SessionManager2;
import app.product.events.SizeStockListener;
import app.translation.Translator;
import banner.BasketStore;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.login.LoginActivity;
import com.lanlevio.lbo.product.model.ProductSize;
import com.lanlevio.lbo.sizenotavailable.SizeNotAvailableActivity;
import com.laboutiqueofficielle.app.R;
import org.greenrobot.eventbus.EventBus;
import feature.FeatureFlags;
import feature.RegionUtils;
import flags.Toggles;
import productsize.ProductSizeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SizePickerSheet extends BottomSheetDialogFragment implements SizeStockListener {
    public static final String TAG = "hj.n";
    private String brand;
    BasketStore cart;
    private Context context;
    private DialogSizeSelectionBinding binding;
    private String picture;
    /**
     * These hold the size and variant picked while out of stock, kept across the login round trip
     * so openSizeNotAvailable can pass them on; they are reset to null and 0 once used.
     */
    private String pendingSize;
    private long pendingVariantId;
    private float price;
    private String productName;
    private long productId;
    private List<ProductSize> sizes;
    AnalyticsTracker tracker;
    private boolean fromDetail;
    Translator strings;
    SessionManager2 session;
    /**
     * The launcher is registered in a field initializer so it exists before the fragment starts,
     * which AndroidX requires; its result goes to onLoginResult.
     */
    ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLoginResult);

    /**
     * Reads the platform navigation-bar height in pixels and returns 0 when the resource is
     * absent; it uses the context stored in onCreateView, so it must run after that assignment.
     */
    private int getNavigationBarHeight() {
        int i = 0;
        Resources resources = this.context.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return i;
    }

    private void setupRecycler() {
        // Bottom padding equal to the navigation bar keeps the last rows from sitting under it.
        this.binding.sizeContentList.setPadding(0, 0, 0, getNavigationBarHeight());
        this.binding.sizeContentList.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.binding.sizeContentList.setHasFixedSize(true);
        this.binding.sizeContentList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The adapter receives this sheet as its SizeStockListener, which is how a tapped row
        // reaches onSizeStock.
        this.binding.sizeContentList.setAdapter(new ProductSizeAdapter(this.sizes, this, requireContext()));
    }

    private void onLoginResult(ActivityResult it) {
        // The result code is not examined, only whether a session now exists; a cancelled login
        // opens nothing and leaves the pending pick set.
        if (this.session.isLoggedIn()) {
            openSizeNotAvailable();
        }
    }

    public static SizePickerSheet newInstance(long product, List<ProductSize> sizes, String brand, String productName, String picture, float price, boolean fromDetail) {
        final Bundle args = new Bundle();

        // The keys written here must match the ones onCreate reads back.
        args.putLong("PRODUCT_ID", product);
        // The cast requires sizes to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putParcelableArrayList("PRODUCT_SIZE", (ArrayList<? extends Parcelable>) sizes);
        args.putString("PRODUCT_PICTURE", picture);
        args.putString("PRODUCT_BRAND", brand);
        args.putString("PRODUCT_NAME", productName);
        args.putFloat("PRODUCT_PRICE", price);
        args.putBoolean("FROM_DETAIL_PRODUCT", fromDetail);

        final SizePickerSheet fragment = new SizePickerSheet();
        fragment.setArguments(args);

        return fragment;
    }

    private void openSizeNotAvailable() {
        startActivity(
                SizeNotAvailableActivity.Companion.newIntent(
                        requireContext(),
                        this.productId,
                        Long.valueOf(this.pendingVariantId),
                        this.pendingSize,
                        this.brand,
                        this.productName,
                        this.picture,
                        this.fromDetail
                )
        );
        // The pending pick is cleared once it has been handed to the new screen, then the sheet
        // closes.
        pendingSize = null;
        pendingVariantId = 0L;
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle is applied before super.onCreate so the dialog is built with the bottom-sheet
        // theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
        super.onCreate(savedInstanceState);

        // This relies on the arguments set by newInstance; a sheet created without them gets null
        // from getArguments and fails here.
        this.productId = getArguments().getLong("PRODUCT_ID");
        this.sizes = getArguments().getParcelableArrayList("PRODUCT_SIZE");
        this.brand = getArguments().getString("PRODUCT_BRAND");
        this.productName = getArguments().getString("PRODUCT_NAME");
        this.picture = getArguments().getString("PRODUCT_PICTURE");
        this.price = getArguments().getFloat("PRODUCT_PRICE");
        this.fromDetail = getArguments().getBoolean("FROM_DETAIL_PRODUCT");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogSizeSelectionBinding.inflate(inflater, container, false);
        context = requireContext();
        // Injection must run before the translator is used on the next lines, because strings is
        // still null until then.
        LboApplication.getInstance().getLboComponent().inject(this);

        binding.sizeTitle.setText(strings.translate("add_to_cart.title"));
        binding.sizeTitle.setContentDescription(strings.translate("product.info.size_choice"));

        setupRecycler();

        return binding.getRoot();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so it is given a transparent background, bottom
        // gravity and full width with content height here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSizeStock(String size, long variantId, int currentStock) {
        // Any non-zero stock, negative included, takes the add-to-cart branch; only exactly 0
        // counts as unavailable.
        if (currentStock != 0) {
            boolean quantityMaxReached = false;

            // The last matching cart line decides whether the stock is already reached
            for (BasketItem2 item : cart.getCart().getItems()) {
                // A line matches on product id and on a name equal to the size, ignoring case.
                // Example: with stock 3 and a matching line of quantity 3, the flag is set and the
                // quantity_max toast shows instead of an addition.
                if (item.getId() == productId && item.getName().equalsIgnoreCase(size)) {
                    quantityMaxReached = item.getQuantity() == currentStock;
                }
            }
            if (!quantityMaxReached) {
                tracker.trackCheckoutPayment(this.price, Long.toString(productId), productName, 1);
                cart.addOrIncrementItem(productId, size, variantId, currentStock);
                EventBus.getDefault().post(new Toggles(true, false, false));
            } else {
                Toast.makeText(context, strings.translate("product.info.quantity_max"), Toast.LENGTH_SHORT).show();
            }
            // The sheet closes whether or not the item was added.
            dismiss();
        } else {
            if (!RegionUtils.isFeatureAvailable(FeatureFlags.AvailabilityFeature.AVAILABILITY_ALERT, getContext())) {
                // When the alert is off for the region, the tap does nothing and the sheet stays
                // open.
                return;
            }

            // The pick is stored before either path, so both the direct call and the login
            // callback see the same size and variant.
            this.pendingSize = size;
            this.pendingVariantId = variantId;

            if (session.isLoggedIn()) {
                openSizeNotAvailable();
            } else {
                loginLauncher.launch(LoginActivity.Companion.newIntent(getContext(), false));
            }
        }
    }

}
