// Stand-in for the Fit Analytics purchase reporter (no registry serves its Android SDK): it reports
// each ordered line (an Offer: product key, order id, size, price, currency, customer, language,
// country) to the size advisor's report address, in the background. Without an address set for the
// build, nothing is sent.
package widget;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PurchaseReporter extends AsyncTask<Offer, Integer, Long> {
    /** The address reports go to; null sends none. */
    public static String reportUrl = null;

    private final Context context;

    public PurchaseReporter(Context context) {
        this.context = context;
    }

    /** Returns the number of reports the server took. */
    @Override
    protected Long doInBackground(Offer... offers) {
        long sent = 0;
        if (reportUrl == null) {
            return sent;
        }
        for (int i = 0; i < offers.length; i++) {
            Offer offer = offers[i];
            Uri uri = Uri.parse(reportUrl).buildUpon()
                    .appendQueryParameter("productSerial", offer.getTag())
                    .appendQueryParameter("orderId", offer.getSource())
                    .appendQueryParameter("purchasedSize", offer.getCurrency())
                    .appendQueryParameter("price", String.valueOf(offer.getPrice()))
                    .appendQueryParameter("currency", offer.getLabel())
                    .appendQueryParameter("userId", offer.getTitle())
                    .appendQueryParameter("language", offer.getKind())
                    .appendQueryParameter("shopCountry", offer.getPhase())
                    .build();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                if (connection.getResponseCode() < 300) {
                    sent++;
                }
                connection.disconnect();
            } catch (IOException e) {
                // a report that does not reach the server is not sent again
            }
            publishProgress(i + 1);
        }
        return sent;
    }
}
