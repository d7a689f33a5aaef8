/*
 * Shows stores as RecyclerView rows, each with a flag thumbnail, a display name and a check icon
 * for the selected store. ListAdapter diffs each submitted list with StoreDiffCallback.
 * onCreateViewHolder inflates a row, and StoreViewHolder.bind fills it and sends taps to the
 * StoreClickListener given to the constructor.
 */
package onboarding.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.store.ImageUrlTransformer
import app.checkout.model.StoreUi as StoreUI
import com.laboutiqueofficielle.app.R
import com.squareup.picasso.Picasso

class StoreAdapter(private val clickListener: StoreClickListener) :
    ListAdapter<StoreUI, StoreAdapter.StoreViewHolder>(StoreDiffCallback()) {

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView adds the row itself.
        val view = layoutInflater.inflate(R.layout.item_country_onboarding_list, parent, false)
        return StoreViewHolder(view)
    }

    interface StoreClickListener {
        fun onStoreClicked(store: StoreUI)
    }

    class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val flagIcon: ImageView = itemView.findViewById(R.id.country_icon_iv)
        private val titleText: TextView = itemView.findViewById(R.id.store_title_tv)
        private val selectionIcon: ImageView = itemView.findViewById(R.id.country_selection_iv)

        fun bind(store: StoreUI, clickListener: StoreClickListener) {
            // The flag URL goes through ImageUrlTransformer.toThumbnailUrl before Picasso loads it
            // into the icon.
            Picasso.get().load(ImageUrlTransformer.toThumbnailUrl(store.pictureFlagUrl)).into(flagIcon)
            titleText.text = store.displayName
            // GONE rather than INVISIBLE, so an unselected row keeps no space for the check icon.
            selectionIcon.visibility = if (store.isSelected) View.VISIBLE else View.GONE
            // The lambda captures this store instance, so a recycled view reports whichever store
            // it was last bound to.
            itemView.setOnClickListener { clickListener.onStoreClicked(store) }
        }
    }

    private class StoreDiffCallback : DiffUtil.ItemCallback<StoreUI>() {
        override fun areContentsTheSame(oldItem: StoreUI, newItem: StoreUI): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: StoreUI, newItem: StoreUI): Boolean {
            // Rows are matched by id; areContentsTheSame then uses equals to decide whether a
            // matched row must be rebound.
            return oldItem.id == newItem.id
        }
    }
}
