/*
 * Contract for a low-stock banner: checkAndLoad reports what to show through a callback,
 * showBanner draws it, and resetDisplayedFlag allows it to show again.
 */
package banner;

import android.view.LayoutInflater;
import android.view.View;

import app.translation.Translator;

public interface BannerView {
    void checkAndLoad(LastProductBanner.LoadCallback callback);
    void resetDisplayedFlag();
    void showBanner(String productImagePath, LayoutInflater layoutInflater, View view, Translator translations, boolean singleItem, LastProductBanner.DismissListener listener);
}
