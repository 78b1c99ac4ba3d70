/*
 * Builds and shows two dialogs: a yes/no confirmation with the platform AlertDialog and a language
 * picker with MaterialDialog.
 */
package com.prinolix.cpucooler.util2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prinolix.cpucooler.R;

import java.util.List;

public class DialogUtils {

    /**
     * Only the yes button calls the listener. The no button has a null listener and just
     * dismisses.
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
     * The position passed in is preselected. The selection lambda returns true so each tapped item
     * is accepted as the choice, and the given callback runs when Done is pressed.
     */
    public static void showSingleChoiceDialog(Context context, List<String> languages, int currentSelectedPosition, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .title(R.string.lbl_select_language)
                .items(languages)
                .itemsCallbackSingleChoice(currentSelectedPosition, (dialog, itemView, which, text) -> true)
                .positiveText(R.string.Done)
                .onPositive(callback)
                .build().show();
    }
}
