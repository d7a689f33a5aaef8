/*
 * Screen for rating a product. It reads the product header and existing reviews from its
 * arguments, then loads the allowed scores to configure a star bar. Login state decides whether
 * the rating form or a connect prompt is shown. The publish button is enabled only once a
 * pseudonym, a comment and a non-zero rating are all present. Submitting builds a ProductScore
 * from the score that matches the chosen star count. On success it tracks analytics, shows a
 * toast, clears the form and finishes the activity.
 */
package rating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.analytics.AnalyticsTracker;
import app.binding.RateBinding;
import app.di2.SessionManager2;
import app.model.ItemBatch;
import app.rates.RateListAdapter;
import app.score.ScoreService;
import app.translation.Translator;

import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.login.LoginActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import lbo.sdkapifront.model.ProductScore;
import lbo.sdkapifront.model.Score;

import search3.ImageUrls;

public class RateProductFragment extends Fragment {
    private RateBinding binding;
    private RateListAdapter rateAdapter;
    private List<Score> ratingList;
    private Long productId;
    private int productScore;
    /**
     * These four package-visible fields are filled by the component injection in onCreateView,
     * through RateProductInjector. They must be set before onViewCreated uses them.
     */
    SessionManager2 userSession;
    ScoreService scoreRepository;
    AnalyticsTracker analyticsTracker;
    Translator strings;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = RateBinding.inflate(inflater, container, false);
        // Injection runs here, before onViewCreated, because onViewCreated reads userSession,
        // strings and scoreRepository right away.
        LboApplication.getInstance().getLboComponent().inject(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All five keys must be present. If any is missing, no header or review list is shown and
        // productId stays null.
        if (this.getArguments() != null &&
                this.getArguments().containsKey("RATE_DATA") &&
                this.getArguments().containsKey("RATE_PICTURE") &&
                this.getArguments().containsKey("RATE_BRAND") &&
                this.getArguments().containsKey("RATE_NAME") &&
                this.getArguments().containsKey("RATE_PRODUCT_ID")) {

            this.showRateData(getArguments().getParcelable("RATE_DATA"));
            this.showProductHeader(getArguments().getString("RATE_PICTURE"), getArguments().getString("RATE_BRAND"), getArguments().getString("RATE_NAME"));
            this.productId = getArguments().getLong("RATE_PRODUCT_ID");
        }

        // Loading the scores is asynchronous. setLoggedIn and applyTexts run immediately, without
        // waiting for it.
        loadScores();
        setLoggedIn(userSession.isLoggedIn());
        applyTexts();
        bindClickListeners();
    }

    private void updateSubmitState() {
        // Text fields count as filled only after trimming, so a value made only of spaces keeps
        // the button disabled. The rating must also be non-zero.
        boolean complete = !binding.ratePseudoInput.getText().toString().trim().isEmpty() && !binding.rateTextInput.getText().toString().trim().isEmpty() && binding.rateRatingBar.getRating() != 0;

        binding.ratePublishButton.setEnabled(complete);
        // Half opacity marks the disabled state visually.
        binding.ratePublishButton.setAlpha(complete ? 1f : 0.5f);
    }

    /**
     * Matches the whole-star part of the current rating against the loaded score values. If
     * several scores share a value, the last one wins. It returns null when scores have not loaded
     * or nothing matches.
     */
    private Score findSelectedScore() {
        Score selectedScore = null;
        if (ratingList == null) return null;

        for (Score score : ratingList) {
            // The float rating is truncated. For example, 4.0 stars matches the score whose value
            // is 4.
            if (score.getValue() == (int) binding.rateRatingBar.getRating()) {
                selectedScore = score;
            }
        }
        return selectedScore;
    }


    private void loadScores() {
        // A load failure is swallowed. The rating bar then keeps its layout defaults, and
        // findSelectedScore returns null, so submitting does nothing.
        scoreRepository.loadScores(this::onScoresLoaded, RateProductFragment::ignoreError);
    }

    void closeScreen() {
        hideKeyboard();
        if (getActivity() != null) getActivity().finish();

    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getActivity().getCurrentFocus();
            // When nothing has focus, the root view's window token is used to close the keyboard.
            if (v == null) {
                v = getView().getRootView();
            }
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }







    void openLogin() {
        // Request code 20 is the one onActivityResult checks to update login state.
        startActivityForResult(LoginActivity.Companion.createIntent(getActivity(), false), 20);
    }

    void submitRating() {
        Score score = findSelectedScore();
        // Without a matching score, nothing is sent and the button state is left unchanged.
        if (score == null) return;
        String comment = binding.rateTextInput.getText().toString();
        String title = binding.ratePseudoInput.getText().toString();
        ProductScore productScore = new ProductScore(findSelectedScore(), comment, title, null, null, null);

        // The button is disabled while the request runs, to prevent repeat submissions. Both the
        // success and error callbacks enable it again.
        binding.ratePublishButton.setEnabled(false);
        scoreRepository.rateProduct(productId, productScore, this::onPublishSuccess, this::onPublishError);
    }

