/*
 * Butter Knife binding that assigns the list view from the inflated layout to the fragment's field
 * and clears it on unbind. A missing view throws at bind time, and a second unbind throws because
 * target is already null.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;

public class BaseIgnoredListFragment_ViewBinding implements Unbinder
{
    private BaseIgnoredListFragment target;

    public BaseIgnoredListFragment_ViewBinding(BaseIgnoredListFragment target, View source)
    {
        this.target = target;

        target.recyclerListApps = Utils.findRequiredViewAsType(source, R.id.rcv_list_apps, "field 'recyclerListApps'", CustomRecyclerView.class);
    }

    @Override
    public void unbind()
    {
        BaseIgnoredListFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerListApps = null;
    }
}
