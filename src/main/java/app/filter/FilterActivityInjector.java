/*
 * Hands a ViewModelProvider.Factory to a FilterActivity by assigning its viewModelFactory field
 * directly.
 */
package app.filter;

import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.lbo.filter.FilterActivity;

public final class FilterActivityInjector {

    public static void setActivityState(FilterActivity instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

}
