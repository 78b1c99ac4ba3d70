/*
 * Base for compound views that inflate a layout into themselves and then run setup hooks in a
 * fixed order: bind views, read attributes, configure views, finish.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract  class BaseLayoutView extends RelativeLayout {

    protected abstract int getLayoutResource();

    public BaseLayoutView(Context context) {
        super(context);
    }

    public BaseLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor inflates and binds. A subclass's own fields are still
        // unset while these hooks run, because super() has not yet returned.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        initAttrs(attrs);
        initViews();
        afterInit();
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    protected abstract void initViews();

    protected void afterInit() {
    }
}
