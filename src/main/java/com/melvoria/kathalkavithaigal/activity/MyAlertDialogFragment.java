/*
 * Offers to resume the bookmarked level. newInstance puts the title into the fragment's arguments.
 * onCreateDialog reads the bookmarked level from PreferenceHelper and builds the dialog. On the
 * positive button it opens LevelKavithaiFullViewActivity with that level and, when the host's
 * adapter exists, the level count. It must be shown by a LevelFrontPageActivity, because the click
 * handler casts its activity to that class.
 */
package com.melvoria.kathalkavithaigal.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.utils.PreferenceHelper;

/**
 * Offers the level saved as the bookmark when the level list opens; yes opens that level.
 */
public class MyAlertDialogFragment extends DialogFragment {

    /**
     * The title travels in the arguments Bundle, so it survives the fragment being recreated.
     */
    public static MyAlertDialogFragment newInstance(String title) {
        MyAlertDialogFragment fragment = new MyAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once when the dialog is built; the stored value must be an integer string, since
        // the click handler parses it with Integer.parseInt.
        final String level = PreferenceHelper.getPreference(requireContext(), PreferenceHelper.PREF_BOOKMARK_LEVEL, 0);
        return new AlertDialog.Builder(requireContext(), R.style.MyDialogTheme)
                .setTitle(requireArguments().getString("title"))
                .setMessage("தொகுதி " + level + " தொடர")
                .setPositiveButton("சரி", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(requireContext(), LevelKavithaiFullViewActivity.class);
                        intent.putExtra("level_id", Integer.parseInt(level));
                        // Any other host activity makes this cast throw ClassCastException.
                        LevelFrontPageActivity levelList = (LevelFrontPageActivity) requireActivity();
                        // When the level list has no adapter yet, total_level is left out of the
                        // intent.
                        if (levelList.mRecyclerAdapter != null) {
                            intent.putExtra("total_level", levelList.mRecyclerAdapter.getItemCount());
                        }
                        startActivity(intent);
                    }
                })
                .setNegativeButton("வேண்டாம்", null)
                .create();
    }
}
