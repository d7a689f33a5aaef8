/*
 * Supplies a ViewPager2 in a FragmentActivity with four pages. Positions 0 to 3 map to
 * HomeFragment, ShelveFragment, WishListFragment and CartFragment, each obtained from that
 * fragment's static or companion factory rather than created with new.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.shelve.ShelveFragment;

import app.home.HomeFragment;

import app.wishlist.WishListFragment;

import cart.CartFragment;

public class ProductPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
   public ProductPagerAdapter(FragmentActivity fragmentManager) {
        super(fragmentManager);
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // getItemCount must stay equal to the number of cases. Any position outside 0 to 3 falls
        // back to HomeFragment instead of failing.
        switch (position){
            case 0:
                return HomeFragment.getInstance();
            case 1:
                return ShelveFragment.getInstance();
            case 2:
                return WishListFragment.Companion.getInstance();
            case 3:
                return CartFragment.Companion.get();
            default:
                return HomeFragment.getInstance();
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
