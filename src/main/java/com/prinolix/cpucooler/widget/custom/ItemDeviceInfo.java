/*
 * Labelled row view that shows a title and a value, both read first from XML attributes and then
 * pushed into two bound TextViews. initAttrs fills the title and value fields and initViews copies
 * them to the views, so initAttrs must run first for the XML text to appear. Later, setValue
 * replaces only the value.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.prinolix.cpucooler.R;

public class ItemDeviceInfo extends BaseLayoutView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_value)
    TextView tvValue;
    private String title, value;

    public ItemDeviceInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemDeviceInfo, 0, 0);
        try {
            // getString returns null when the attribute is absent, and that null is what initViews
            // later passes to setText.
            title = typedArray.getString(R.styleable.ItemDeviceInfo_idi_title);
            value = typedArray.getString(R.styleable.ItemDeviceInfo_idi_value);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText(title);
        tvValue.setText(value);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_item_device_info;
    }

    /**
     * Updates both the stored field and the visible text. It reads tvValue directly, so it must
     * not be called before binding.
     */
    public void setValue(String value) {
        this.value = value;
        tvValue.setText(value);
    }
}
