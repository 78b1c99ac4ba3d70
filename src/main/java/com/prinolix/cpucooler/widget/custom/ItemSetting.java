/*
 * Settings row that shows a title plus one trailing control chosen at setup: a create label, a
 * details label, or a switch. XML attributes read in initAttrs choose the title and which control
 * appears, and initViews applies that choice. The public methods wrap the switch so callers can
 * read, set, flip or hide its checked state without touching the view directly.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinolix.cpucooler.R;

public class ItemSetting extends BaseLayoutView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.switch_button)
    SwitchCompat switchButton;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    /**
     * These defaults hold only until initAttrs runs. The title is then replaced by getString's
     * result, which is null when is_title is absent.
     */
    private String title = "";
    private boolean showCreate = false, showDetails = false;

    public ItemSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemSetting, 0, 0);
        try {
            title = typedArray.getString(R.styleable.ItemSetting_is_title);
            showCreate = typedArray.getBoolean(R.styleable.ItemSetting_is_show_create, false);
            showDetails = typedArray.getBoolean(R.styleable.ItemSetting_is_show_details, false);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText(title);

        // showCreate wins over showDetails: when both attributes are true, only the create label
        // is shown. Hidden controls use INVISIBLE rather than GONE, so they still take up layout
        // space.
        if (showCreate) {
            tvCreate.setVisibility(VISIBLE);
            tvDetails.setVisibility(INVISIBLE);
            switchButton.setVisibility(INVISIBLE);
        } else if (showDetails) {
            tvDetails.setVisibility(VISIBLE);
            tvCreate.setVisibility(INVISIBLE);
            switchButton.setVisibility(INVISIBLE);
        } else {
            tvDetails.setVisibility(INVISIBLE);
            tvCreate.setVisibility(INVISIBLE);
            switchButton.setVisibility(VISIBLE);
        }
    }

    public void setChecked(boolean isChecked) {
        switchButton.setChecked(isChecked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /**
     * Goes through setChecked, and the state always changes, so a listener set with
     * setOnCheckedChangeListener fires on each toggle just as it does on a user tap.
     */
    public void toggle() {
        switchButton.setChecked(!switchButton.isChecked());
    }

    /**
     * Only hides the switch. Its checked state and listener remain, and isChecked still reports
     * that state.
     */
    public void hideSwitch() {
        switchButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_item_setting;
    }
}
