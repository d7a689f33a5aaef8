/*
 * Holds one view between bindView and unbindView. getView throws MvpViewNotAttachedException when
 * no view is bound, so callers check isViewAttached first when the view may already be gone.
 */
package com.lanlevio.lbo.base;

public abstract class BasePresenter<V> {

    private V view;

    public void bindView(V view) {
        this.view = view;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    public V getView() {
        checkViewAttached();
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void unbindView() {
        this.view = null;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.bindView(MvpView) before requesting data to the Presenter");
        }
    }
}
