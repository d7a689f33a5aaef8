/*
 * Declares 59 void inject overloads, one per target type, so that any object that receives
 * dependencies has a matching entry point. The targets range from the application object and
 * screen classes to view holders, view models, mappers, deserializers and an adapter. Java picks
 * an overload from the compile-time type of the argument, so a caller must hold the listed type or
 * a subclass of it. A new target type needs its own overload here. Nothing is returned, so
 * whatever an overload supplies has to reach the passed object, which the caller must already have
 * created.
 */
package app.di2;

import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.account.CreateAccountActivity;
import com.lanlevio.lbo.accountdeletion.ui.AccountDeletionActivity;
import com.lanlevio.lbo.address.AddressFormActivity;
import com.lanlevio.lbo.checkout.addresschange.CheckoutAddressChangeActivity;
import com.lanlevio.lbo.checkout.confirmation.CheckoutConfirmationActivity;
import com.lanlevio.lbo.checkout.delivery.CheckoutDeliveryActivity;
import com.lanlevio.lbo.checkout.payment.CheckoutPaymentActivity;
import com.lanlevio.lbo.checkout.payment.PaypalActivity;
import com.lanlevio.lbo.checkout.relaypointselection.RelayPointSelectionActivity;
import com.lanlevio.lbo.creditcards.CreditCardsActivity;
import com.lanlevio.lbo.filter.FilterActivity;
import com.lanlevio.lbo.giftcard.GiftCardActivity;
import com.lanlevio.lbo.login.LoginActivity;
import com.lanlevio.lbo.main.MainActivity;
import com.lanlevio.lbo.maintenance.MaintenanceActivity;
import com.lanlevio.lbo.myaccount.contactus.ContactUsActivity;
import com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity;
import com.lanlevio.lbo.myaccount.orders.orderlist.OrderListActivity;
import com.lanlevio.lbo.myaccount.orders.orderreturn.ReturnOrderActivity;
import com.lanlevio.lbo.myaccount.orders.orderreturn.confirmation.ReturnConfirmationActivity;
import com.lanlevio.lbo.myaccount.practicalinformation.PracticalInformationActivity;
import com.lanlevio.lbo.myaccount.profile.ProfileActivity;
import com.lanlevio.lbo.myaccount.profile.myinformation.MyInformationActivity;
import com.lanlevio.lbo.myaccount.profile.seltetix.SelteTixActivity;
import com.lanlevio.lbo.myaccount.profile.vouchersandcredits.VouchersAndCreditsActivity;
import com.lanlevio.lbo.myaccount.settings.SettingsActivity;
import com.lanlevio.lbo.myaccount.settings.StoreSelectionActivity;
import com.lanlevio.lbo.product.deserializer.ProductModelDeserializer;
import com.lanlevio.lbo.productdetail.ProductDetailActivity;
import com.lanlevio.lbo.search.deserializer.AutoSuggestDeserializer;
import com.lanlevio.lbo.sizenotavailable.SizeNotAvailableActivity;

import onboarding.store.StoreListActivity;

import cart.CartFragment;
import cart.SizePickerSheet;

import search4.SearchViewModel;

import app.cart.ui.PromoCodeViewHolder;
import app.cart.ui.PromoInputViewHolder;
import app.cart.ui.SizeViewHolder;

import app.product.list.ProductCellHolder;
import app.product.list.ProductPagerViewHolder;

import app.wishlist.WishListFragment;

import appupdate.AppUpdateViewModel;

import app.search.SearchBarFragment;

import app.home.HomeFragment;

import rating.RateProductFragment;

import app.shelf2.ShelfFacetMapper;

import app.update.UpdateAppDialog;

import app.product.widget.ProductWebWidgetDialog;

import app.search.SearchFragment;

import search2.SearchResponseMapper;

import app.filter2.WebContentFragment;

import category.CategoryAdapter;

import app.productlist.ProductListFragment;

import app.shelve2.ShelveSubListFragment;

import onboarding.store.StoreViewModel;

import app.shelve.SettingsViewModel;

import app.shelve.ShelveFragment;


