package com.prinolix.cpucooler.fragment.dialog.delayed;

import android.os.Bundle;
import android.support.v4.a.h;

/**
 * Base dialog fragment that applies style 1 with its own theme on creation
 */
public class BaseDialogFragment extends h {
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Applied after super.a so it follows the base setup for this fragment.
        a(1, d());
    }
}
