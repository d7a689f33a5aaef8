/*
 * Base class for activities that fetch the dependency component, let the subclass inject itself
 * and bind a presenter to a view for the activity's lifetime. Injection runs before
 * super.onCreate, so injected fields are already set while super.onCreate restores any fragments.
 * Binding happens after super.onCreate, and unbinding before super.onDestroy. It also shows
 * loading dialogs and short toasts through shared helpers.
 */
package com.lanlevio.lbo.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.di2.AppComponent;
import app.di2.AppComponentAccessor;
import app.util.ProgressDialogs;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    protected AppComponent lboComponent;

    public AppComponent getLboComponent() {
        return lboComponent;
    }

    @Override
    public void hideLoading(ProgressDialog progressDialog) {
        ProgressDialogs.dismissDialog(progressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored so that dialog fragments can reach it through getLboComponent.
        lboComponent = AppComponentAccessor.getAppComponent();
        initializeInjection(lboComponent);
        super.onCreate(savedInstanceState);
        // The presenter pattern is on by default, and getPresenter must return a non-null
        // presenter by this point.
        if (shouldUsePresenterPattern()) {
            getPresenter().bindView(getPresenterView());
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the presenter's view, so later getView calls throw instead of reaching
        // a destroyed activity.
        if (shouldUsePresenterPattern() && getPresenter() != null)
            getPresenter().unbindView();
        super.onDestroy();
    }

    protected abstract void initializeInjection(AppComponent lboComponent);

    protected void replaceFragment(Fragment fragment, @IdRes int containerId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commit();
    }

    protected abstract BasePresenter getPresenter();

    protected abstract BaseView getPresenterView();

    /**
     * A subclass without a presenter overrides this to return false, which skips both binding and
     * unbinding.
     */
    protected boolean shouldUsePresenterPattern() {
        return true;
    }

    @Override
    public ProgressDialog showLoading(int resId) {
        return ProgressDialogs.showProgressDialog(this, resId);
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public ProgressDialog showLoading(String message) {
        return ProgressDialogs.showProgressDialogMessage(this, message);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
