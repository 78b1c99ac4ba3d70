/*
 * Manages the ignore list in two modes that share body_container: the ignored-apps list, with
 * inListMode true, and the all-apps picker for adding entries. onEventClick switches to the
 * picker. Back from the picker saves its choices and returns to a new list fragment, while back
 * from the list leaves the activity. A SearchView over viewRoot reports queries to onQueryChanged,
 * which filters whichever fragment is added. Every fragment swap hides the keyboard and empties
 * any query.
 */
package com.prinolix.cpucooler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.fragment.AllAppListFragment;
import com.prinolix.cpucooler.fragment.IgnoredAppListFragment;
import com.prinolix.cpucooler.widget.SearchView;

public class IgnoreListActivity extends AppCompatActivity implements SearchView.SearchListener {
    @BindView(R.id.img_dimmis)
    View imgClear;
    @BindView(R.id.toolbar_ads)
    ImageView imgLogo;
    @BindView(R.id.toolbar)
    View toolBar;
    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;
    @BindView(R.id.activity_ignore_apps)
    View viewRoot;
    private AllAppListFragment addIgnoreFragment;
    private IgnoredAppListFragment ignoreListFragment;
    /**
     * True while the ignored-apps list is shown; it decides both how back behaves and which
     * fragment gets the filter.
     */
    private boolean inListMode = false;
    private SearchView searchView;
    /**
     * The caller tag from the "KEY_ACTIVITY" extra; getStringExtra gives null when the extra is
     * absent, and handleBack allows for that.
     */
    private String sourceActivity = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cpu_cooler_activity_ignore);
        ButterKnife.bind(this);
        this.sourceActivity = getIntent().getStringExtra("KEY_ACTIVITY");
        this.imgClear.setVisibility(View.GONE);
        this.tvNameActivity.setText(R.string.title_activity_ignore_list);
        this.imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.cpu_cooler_ic_plus));
        // searchView must be created before hideClearButton, which reads its edit text and swallows
        // any failure.
        this.searchView = new SearchView(this, this.viewRoot);
        this.searchView.setSearchListener(this);
        this.inListMode = true;
        hideClearButton(false);
        // Both fragments exist from here on, so onQueryChanged can call isAdded on either without
        // a null check.
        this.addIgnoreFragment = new AllAppListFragment();
        this.ignoreListFragment = new IgnoredAppListFragment();
        replaceFragment(this.ignoreListFragment);
        if (this.toolBar != null) {
            this.toolBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        AdManager.showInterstitial(this, (ViewGroup) findViewById(R.id.fl_banner_ads_container));
    }

    @OnClick
    void onEventClick() {
        this.tvNameActivity.setText(R.string.title_activity_add_ignore_list);
        this.inListMode = false;
        this.imgLogo.setVisibility(View.INVISIBLE);
        // A new picker object is made on each switch rather than the earlier one being reused.
        this.addIgnoreFragment = new AllAppListFragment();
        replaceFragment(this.addIgnoreFragment);
    }

    @OnClick
    void onEventBack() {
        handleBack();
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.body_container, fragment);
        transaction.commit();
        // After the swap, a non-empty query goes to clearIfNotEmpty and the keyboard is hidden. The
        // null check covers calls made before searchView exists.
        if (this.searchView != null) {
            if (!TextUtils.isEmpty(this.searchView.getQueryText())) {
                this.searchView.clearIfNotEmpty();
            }
            this.searchView.hideKeyboard();
        }
    }

    @Override
    public void onQueryChanged(String query) {
        boolean isEmpty = TextUtils.isEmpty(query);
        // The clear button shows only while there is query text.
        this.imgClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // commit only schedules the swap, so isAdded can still be false right after
        // replaceFragment. The query then goes to the picker only if that one is added, and
        // otherwise to neither.
        if (this.inListMode && this.ignoreListFragment.isAdded()) {
            this.ignoreListFragment.filterApps(query);
        } else if (this.addIgnoreFragment.isAdded()) {
            this.addIgnoreFragment.filterApps(query);
        }
    }

    @Override
    public void onClear() {
        // Passing false hides the keyboard along with the clear button.
        hideClearButton(false);
    }

    private void hideClearButton(boolean showKeyboard) {
        try {
            this.imgClear.setVisibility(View.GONE);
            CoolerUtils.setKeyboardShown(this, this.searchView.getEditText(), showKeyboard);
        } catch (Exception unused) {
        }
    }

    private void handleBack() {
        if (this.inListMode) {
            // Both branches end in the system back; the keyboard is hidden first only when the tag
            // is null or not "MENU".
            if (this.sourceActivity == null || !this.sourceActivity.equals("MENU")) {
                this.searchView.hideKeyboard();
                super.onBackPressed();
                return;
            }
            super.onBackPressed();
            return;
        }
        // The picker's choices are saved before leaving it; the title, the plus icon and a new
        // list fragment are then restored.
        this.addIgnoreFragment.saveIgnoredList();
        this.tvNameActivity.setText(R.string.title_activity_ignore_list);
        this.inListMode = true;
        this.imgLogo.setVisibility(View.VISIBLE);
        this.imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.cpu_cooler_ic_plus));
        this.ignoreListFragment = new IgnoredAppListFragment();
        replaceFragment(this.ignoreListFragment);
    }

    @Override
    public void onBackPressed() {
        // The back key and onEventBack share handleBack, so system back in the picker returns to
        // the list instead of closing the activity.
        handleBack();
    }

    public void setSearchVisible(boolean visible) {
        // Hiding uses GONE, so the search bar takes no layout space while hidden.
        this.searchView.setViewVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public SearchView getSearchView() {
        return this.searchView;
    }
}
