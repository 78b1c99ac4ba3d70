/*
 * Base fragment that inflates the layout returned by getLayoutId(), binds it with ButterKnife and
 * then passes the view to onViewCreated(View), releasing the binding in onDestroyView().
 */
package com.prinolix.cpucooler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LayoutBindingFragment extends Fragment {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * A separate single-argument hook, not Fragment's onViewCreated(View, Bundle). It runs inside
     * onCreateView.
     */
    protected abstract void onViewCreated(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, v);
        // Called after binding, so subclasses can already use their bound view fields here.
        onViewCreated(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released only after super.onDestroyView() has run.
        unbinder.unbind();
    }
}
