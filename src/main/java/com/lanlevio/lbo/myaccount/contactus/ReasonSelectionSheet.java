/*
 * A bottom sheet that lists contact reasons as tappable text rows and passes the tapped reason to
 * a listener. newInstance stores the reasons in the fragment arguments. onViewCreated turns each
 * reason into one row showing its content. The listener must be set on each instance through
 * setListener, or onStart closes the sheet.
 */
package com.lanlevio.lbo.myaccount.contactus;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.CountryListDialogBinding;
import app.checkout.model.ContactReason;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelectionSheet extends BottomSheetDialogFragment {

    private CountryListDialogBinding binding;
    private OnReasonSelectedListener listener;

    public static ReasonSelectionSheet newInstance(List<ContactReason> reasonList) {
        ReasonSelectionSheet fragment = new ReasonSelectionSheet();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList, which putParcelableArrayList requires. A null
        // reasonList throws NullPointerException.
        args.putParcelableArrayList("REASON_LIST_KEY", new ArrayList<>(reasonList));

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The sheet closes after each tap, whether or not a listener received the reason.
     */
    private void onReasonClicked(ContactReason reason, View itemView) {
        if (listener != null) {
            listener.onReasonSelected(reason);
        }
        dismiss();
    }

    /**
     * The listener is kept only in this field and is lost on recreation, so the caller must set it
     * again before the sheet starts.
     */
    public void setListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A recreated sheet whose listener was not set again cannot report a choice, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    public interface OnReasonSelectedListener {
        public void onReasonSelected(ContactReason reason);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CountryListDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<ContactReason> reasonList = new ArrayList<>();
        // Only missing arguments are checked here. A missing key makes getParcelableArrayList
        // return null, and the null check below then skips building rows.
        if (getArguments() == null) {
            //DO nothing
        }else {
            reasonList = getArguments().getParcelableArrayList("REASON_LIST_KEY");
        }

        if (reasonList != null) {
            for (ContactReason reason : reasonList) {

                int padding = (int) DensityUtils.scaleForDensity(requireContext(), 16);

                TextView itemView = new TextView(getContext());
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                itemView.setPadding(padding, padding, padding, padding);
                TypedValue outValue = new TypedValue();
                // The theme's selectableItemBackground gives each row the standard pressed
                // feedback.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                itemView.setBackgroundResource(outValue.resourceId);

                itemView.setText(reason.getContent());

                // Each click handler captures its own reason, so a tap reports the row's reason.
                itemView.setOnClickListener(v -> onReasonClicked(reason, v));

                // Rows are added in list order into the binding's containerLayout.
                binding.containerLayout.addView(itemView);
            }
        }
    }
}
