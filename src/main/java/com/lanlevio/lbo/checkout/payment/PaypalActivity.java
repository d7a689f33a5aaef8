/*
 * Shows a hosted payment page in a WebView and turns the page's final redirect into an activity
 * result. createIntent packs the transaction id and start URL; onCreate injects the translator and
 * analytics, reads those extras and loads the URL. The WebView client catches redirects on the
 * configured host and scheme, and handleRedirectUri reads a transaction from the path
 * gateway/orders/<event>, sets transaction_succeed or transaction_failed with the transaction data
 * and finishes. Back navigation reports transaction_failed, and each stage sends an analytics
 * event.
 */
package com.lanlevio.lbo.checkout.payment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;
import app.binding.PaypalBinding;
import app.translation.Translator;

import com.lanlevio.lbo.LboApplication;
import com.laboutiqueofficielle.app.R;

import payment.FeedbackParameters;
import payment.Transaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

public class PaypalActivity extends AppCompatActivity {

    private PaypalBinding binding;

    /**
     * Package-private so PaypalActivityInjector can assign it; null until the inject call in
     * onCreate.
     */
    Translator translator;

    /**
     * Assigned by the same injection as translator and used for every payment event sent from this
     * activity.
     */
    AnalyticsTracker analytics;

    /**
     * The two extras are read back under the same keys by getTransactionId and getUrl.
     */
    public static Intent createIntent(final Context context, final Long transactionId, final String url) {

        final Intent intent = new Intent(context, PaypalActivity.class);
        intent.putExtra("EXTRA_TRANSACTION_ID", transactionId);
        intent.putExtra("EXTRA_URL", url);

        return intent;
    }

