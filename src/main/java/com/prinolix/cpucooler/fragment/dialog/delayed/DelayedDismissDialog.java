package com.prinolix.cpucooler.fragment.dialog.delayed;

import android.os.Handler;

/**
 * Extends BaseDialogFragment so that dismissing happens after a short delay
 */
public class DelayedDismissDialog extends BaseDialogFragment {
    /**
     * Runs super.b() 150 ms later, and only if t() still holds at that moment.
     */
    @Override
    public void b() {
        new Handler().postDelayed(() -> {
            if (t()) super.b();
        }, 150);
    }
}
