/*
 * Binds a list of brand or artist items to rows inflated from cell_subshelve, and gives every row
 * holder the same click listener.
 */
package app.shelves.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.laboutiqueofficielle.app.R;

import java.util.ArrayList;
import java.util.List;

import adapters.SubshelveViewHolder;
import app.shelves.listener.ClickListener;
import catalog.LocalContentItem;

/**
 * The rows of a brand or artist list: the name and its number of products.
 */
public class SubShelveAdapter extends RecyclerView.Adapter<SubshelveViewHolder> {

    private final ClickListener listener;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<LocalContentItem> items = new ArrayList<>();

    public SubShelveAdapter(ClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<LocalContentItem> items) {
        // The given list is held by reference, not copied, and every visible row is bound again.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubshelveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_subshelve, parent, false);
        return new SubshelveViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull SubshelveViewHolder holder, int position) {
        LocalContentItem item = items.get(position);
        // Only the name and the product count reach the row.
        holder.bind(item.getName(), item.getNbArticles());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
