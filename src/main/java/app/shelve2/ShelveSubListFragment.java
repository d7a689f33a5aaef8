/*
 * Lists the sub-shelves of one catalog category and opens a product list for the one the user
 * taps. onCreateView injects dependencies, registers for connectivity events, and reads the
 * category and the network flag from the arguments. onViewCreated then fills in the texts, shows
 * either the list or a no-network message, and starts loading. Items arrive through LiveData
 * observed from the presenter; they are sorted by name and handed to the adapter. A connectivity
 * event toggles the same visibility and reloads the list when the network comes back.
 */
package app.shelve2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.SubShelvesListBinding;
import connectivity.ConnectivityEvent;
import app.productlist.ProductListFragment;
import app.shelves.data.Helper;
import app.shelves.list.SubShelveAdapter;
import app.shelves.listener.ClickListener;
import app.translation.Translator;

import com.lanlevio.lbo.LboApplication;
import com.laboutiqueofficielle.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;

public class ShelveSubListFragment extends Fragment implements ClickListener {

    private static final String TAG = ProductListFragment.class.toString();

    private LinearLayoutManager layoutManager;
    private SubShelveAdapter adapter;
    private SubShelvesListBinding binding;
    private boolean connectedToNetwork;
    private String shelveCategory;

    /**
     * These are package-private so the injector can assign them, and both stay null until inject
     * runs in onCreateView.
     */
    Helper presenter;
    Translator translator;

    @Override
    public void onSubShelveSelected(String subShelveName) {
        openSubShelve(subShelveName);
    }

    private void openSubShelve(String subShelveName) {
        final FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("SHELVE_CATEGORY", this.shelveCategory);
        bundle.putString("SUB_SHELVE_NAME", subShelveName);
        Fragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_layout, fragment);
        // Adding the transaction to the back stack lets goBack or the system back button return to
        // this list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void bindHeader() {
        binding.productToolbar.filterText.setVisibility(View.INVISIBLE);
        binding.productToolbar.titleText.setText(shelveCategory);
    }

    /**
     * A null or empty result is ignored, so the adapter keeps whatever it showed before.
     */
    private void onItemsLoaded(List items) {
        if (items !=
                null && items.size() > 0) {
            // Sorts the received list in place before the adapter gets it.
            Collections.sort(items, new ShelveNameComparator(this));
            adapter.setItems(items);
        }
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void bindStaticTexts() {
        binding.productToolbar.filterText.setText(translator.translate("products_list.filter"));
        binding.subShelveNoNetworkText.setText(translator.translate("no_internet.title"));
    }

    private void setupRecyclerView() {
        this.layoutManager = new LinearLayoutManager(getContext());
        this.adapter = new SubShelveAdapter(this);
        binding.subShelveList.setLayoutManager(layoutManager);
        binding.subShelveList.setHasFixedSize(true);
        binding.subShelveList.setAdapter(adapter);
    }

    private void updateEmptyState(boolean isConnectedToNetwork) {
        // The two views are always opposite: offline shows only the message, and online shows only
        // the list.
        binding.subShelveNoNetworkText.setVisibility(isConnectedToNetwork ? View.GONE : View.VISIBLE);
        binding.subShelveList.setVisibility(isConnectedToNetwork ? View.VISIBLE : View.GONE);
    }

    private void loadItems() {
        String orderField = "";
        // The presenter is reset before each query, including the reload that follows a
        // connectivity event.
        presenter.reset();
        // Category labels are compared to translated strings, ignoring case. For example, a
        // category equal to the translation of catalog.brands sorts by brand.name, and any other
        // category keeps the empty order field.
        if (shelveCategory != null && shelveCategory.equalsIgnoreCase(translator.
                translate("catalog.artists"))) {
            orderField = "artists.name";
        } else if (shelveCategory != null && shelveCategory.equalsIgnoreCase(translator.
                translate("catalog.brands"))) {
            orderField = "brand.name";
        }
        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed.
        presenter.getItems(orderField).
                observe(this.getViewLifecycleOwner(), items -> onItemsLoaded(items));
    }

    void goBack() {
        // Does nothing when there is no fragment manager or its back stack is empty.
        if (getFragmentManager() != null &&
                getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = SubShelvesListBinding.inflate(inflater,container,false);
        LboApplication.getInstance().getLboComponent().
                inject(this);
        // Registration here is paired with unregistering in onDestroyView. Events therefore arrive
        // only while the binding exists, and a recreated view registers again without being
        // registered twice.
        EventBus.getDefault().register(this);
        // Arguments must be set before the fragment is shown, because this line fails if
        // getArguments returns null.
        shelveCategory = getArguments().
                getString("SUB_SHELVE_CATEGORY");
        connectedToNetwork = getArguments().
                getBoolean("SUB_SHELVE_CONNECTED_TO_NETWORK");
        Log.d(TAG, "Type of sublist clicked : " + shelveCategory);
        setupRecyclerView();
        bindHeader();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ConnectivityEvent connectivityEvent) {
        updateEmptyState(connectivityEvent.isConnected());
        if (connectivityEvent.isConnected()) {
            loadItems();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindStaticTexts();
        updateEmptyState(connectedToNetwork);
        loadItems();
        binding.productToolbar.backImage.setOnClickListener(v -> onBackClicked(v));
    }
}
