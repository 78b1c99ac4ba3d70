/*
 * Shows the result screen after a clean or boost. onCreateView inflates the layout named by
 * getLayoutId, initViews binds the views and fills the texts, and loadAds hands the first
 * native-ad container to AdManager2. The title and description depend on the Paper key
 * "key_fragment": an empty value gives the junk-cleaner texts, and any other value gives the
 * phone-boost texts. When the host activity reports it was opened from the main activity, the
 * result block is hidden and the just-cleaned text is shown instead; otherwise the counter
 * animates the stored cleaned size. Subclasses change the layout and the counted value by
 * overriding getLayoutId and showCleanedSize.
 */
package com.prinolix.cpucooler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinolix.cpucooler.BaseBoostActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.model.StorageSize;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.ads.AdManager2;
import com.prinolix.cpucooler.ads.GiftAds;
import com.prinolix.cpucooler.widget.textcounter.CounterView;
import com.prinolix.cpucooler.widget.textcounter.formatters.DataSizeFormatter;

import io.paperdb.Paper;
import io.reactivex.disposables.CompositeDisposable;

public class FragmentCleanSusscess extends Fragment {
    @BindView(R.id.toolbar_ads)
    ImageView imgGiftAds;
    @BindView(R.id.tv_description_success)
    TextView tvDesSuccess;
    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;
    @BindView(R.id.tv_device_has_just_clean)
    TextView tvDeviceHasJustClean;
    @BindView(R.id.sufix)
    TextView tvSuffix;
    @BindView(R.id.textCounter)
    CounterView txtDataSize;
    @BindView(R.id.view_large_ads_native)
    FrameLayout viewAdsLargeNative;
    @BindView(R.id.view_large_ads_native_two)
    FrameLayout viewAdsLargeNativeTwo;
    @BindView(R.id.view_large_ads_native_three)
    FrameLayout viewBannerAdsThree;

    @BindView(R.id.rl_clean_result_container)
    View rlCleanResultContainer;

    /**
     * Cleared in onDestroyView, so anything added to it is disposed when the view goes away.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The gift logo is shown only while GiftAds reports an ad as ready. It is re-checked in
     * onResume() because readiness can change after the view is built.
     */
    public void updateGiftAdVisibility() {
        imgGiftAds.setVisibility(GiftAds.isGiftAdReady(getContext()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getLayoutId can be overridden, so a subclass's layout is the one inflated here.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens inside initViews, so it must run before loadAds, which reads the bound
        // viewAdsLargeNative.
        initViews(view);
        loadAds();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateGiftAdVisibility();
    }

    private void loadAds() {
        DebugLogger.logObjects("FragmentCleanSusscess loadAds");
        AdManager2.showInterstitialAd(getContext(),viewAdsLargeNative);
        viewAdsLargeNative.requestFocus();

    }

    public void initViews(View view) {
        ButterKnife.bind(this, view);

        // The default "" makes a missing key behave like an empty one, which selects the
        // junk-cleaner texts.
        String fragment = Paper.book().read("key_fragment","");

        if (fragment.equals("")) {
            // tvNameActivity and imgGiftAds are used without null checks, so every layout from
            // getLayoutId must contain both.
            tvNameActivity.setText(R.string.title_activity_junk_cleaner);
            if (tvDesSuccess != null) { tvDesSuccess.setText(R.string.text_cleaned); }
        } else {
            if (tvDesSuccess != null) { tvDesSuccess.setText(R.string.text_released); }
            tvNameActivity.setText(R.string.title_activity_phone_boost);
            if (tvDeviceHasJustClean != null) {
                tvDeviceHasJustClean.setText(getString(R.string.your_device_has_just_been_boosted));
            }
        }

        imgGiftAds.setImageDrawable(getResources().getDrawable(R.drawable.ads));
        imgGiftAds.setOnClickListener(v -> GiftAds.showGiftAd(getContext()));
        // Optional view: layouts without a counter skip this configuration.
        if (txtDataSize != null) {
            txtDataSize.setAutoFormat(false);
            txtDataSize.setFormatter(new DataSizeFormatter());
            // With auto start off, the counter runs only when showCleanedSize calls start().
            txtDataSize.setAutoStart(false);
            txtDataSize.setIncrement(5f);
            txtDataSize.setTimeInterval(50);
        }
        // The host is cast to BaseBoostActivity, so any other host activity throws
        // ClassCastException here. If a subclass overrides showCleanedSize, that override is the
        // one called.
        if (((BaseBoostActivity) getActivity()).isFromMainActivity()) {
            hideResultContainer();
        } else {
            showCleanedSize();
        }
    }

    private void hideResultContainer() {
        if (rlCleanResultContainer != null) {
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            rlCleanResultContainer.setVisibility(View.INVISIBLE);
        }
        if (tvDeviceHasJustClean != null) {
            tvDeviceHasJustClean.setVisibility(View.VISIBLE);
        }
    }

    public void showCleanedSize() {
        // The stored "ram_cleaner" value becomes a StorageSize; its value sets the counter's end
        // and its suffix labels it.
        StorageSize size = StorageUtils.toStorageSize(Paper.book().read("ram_cleaner"));
        // The counter counts up from 0 to the stored size.
        txtDataSize.setStartValue(0f);
        txtDataSize.setEndValue(size.value);
        if (tvSuffix != null) {
            tvSuffix.setText(size.suffix);
        }
        txtDataSize.start();
    }

    @OnClick
    void onBackClick() {
        // FragmentCleanSusscess_ViewBinding attaches this to R.id.layout_back, and it hands the
        // click to the host activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    public int getLayoutId() {
        return R.layout.cpu_cooler_fragment_clean_success;
    }
}
