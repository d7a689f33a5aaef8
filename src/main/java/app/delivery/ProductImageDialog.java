/*
 * Shows a full-screen, title-less dialog with a swipeable pager of product images. newInstance
 * packs the URL list, the start position and a ResultListener into the fragment arguments.
 * onResume reads them back, installs a pager adapter and jumps to the start position. Each page
 * the user settles on is reported to the listener through onPageSelected, and the close button
 * dismisses the dialog. The binding is created in onCreateView, and the fragment lifecycle calls
 * that before onViewCreated and onResume, which both use it.
 */
package app.delivery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.binding.DialogPictureZoomBinding;
import listeners.ResultListener;
import productimages.ProductImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductImageDialog
        extends DialogFragment {

    private DialogPictureZoomBinding binding;
    private ResultListener listener;
    /**
     * Kept so that setupPager can detach the previous listener. onResume runs each time the dialog
     * returns to the foreground, and without this the listeners would stack up and report each
     * page change several times.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private void onCloseClicked(View unused) {
        dismiss();
    }

    public static ProductImageDialog newInstance(List<String> imageUrls,
                                                 int currentPosition,
                                                 ResultListener listener) {
        Bundle args = new Bundle();
        ProductImageDialog dialog = new ProductImageDialog();
        args.putInt("POSITION_IMAGE_SELECTED", currentPosition);
        // The URLs are copied into an ArrayList because a Bundle stores string lists only as
        // ArrayList.
        args.putStringArrayList("PRODUCT_IMAGES_URLS", new ArrayList<>(imageUrls));
        args.putParcelable("PRODUCT_DETAIL_LISTENER", listener);
        dialog.setArguments(args);
        return dialog;
    }

    private void bindCloseButton() {
        binding.closeButton.setOnClickListener(v -> {
            onCloseClicked(v);
        });
    }

    private void setupPager(int position, List<String> imageUrls) {
        // A new adapter is set on every call, so each resume rebuilds the pages from the URLs in
        // the arguments.
        binding.picturePager.setAdapter(new ProductImagePagerAdapter(
                getActivity(), 0L, imageUrls, null, true));
        if (pageChangeListener != null) {
            binding.picturePager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) { }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) {
                listener.onPositionSelected(position);
            }
        };
        binding.picturePager.addOnPageChangeListener(pageChangeListener);
        // This runs after the listener is attached, so the pager starts at the requested image,
        // for example index 2 of a five-image list.
        binding.picturePager.setCurrentItem(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Setting both dimensions to MATCH_PARENT and using a transparent background lets the
            // dialog cover the whole screen without a visible dialog background.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(layoutParams.width, layoutParams.height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme, and only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPictureZoomBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the URL key is missing, nothing is set up and the listener stays null.
        if (this.getArguments() != null
                && this.getArguments().containsKey("PRODUCT_IMAGES_URLS")) {
            int imagePosition = getArguments().getInt("POSITION_IMAGE_SELECTED");
            ArrayList<String> imagesUrls = getArguments().getStringArrayList("PRODUCT_IMAGES_URLS");
            listener = getArguments().getParcelable("PRODUCT_DETAIL_LISTENER");
            setupPager(imagePosition, imagesUrls);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindCloseButton();
    }
}
