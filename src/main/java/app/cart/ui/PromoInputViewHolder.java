/*
 * Runs the collapsible promo-code entry row of the cart. Tapping the row slides the input area
 * open or closed and crossfades the arrows. Either the validate button or the keyboard's done
 * action sends the typed text to the listener's onPromoCodeSubmitted. The constructor wires the
 * click handlers. bind sets the labels, clears the field and attaches the editor-action handler,
 * so the done key does nothing until bind has run. The strings field must be set before bind.
 */
package app.cart.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.product.events.ProductCellFactory;
import app.translation.Translator;
import app.util.AnimationHelper;

import com.lanlevio.lbo.LboApplication;
import com.laboutiqueofficielle.app.R;

import listeners.LoadMoreListener;

public class PromoInputViewHolder extends RecyclerView.ViewHolder {

    Translator strings;

    private final RelativeLayout inputRoot;
    private TextView titleText;
    private ImageView arrowDownIcon;
    private ImageView arrowUpIcon;
    private EditText promoEditText;
    private RelativeLayout inputContainer;
    private TextView toggleButton;

    private LoadMoreListener promoListener;

    public PromoInputViewHolder(View view, LoadMoreListener promoListener, ProductCellFactory cellFactory) {
        super(view);

        LboApplication.getInstance().getLboComponent().inject(this);

        this.titleText = view.findViewById(R.id.cell_promo_title_tv);
        this.arrowDownIcon = view.findViewById(R.id.cell_promo_arrow_down_iv);
        this.arrowUpIcon = view.findViewById(R.id.cell_promo_arrow_up_iv);
        this.promoEditText = view.findViewById(R.id.cell_promo_text_et);
        this.inputContainer = view.findViewById(R.id.cell_promo_text_rl);
        this.toggleButton = view.findViewById(R.id.cell_promo_click_tv);
        this.inputRoot = view.findViewById(R.id.cell_promo_rl);

        // The whole row toggles the input area, while the button inside it submits instead.
        this.inputRoot.setOnClickListener(this::onCellClicked);
        this.toggleButton.setOnClickListener(this::onValidateClicked);

        this.promoListener = promoListener;
    }

    private void hideKeyboard() {
        // The root view supplies the window token that hideSoftInputFromWindow needs to close the
        // keyboard for this window.
        View view = this.itemView.getRootView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the done action is handled and consumed; returning false for any other action
        // leaves the default editor behaviour in place.
        if (i == EditorInfo.IME_ACTION_DONE) {
            promoListener.onPromoCodeSubmitted(promoEditText.getText().toString());
            return true;
        }
        return false;
    }

    private void onCellClicked(View view) {
        this.toggleInput();
    }

    private void onValidateClicked(View view) {
        this.validatePromo();
    }

    public void bind() {
        this.titleText.setText(strings.translate("cart.promo_code_title"));
        this.promoEditText.setHint(strings.translate("cart.enter_promo_code"));
        this.toggleButton.setText(strings.translate("cart.validate"));
        // Cleared on each bind so a recycled holder does not keep text typed for an earlier row.
        this.promoEditText.setText("");

        // Attached here rather than in the constructor; each bind replaces the previous handler
        // with an equivalent one.
        this.promoEditText.setOnEditorActionListener(this::onEditorAction);
    }

    void toggleInput() {
        // isShown is false when the container or any ancestor is not visible, and then the area is
        // opened; only the closing branch also hides the keyboard.
        if (!this.inputContainer.isShown()) {
            AnimationHelper.slideDown(this.inputContainer);
            this.arrowDownIcon.startAnimation(AnimationHelper.crossfadeImages(this.arrowDownIcon, this.arrowUpIcon, itemView.getContext()));
        } else {
            AnimationHelper.slideUp(this.inputContainer);
            this.arrowUpIcon.startAnimation(AnimationHelper.crossfadeImages(this.arrowUpIcon, this.arrowDownIcon, itemView.getContext()));
            this.hideKeyboard();
        }
    }

    void validatePromo() {
        // Sends the text exactly as typed, untrimmed and possibly empty; any check is left to the
        // listener.
        promoListener.onPromoCodeSubmitted(this.promoEditText.getText().toString());
    }
}
