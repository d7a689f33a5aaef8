/*
 * Supplies a ViewPager with one page per product picture URL, loading each image with Picasso into
 * one of two image views from the inflated page layout. zoomEnabled is fixed at construction and
 * decides, for every page, which view is shown and which ImageUrls size is requested: the plain
 * ImageView or the pinch-zoom TouchImageView. A click on the plain image hands zoomListener the
 * whole URL list and the tapped position.
 */
package productimages;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.laboutiqueofficielle.app.R;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import search3.ImageUrls;

import java.util.List;

import listeners.ResultListener;

public class ProductImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<String> pictureUrls;
    private long productId;
    private ResultListener zoomListener;
    private LayoutInflater inflater;
    private boolean zoomEnabled;

    public ProductImagePagerAdapter(Activity activity, long productId, List<String> pictureUrls,
                                    ResultListener zoomListener, boolean zoomEnabled) {
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.pictureUrls = pictureUrls;
        this.zoomListener = zoomListener;
        this.zoomEnabled = zoomEnabled;
        this.productId = productId;
    }

    @Override
    public int getCount() {
        return pictureUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View root = inflater.inflate(R.layout.picture_product_detail_view_pager, container, false);
        ImageView pictureIv = root.findViewById(R.id.picture_product_detail_iv);
        TouchImageView zoomPictureIv = root.findViewById(R.id.picture_product_detail_touchimageview);

        // Exactly one of the two views is visible and the other is GONE; with zoom enabled, the
        // click listener below sits on the hidden view and does not receive taps.
        pictureIv.setVisibility(zoomEnabled ? View.GONE : View.VISIBLE);
        zoomPictureIv.setVisibility(zoomEnabled ? View.VISIBLE : View.GONE);

        pictureIv.setOnClickListener(view -> {
            onPictureClicked(position, view);
        });

        // Example: with zoomEnabled true, the URL is built with PRODUCT_ZOOM and loaded into the
        // TouchImageView; with it false, PRODUCT_PAGE is loaded into the plain view.
        String imageUrl = ImageUrls.buildImageUrl(pictureUrls.get(position),
                zoomEnabled ? ImageUrls.ImageSize.PRODUCT_ZOOM : ImageUrls.ImageSize.PRODUCT_PAGE);
        Picasso.get()
                .load(imageUrl)
                .into(zoomEnabled ? zoomPictureIv : pictureIv);
        // Inserted at index 0; destroyItem later gets this same root back as object and removes
        // it.
        container.addView(root, 0);

        return root;
    }
    private void onPictureClicked(int position, View view){
        this.zoomListener.onItemsLoaded(pictureUrls, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}
