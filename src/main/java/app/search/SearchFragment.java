/*
 * Search screen: each non-blank edit of the text box goes to SearchViewModel, and the returned
 * suggestions fill a list; blank text hides the list and shows the search container instead.
 * Tapping a suggestion, or pressing the keyboard's search key, opens results. When the arguments
 * flag a home search, the host activity is told; otherwise a ProductListFragment replaces the
 * content area. Submissions also go to the analytics tracker and the history store first. The
 * latest suggestion list is kept so that typed text matching one of them is upgraded to that
 * suggestion. Dependencies are injected in onCreateView, before any view setup reads them.
 */
package app.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.SearchResultsAdapter;
import app.analytics.AnalyticsTracker;
import app.search.Message;
import app.navigation.NavigationListener;
import app.productlist.ProductListFragment;
import search.SearchQuery;
import app.search.SearchBarFragment;
import app.suggestions.SuggestionListener;
import app.sync.ContentSync;
import app.translation.Translator;
import app.binding.SearchBinding;
import app.viewmodel.SearchViewModel;

import com.lanlevio.lbo.LboApplication;
import com.laboutiqueofficielle.app.R;

import java.util.List;

public class SearchFragment extends Fragment implements SuggestionListener, NavigationListener {
    /**
     * Package-private, like the other injected fields, so SearchFragmentInjector in this package
     * can assign it; setupLabels reads it.
     */
    Translator translator;

    AnalyticsTracker analyticsTracker;

    ContentSync searchTracker;
    /**
     * Receives every submitted query in onSuggestionSubmitted.
     */
    Message historyRepository;

    private SearchBinding binding;

    private SearchViewModel viewModel;
    private SearchResultsAdapter resultsAdapter;
    /**
     * Latest results from the view model; submitQuery looks here for a case-insensitive match to
     * the typed text. Null until the first result arrives.
     */
    private List<SearchQuery> suggestions;
    /**
     * Read from the arguments in onViewCreated; true hands selections to the host activity instead
     * of opening a product list here.
     */
    private boolean fromHomeSearch;
    /**
     * The host activity, cast in onAttach.
     */
    private SuggestionSelectionListener listener;

    /**
     * Implemented by the host activity to receive selections when the search was opened from home.
     */
    public interface SuggestionSelectionListener {
        void onSuggestionSelected(SearchQuery suggestion, boolean isAutoSuggestion);
    }