/**
 * Only the declared parameter type decides which overload a call resolves to; parameter names play
 * no part. When adding or matching an entry, the type is the only thing to check.
 */
public interface AppComponent {

    /**
     * Takes the application instance. Like every overload here, it works on an object that already
     * exists rather than creating one.
     */
    void inject(LboApplication application);

    void inject(StoreListActivity storeListFragment);

    void inject(MainActivity mainActivity);

    void inject(AccountDeletionActivity mainActivity);

    void inject(HomeFragment mainActivity);

    void inject(StoreSelectionActivity storeSelectionActivity);

    void inject(WebContentFragment contentFragment);

    void inject(ProductListFragment contentFragment);

    void inject(ShelveFragment webSubContentFragment);

    void inject(ShelveSubListFragment webSubContentFragment);

    void inject(LoginActivity loginActivity);

    void inject(CreateAccountActivity createAccountActivity);

    void inject(ReturnOrderActivity returnOrderActivity);

    void inject(ReturnConfirmationActivity returnConfirmationActivity);

    void inject(ContactUsActivity contactUsActivity);

    void inject(PracticalInformationActivity practicalInformationActivity);

    void inject(SettingsActivity settingsActivity);

    void inject(ProfileActivity profileActivity);

    void inject(SelteTixActivity selteTixActivity);

    void inject(MyInformationActivity selteTixActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(GiftCardActivity giftCardActivity);

    void inject(CreditCardsActivity giftCardActivity);

    void inject(AddressFormActivity addressFormActivity);

    void inject(VouchersAndCreditsActivity vouchersAndCreditsActivity);

    void inject(OrderListActivity orderListActivity);

    void inject(MaintenanceActivity maintenanceActivity);

    void inject(ProductDetailActivity productDetailActivity);

    void inject(CheckoutDeliveryActivity checkoutDeliveryActivity);

    void inject(CheckoutAddressChangeActivity checkoutDeliveryActivity);

    void inject(CheckoutConfirmationActivity checkoutConfirmationActivity);

    void inject(CheckoutPaymentActivity checkoutPaymentActivity);

    void inject(RelayPointSelectionActivity relayPointSelectionActivity);

    void inject(SizePickerSheet sizePickerSheet);

    void inject(PaypalActivity paypalActivity);

    void inject(UpdateAppDialog updateAppDialog);

    /**
     * View holders are targets too. Each holder is its own object, so the matching overload has to
     * be called once per holder instance.
     */
    void inject(PromoCodeViewHolder promoCodeViewHolder);

    void inject(PromoInputViewHolder promoInputViewHolder);

    void inject(SizeViewHolder sizeViewHolder);

    void inject(SizeNotAvailableActivity sizeNotAvailableActivity);

    /**
     * Two overloads take classes that are both named SearchViewModel but live in different
     * packages. The next one spells out its package because only the search4 class is imported. A
     * call resolves by which of the two classes the argument's static type belongs to.
     */
    void inject(SearchViewModel searchViewModel);

    void inject(app.viewmodel.SearchViewModel suggestionViewModel);

    void inject(FilterActivity filterActivity);

    void inject(SearchBarFragment searchBarFragment);

    void inject(SearchFragment searchFragment);

    void inject(CartFragment cartFragment);

    /**
     * Besides screens, mappers, deserializers and an adapter are targets as well. An instance of
     * these created with new also has to be handed to its overload before it holds what the
     * component supplies.
     */
    void inject(SearchResponseMapper searchResponseMapper);

    void inject(ShelfFacetMapper shelfFacetMapper);

    void inject(CategoryAdapter categoryAdapter);

    void inject(StoreViewModel storeViewModel);

    void inject(SettingsViewModel settingsViewModel);

    void inject(AutoSuggestDeserializer autoSuggestDeserializer);

    void inject(ProductModelDeserializer productResponse);

    void inject(ProductWebWidgetDialog productWebWidgetDialog);

    void inject(ProductCellHolder productCellHolder);

    void inject(ProductPagerViewHolder productPagerViewHolder);

    void inject(RateProductFragment rateProductFragment);

    void inject(AppUpdateViewModel appUpdateViewModel);

    void inject(WishListFragment wishListFragment);
}
