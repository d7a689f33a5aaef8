/*
 * A bottom sheet that lists orders as tappable text rows and hands the tapped order to a listener.
 * newInstance stores the orders in the fragment arguments, so the list is still there when the
 * sheet is recreated. onViewCreated reads the orders back and builds one row per order. The
 * listener lives only in a field, so the caller must call setListener on each instance before it
 * starts, including a recreated one.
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
import app.checkout.model.Order;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectionSheet extends BottomSheetDialogFragment {

    private CountryListDialogBinding binding;
    private OnOrderSelectedListener listener;

    public static OrderSelectionSheet newInstance(List<Order> orderList) {
        OrderSelectionSheet fragment = new OrderSelectionSheet();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList only accepts that
        // type. A null orderList throws NullPointerException here.
        args.putParcelableArrayList("ORDER_LIST_KEY", new ArrayList<>(orderList));

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The sheet closes after every tap, even when no listener is set.
     */
    private void onItemClicked(Order order, View itemView) {
        if (listener != null) {
            listener.onOrderSelected(order);
        }
        dismiss();
    }

    /**
     * Only this field holds the listener. It is not saved with the fragment, so onStart closes any
     * started sheet where this was never called.
     */
    public void setListener(OnOrderSelectedListener listener) {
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

    public interface OnOrderSelectedListener {
        public void onOrderSelected(Order order);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CountryListDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<Order> orderList = new ArrayList<>();
        // If the arguments or the key are missing, orderList stays empty, so the sheet shows no
        // rows instead of failing.
        if (getArguments() == null || getArguments().getParcelableArrayList("ORDER_LIST_KEY") == null) {
            //DO nothing
        } else {
            orderList = getArguments().getParcelableArrayList("ORDER_LIST_KEY");
        }

        if (orderList != null) {
            for (Order order : orderList) {

                int padding = (int) DensityUtils.scaleForDensity(requireContext(), 16);

                TextView itemView = new TextView(getContext());
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                itemView.setPadding(padding, padding, padding, padding);
                TypedValue outValue = new TypedValue();
                // Resolving the theme's selectableItemBackground gives each plain TextView the
                // standard touch feedback.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                itemView.setBackgroundResource(outValue.resourceId);

                itemView.setText(order.getDisplayLabel());

                // The lambda captures this loop's order, so each row reports its own order.
                itemView.setOnClickListener(v -> onItemClicked(order, v));

                // Rows are appended in list order, so the first order appears at the top.
                binding.containerLayout.addView(itemView);
            }
        }
    }
}