    /**
     * isAutoSuggestion chooses the argument: a plain query string under SEARCH_ARGUMENT, or the
     * whole SearchQuery as a parcelable under AUTOSUGGEST_ARGUMENT. In the home case a null
     * listener drops the selection silently.
     */
    private void openResult(SearchQuery suggestion, boolean isAutoSuggestion) {
        hideKeyboard();
        if (fromHomeSearch) {
            if (listener != null) {
                listener.onSuggestionSelected(suggestion, isAutoSuggestion);
            }
        } else {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            if (!isAutoSuggestion) {
                args.putString("SEARCH_ARGUMENT", suggestion.getQuery());
            } else {
                args.putParcelable("AUTOSUGGEST_ARGUMENT", suggestion);
            }
            Fragment fragment = new ProductListFragment();
            fragment.setArguments(args);
            transaction.replace(R.id.content_layout, fragment);
            // Recorded on the child back stack so the replacement can be undone by popping it.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Does nothing once the view is gone, since the window token comes from it.
     */
    private void hideKeyboard() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The fragment itself is registered as the bar's listener.
     */
    private void showSearchBar() {
        SearchBarFragment bar = SearchBarFragment.create();
        bar.setListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.search_container_fl, bar).commit();
    }

    private void setupRecyclerView() {
        binding.searchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsAdapter = new SearchResultsAdapter(this);
        binding.searchList.setAdapter(resultsAdapter);
    }

    private void setupListeners() {
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Handle soft keyboard action button
                    case EditorInfo.IME_ACTION_SEARCH:
                        submitQuery(binding.searchInput.getText().toString());
                        return true;

                    default:
                        break;
                }
                // Other editor actions are not consumed, so the system's default handling still
                // runs.
                return false;
            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            // The LiveData of the last search started, kept so its observer can be detached when
            // the text changes again.
            private LiveData<List<SearchQuery>> pendingSearch;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressLint("FragmentLiveDataObserve")
            public void afterTextChanged(Editable s) {
                final String value = s.toString();
                // Detaching the previous search first keeps a slow earlier result from overwriting
                // the suggestions for newer text.
                if (pendingSearch != null) {
                    pendingSearch.removeObservers(SearchFragment.this);
                    pendingSearch = null;
                }
                // Whitespace-only text counts as empty: no search starts and the list is hidden,
                // but the old suggestions stay in the field.
                if (!value.trim().isEmpty()) {
                    binding.searchList.setVisibility(View.VISIBLE);
                    binding.searchContainer.setVisibility(View.GONE);
                    pendingSearch = viewModel.search(value);
                    // Observed with the fragment, not its view, as lifecycle owner; the
                    // removeObservers call above uses the same owner.
                    pendingSearch.observe(SearchFragment.this, result -> updateSuggestions(result));
                } else {
                    binding.searchList.setVisibility(View.GONE);
                    binding.searchContainer.setVisibility(View.VISIBLE);
                }

            }

            private void updateSuggestions(List<SearchQuery> result) {
                // Stored so submitQuery can match typed text against what was shown.
                suggestions = result;
                resultsAdapter.setItems(result);
            }
        });
    }

    private void onNavigationClick(View v) {
        goBack();
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    private void setupNavigation() {
        // The text field's start icon acts as the back button.
        binding.searchInputLayout.setStartIconOnClickListener(this::onNavigationClick);
    }

    /**
     * Starts from a plain query with id -1, then swaps in any shown suggestion whose text matches
     * ignoring case; if several match, the last one wins. For example, typing "jeans" while the
     * list holds "Jeans" with id 7 submits that suggestion, so openResult treats it as an
     * auto-suggestion. Null or empty text submits nothing but still hides the keyboard.
     */
    private void submitQuery(String query) {
        if (query != null && !query.isEmpty()) {
            SearchQuery q = new SearchQuery(query, -1, null, null, null, null);
            if (suggestions != null) {
                for (SearchQuery suggestion : suggestions) {
                    if (suggestion.getQuery().equalsIgnoreCase(query)) {
                        q = suggestion;
                    }
                }
            }
            onSuggestionSubmitted(q);
        }
        hideKeyboard();
    }

    private void setupLabels() {
        // Both labels come from translator keys, so the translator must be injected before this
        // runs.
        binding.searchInputLayout.setStartIconContentDescription(translator.translate("contact_form.contact_reason_menu.return"));
        binding.searchInput.setHint(translator.translate("search_history.hint"));
    }

    private void showKeyboard() {
        // Skipped when detached; SHOW_IMPLICIT asks for the keyboard without forcing it.
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Pops the manager that holds this fragment only when it has an entry; the keyboard is hidden
     * either way.
     */
    void goBack() {
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
        hideKeyboard();
    }

    @Override
    public void onSuggestionClicked(SearchQuery suggestion) {
        // setText fires afterTextChanged, which starts a fresh search for the chosen text; the
        // cursor is then moved to the end.
        binding.searchInput.setText(suggestion.getQuery());
        binding.searchInput.setSelection(binding.searchInput.getText().length());
        // An id other than -1 marks a suggestion from the view model rather than typed text.
        // Clicks open results without analytics or history.
        openResult(suggestion, suggestion.getId() != -1);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement SuggestionSelectionListener, or this cast throws
        // ClassCastException.
        listener = (SuggestionSelectionListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = SearchBinding.inflate(inflater, container, false);
        // Injection has to happen here, before onViewCreated, because setupLabels reads translator.
        LboApplication.getInstance().getLboComponent().inject(this);
        // Scoped to this fragment and built by the default factory.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLabels();
        setupListeners();
        showSearchBar();
        setupRecyclerView();
        binding.searchInput.requestFocus();
        showKeyboard();
        setupNavigation();
        // Missing arguments or a missing key both mean false.
        fromHomeSearch = getArguments() != null && getArguments().containsKey("FROM_HOME_SEARCH") && getArguments().getBoolean("FROM_HOME_SEARCH");
    }

    @Override
    public void onSuggestionSubmitted(SearchQuery suggestion) {
        // A submission records the query text in analytics and the whole SearchQuery in history
        // before opening results.
        analyticsTracker.trackRegistration(suggestion.getQuery());
        historyRepository.add(suggestion);
        openResult(suggestion, suggestion.getId() != -1);
    }
}
