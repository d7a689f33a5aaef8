/*
 * Returns the AppComponent from the object that LboApplication.getInstance() gives back.
 */
package app.di2;

import com.lanlevio.lbo.LboApplication;

public abstract class AppComponentAccessor {
    public static AppComponent getAppComponent() {
        return LboApplication.getInstance().getLboComponent();
    }
}