    private void onPublishSuccess(ProductScore score) {
        binding.ratePublishButton.setEnabled(true);
        // Sends the chosen star count, the product id as text, the displayed name and the maximum
        // score found by onScoresLoaded.
        analyticsTracker.trackRating(binding.rateRatingBar.getRating(), Long.toString(productId), binding.rateProductNameText.getText().toString(), (float) this.productScore);
        if (getContext() != null)
            Toast.makeText(getContext(), strings.translate("product.rate.publish.success"), Toast.LENGTH_SHORT).show();
        // The form is cleared before the activity is finished.
        resetForm();
        closeScreen();
    }

    private void onPublishError(Exception e) {
        if (getActivity() != null)
            Toast.makeText(getActivity(), strings.translate("global.error"), Toast.LENGTH_SHORT).show();
        binding.ratePublishButton.setEnabled(true);
    }


    /**
     * Sets productScore to the highest score value in the range 1 to 5. For example, values {1, 3,
     * 5, 7} give 5, because 7 is over the cap. An empty list leaves 0. The bar then shows that
     * many stars, all filled.
     */
    private void onScoresLoaded(List<Score> scores) {
        this.ratingList = scores;
        productScore = 0;
        for (Score score : scores) {
            if (score.getValue() > productScore && score.getValue() <= 5) {
                productScore = score.getValue();
            }
        }
        binding.rateRatingBar.setNumStars(productScore);
        binding.rateRatingBar.setRating(productScore);
        // A step size of 1 keeps ratings to whole stars, which matches the int comparison in
        // findSelectedScore.
        binding.rateRatingBar.setStepSize(1);
    }

    private static void ignoreError(Exception e) {
        // ignore
    }

    private void onSubmitClick(View v) {
        submitRating();
    }

    private void onLoginClick(View v) {
        openLogin();
    }

    private void onBackClick(View v) {
        closeScreen();
    }

    private void onRatingChanged(RatingBar r, float value, boolean touch) {
        updateSubmitState();
    }

    /**
     * While the comment field is touched, parent views are asked not to take the gesture, so the
     * field can scroll its own text. The request is released on ACTION_UP. Returning false lets
     * the field handle the event as usual.
     */
    private static boolean interceptCommentTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    private void bindClickListeners() {
        binding.ratePublishButton.setOnClickListener(this::onSubmitClick);
        binding.rateConnectButton.setOnClickListener(this::onLoginClick);
        binding.rateToolbarBackImage.setOnClickListener(this::onBackClick);
    }

    private void resetForm() {
        binding.ratePseudoInput.setText("");
        binding.ratePseudoInput.clearFocus();
        binding.rateTextInput.setText("");
        binding.rateTextInput.clearFocus();
        binding.rateRatingBar.setRating(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the login request are handled. OK shows the form, cancel shows the
        // connect prompt, and any other result code changes nothing.
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                setLoggedIn(true);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                setLoggedIn(false);
            }
        }
    }

    private void showRateData(ItemBatch items) {
        if (items != null) {
            // The "%1" placeholder in the translated title is replaced with the review count.
            binding.rateTitle.setText(strings.translate("product.rate.numbers").replace("%1", items.getCount() + ""));
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
            binding.rateList.setLayoutManager(layoutManager);
            binding.rateList.setHasFixedSize(true);
            binding.rateList.setNestedScrollingEnabled(false);
            // The reviews use a one-column grid with fixed size and no nested scrolling, so the
            // outer scroll view does the scrolling.
            rateAdapter = new RateListAdapter(items.getItems());
            binding.rateList.setAdapter(rateAdapter);
        }
    }

    private void showProductHeader(String picture, String brand, String name) {
        binding.rateProductBrandText.setText(brand);
        binding.rateProductNameText.setText(name);
        // An empty picture string skips image loading, so the image view keeps its current
        // content.
        if (!picture.isEmpty()) {
            Picasso.get().load(ImageUrls.buildImageUrl(picture, ImageUrls.ImageSize.PRODUCT_LIST)).into(binding.rateProductImage);
        }
    }

    private void applyTexts(){
        binding.rateConnectText.setText(strings.translate("product.rate.login_required"));
        binding.rateConnectButton.setText(strings.translate("product.rate.login_connect"));
        binding.rateTitleInfo.setText(strings.translate("product.rate.title"));
        binding.rateEvaluateText.setText(strings.translate("product.rate.value"));
        binding.ratePseudoInput.setHint(strings.translate("product.rate.pseudo"));
        binding.rateTextInput.setHint(strings.translate("product.rate.comment"));
        binding.ratePublishButton.setText(strings.translate("product.rate.publish.button"));
    }

    /**
     * A logged-out state blocks focus on the scroll view's children, which keeps the hidden inputs
     * from taking the keyboard. It also swaps which container is visible. Each call adds a watcher
     * to both text inputs that recomputes the submit state after every edit.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setLoggedIn(boolean loggedIn) {
        binding.rateContainerScroll.setDescendantFocusability(loggedIn ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        binding.rateConnectLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        binding.rateAddContainer.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };
        binding.ratePseudoInput.addTextChangedListener(watcher);
        binding.rateTextInput.addTextChangedListener(watcher);
        binding.rateRatingBar.setOnRatingBarChangeListener(this::onRatingChanged);
        // Registered here so the comment field's scroll handling is in place whenever the form is
        // set up.
        binding.rateTextInput.setOnTouchListener(RateProductFragment::interceptCommentTouch);
    }
}
