/*
 * Navigation entry with an icon and a text label, set up from XML attributes. initAttrs reads the
 * icon drawable, tint colour and text into fields, with -1 meaning the attribute was not set.
 * initViews applies only the icon and tint that were supplied, then sets the text.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prinolix.cpucooler.R;

public class NavigationItem extends BaseLayoutView {

    @BindView(R.id.nav_icon)
    ImageView navIcon;
    @BindView(R.id.nav_text)
    TextView navText;
    /**
     * -1 marks an attribute that was not supplied. getResourceId returns this default when the
     * attribute is missing, and initViews then skips the matching step.
     */
    private int iconRes = -1, tintRes = -1;
    private String text = "";

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationItem, 0, 0);
        try {
            iconRes = typedArray.getResourceId(R.styleable.NavigationItem_ni_icon, -1);
            // getString yields null when ni_text is absent, which replaces the empty-string
            // default.
            text = typedArray.getString(R.styleable.NavigationItem_ni_text);
            tintRes = typedArray.getResourceId(R.styleable.NavigationItem_ni_tint, -1);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void initViews() {
        if (iconRes != -1)
            navIcon.setImageDrawable(getResources().getDrawable(iconRes));
        // The tint is applied as a colour filter over the icon; without ni_tint the drawable keeps
        // its own colours.
        if (tintRes != -1)
            navIcon.setColorFilter(getResources().getColor(tintRes));
        navText.setText(text);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_item_navigation;
    }
}
