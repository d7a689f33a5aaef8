package com.lanlevio.lbo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.picasso.Picasso;

import app.binding.ImageZoomBinding;

/**
 * Shows a product picture full width over the list, growing out of the cell it was pressed in;
 * a tap anywhere puts it away.
 */
public class ImageZoomView extends FrameLayout {

    private final ImageZoomBinding binding;

    public ImageZoomView(Context context) {
        this(context, null);
    }

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ImageZoomBinding.inflate(LayoutInflater.from(context), this, true);
        setOnClickListener(v -> hide());
    }

    /** Loads the picture and zooms it in from the given view, in duration milliseconds. */
    public void showImage(String url, View from, int duration) {
        Picasso.get().load(url).into(binding.zoomImage);
        setVisibility(View.VISIBLE);
        binding.zoomImage.setPivotX(from.getX() + from.getWidth() / 2f);
        binding.zoomImage.setPivotY(from.getY() + from.getHeight() / 2f);
        binding.zoomImage.setScaleX(0.5f);
        binding.zoomImage.setScaleY(0.5f);
        binding.zoomBackgroundView.setAlpha(0f);
        binding.zoomImage.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
        binding.zoomBackgroundView.animate().alpha(1f).setDuration(duration).start();
    }

    private void hide() {
        setVisibility(View.GONE);
    }
}
