/*
 * Shows one applied promotion as a cart list row: a title, the code and the discount, plus a
 * delete icon whose clicks go to the PromoCodeListener given at construction. The strings field
 * must hold a Translator before bind runs, since bind reads every label from it.
 */
package app.cart.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.basket.PromotionHolder;
import app.product.events.PromoCodeListener;
import app.translation.Translator;

import com.lanlevio.lbo.LboApplication;
import com.laboutiqueofficielle.app.R;

import java.text.NumberFormat;
import java.util.Locale;

public class PromoCodeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so a helper in this package can assign it; if it is still null, the first
     * translate call in bind throws NullPointerException.
     */
    Translator strings;

    private TextView titleText;
    private TextView codeText;
    private TextView priceText;
    private ImageView deleteButton;
    private final PromoCodeListener promoCodeListener;

    public PromoCodeViewHolder(@NonNull View itemView, PromoCodeListener promoCodeListener) {
        super(itemView);
        LboApplication.getInstance().getLboComponent().inject(this);
        this.titleText = itemView.findViewById(R.id.promo_code_title_tv);
        this.codeText = itemView.findViewById(R.id.promo_code_code_tv);
        this.priceText = itemView.findViewById(R.id.promo_code_price_tv);
        this.deleteButton = itemView.findViewById(R.id.promo_code_delete_iv);

        // The click passes through onDeleteClicked and performDelete to the listener without
        // naming the promotion, so the listener must know which code to remove.
        this.deleteButton.setOnClickListener(this::onDeleteClicked);
        this.promoCodeListener = promoCodeListener;
    }

    private void onDeleteClicked(View view) {
        this.performDelete();
    }

    public void bind(PromotionHolder promotionHolder, boolean deleteVisible) {
        this.titleText.setText(strings.translate("cart.code_promo_cart_title"));
        // Every "%1" in the translated template is replaced by the code, e.g. "Code %1" with code
        // ABC gives "Code ABC".
        this.codeText.setText(strings.translate("cart.code_promo_code").replace("%1", promotionHolder.getPromotion().getCode()));
        // The locale is fixed to France whatever the device locale is, so a discount of 5 shows
        // roughly as "- 5,00 €".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.FRANCE);
        this.priceText.setText("- " + format.format(promotionHolder.getPromotion().getDiscount()));

        if (this.deleteButton != null) {
            // GONE rather than INVISIBLE, so a hidden icon leaves no gap in the row.
            this.deleteButton.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        }
    }

    void performDelete() {
        promoCodeListener.onPromoCodeDeleted();
    }
}