    /**
     * Shows the progress bar, enables JavaScript, installs a client that intercepts result URLs,
     * then loads the given URL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView(final Long transactionId, final String url) {

        binding.progressBar.setVisibility(View.VISIBLE);

        binding.contentWebView.setWebChromeClient(new WebChromeClient());

        binding.contentWebView.getSettings().setJavaScriptEnabled(true);

        binding.contentWebView.setWebViewClient(new WebViewClient() {
            boolean hideProgressOnFinish = true;

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Hides the progress bar once a page has finished loading.
                if (hideProgressOnFinish)
                    binding.progressBar.setVisibility(View.GONE);
                else {
                    hideProgressOnFinish = true;
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Uri uri = Uri.parse(url);
                // A URL matching the configured host and scheme is a payment result: it is handled
                // in the app instead of loaded, and returning true stops the WebView from loading
                // it.
                if (getString(R.string.hipay_host).equals(uri.getHost())
                        && uri.getScheme().equals(getString(R.string.hipay_scheme))) {
                    handleRedirectUri(uri);
                    return true;
                }

                // Links with the bepgenapp scheme are handed to another app through ACTION_VIEW
                // and never loaded in the WebView.
                if (uri.getScheme().equals("bepgenapp")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // When no app can open the link, handleRedirectUri gets the URI and shows
                        // the app-not-found dialog if no transaction can be read from it.
                        handleRedirectUri(uri);
                    }
                    return true;
                }

                // Every other URL loads in the WebView as usual.
                return false;
            }
        });

        binding.contentWebView.loadUrl(url);
    }

    private void onNavigationClick(View view) {

        onBackPressed();
    }

    private void reportPaymentFailure(final Uri uri) {

        // Sends the lower-cased event name, here paypal_payment_failed.
        analytics.trackLogin(AnalyticsTracker.PaypalEvent.PAYPAL_PAYMENT_FAILED.name().toLowerCase());

        final Exception errorKey = new Exception("PaypalPaymentFailed");

        final HashMap<String, String> tags = new HashMap<>();

        tags.put("domain", "PaypalPaymentFailed");

        if (uri != null)
            tags.put("url", uri.toString());

        // The failure is recorded with the tag domain and, when a URI is known, its full text
        // under url.
        analytics.logFailure(errorKey, tags);

        Logger.log("%s %s", AnalyticsTracker.PaypalEvent.PAYPAL_PAYMENT_FAILED.name(), uri != null ? uri.toString() : "");
    }

    private void handleRedirectUri(Uri uri) {

        Transaction transaction;
        if (uri != null) {
            final List<String> pathSegments = uri.getPathSegments();
            // Maps the last path segment to a state; cancel and decline both map to declined.
            final Map<String, Transaction.TransactionState> mapEventToState = new HashMap<>(5);
            mapEventToState.put("accept", Transaction.TransactionState.TransactionStateCompleted);
            mapEventToState.put("cancel", Transaction.TransactionState.TransactionStateDeclined);
            mapEventToState.put("decline", Transaction.TransactionState.TransactionStateDeclined);
            mapEventToState.put("exception", Transaction.TransactionState.TransactionStateError);
            mapEventToState.put("pending", Transaction.TransactionState.TransactionStatePending);
            // Expected path: gateway/orders/<event>
            if (pathSegments.size() != 3
                    || !pathSegments.get(0).equalsIgnoreCase("gateway")
                    || !pathSegments.get(1).equalsIgnoreCase("orders")
                    || !mapEventToState.containsKey(pathSegments.get(2))) {
                // Reached unless the path is exactly gateway/orders/<known event>; for example
                // /Gateway/Orders/accept passes because the first two segments ignore case, but
                // /gateway/orders/Accept lands here since the event lookup is case-sensitive.
                transaction = null;
            } else {

                // Builds the transaction from the URI; its state is checked next.
                transaction = Transaction.parse(uri);

                // With no state or an error state, a minimal transaction is rebuilt holding only
                // the orderid query parameter and the state mapped from the path event.
                if (transaction.getState() == null
                        || transaction.getState() == Transaction.TransactionState.TransactionStateError) {
                    Logger.log("<Forward>: The option \"Feedback Parameters\" is disabled on your HiPay Fullservice back office. It means" +
                            " that when a transaction finishes, the SDK is unable to receive all the transaction parameters" +
                            ", such as fraud screening and 3DS results, etc. This option is not mandatory in order for the " +
                            "SDK to run properly. However, if you wish to receive transactions with a comprehensive set of " +
                            "proporties filled in your transaction callback methods, go in your HiPay Fullservice back office" +
                            " > Integration > Redirect Pages and enable the  \"Feedback Parameters\" option.");

                    transaction = new Transaction();
                    final FeedbackParameters feedbackParams = new FeedbackParameters();
                    feedbackParams.setOrderId(uri.getQueryParameter("orderid"));
                    transaction.setFeedback(feedbackParams);
                    // Example: /gateway/orders/pending?orderid=12 without a usable parsed state
                    // yields state pending and order id 12.
                    transaction.setState(mapEventToState.get(pathSegments.get(2)));
                }
            }
        } else {
            transaction = null;
        }

        // A transaction ends the activity with a result: transaction_failed for declined,
        // transaction_succeed for every other state, pending and error included.
        if (transaction != null) {
            Logger.log("<Gateway>: Handles valid URL");
            Intent intent = getIntent();

            // The data is added to the activity's own launch intent, which is then handed back as
            // the result data.
            intent.putExtra("Transaction", transaction.getData());

            if (transaction.getState() == Transaction.TransactionState.TransactionStateDeclined) {
                setResult(R.id.transaction_failed, intent);
                reportPaymentFailure(uri);
            } else
                setResult(R.id.transaction_succeed, intent);

            finish();
        } else {
            // No transaction could be read: for a bepgenapp URI a dialog that cannot be cancelled
            // stays open until its Cancel button, which finishes the activity; any other URI, or
            // none, finishes at once without a result set here.
            analytics.trackLogin(AnalyticsTracker.PaypalEvent.PAYPAL_PAYMENT_FAILED.name().toLowerCase());

            if (uri != null) {
                if (uri.getScheme().equals("bepgenapp")) {


                    final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    };

                    new AlertDialog.Builder(this)
                            .setTitle(R.string.alert_error_default_title)
                            .setMessage(R.string.alert_error_bcmc_app_not_found_body)
                            .setNegativeButton("Cancel", cancelListener)
                            .setCancelable(false)
                            .show();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    public Long getTransactionId() {

        // -1 marks an absent id, so a missing extra or an id of exactly -1 finishes the activity
        // and returns null.
        if (getIntent() != null && getIntent().getLongExtra("EXTRA_TRANSACTION_ID", -1L) != -1L)
            return getIntent().getLongExtra("EXTRA_TRANSACTION_ID", -1L);

        // finish only schedules the close, so the caller still gets null and goes on running.
        finish();

        return null;
    }

    public String getUrl() {

        // A null or empty URL finishes the activity and returns null, in the same way as the id
        // check.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("EXTRA_URL")))
            return getIntent().getStringExtra("EXTRA_URL");

        finish();

        return null;
    }

    @Override
    public void onBackPressed() {

        // Back, and the toolbar navigation that routes here, returns transaction_failed with no
        // data and records an abort event.
        setResult(R.id.transaction_failed);

        analytics.trackLogin(AnalyticsTracker.PaypalEvent.PAYPAL_PAYMENT_ABORTED_BY_USER.name().toLowerCase());

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0));

        binding = PaypalBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // translator and analytics stay null until this call, so they must not be used earlier in
        // onCreate.
        LboApplication.getInstance().getLboComponent().inject(this);

        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // load  the page

        setUpWebView(getTransactionId(), getUrl());

        // Records the start of the payment once the page load has been requested.
        analytics.trackLogin(AnalyticsTracker.PaypalEvent.PAYPAL_PAYMENT_INITIALIZED.name().toLowerCase());

        binding.toolbarTitle.setText(translator.translate("checkout.step_3.title"));
    }


}
