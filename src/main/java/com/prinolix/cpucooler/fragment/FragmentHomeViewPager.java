/*
 * Home pager page with RAM and storage arcs, their memory texts and two buttons that open the
 * boost and cleaner screens. onCreateView binds the views, keeps the host activity as context and
 * shows the placeholder image only on tall screens. Each button starts its activity in a new task.
 * onDestroy cancels each of the two timers that is set.
 */
package com.prinolix.cpucooler.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinolix.cpucooler.CleanerActivity;
import com.prinolix.cpucooler.PhoneBoostActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.widget.circleprogress.ArcProgress;

import java.util.Timer;

public class FragmentHomeViewPager extends Fragment {
    @BindView(R.id.arc_ram)
    ArcProgress arcRAM;
    @BindView(R.id.arc_storage)
    ArcProgress arcStorage;
    /**
     * Set to the host activity in onCreateView.
     */
    private Context context;
    @BindView(R.id.imageView2)
    ImageView imageViewPlaceHolder;
    @BindView(R.id.txt_ram_memory)
    TextView txtRamMemory;
    @BindView(R.id.txt_storage_memory)
    TextView txtStorageMemory;
    private Timer refreshTimer;
    private Timer animationTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cpu_cooler_fragment_home_viewpager, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // Height in dp: a height of 700 shows the placeholder, and 645 or less hides it.
        if (CoolerUtils.getScreenHeightDp() > 645) {
            imageViewPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space in the layout, so the rest of the page does not
            // shift.
            imageViewPlaceHolder.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @OnClick
    void onClickBoost() {
        Intent intent = new Intent(getContext(),PhoneBoostActivity.class);
        // setFlags replaces any flags already on the intent, leaving only FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick
    void onClickClean() {
        Intent intent = new Intent(getContext(),CleanerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The null checks cover timers that were never started. Both timers are cancelled before
        // super.onDestroy() runs.
        if (refreshTimer != null)
            refreshTimer.cancel();
        if (animationTimer != null)
            animationTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
