package holders;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Item;

import com.laboutiqueofficielle.app.R;

/**
 * One review of the rating screen: its title, its stars (the detail's quantity) and its text.
 */
public class RateViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final RatingBar rating;
    private final TextView description;

    public RateViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.cell_rate_title_tv);
        rating = itemView.findViewById(R.id.cell_rate_rating_bar);
        description = itemView.findViewById(R.id.cell_rate_description_tv);
    }

    public void bind(Item item) {
        title.setText(item.getTitle());
        // A review without a detail shows no stars.
        Integer stars = item.getDetail() != null ? item.getDetail().getQuantity() : null;
        rating.setRating(stars != null ? stars : 0);
        description.setText(item.getDescription());
    }
}
