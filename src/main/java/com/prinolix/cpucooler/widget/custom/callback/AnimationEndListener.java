package com.prinolix.cpucooler.widget.custom.callback;

import android.animation.Animator;

/**
 * Animator listener for callers that only care about the end. The other callbacks do nothing
 * unless overridden.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    public abstract void onAnimateEnd(Animator animation);

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimateEnd(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
