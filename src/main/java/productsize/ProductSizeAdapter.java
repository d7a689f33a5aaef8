/*
 * Binds a list of product sizes to RecyclerView rows and reports each tap to a SizeStockListener
 * with the tapped entry's getSize value, product size id and quantity. SizeViewHolder.bind draws
 * each row using the adapter's Context. The list is held by reference, so getItemCount follows its
 * current size.
 */
package productsize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.lbo.product.model.ProductSize;
import com.laboutiqueofficielle.app.R;

import java.util.List;

import app.product.events.SizeStockListener;

import app.cart.ui.SizeViewHolder;

public class ProductSizeAdapter extends RecyclerView.Adapter<SizeViewHolder> {

    private List<ProductSize> sizes;
    private SizeStockListener listener;
    private Context context;

    public ProductSizeAdapter(List<ProductSize> sizes, SizeStockListener listener, Context context){
        this.sizes = sizes;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        holder.bind(sizes.get(position), context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read again at click time rather than taken from the bind call,
                // because rows can move after binding; NO_POSITION means the row is being removed
                // or not yet laid out, so the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                listener.onSizeStock(sizes.get(pos).getSize(), sizes.get(pos).getProductSizeId(),
                        sizes.get(pos).getQuantity());
            }
        });
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SizeViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_product_size, parent, false));
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }
}
