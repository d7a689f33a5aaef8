/*
 * Renders one size row of a size list: the size label and an availability note driven by stock
 * quantity. Out-of-stock rows are dimmed to half opacity, and the end of their message is
 * underlined. Rows with one or two items left show a yellow warning. Because holders are recycled,
 * every branch of bind sets the visibility and alpha again, and sets the colour wherever the note
 * is shown.
 */
package app.cart.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.translation.Translator;

import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.product.model.ProductSize;
import com.laboutiqueofficielle.app.R;

import feature.FeatureFlags;
import feature.RegionUtils;

public class SizeViewHolder extends RecyclerView.ViewHolder {

    Translator strings;

    private TextView sizeText;
    private TextView availabilityText;
    /**
     * Read from the layout before any bind changes it, so the out-of-stock case can restore the
     * original colour on a row that was earlier tinted yellow.
     */
    private ColorStateList availabilityDefaultColors;

    public SizeViewHolder(View itemView) {
        super(itemView);
        this.sizeText = itemView.findViewById(R.id.cell_size_tv);
        this.availabilityText = itemView.findViewById(R.id.cell_availability_tv);
        this.availabilityDefaultColors = this.availabilityText.getTextColors();

        LboApplication
                .getInstance()
                .getLboComponent()
                .inject(this);
    }

    public void bind(ProductSize productSize, Context context) {
        this.sizeText.setText(productSize.getSize());

        // quantity: 0 = out of stock, 1 = last product, 2 = last products
        switch (productSize.getQuantity()) {
            case 0:
                this.availabilityText.setVisibility(View.VISIBLE);
                this.availabilityText.setTextColor(this.availabilityDefaultColors);
                String availabilityMagicAlertText = strings.translate("add_to_cart.stockout");
                // When the availability alert feature is off for the region, the unavailable text
                // replaces the stockout text.
                if (!RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.AVAILABILITY_ALERT, sizeText.getContext())) {
                    availabilityMagicAlertText = strings.translate("add_to_cart.unavailable");
                }
                SpannableString content = new SpannableString(availabilityMagicAlertText);
                // Underlines from two characters past the last "- " to the end. For "Abc - Xyz",
                // lastIndexOf gives 4 and "Xyz" is underlined from index 6. If there is no "- ",
                // the start is -1 + 2 = 1, so everything but the first character is underlined.
                content.setSpan(new UnderlineSpan(), availabilityMagicAlertText.lastIndexOf("- ") + 2, availabilityMagicAlertText.length(), 0);
                this.availabilityText.setText(content);
                // Half opacity marks the row as unavailable; the other branches reset it to 1 for
                // recycled rows.
                this.itemView.setAlpha(0.5f);
                break;
            case 1:
                this.availabilityText.setVisibility(View.VISIBLE);
                this.availabilityText.setTextColor(ContextCompat.getColor(context, R.color.lastAvailabilityYellow));
                this.availabilityText.setText(strings.translate("add_to_cart.last_product"));
                this.itemView.setAlpha(1f);
                break;
            case 2:
                this.availabilityText.setVisibility(View.VISIBLE);
                this.availabilityText.setTextColor(ContextCompat.getColor(context, R.color.lastAvailabilityYellow));
                this.availabilityText.setText(strings.translate("add_to_cart.last_products"));
                this.itemView.setAlpha(1f);
                break;
            // Any other quantity, whether negative or above 2, hides the note completely.
            default:
                this.availabilityText.setVisibility(View.GONE);
                this.itemView.setAlpha(1f);
                break;
        }
    }
}
