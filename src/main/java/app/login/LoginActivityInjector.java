package app.login;

import androidx.lifecycle.w0_2;

import com.lanlevio.lbo.login.LoginActivity;

public final class LoginActivityInjector {
    /**
     * Writes the field from another package, so LoginActivity.viewModelFactory must stay public.
     */
    public static void injectFactory(LoginActivity 
    activity, w0_2.c_2 factory) {
        activity.viewModelFactory = factory;
    }
}
