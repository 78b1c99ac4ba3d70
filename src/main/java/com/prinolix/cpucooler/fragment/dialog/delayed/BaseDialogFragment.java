package com.prinolix.cpucooler.fragment.dialog.delayed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base dialog fragment that applies STYLE_NO_TITLE with its own theme on creation
 */
public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate so it follows the base setup for this fragment.
        setStyle(STYLE_NO_TITLE, getTheme());
    }
}
