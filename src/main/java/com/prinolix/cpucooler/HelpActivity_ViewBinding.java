/*
 * Binds HelpActivity's llHelpBack to the ll_help_back view, throwing if it is missing or not a
 * LinearLayout, and clears it on unbind. The first unbind nulls target, so a second call throws
 * IllegalStateException.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    public HelpActivity_ViewBinding(HelpActivity helpActivity, View view) {
        this.target = helpActivity;
        helpActivity.llHelpBack = Utils.findRequiredViewAsType(view, R.id.ll_help_back, "field 'llHelpBack'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HelpActivity helpActivity = this.target;
        if (helpActivity != null) {
            this.target = null;
            helpActivity.llHelpBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
