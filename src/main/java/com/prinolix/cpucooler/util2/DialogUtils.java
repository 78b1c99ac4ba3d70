package com.prinolix.cpucooler.util2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.prinolix.cpucooler.R;

import java.util.List;

public class DialogUtils {

    /**
     * Yes runs the listener. No has no listener and only dismisses the dialog.
     */
    public static void showConfirmDialog(Context context, int messageResId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(
                        messageResId))
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Lists languages with currentSelectedPosition passed along, and hands callback to the
     * builder. The selection lambda returns true for every choice.
     */
    public static void showSingleChoiceDialog(Context context, List<String> languages, int currentSelectedPosition, com.afollestad.materialdialogs.f.j callback) {
        new com.afollestad.materialdialogs.f.a_2(context)
                .a(R.string.lbl_select_language)
                .a(languages)
                .a(currentSelectedPosition, (dialog, itemView, which, text) -> true)
                .c(R.string.Done)
                .a(callback)
                .b().show();
    }
}
