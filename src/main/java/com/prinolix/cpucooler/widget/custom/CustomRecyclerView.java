/*
 * Wraps a RecyclerView and switches between three panels: the list, the empty view and the loading
 * view. The @BindView fields name ids in the layout that getLayoutResource returns. setAdapter
 * sets the first state from the item count, and dataObserver re-runs that check later. LOADING is
 * reached only when a caller passes it to setState.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinolix.cpucooler.R;

/**
 * RecyclerView with a loading view and an empty view. After setAdapter and after every
 * notifyDataSetChanged it shows the list or the empty view and tells the OnStateChangeListener.
 */
public class CustomRecyclerView extends BaseLayoutView {

    public enum ListState {
        LOADING,
        NORMAL,
        EMPTY
    }

    public interface OnStateChangeListener {
        void onStateChanged(ListState state);
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fl_loading_view)
    FrameLayout flLoadingView;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.ll_empty_view_container)
    View llEmptyViewContainer;
    @BindView(R.id.fl_ads_container)
    ViewGroup flAdsContainer;

    private OnStateChangeListener onStateChangeListener;

    /**
     * Only onChanged is overridden, so item-range notifications such as notifyItemInserted do not
     * change the state.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateState();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_layout_custom_recycler_view;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The adapter must not be null. Passing the same adapter a second time makes
     * registerAdapterDataObserver throw IllegalStateException, because an observer may be
     * registered only once per adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        // The state is set at once: an adapter that starts with no items shows the empty view
        // straight away.
        updateState();
    }

    public void setEmptyText(String text) {
        tvEmptyText.setText(text);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * NORMAL shows the list, EMPTY the empty view and LOADING the loading view.
     */
    public void setState(ListState state) {
        // Exactly one panel is visible for each state. The listener is called on every call, even
        // when the state has not changed.
        recyclerView.setVisibility(state == ListState.NORMAL ? VISIBLE : GONE);
        llEmptyViewContainer.setVisibility(state == ListState.EMPTY ? VISIBLE : GONE);
        flLoadingView.setVisibility(state == ListState.LOADING ? VISIBLE : GONE);
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(state);
        }
    }

    private void updateState() {
        // Needs an adapter; this is reached only from setAdapter and from the observer that
        // setAdapter registers.
        setState(recyclerView.getAdapter().getItemCount() > 0 ? ListState.NORMAL : ListState.EMPTY);
    }
}
