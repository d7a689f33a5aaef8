/*
 * Shows the stored search history as a list under the search field and passes taps on its entries
 * to a listener that the host sets. Dependencies are injected in onCreateView and the adapter is
 * built in onViewCreated. The list is reloaded from storage in onResume and after each clear, so
 * it shows queries added elsewhere when the screen comes back.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanlevio.lbo.LboApplication;

import java.util.List;

import javax.inject.Inject;

import app.adapters.SearchResultsAdapter;
import app.binding.FragmentHistoryBinding;
import app.suggestions.SuggestionListener;
import app.translation.Translator;
import search.SearchQuery;

/**
 * The recent searches, shown under the search field while nothing is typed: a tap searches the
 * entry again, the clear button empties the history.
 */
public class SearchBarFragment extends Fragment {

    /**
     * Package-private so the injector classes in this package can set it directly.
     */
    @Inject
    Message history;
    @Inject
    Translator translator;

    private FragmentHistoryBinding binding;
    private SearchResultsAdapter adapter;
    private SuggestionListener listener;

    public static SearchBarFragment create() {
        return new SearchBarFragment();
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * Reloading right after the clear empties the adapter and hides the label and the clear button
     * in the same step.
     */
    private void onHistoryCleared(View view) {
        history.clear();
        showHistory();
    }

    /**
     * Needs both binding and adapter, so it may run only between onViewCreated and onDestroyView.
     * With no entries the header and clear button are hidden; with any entries they show.
     */
    private void showHistory() {
        List<SearchQuery> entries = history.getHistory();
        adapter.setItems(entries);
        int visibility = entries.isEmpty() ? View.GONE : View.VISIBLE;
        binding.historyLabel.setVisibility(visibility);
        binding.historyClearButton.setVisibility(visibility);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(inflater, container, false);
        // Injection happens here, before onViewCreated reads translator.
        LboApplication.getInstance().getLboComponent().inject(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.historyLabel.setText(translator.translate("search_history.title"));
        binding.historyClearButton.setText(translator.translate("search_history.clear"));
        binding.historyClearButton.setOnClickListener(this::onHistoryCleared);
        // The wrapper reads listener at click time, so a listener set after the view exists still
        // gets the events; with no listener set, the tap is ignored.
        adapter = new SearchResultsAdapter(new SuggestionListener() {
            @Override
            public void onSuggestionClicked(SearchQuery suggestion) {
                if (listener != null) {
                    listener.onSuggestionClicked(suggestion);
                }
            }

            @Override
            public void onSuggestionSubmitted(SearchQuery suggestion) {
                if (listener != null) {
                    listener.onSuggestionSubmitted(suggestion);
                }
            }
        });
        binding.historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.historyList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        showHistory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view be collected; from here on showHistory must
        // not run.
        binding = null;
    }
}
