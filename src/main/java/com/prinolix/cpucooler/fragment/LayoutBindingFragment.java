package com.prinolix.cpucooler.fragment;

import android.os.Bundle;
import android.support.v4.a.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment that inflates getLayoutId(), binds its views, then passes the view to
 * onViewCreated.
 */
public abstract class LayoutBindingFragment extends i {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract void onViewCreated(View view);

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first so subclasses already see bound fields inside onViewCreated.
        unbinder = ButterKnife.a(this, v);
        onViewCreated(v);
        return v;
    }

    @Override
    public void h() {
        super.h();
        // The bindings are released only after super.h() has run.
        unbinder.a();
    }
}
