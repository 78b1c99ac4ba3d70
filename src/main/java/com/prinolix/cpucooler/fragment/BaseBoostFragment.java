/*
 * Runs the shared screen flow for boosting. A scan phase shows a fading overlay with a Lottie
 * animation and a percentage text; a boost phase plays a second animation and then reports
 * completion. Subclasses supply the last scan and boost times, the animation assets and the boost
 * work. onViewCreated starts the scan overlay when there are no results, hideScanAnim ends the
 * scan phase, and playBoostAnimation runs the boost. The percentage text runs on processTextTimer,
 * a slowly creeping counter that hideScanAnim replaces with one that finishes in the remaining
 * time.
 */
package com.prinolix.cpucooler.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.prinolix.cpucooler.BaseBoostActivity;
import com.prinolix.cpucooler.IgnoreListActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.ads.GiftAds;
import com.prinolix.cpucooler.widget.custom.callback.AnimationEndListener;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseBoostFragment extends LayoutBindingFragment
{

    @BindView(R.id.lottie_scanning_anim) LottieAnimationView lottieScanningAnim;
    @BindView(R.id.fl_scan_anim_container) View flScanAnimContainer;
    @BindView(R.id.tv_scanning) TextView tvScanning;
    @BindView(R.id.toolbar_ads) ImageView imgGiftAds;
    @BindView(R.id.img_toolbar_ignore) ImageView imgIgnoreList;
    @BindView(R.id.animation_view) LottieAnimationView viewAnimation;
    @BindView(R.id.fbtn_re_scan)
    FloatingActionButton fbtnReScan;

    /**
     * Set when the scan overlay starts; hideScanAnim uses it to keep the overlay up for at least
     * three seconds. While it is 0, the elapsed time equals the whole epoch time, so no wait is
     * added.
     */
    private long scanStartTime = 0;

    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set only by the ignore-list click and never cleared in this class, so after the first visit
     * every resume calls onReturnFromIgnoreList.
     */
    private boolean ignoreListOpened = false;

    /**
     * Starts as an empty CompositeDisposable so that dispose calls made before any counter starts
     * have a non-null target. It is replaced each time a counter starts.
     */
    private Disposable processTextTimer = new CompositeDisposable();

    /**
     * Percentage shown in the scanning text. The first counter raises it to at most 96, and the
     * finishing counter to 101.
     */
    private int scanProgress = 0;


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);

        // navigate to ignored
        imgIgnoreList.setOnClickListener(this_view -> {
            ignoreListOpened = true;

            Intent i = new Intent(getContext(), IgnoreListActivity.class);
            startActivity(i);
        });
        imgIgnoreList.setVisibility(View.VISIBLE);

        imgGiftAds.setOnClickListener(this_view -> GiftAds.showGiftAd(getContext()));


        // A boost within the last 30 seconds shows the subclass's status text straight away.
        if(wasBoostedRecently())
        {
            showStatusText(getBoostStatusText());
        }


        if(!hasScanResults())
        {
            // Runs on the main looper after 500 ms. By then the view may already be unbound, which
            // is why startScanAnim checks its container for null.
            Runnable scanAnim = () -> startScanAnim();

            // Start scan anim
            new Handler().postDelayed(scanAnim, 500);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        DebugLogger.logObjects("BaseBoostFragment onResume");


        if (ignoreListOpened)
        {
            onReturnFromIgnoreList();
        }

        updateGiftAdVisibility();
        updateGiftAdVisibility();
    }


    /**
     * INVISIBLE rather than GONE keeps the toolbar icon's space when no gift ad is ready.
     */
    private void updateGiftAdVisibility()
    {
        imgGiftAds.setVisibility(GiftAds.isGiftAdReady(getContext()) ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * The generated Butter Knife binding calls this on clicks of fbtn_re_scan.
     */
    @OnClick
    public abstract void onClickReScan();


    // BOOST START
    // =================================================================================================================================
    // =================================================================================================================================


    public void startScanAnim()
    {
        DebugLogger.logObjects("BaseBoostFragment startScanAnim");


        if (flScanAnimContainer == null)
        {
            return;
        }


        startScanProcessTextCounter();


        scanStartTime = System.currentTimeMillis();

        // scanning animation
        flScanAnimContainer.setVisibility(View.VISIBLE);

        // Fades the overlay in over 500 ms. The Lottie scan animation and the progress text appear
        // only when the fade ends, and the null checks cover a view that was unbound during the
        // fade.
        flScanAnimContainer.animate()
                .alphaBy(0)
                .alpha(1f)
                .setDuration(500)
                .setListener(new AnimationEndListener()
                {
                    @Override
                    public void onAnimateEnd(Animator animation)
                    {
                        DebugLogger.logObjects("BaseBoostFragment startScanAnim onAnimateEnd");

                        if (lottieScanningAnim != null)
                        {
                            lottieScanningAnim.setVisibility(View.VISIBLE);
                            lottieScanningAnim.setAnimation(getScanAnimationAsset());
                            lottieScanningAnim.playAnimation();

                            // progress text
                            if (tvScanning != null)
                            {
                                tvScanning.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .start();
    }


    /**
     * Ticks every 30 ms. Below 4 and from 85 upward it adds 1 only on every 15th tick; in between
     * it adds 1 per tick. Traced from tick 0: it reaches 4 at tick 45, 85 at tick 126 and 96 at
     * tick 285, about 8.5 seconds in. There the timer stops and the text is left at 95%.
     */
    @SuppressLint({"CheckResult","SetTextI18n"})
    private void startScanProcessTextCounter()
    {
        scanProgress = 0;

        processTextTimer = Observable.interval(0, 30, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long i)
                    {
                        // Increase quickly with delay
                        if(scanProgress > 3 && scanProgress < 85)
                        {
                            scanProgress++;
                        }
                        else
                        {
                            if(i % 15 == 0)
                            {
                                scanProgress++;
                            }
                        }

                        DebugLogger.logObjects("BaseBoostFragment showScanProcessTextCounter", scanProgress);

                        if(scanProgress > 95)
                        {
                            processTextTimer.dispose();
                        }
                        else
                        {
                            if (tvScanning != null)
                            {
                                tvScanning.setText(BaseBoostFragment.this.getString(R.string.text_scanning) + " " + scanProgress + "%");
                            }
                        }
                    }
                });
    }


    /**
     * Replaces the creeping counter with one that steps every delay / (100 - scanProgress) ms, so
     * the text reaches 100% near the end of the given time. Example: called with 2200 at 3% gives
     * 2200 / 97 = 22 ms steps by integer division, and 98 ticks bring it to 101, where it stops
     * after showing 100%.
     */
    private void finishScanProcessTextCounter(long delay)
    {
        DebugLogger.logObjects("BaseBoostFragment finishScanProcessTextCounter duration ", delay);

        processTextTimer.dispose();

        processTextTimer = Observable.interval(0, delay / (100 - scanProgress), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long i)
                    {
                        scanProgress++;

                        DebugLogger.logObjects("BaseBoostFragment finishScanProcessTextCounter", scanProgress, i);

                        if(scanProgress > 100)
                        {
                            processTextTimer.dispose();
                        }
                        else
                        {
                            if (tvScanning != null)
                            {
                                tvScanning.setText(BaseBoostFragment.this.getString(R.string.text_scanning) + " " + scanProgress + "%");
                            }
                        }
                    }
                });
    }


    // Count 3s

    @SuppressLint("CheckResult")
    public void hideScanAnim()
    {
        if (!isAdded())
        {
            return;
        }

        // Keeps the overlay up for at least 3 seconds after startScanAnim. Example: hiding 1200 ms
        // after the start gives a delay of 1800, so the finishing counter runs over 2000 ms and
        // the fade begins at 1800 ms. At 3 seconds or later the delay is 0.
        long delay = 0;
        if(System.currentTimeMillis() - scanStartTime < 3000)
        {
            delay = 3000 - (System.currentTimeMillis() - scanStartTime);

            DebugLogger.logObjects("BaseBoostFragment hideScanAnim", delay);
        }

        finishScanProcessTextCounter(delay + 200);

        // Held in disposables, so destroying the view cancels a pending fade; onStop does not
        // cancel it.
        disposables
                .add(Single.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(delayTick -> {

                    DebugLogger.logObjects("BaseBoostFragment hideScanAnim run");

                    hideScanAnimView();
                }));
    }


    /**
     * Fades the overlay out over 500 ms, then hides it, stops the scan animation and sets the
     * host's banner background to white. The cast throws ClassCastException if the host is not a
     * BaseBoostActivity.
     */
    public void hideScanAnimView()
    {
        flScanAnimContainer.animate()
                .alpha(0)
                .setDuration(500)
                .setListener(new AnimationEndListener()
                {
                    @Override
                    public void onAnimateEnd(Animator animation)
                    {
                        if (flScanAnimContainer != null)
                        {
                            flScanAnimContainer.setVisibility(View.GONE);
                        }

                        if (lottieScanningAnim != null)
                        {
                            lottieScanningAnim.cancelAnimation();
                            lottieScanningAnim.setVisibility(View.GONE);
                        }

                        try
                        {
                            BaseBoostActivity baseActivity = (BaseBoostActivity) getActivity();
                            if (baseActivity != null && baseActivity.getResources() != null)
                            {
                                baseActivity.setBannerBackgroundColor(baseActivity.getResources().getColor(R.color.white));
                            }
                        }
                        catch (Resources.NotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).start();
    }


    @Override
    public void onStop()
    {
        super.onStop();

        stopRunningTasks();
    }


    /**
     * Called from every onStop, so the subclass's boost tasks and the text counter end when the
     * screen leaves the foreground. Timers in disposables keep running until the view is
     * destroyed.
     */
    public void stopRunningTasks()
    {
        cancelBoostTasks();
        processTextTimer.dispose();
    }


    @Override
    public void onDestroyView()
    {
        // Unlike dispose, clear leaves the composite able to accept timers added when the view is
        // created again.
        disposables.clear();

        super.onDestroyView();
    }


    /**
     * Plays the boost animation and calls onBoostFinished either a fixed getBoostDelay after the
     * start or, when that returns -1, at the animation's end. Meanwhile the host's banner
     * background becomes transparent.
     */
    public void playBoostAnimation()
    {
        DebugLogger.logObjects("BaseBoostFragment playBoostAnimation");

        // add ui effect
        viewAnimation.setVisibility(View.VISIBLE);

        // Loaded without Lottie's cache, so the asset is parsed again on each call.
        viewAnimation.setAnimation(getBoostAnimationAsset(), LottieAnimationView.CacheStrategy.None);
        viewAnimation.playAnimation();

        viewAnimation.addAnimatorListener(new AnimationEndListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                DebugLogger.logObjects("BaseBoostFragment onAnimationStart");

                // Any exception from the subclass hook or from scheduling is printed and
                // swallowed, so the animation keeps running.
                try
                {
                    onBoostAnimationStart();

                    if(getBoostDelay() != -1)
                    {
                        // Delay for cooling down
                        if(disposables != null)
                        {
                            // The delayed finish is held in disposables, so destroying the view
                            // before it fires also drops the onBoostFinished call.
                            disposables.add(Observable.just(0)
                                    .delay(getBoostDelay(), TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(i ->
                                    {
                                        onBoostFinished();
                                    }));
                        }
                    }
                }
                catch(Exception e) { e.printStackTrace();}
            }

            @Override
            public void onAnimateEnd(Animator animation)
            {
                DebugLogger.logObjects("BaseBoostFragment onAnimateEnd");

                if(getBoostDelay() == -1)
                {
                    onBoostFinished();
                }
            }
        });

        ((BaseBoostActivity) getActivity()).setBannerBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    /**
     * Returns a new empty list when a boost happened in the last 30 seconds, so nothing is offered
     * for boosting again; otherwise returns the caller's own list.
     */
    public <T> List<T> standardizeDataForBoost(List<T> dataList)
    {
        // If phone was boosted just now, we do clear data
        if(wasBoostedRecently())
        {
            ArrayList<T> dataListEmpty = new ArrayList<>();

            DebugLogger.logObjects("BaseBoostFragment standardizedDataToPreventBoostingContinuously yes");

            return dataListEmpty;
        }
        else
        {
            DebugLogger.logObjects("BaseBoostFragment standardizedDataToPreventBoostingContinuously no");

            return dataList;
        }
    }


    // Delay after the boost animation starts before the boost finishes; -1 waits for the animation end
    public long getBoostDelay()
    {
        return -1;
    }


    /**
     * Called on resume once the ignore list has been opened
     */
    protected abstract void onReturnFromIgnoreList();


    public final boolean wasBoostedRecently()
    {
        // True when the last boost is at most 30000 ms old. Example: a boost 20 s ago gives 20000,
        // which is true; one 31 s ago gives false. A last boost time of 0 gives false.
        return System.currentTimeMillis() - getLastBoostTime() <= 30000;
    }


    /**
     * After a boost within the last 30 seconds, ends the flow at once. It writes 0 under the
     * ram_cleaner key in Paper's default book, marks the host as opened from the main activity,
     * reports the boost as finished, hides the scan overlay and returns true. Otherwise it returns
     * false and changes nothing.
     */
    public boolean skipBoostIfRecent()
    {
        if(wasBoostedRecently())
        {
            Paper.book().write("ram_cleaner", 0L);

            ((BaseBoostActivity) getActivity()).setFromMainActivity(true);

            onBoostFinished();

            hideScanAnim();

            return true;
        }

        return false;
    }

    public abstract long getLastBoostTime();

    public abstract long getLastScanTime();

    // Check if app was scan last 3 minute ago
    public boolean isScannedRecently()
    {
        long timeSinceLastScan = System.currentTimeMillis() - getLastScanTime();
        // The window is three minutes, 180000 ms, and a time exactly on the boundary counts as
        // recent.
        boolean deviceHasJustBeenScanned = timeSinceLastScan <= 3 * 60 * 1000;

        DebugLogger.logObjects("BaseBoostFragment isDeviceHasJustBeenScanned", deviceHasJustBeenScanned, timeSinceLastScan);

        return deviceHasJustBeenScanned;
    }

    protected abstract String getBoostStatusText();

    protected abstract void onBoostFinished();

    protected abstract void cancelBoostTasks();

    public abstract String getScanAnimationAsset();

    public abstract String getBoostAnimationAsset();

    protected abstract void showStatusText(String text);

    protected abstract void onBoostAnimationStart();

    public abstract boolean hasScanResults();
}
