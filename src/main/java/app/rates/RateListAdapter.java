/*
 * RecyclerView adapter that shows one rate row per Item. Each row comes from the cell_rate layout
 * and is filled by its RateViewHolder's bind.
 */
package app.rates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Item;

import com.laboutiqueofficielle.app.R;

import java.util.List;

import holders.RateViewHolder;

public class RateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Item> rates;

    /**
     * The list reference is kept as given, not copied, so later changes to it appear only after
     * the adapter is notified.
     */
    public RateListAdapter(List<Item> comments) {
        this.rates = comments;
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds RateViewHolder instances.
        RateViewHolder rateViewHolder = (RateViewHolder) holder;
        rateViewHolder.bind(rates.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; true would add
        // it to the parent twice.
        return new RateViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_rate, parent,false));
    }
}
