package com.prinolix.cpucooler.fragment.dialog.delayed;

import android.os.Handler;

/**
 * Extends BaseDialogFragment so that dismissing happens after a short delay
 */
public class DelayedDismissDialog extends BaseDialogFragment {
    /**
     * Runs super.dismiss() 150 ms later, and only if isResumed() still holds at that moment.
     */
    @Override
    public void dismiss() {
        new Handler().postDelayed(() -> {
            if (isResumed()) super.dismiss();
        }, 150);
    }
}
