/*
 * Shows SearchQuery objects in a RecyclerView using the platform's one-line list row. setItems
 * replaces the whole list, and each bound row sends a tap to the SuggestionListener with that
 * row's query.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.suggestions.SuggestionListener;
import search.SearchQuery;

/**
 * The rows of the search suggestions (or of the search history): one text per query; a tap
 * hands the query to the listener.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.QueryHolder> {

    private final SuggestionListener listener;
    private List<SearchQuery> items = new ArrayList<>();

    public SearchResultsAdapter(SuggestionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SearchQuery> items) {
        // A null list becomes an empty one, so the count and binding never touch null; a non-null
        // list is kept as given, not copied.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QueryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new QueryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QueryHolder holder, int position) {
        SearchQuery query = items.get(position);
        holder.text.setText(query.getQuery());
        // The click listener is reset on every bind so that a recycled row reports the query it
        // now shows.
        holder.itemView.setOnClickListener(v -> listener.onSuggestionClicked(query));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class QueryHolder extends RecyclerView.ViewHolder {
        final TextView text;

        QueryHolder(View view) {
            super(view);
            // text1 is the single TextView inside simple_list_item_1.
            text = view.findViewById(android.R.id.text1);
        }
    }
}
