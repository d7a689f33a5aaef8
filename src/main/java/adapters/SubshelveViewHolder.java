/*
 * Holds the title and product-count views of one sub-shelf row, fills them on bind and makes a tap
 * on the row send the row's title to the ClickListener given at construction.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.laboutiqueofficielle.app.R;

import app.shelves.listener.ClickListener;

public class SubshelveViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView countView;
    private ClickListener listener;

    public SubshelveViewHolder(View view, ClickListener clickListener) {
        super(view);
        titleView = view.findViewById(R.id.subshelve_title_tv);
        countView = view.findViewById(R.id.subshelve_nb_product);
        this.listener = clickListener;
    }

    public void bind(String title, int numProducts) {
        titleView.setText(title);
        // The int is joined to text first, because TextView.setText(int) would take the number as
        // a string resource id.
        countView.setText(""+numProducts);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSubShelveSelected(title);
            }
        });
    }
}
