/*
 * Shows either inline HTML or a remote page in a WebView under a toolbar, picking the mode from
 * extras set by the two factory methods. In HTML mode any link the user follows closes the
 * activity with RESULT_OK and posts the target URI on the default EventBus. In URL mode pages load
 * inside the WebView, except payment-return URIs matching the configured host and scheme, which
 * handleRedirectUri turns into a Transaction result, and bepgenapp URIs, which are handed to
 * another app. Back and toolbar navigation report transaction_failed.
 */
package com.lanlevio.lbo.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;

import com.laboutiqueofficielle.app.R;

import app.binding.WebViewActivityBinding;
import logging.Logger;
import net.oblafen.UriHolder;
import payment.FeedbackParameters;
import payment.Transaction;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Set in onCreate before either loader runs; both loaders and their WebViewClient callbacks
     * read it.
     */
    private WebViewActivityBinding binding;

    /**
     * Builds an intent for HTML mode; an empty title leaves the toolbar text unchanged, and an
     * empty content string loads nothing.
     */
    public static Intent newContentIntent(Context context, String title, String content) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WB_TITLE", title);
        intent.putExtra("WB_CONTENT", content);
        return intent;
    }

    public static Intent newUrlIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WB_TITLE", title);
        intent.putExtra("WB_URL", url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtmlContent(String content) {
        binding.progressBar.setVisibility(android.view.View.VISIBLE);
        binding.contentWebView.setWebChromeClient(new WebChromeClient());
        binding.contentWebView.getSettings().setJavaScriptEnabled(true);
        // Base64 keeps characters such as # or % in the markup from being read as URL syntax by
        // loadData; getBytes uses the default charset, UTF-8 on Android, matching the declared
        // charset.
        String base64Data = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
        binding.contentWebView.loadData(base64Data, "text/html; charset=utf-8", "base64");

        // Navigations away from the shown HTML never load here: the activity closes and EventBus
        // subscribers receive the URI instead.
        binding.contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(android.view.View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // finish only schedules teardown, so posting the event afterwards still runs.
                setResult(Activity.RESULT_OK);
                finish();
                EventBus.getDefault().post(new UriHolder(Uri.parse(url)));
                return true;
            }

            // Both overloads are needed: older WebView versions call the String one, API 24 and
            // later call the WebResourceRequest one.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                setResult(Activity.RESULT_OK);
                finish();
                EventBus.getDefault().post(new UriHolder(request.getUrl()));
                return true;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPageUrl(String url) {
        binding.progressBar.setVisibility(android.view.View.VISIBLE);
        binding.contentWebView.setWebChromeClient(new WebChromeClient());
        binding.contentWebView.getSettings().setJavaScriptEnabled(true);

        // Installed before loadUrl so that redirects of the very first page already pass through
        // these checks.
        binding.contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(android.view.View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URI itself; returning false
                // lets it load normally.
                Uri uri = Uri.parse(url);
                // A null host simply fails the equals test, so only a URI whose host and scheme
                // both match the hipay resources counts as a gateway return.
                if (getString(R.string.hipay_host).equals(uri.getHost()) && uri.getScheme().equals(getString(R.string.hipay_scheme))) {
                    handleRedirectUri(uri);
                    return true;
                } else if (uri.getScheme().equals("bepgenapp")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If no installed app handles the bepgenapp URI, handleRedirectUri decides;
                    // unless its path is a gateway result, that shows the app-not-found dialog.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        handleRedirectUri(uri);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (getString(R.string.hipay_host).equals(uri.getHost()) && uri.getScheme().equals(getString(R.string.hipay_scheme))) {
                    handleRedirectUri(uri);
                    return true;
                } else if (uri.getScheme().equals("bepgenapp")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        handleRedirectUri(uri);
                    }
                    return true;
                }
                return false;
            }
        });
        binding.contentWebView.loadUrl(url);
    }

    private void onNavigationClick(View v) {
        // Routed through onBackPressed so the toolbar arrow also sets transaction_failed.
        onBackPressed();
    }

    /**
     * Only a path of exactly gateway/orders/<status> yields a Transaction. The first two segments
     * compare case-insensitively, but the status must be lowercase to be a key of the map.
     * Example: /gateway/orders/cancel?orderid=42 with no parsable state becomes a Declined
     * transaction with order id 42. Other URIs produce no Transaction: a bepgenapp one shows a
     * dialog, anything else just finishes.
     */
    private void handleRedirectUri(Uri uri) {
        Transaction transaction = null;

        if (uri != null) {
            List<String> pathSegments = uri.getPathSegments();
            // Keyed by the last path segment; cancel and decline both map to Declined.
            Map<String, Transaction.TransactionState> redirectStates = new HashMap<>(5);
            redirectStates.put("accept", Transaction.TransactionState.TransactionStateCompleted);
            redirectStates.put("cancel", Transaction.TransactionState.TransactionStateDeclined);
            redirectStates.put("decline", Transaction.TransactionState.TransactionStateDeclined);
            redirectStates.put("exception", Transaction.TransactionState.TransactionStateError);
            redirectStates.put("pending", Transaction.TransactionState.TransactionStatePending);

            if (!pathSegments.isEmpty()
                    && pathSegments.size() == 3
                    && pathSegments.get(0).equalsIgnoreCase("gateway")
                    && pathSegments.get(1).equalsIgnoreCase("orders")
                    && redirectStates.containsKey(pathSegments.get(2))) {

                // Parse the received URI
                transaction = Transaction.parse(uri);

                if (transaction.getState() == null || transaction.getState() == Transaction.TransactionState.TransactionStateError) {
                    // No usable state was parsed: build one from the path status and the order id

                    Logger.log(
                            "<Forward>: The option \"Feedback Parameters\" is disabled on your HiPay Fullservice back office. "
                                    + "It means that when a transaction finishes, the SDK is unable to receive all the "
                                    + "transaction parameters, such as fraud screening and 3DS results, etc. This option "
                                    + "is not mandatory in order for the SDK to run properly. However, if you wish to receive"
                                    + " transactions with a comprehensive set of proporties filled in your transaction callback methods, "
                                    + "go in your HiPay Fullservice back office > Integration > Redirect Pages and enable the "
                                    + " \"Feedback Parameters\" option."
                    );

                    // The parsed transaction is replaced, keeping only the orderid query parameter
                    // and the path status, so an exception status yields Error again.
                    transaction = new Transaction();

                    FeedbackParameters feedbackParameters = new FeedbackParameters();
                    feedbackParameters.setOrderId(uri.getQueryParameter("orderid"));

                    transaction.setFeedback(feedbackParameters);

                    transaction.setState(redirectStates.get(pathSegments.get(2)));
                }
            }
        }

        if (transaction != null) {

            Logger.log("<Gateway>: Handles valid URL");

            // Return Data.
            Intent data = this.getIntent();
            // The launching intent is reused as result data, so the caller gets its own extras
            // back alongside the Transaction entry.
            data.putExtra("Transaction", transaction.getData());

            // Only Declined reports transaction_failed; Completed, Pending and Error all report
            // transaction_succeed, with resource ids serving as result codes.
            if (transaction.getState() == Transaction.TransactionState.TransactionStateDeclined) {
                this.setResult(R.id.transaction_failed, data);
            } else {
                this.setResult(R.id.transaction_succeed, data);
            }

            finish();

        } else if (uri != null) {
            // A bepgenapp URI without a gateway result means no app could open it; the
            // non-cancelable dialog keeps the activity open until its button finishes it.
            if (uri.getScheme().equals("bepgenapp")) {
                DialogInterface.OnClickListener myListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                };

                new AlertDialog.Builder(this)
                        .setTitle(R.string.alert_error_default_title)
                        .setMessage(R.string.alert_error_bcmc_app_not_found_body)
                        .setNegativeButton(R.string.alert_error_default_title, myListener)
                        .setCancelable(false)
                        .show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the code is in place when the activity finishes, replacing any
        // result set earlier.
        this.setResult(R.id.transaction_failed);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this, SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT));
        binding = WebViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        if (getIntent().getStringExtra("WB_TITLE") != null
                && !getIntent().getStringExtra("WB_TITLE").isEmpty()) {
            binding.toolbarTitle.setText(getIntent().getStringExtra("WB_TITLE"));
        }
        // Content and URL are checked separately; if both extras were set, both loaders would run
        // and loadPageUrl would replace the HTML and its client.
        if (getIntent().getStringExtra("WB_CONTENT") != null
                && !getIntent().getStringExtra("WB_CONTENT").isEmpty()) {
            loadHtmlContent(getIntent().getStringExtra("WB_CONTENT"));
        }
        if (getIntent().getStringExtra("WB_URL") != null
                && !getIntent().getStringExtra("WB_URL").isEmpty()) {
            loadPageUrl(getIntent().getStringExtra("WB_URL"));
        }
    }
}
