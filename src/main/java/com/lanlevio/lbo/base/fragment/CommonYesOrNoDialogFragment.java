/*
 * Two-button dialog whose title and both button labels come from the argument bundle filled by
 * newInstance. After the base class inflates the layout, onViewCreated creates the binding and
 * setViewItems sets the three texts and a click handler on each button. Each handler calls its own
 * optional listener and then dismisses the dialog, so exactly one of the two listeners runs per
 * choice. Both listeners are plain fields set through their setters, separate from the arguments.
 */
package com.lanlevio.lbo.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.laboutiqueofficielle.app.R;

import app.binding.ConfirmNoYesDialogBinding;

/**
 * Dialog to select between no and yes actions.
 */
public class CommonYesOrNoDialogFragment extends CommonBaseDialogFragment {

    private static final String TITLE_EXTRA_KEY = "TITLE_EXTRA_KEY";

    private static final String YES_BUTTON_EXTRA_KEY = "YES_BUTTON_EXTRA_KEY";

    private static final String NO_BUTTON_EXTRA_KEY = "NO_BUTTON_EXTRA_KEY";

    private ConfirmNoYesDialogBinding binding;

    private NoButtonListener noButtonListener;

    private YesButtonListener yesButtonListener;

    public String getFragmentTitle() {

        // Any missing argument bundle or key yields an empty string, which is what the view then
        // shows.
        return getArguments() != null ?
                getArguments().getString(TITLE_EXTRA_KEY, "") : "";
    }

    public String getNoButtonTitle() {

        // Reads the no label under its own key; an absent label gives an empty string.
        return getArguments() != null ?
                getArguments().getString(NO_BUTTON_EXTRA_KEY, "") : "";
    }

    public String getYesButtonTitle() {

        return getArguments() != null ?
                getArguments().getString(YES_BUTTON_EXTRA_KEY, "") : "";
    }

    private void setViewItems() {

        // set title
        binding.titleText.setText(getFragmentTitle());

        // set no button title
        binding.noButton.setText(getNoButtonTitle());

        // set yes button title
        binding.yesButton.setText(getYesButtonTitle());

        // set no button on click listener
        binding.noButton.setOnClickListener((final View view) -> {

            // Runs the no listener only when one was set, then closes the dialog.
            if (noButtonListener != null) {

                noButtonListener.onNoButtonClicked();
            }

            dismiss();
        });

        // set yes button click listener
        binding.yesButton.setOnClickListener((final View view) -> {

            // Same pattern for the yes button, using the separate yes listener.
            if (yesButtonListener != null) {

                yesButtonListener.onYesButtonClicked();
            }

            dismiss();
        });
    }

    @Override
    protected Integer getLayoutResId() {

        return R.layout.common_yes_or_no_dialog_layout;
    }

    @Override
    protected boolean adjustToScreenWidth() {

        return true;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Assigned before setViewItems, which uses it to reach the title and both buttons.
        binding = ConfirmNoYesDialogBinding.bind(view);

        setViewItems();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Releases the views of the destroyed layout; onViewCreated binds again when a new view is
        // created.
        binding = null;
    }

    /**
     * Listeners are not stored in the arguments, so a fragment recreated by the framework has none
     * until these setters are called again.
     */
    public void setNoButtonListener(final NoButtonListener noButtonListener) {

        this.noButtonListener = noButtonListener;
    }

    public void setYesButtonListener(final YesButtonListener yesButtonListener) {

        this.yesButtonListener = yesButtonListener;
    }

    /**
     * Parameter order is title, yes label, no label; for example newInstance("Delete?", "Yes",
     * "No") shows "Yes" on yesButton and "No" on noButton.
     */
    public static CommonYesOrNoDialogFragment newInstance(final String title, final String yesButtonTitle,
                                                          final String noButtonTitle) {

        final Bundle bundle = new Bundle();

        bundle.putString(TITLE_EXTRA_KEY, title);

        // The order of the puts does not matter since each label has its own key.
        bundle.putString(NO_BUTTON_EXTRA_KEY, noButtonTitle);

        bundle.putString(YES_BUTTON_EXTRA_KEY, yesButtonTitle);

        final CommonYesOrNoDialogFragment commonYesOrNoDialogFragment =
                new CommonYesOrNoDialogFragment();

        commonYesOrNoDialogFragment.setArguments(bundle);

        return commonYesOrNoDialogFragment;
    }

    @FunctionalInterface
    public interface NoButtonListener {

        void onNoButtonClicked();
    }

    @FunctionalInterface
    public interface YesButtonListener {

        void onYesButtonClicked();
    }
}
