/*
 * newInstance stores the countries in the fragment arguments, and the listener is set on the
 * instance before the dialog is shown. At view creation, the rows are built from the arguments
 * into the binding's container. A tapped row passes its country through onItemClicked, which
 * notifies the listener, if there is one, and then dismisses.
 */
package picker;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.binding.CountryListDialogBinding;
import app.checkout.model.Country2;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the countries an address can be in as tappable rows; a tap reports the country
 * to the listener, then closes the dialog.
 */
public class CountryPickerDialog extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the list and onViewCreated reads it back.
     */
    private static final String COUNTRY_LIST_KEY = "COUNTRY_LIST_KEY";

    private CountryListDialogBinding binding;
    private OnCountrySelectedListener listener;

    public static CountryPickerDialog newInstance(List<Country2> countryList) {
        CountryPickerDialog fragment = new CountryPickerDialog();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type, so any List implementation can be passed in.
        args.putParcelableArrayList(COUNTRY_LIST_KEY, new ArrayList<>(countryList));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener lives only in this field, so it must be set again on a recreated fragment.
     */
    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(Country2 country);
    }

    /**
     * A missing listener is skipped, but the dialog still closes, so a tap without a listener only
     * dismisses.
     */
    private void onItemClicked(Country2 country) {
        if (listener != null) {
            listener.onCountrySelected(country);
        }
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because onViewCreated adds the rows to its
        // containerLayout.
        binding = CountryListDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments or no stored list, the method returns before adding rows, and the
        // dialog shows an empty container.
        List<Country2> countryList = getArguments() == null ? null : getArguments().getParcelableArrayList(COUNTRY_LIST_KEY);
        if (countryList == null) {
            return;
        }
        // One padding value, 16 scaled for the screen density, is computed once and applied to all
        // four sides of every row.
        int padding = (int) DensityUtils.scaleForDensity(requireContext(), 16);
        TypedValue outValue = new TypedValue();
        // The theme's selectableItemBackground is resolved once so each row can reuse its
        // resourceId as the background and show the standard touch feedback.
        requireContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        for (Country2 country : countryList) {
            TextView itemView = new TextView(getContext());
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setBackgroundResource(outValue.resourceId);
            itemView.setText(country.getName());
            // The lambda captures this iteration's country, so each row reports its own entry.
            itemView.setOnClickListener(v -> onItemClicked(country));
            binding.containerLayout.addView(itemView);
        }
    }
}
