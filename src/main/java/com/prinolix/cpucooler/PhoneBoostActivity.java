/*
 * Hosts a set of screens in one container and swaps them on request. onCreate sets the layout,
 * binds views, registers on the default EventBus and shows the first fragment. After that, any
 * Fragment posted on the bus replaces the content, and the string "back_screen" acts like the back
 * key. A swap that throws is kept in pendingFragment and retried in onResume, and the bus
 * registration made in onCreate is undone in onDestroy.
 */
package com.prinolix.cpucooler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.fragment.FragmentPhoneBoost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneBoostActivity extends BaseBoostActivity {
  private Unbinder unbinder;
  private Fragment pendingFragment = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLogger.logObjects("PhoneBoostActivity onCreate");
    setContentView(R.layout.cpu_cooler_activity_frame_container);
    unbinder = ButterKnife.bind(this);

    EventBus.getDefault().register(this);
    showFragment(new FragmentPhoneBoost());
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (pendingFragment != null) {
      showFragment(pendingFragment);
    }
  }

  /**
   * Commit can throw once the activity state has been saved, so the fragment is parked instead of
   * lost, and it is cleared again by the next successful swap.
   */
  public void showFragment(Fragment fragment) {
    try {
      DebugLogger.logObjects("PhoneBoostActivity onChangeContent", fragment);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
      transaction.replace(R.id.body_container, fragment);
      transaction.commit();
      pendingFragment = null;
    } catch (Exception e) {
      e.printStackTrace();
      DebugLogger.logObjects("PhoneBoostActivity onChangeContent", "exception");
      pendingFragment = fragment;
    }
  }

  @Subscribe
  public void onBackScreen(String message) {
    DebugLogger.logObjects("PhoneBoostActivity onBackScreen");
    if (message.equals("back_screen")) {
      onBackPressed();
    }
  }

  @Subscribe
  public void onChangeView(Fragment fragment) {
    showFragment(fragment);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // Unregistering first keeps events from reaching an activity that is being torn down, and the
    // bindings are released last.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
    unbinder.unbind();
  }
}
