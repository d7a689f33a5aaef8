/*
 * Writes a view-model factory straight into LoginActivity's field, which must be public because
 * that class is in another package.
 */
package app.login;

import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.lbo.login.LoginActivity;

public final class LoginActivityInjector {
    public static void injectFactory(LoginActivity 
    activity, ViewModelProvider.Factory factory) {
        activity.viewModelFactory = factory;
    }
}
