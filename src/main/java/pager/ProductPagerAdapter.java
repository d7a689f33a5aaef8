package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.o_2;
import androidx.fragment.app.t_2;

import app.shelve.ShelveFragment;

import app.home.HomeFragment;

import app.wishlist.WishListFragment;

import cart.CartFragment;

public class ProductPagerAdapter extends a8.a_2 {
   public ProductPagerAdapter(t_2 fragmentManager) {
        super(fragmentManager);
    }

    @Override
    @NonNull
    public o_2 e(int position) {
        // Positions 0 to 3 are home, shelf, wish list and cart; any other position falls back to
        // the home page.
        switch (position){
            case 0:
                return HomeFragment.getInstance();
            case 1:
                return ShelveFragment.getInstance();
            case 2:
                return WishListFragment.Companion.getInstance();
            case 3:
                return CartFragment.Companion.newInstance();
            default:
                return HomeFragment.getInstance();
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
