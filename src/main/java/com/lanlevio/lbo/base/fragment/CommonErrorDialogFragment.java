/*
 * Single-button dialog that shows a title and a button label read from its argument bundle.
 * newInstance stores both strings as arguments; after the base class inflates the layout,
 * onViewCreated binds the view and setViewItems fills the texts and wires the button. A click
 * calls the optional listener set through setOkButtonListener, then dismisses the dialog.
 */
package com.lanlevio.lbo.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.laboutiqueofficielle.app.R;

import app.binding.ConfirmDialogBinding;

/**
 * Common error dialog fragment.
 */
public class CommonErrorDialogFragment extends CommonBaseDialogFragment {

    private static final String TITLE_EXTRA_KEY = "TITLE_EXTRA_KEY";

    private static final String YES_BUTTON_EXTRA_KEY = "YES_BUTTON_EXTRA_KEY";

    private ConfirmDialogBinding binding;

    private OkButtonListener okButtonListener;

    public String getFragmentTitle() {

        // Falls back to an empty string when there are no arguments or no title is stored, so a
        // null title passed to newInstance shows as blank text.
        return getArguments() != null ?
                getArguments().getString(TITLE_EXTRA_KEY, "") : "";
    }

    public String getYesButtonTitle() {

        return getArguments() != null ?
                getArguments().getString(YES_BUTTON_EXTRA_KEY, "") : "";
    }

    private void setViewItems() {

        // set title
        binding.titleText.setText(getFragmentTitle());

        // set yes button title
        binding.yesButton.setText(getYesButtonTitle());

        // set yes button click listener
        binding.yesButton.setOnClickListener((final View view) -> {

            // The listener is optional; without one the click only dismisses the dialog.
            if (okButtonListener != null) {

                okButtonListener.onOkButtonClicked();
            }

            dismiss();
        });
    }

    @Override
    protected Integer getLayoutResId() {

        return R.layout.common_error_dialog_layout;
    }

    @Override
    protected boolean adjustToScreenWidth() {

        return true;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // setViewItems reads binding, so it has to be assigned here before that call.
        binding = ConfirmDialogBinding.bind(view);

        setViewItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops the references to the destroyed views; it is assigned again
        // on the next onViewCreated.
        binding = null;
    }

    /**
     * The listener lives only in this field, not in the arguments, so a fragment recreated by the
     * framework has none until it is set again.
     */
    public void setOkButtonListener(final OkButtonListener okButtonListener) {

        this.okButtonListener = okButtonListener;
    }

    /**
     * Example: newInstance("Error", "OK") stores both strings under their keys, and the dialog
     * later shows "Error" as title and "OK" on the button.
     */
    public static CommonErrorDialogFragment newInstance(final String title, final String okButtonTitle) {

        final Bundle bundle = new Bundle();

        bundle.putString(TITLE_EXTRA_KEY, title);
        bundle.putString(YES_BUTTON_EXTRA_KEY, okButtonTitle);

        final CommonErrorDialogFragment commonConfirmationDialogFragment =
                new CommonErrorDialogFragment();

        commonConfirmationDialogFragment.setArguments(bundle);

        return commonConfirmationDialogFragment;
    }

    @FunctionalInterface
    public interface OkButtonListener {

        void onOkButtonClicked();
    }
}
