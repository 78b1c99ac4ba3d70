/*
 * Abstract listener for item clicks; onViewClick is an optional no-op hook that subclasses may
 * override.
 */
package com.prinolix.cpucooler.widget.custom.callback;

import android.view.View;

public abstract class ItemCallback<T> {

    public abstract void onItemClick(T item, int position);

    public void onViewClick(View view, int position) {

    }
}
