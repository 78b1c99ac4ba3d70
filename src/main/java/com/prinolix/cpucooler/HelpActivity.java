/*
 * Shows the help layout and goes back when the ll_help_back row is tapped. The click listener is
 * set only after ButterKnife.bind, because llHelpBack is unset until then.
 */
package com.prinolix.cpucooler;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HelpActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.ll_help_back)
    LinearLayout llHelpBack;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cpu_cooler_activity_help);
        ButterKnife.bind(this);
        this.llHelpBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_help_back) {
            onBackPressed();
        }
    }
}
