/*
 * Hosts the cleaning screen: FragmentClean fills body_container at creation and later screens
 * arrive as EventBus events. showFragment replaces the container content with a fade. If the
 * commit throws, the fragment is kept in pendingFragment and onResume tries it again. A posted
 * "back_screen" string acts as a back press. The activity is registered on the default bus from
 * onCreate to onDestroy, and its @Subscribe methods get events only in that span.
 */
package com.prinolix.cpucooler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.fragment.FragmentClean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CleanerActivity extends BaseBoostActivity {
    // Fragment whose transaction failed; retried in onResume.
    private Fragment pendingFragment = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cpu_cooler_activity_frame_container);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        showFragment(new FragmentClean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.pendingFragment != null) {
            showFragment(this.pendingFragment);
        }
    }

    public void showFragment(Fragment fragment) {
        try {
            DebugLogger.logObjects("CpuCoolerActivity onChangeContent", fragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            transaction.replace(R.id.body_container, fragment);
            transaction.commit();
            // Cleared only after commit returns, so a retry from onResume that succeeds does not
            // run a second time.
            this.pendingFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logObjects("CpuCoolerActivity onChangeContent", "exception");
            // For example, a commit made after the activity state was saved throws
            // IllegalStateException; the fragment then waits here for the next onResume.
            this.pendingFragment = fragment;
        }
    }

    @Subscribe
    public void onBackScreen(String event) {
        // Any other String posted on the bus is ignored.
        if (event.equals("back_screen")) {
            onBackPressed();
        }
    }

    @Subscribe
    public void onChangeView(Fragment fragment) {
        // Any Fragment posted on the default bus replaces the current content through the same
        // retrying path.
        showFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
