package app.filter;

import androidx.lifecycle.w0_2;

import com.lanlevio.lbo.filter.FilterActivity;

public final class FilterActivityInjector {

    /**
     * FilterActivity is in another package, so this field must stay public for direct assignment.
     */
    public static void setActivityState(FilterActivity instance, w0_2.c_2 factory) {
        instance.viewModelFactory = factory;
    }

}
