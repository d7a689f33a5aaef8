/*
 * Single-button information dialog that takes its title and button label from the argument bundle
 * written by newInstance. Once the base class has inflated the layout, onViewCreated creates the
 * binding and setViewItems puts the texts in place and attaches the click handler. Clicking the
 * button runs the listener given to setYesButtonListener, if any, and then dismisses the dialog.
 */
package com.lanlevio.lbo.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.laboutiqueofficielle.app.R;

import app.binding.ConfirmDialogAltBinding;

/**
 * Common information dialog fragment.
 */
public class CommonInformationDialogFragment extends CommonBaseDialogFragment {

    private static final String TITLE_EXTRA_KEY = "TITLE_EXTRA_KEY";

    private static final String YES_BUTTON_EXTRA_KEY = "YES_BUTTON_EXTRA_KEY";

    private ConfirmDialogAltBinding binding;

    private YesButtonListener yesButtonListener;

    public String getFragmentTitle() {

        // Returns an empty string when the fragment has no arguments or no title under the key.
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

            // Skipped when no listener was set; dismiss still runs either way.
            if (yesButtonListener != null) {

                yesButtonListener.onYesButtonClicked();
            }

            dismiss();
        });
    }

    @Override
    protected Integer getLayoutResId() {

        return R.layout.common_info_dialog_layout;
    }

    @Override
    protected boolean adjustToScreenWidth() {

        return true;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Must run before setViewItems, which dereferences binding.
        binding = ConfirmDialogAltBinding.bind(view);

        setViewItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view so the fragment holds no views after its view is destroyed.
        binding = null;
    }

    /**
     * Kept only in memory, so after the framework recreates the fragment the listener must be set
     * again.
     */
    public void setYesButtonListener(final YesButtonListener yesButtonListener) {

        this.yesButtonListener = yesButtonListener;
    }

    /**
     * Example: newInstance("Info", "Yes") puts both strings in the arguments read back by
     * getFragmentTitle and getYesButtonTitle.
     */
    public static CommonInformationDialogFragment newInstance(final String title, final String yesButtonTitle) {

        final Bundle bundle = new Bundle();

        bundle.putString(TITLE_EXTRA_KEY, title);
        bundle.putString(YES_BUTTON_EXTRA_KEY, yesButtonTitle);

        final CommonInformationDialogFragment commonConfirmationDialogFragment =
                new CommonInformationDialogFragment();

        commonConfirmationDialogFragment.setArguments(bundle);

        return commonConfirmationDialogFragment;
    }

    @FunctionalInterface
    public interface YesButtonListener {

        void onYesButtonClicked();
    }

}
