/*
 * Base for the ignore-list screens hosted in IgnoreListActivity. It ties the activity's search
 * field to the list's state and chooses the empty-list message; the casts require that host.
 */
package com.prinolix.cpucooler.fragment;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.prinolix.cpucooler.IgnoreListActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;

public abstract class BaseIgnoredListFragment extends LayoutBindingFragment
{

    @BindView(R.id.rcv_list_apps) CustomRecyclerView recyclerListApps;

    /**
     * Search starts hidden and appears only when the list reports the NORMAL state while the query
     * is empty. Once a query is typed, state changes leave the search visibility as it is.
     */
    @Override
    public void onViewCreated(View v)
    {
        ((IgnoreListActivity) getActivity()).setSearchVisible(false);

        recyclerListApps.setOnStateChangeListener(new CustomRecyclerView.OnStateChangeListener()
        {
            @Override
            public void onStateChanged(CustomRecyclerView.ListState state)
            {
                if (TextUtils.isEmpty(((IgnoreListActivity) getActivity()).getSearchView().getQueryText()))
                {
                    ((IgnoreListActivity) getActivity()).setSearchVisible(state == CustomRecyclerView.ListState.NORMAL);
                }
            }
        });
    }


    public void updateEmptyText(String keyword)
    {
        // An empty or null keyword shows the subclass's message; any other keyword shows the
        // no-result string.
        if (TextUtils.isEmpty(keyword))
        {
            recyclerListApps.setEmptyText(getEmptyText());
        }
        else
        {
            recyclerListApps.setEmptyText(getString(R.string.no_result));
        }
    }


    protected abstract String getEmptyText();
}
