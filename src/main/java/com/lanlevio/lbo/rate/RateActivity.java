/*
 * Hosts one product-rating screen: on a fresh start onCreate inflates activity_rate and copies
 * five intent extras (an ItemBatch parcelable, picture URL, brand, name and product id) into a
 * Bundle under the same keys, then adds a RateProductFragment carrying them into fl_content.
 */
package com.lanlevio.lbo.rate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.laboutiqueofficielle.app.R;

import app.model.ItemBatch;
import rating.RateProductFragment;

public class RateActivity extends FragmentActivity {

    private void showRateFragment(ItemBatch orderedItem, String itemImageUrl, String brandName, String itemName, Long productId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putParcelable("RATE_DATA", orderedItem);
        bundle.putString("RATE_PICTURE", itemImageUrl);
        bundle.putString("RATE_BRAND", brandName);
        bundle.putString("RATE_NAME", itemName);
        // putLong unboxes productId; from onCreate it is never null because getLongExtra returns
        // the primitive default 0 when the extra is absent.
        bundle.putLong("RATE_PRODUCT_ID", productId);
        Fragment rateFragment = new RateProductFragment();
        rateFragment.setArguments(bundle);
        ft.add(R.id.fl_content, rateFragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // With saved state the fragment manager restores the fragment it already holds, so adding
        // it again here would stack a second copy.
        if (savedInstanceState != null) return;
        showRateFragment(
                (ItemBatch) getIntent().getParcelableExtra("RATE_DATA"),
                getIntent().getStringExtra("RATE_PICTURE"),
                getIntent().getStringExtra("RATE_BRAND"),
                getIntent().getStringExtra("RATE_NAME"),
                getIntent().getLongExtra("RATE_PRODUCT_ID", 0));
    }
}
