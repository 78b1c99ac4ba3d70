/*
 * Row of five shortcut tiles that passes each tap to one ItemClickListener method, chosen by the
 * tapped tile's id. The binding class wires each tile's click to onViewClicked, which switches on
 * the view id. The listener is set separately through setOnClickItemListener and can be replaced
 * or left unset at any time.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinolix.cpucooler.R;

public class LockScreenItemsView extends BaseLayoutView {

    @BindView(R.id.item_boost)
    LinearLayout itemBoost;
    @BindView(R.id.item_clean)
    LinearLayout itemClean;
    @BindView(R.id.item_cooler)
    LinearLayout itemCooler;
    @BindView(R.id.item_battery)
    LinearLayout itemBattery;
    @BindView(R.id.item_flashlight)
    LinearLayout itemFlashlight;
    ItemClickListener listener;

    public LockScreenItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The tiles need no setup beyond the click wiring done when the view is bound.
     */
    @Override
    protected void initViews() {

    }

    @OnClick({R.id.item_boost, R.id.item_clean, R.id.item_cooler, R.id.item_battery, R.id.item_flashlight})
    public void onViewClicked(View view) {
        // With no listener set, taps are dropped, not held for a listener set later.
        if (listener == null) return;
        // An id outside the five cases does nothing; the binding wires only these five tiles to
        // this method.
        switch (view.getId()) {
            case R.id.item_boost:
                listener.onBoostClick();
                break;
            case R.id.item_clean:
                listener.onCleanClick();
                break;
            case R.id.item_cooler:
                listener.onCoolerClick();
                break;
            case R.id.item_battery:
                listener.onBatteryClick();
                break;
            case R.id.item_flashlight:
                listener.onFlashlightClick();
                break;
        }
    }

    public void setOnClickItemListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onBoostClick();

        void onCleanClick();

        void onCoolerClick();

        void onBatteryClick();

        void onFlashlightClick();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_lock_screen_items_view;
    }
}
