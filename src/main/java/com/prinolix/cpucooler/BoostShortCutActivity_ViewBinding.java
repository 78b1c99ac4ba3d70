/*
 * Extends the base binding: the super constructor binds the shared views and click handlers, then
 * this adds the suffix text and the subclass's own animationView field. That field is separate
 * from the base field of the same name, though both point at one view. unbind clears these two,
 * then delegates to the base unbind.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class BoostShortCutActivity_ViewBinding extends BaseShortcutActivity_ViewBinding {
    private BoostShortCutActivity target;

    public BoostShortCutActivity_ViewBinding(BoostShortCutActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvProcessCleanedSuffix = Utils.findRequiredViewAsType(source, R.id.tv_process_cleaned_suffix, "field 'tvProcessCleanedSuffix'", TextView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        BoostShortCutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvProcessCleanedSuffix = null;
        target.animationView = null;
        super.unbind();
    }
}
