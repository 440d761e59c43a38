/*
 * Shows the details of the first promotion. onAttach casts the host to NoticeDialogListener.
 * onCreateDialog takes the title and description of the first promotion in the host's
 * promotionResponse. Each button passes this fragment to the matching listener method, so the host
 * decides what each choice does. The host must be a PromotionalPageActivity that also implements
 * the listener.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.network.response.PromotionDatum;

/**
 * The read-more dialog of the promotion shown by PromotionalPageActivity; its buttons report to
 * the host's NoticeDialogListener.
 */
public class PromoDialogFragment extends DialogFragment {

    /**
     * The host implements this and receives the fragment itself, so it can dismiss it or read it.
     */
    public interface NoticeDialogListener {
        void onDialogPositiveClick(DialogFragment dialogFragment);

        void onDialogNegativeClick(DialogFragment dialogFragment);
    }

    /**
     * Set in onAttach, which runs before onCreateDialog, so it is in place before the buttons
     * exist.
     */
    NoticeDialogListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes this cast throw ClassCastException.
        listener = (NoticeDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.MyDialogTheme);
        PromotionalPageActivity host = (PromotionalPageActivity) requireActivity();
        // Before any promotion has loaded, or when the list is empty, the dialog shows only the
        // two buttons, with no title or message.
        if (host.promotionResponse != null && host.promotionResponse.getData() != null && !host.promotionResponse.getData().isEmpty()) {
            // Only the first promotion is used; any others are ignored.
            PromotionDatum promotion = host.promotionResponse.getData().get(0);
            builder.setTitle(promotion.getPromotionTitle()).setMessage(promotion.getPromotionDesc());
        }
        return builder
                .setPositiveButton("சரி", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogPositiveClick(PromoDialogFragment.this);
                    }
                })
                .setNegativeButton("வேண்டாம்", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogNegativeClick(PromoDialogFragment.this);
                    }
                })
                .create();
    }
}
