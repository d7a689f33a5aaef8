/*
 * A bottom sheet that shows return reasons as tappable rows and reports the tapped one to a
 * listener. newInstance stores the reasons in the arguments, and getReturnReasons reads them back.
 * onViewCreated records whether the view is being restored from saved state, then builds one row
 * per reason. onStart uses that flag to close only a recreated sheet that has no listener, so a
 * newly shown sheet without a listener stays open.
 */
package com.lanlevio.lbo.myaccount.orders.orderreturn;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.checkout.model.OrderReturnReason;
import app.util.DensityUtils;
import app.binding.DialogReturnOrderReasonSelectionBinding;

import java.util.ArrayList;
import java.util.List;

public class ReturnReasonSheet extends BottomSheetDialogFragment {

    private DialogReturnOrderReasonSelectionBinding binding;
    private OnReturnReasonSelectedListener listener;
    /**
     * Set in onViewCreated, which runs before onStart, so onStart sees whether this instance came
     * back from saved state.
     */
    private boolean restored;

    /**
     * The tap is reported to the listener if there is one, and the sheet closes in every case.
     */
    private void onReturnReasonClicked(OrderReturnReason reason, View itemView) {
        if (listener != null) {
            listener.onReturnReasonSelected(reason);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A recreated sheet whose listener was not set again cannot report a choice, so it closes.
        if (restored && listener == null) {
            dismiss();
        }
    }

    public static ReturnReasonSheet newInstance(List<OrderReturnReason> orderReturnReasonList) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because the Bundle call needs that type. A null
        // list throws NullPointerException.
        args.putParcelableArrayList("EXTRA_RETURN_ORDER_REASON_LIST", new ArrayList<>(orderReturnReasonList));

        ReturnReasonSheet fragment = new ReturnReasonSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the arguments or the key are absent. Otherwise it returns the list that
     * newInstance stored.
     */
    public List<OrderReturnReason> getReturnReasons() {
        if (getArguments() == null || !getArguments().containsKey("EXTRA_RETURN_ORDER_REASON_LIST")) {
            return null;
        }else {
            return getArguments().getParcelableArrayList("EXTRA_RETURN_ORDER_REASON_LIST");
        }
    }

    public void setListener(OnReturnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnReturnReasonSelectedListener {
        public void onReturnReasonSelected(OrderReturnReason reason);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogReturnOrderReasonSelectionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null savedInstanceState means the fragment was recreated, for example after a
        // configuration change.
        restored = savedInstanceState != null;
        // With no context, no rows can be built, so the sheet stays empty.
        if (getContext() == null) {
            return;
        }

        // Iterates the stored list directly, so this relies on the sheet having been created
        // through newInstance.
        for (OrderReturnReason returnReason : getReturnReasons()) {
            int padding = (int) DensityUtils.scaleForDensity(getContext(), 16);

            TextView itemView = new TextView(getContext());
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            itemView.setPadding(padding, padding, padding, padding);
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            itemView.setBackgroundResource(outValue.resourceId);

            itemView.setText(returnReason.getName());

            itemView.setOnClickListener(v -> onReturnReasonClicked(returnReason, v));

            // Rows go into the binding's content container, in list order.
            binding.content.addView(itemView);
        }
    }
}
