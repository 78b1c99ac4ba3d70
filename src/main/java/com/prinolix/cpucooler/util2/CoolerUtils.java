/*
 * Static helpers used across the app: process and package lookups, the usage-stats permission
 * check, number, date and text formatting, keyboard control, the camera torch, launcher shortcuts,
 * screen-listener service control, the ad display rule and screen-size queries. Most methods keep
 * no state. The installed-app list is cached after its first non-empty build. The torch keeps the
 * open Camera and the torchOn flag in static fields; toggleTorch picks turnOnTorch or turnOffTorch
 * from that flag.
 */
package com.prinolix.cpucooler.util2;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.service.lockscreen.LockScreenService;
import com.prinolix.cpucooler.service.lockscreen.ScreenOnOffListenerService;

import io.reactivex.Observable;
import io.paperdb.Paper;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class CoolerUtils {

    /**
     * If the package lookup throws NameNotFoundException, the process record's name value is
     * returned instead of a label.
     */
    public static String getAppLabel(Context context, com.jaredrummler.android.processes.models.AndroidAppProcess runningAppProcess) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return AppLabelCache.getAppLabel(packageManager, runningAppProcess.getPackageInfo(context, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return runningAppProcess.name;
        }
    }

    /**
     * "0.0" always prints one decimal digit, so 3.14 gives "3.1" and 3 gives "3.0"; "0" prints
     * whole numbers only.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.0");
    public static DecimalFormat integerFormat = new DecimalFormat("0");

    /**
     * Reads this app's own app-op mode for usage stats. Below KitKat, mode stays 0, which is the
     * value of AppOpsManager.MODE_ALLOWED, so those devices report true. A NameNotFoundException
     * gives false.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Example: 135 gives hour 2 and leftMinute 15, so "2h15min"; minutes are not zero-padded, so
     * 61 gives "1h1min".
     */
    public static String formatDuration(int minute) {
        int hour = minute / 60;
        int leftMinute = minute % 60;
        return hour + "h" + leftMinute +"min";
    }

    /**
     * Sorts the list in place with the largest memory first. Values are cast to int before
     * comparing, and entries that are equal after the cast keep their order, because
     * Collections.sort is stable.
     */
    public static void sortByMemory(List<AppProcessInfo> list) {
        Collections.sort(list, new Comparator<AppProcessInfo>() {
            public int compare(AppProcessInfo first, AppProcessInfo second) {
                return compareMemory(first, second);
            }

            public int compareMemory(AppProcessInfo appProcessInfo, AppProcessInfo appProcessInfo2) {
                if (((int) appProcessInfo2.memory) > ((int) appProcessInfo.memory)) {
                    return 1;
                }
                return ((int) appProcessInfo2.memory) < ((int) appProcessInfo.memory) ? -1 : 0;
            }
        });
    }

    /**
     * Rounded to one decimal: 36.6 gives 32 + 65.88 = 97.88, times 10 is 978.8, which rounds to
     * 979, so the result is 97.9.
     */
    public static float celsiusToFahrenheit(float tempInC) {
        double fahrenheit = 32 + 1.8 * tempInC;
        return Math.round(fahrenheit * 10) / 10.0F;
    }

    /**
     * Filled by getInstalledApps; an empty result is not cached, so the next call scans again.
     */
    private static ArrayList<AppInfo> installedApps;

    /**
     * Check if the application is a System App
     */
    private static boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Builds an AppInfo for each installed package except this app, the "android" package and
     * packages with no versionName. The map keyed by package name keeps one entry per package, and
     * the list follows HashMap order, which is not sorted. A null context returns an empty list
     * without caching.
     */
    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        DebugLogger.logObjects("Utils getInstalledApps");
        // Callers get a copy, so trimming their list leaves the cache whole.
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(installedApps)) {
            return new ArrayList<>(installedApps);
        }
        if (context == null) {
            DebugLogger.logObjects("Utils getInstalledApps", "context is null");
            return new ArrayList<>();
        }

        Map<String, AppInfo> uniqueApps = new HashMap<>();
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            isSystemApp(p);
            // skip this application itself
            if (p.packageName.equals("com.prinolix.cpucooler")) {
                continue;
            }
            if (p.packageName.equals("android")) {
                continue;
            }
            // Do not return app with no version
            if (p.versionName == null) {
                continue;
            }

            AppInfo app = new AppInfo();
            app.setAppName(p.applicationInfo.loadLabel(context.getPackageManager()).toString());
            app.setPackageName(p.packageName);
            app.setVersionName(p.versionName);
            app.setVersionCode(p.versionCode);
            uniqueApps.put(app.getPackageName(), app);
        }
        // The cache and the returned list are separate lists holding the same AppInfo objects.
        installedApps = new ArrayList<>(uniqueApps.values());
        return new ArrayList<>(installedApps);
    }

    /**
     * Turning focusability off drops the current focus; making the view focusable in touch mode
     * lets a later tap focus it again.
     */
    public static void hideKeyboard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(true);
    }


    /**
     * Only dispatches to showKeyboard or hideKeyboard, which are described at their own
     * definitions.
     */
    public static void setKeyboardShown(Context context, View editText, boolean isShow) {
        if (isShow) {
            showKeyboard(context, editText);
        } else {
            hideKeyboard(context, editText);
        }
    }

    /**
     * The keyboard is requested only when the view accepts focus; SHOW_IMPLICIT lets the system
     * decline.
     */
    public static void showKeyboard(Context context, View editText) {
        if (editText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Only null and the exact empty string count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.equals("");
    }

    /**
     * 0 returns an empty string; any other value is read as epoch milliseconds and formatted in
     * the default time zone and locale.
     */
    public static String formatDate(long date) {
        if (date == 0) return "";
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * Decomposes the text to NFD and deletes the combining marks, so "é" becomes "e"; null and ""
     * are returned unchanged.
     */
    public static String removeAccents(String text) {
        if (isEmpty(text)) {
            return text;
        }
        String temp = Normalizer.normalize(text, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(temp).replaceAll("");
    }

    /**
     * Returns false whenever input1 is null, even if input2 is null too.
     */
    public static boolean isEqual(String input1, String input2) {
        return input1 != null && input1.equals(input2);
    }

    /**
     * Uses the application instance, so it can be called without an activity.
     */
    public static void stopLockScreenService() {
        Intent myService = new Intent(App.getInstance(), LockScreenService.class);
        App.getInstance().stopService(myService);
    }
    private static Camera camera;
    public static boolean torchOn = false;
    /**
     * Clicks that ClickThrottle counts as double clicks are ignored. The switch runs after a 300
     * ms delay and reads torchOn only at that moment.
     */
    public static void toggleTorch() {
        if (ClickThrottle.isDoubleClick()) {
            return;
        }
        Observable.just(1)
                .delay(300, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if(!torchOn){
                            turnOnTorch();
                        }else {
                            turnOffTorch();
                        }
                    }
                });

    }

    /**
     * Opens the camera into the static field that turnOffTorch releases. Any exception is printed,
     * the camera is released and torchOn stays false.
     */
    public static void turnOnTorch(){
        try{
            camera = Camera.open();
            Camera.Parameters p = camera.getParameters();
            if(!torchOn){
                if (camera == null || p == null) {
                    return;
                }
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
                torchOn = true;
            }

        }catch (Exception e){
            e.printStackTrace();
            // A camera that cannot light the torch is let go, so a later open can take it again.
            if (camera != null) camera.release();
        }
    }
    public static void turnOffTorch(){
        try{

            // The flag is cleared before release, so it stays false even when release throws, for
            // example when no camera was ever opened.
            torchOn = false;
            camera.release();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the launcher INSTALL_SHORTCUT broadcast for an icon whose tap fires the
     * "com.prinolix.boostshortcut" action. The "duplicate" false extra asks the launcher not to
     * add a second copy.
     */
    public static void addBoostShortcut(Context context) {
        Intent installIntent = new Intent();
        installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.boost_shortcut));
        installIntent.putExtra("duplicate", false);

        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpu_cooler_ic_boost_shortcut);
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,mBitmap);

        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.prinolix.boostshortcut");
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

        installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        context.sendBroadcast(installIntent);
    }

    /**
     * Works like addBoostShortcut but with the clean-shortcut name, icon and action.
     */
    public static void addCleanShortcut(Context context) {
        Intent installIntent = new Intent();
        installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.clean_shortcut_name));
        installIntent.putExtra("duplicate", false);
        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.cpu_cooler_ic_cleaner_shortcut);
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,mBitmap );

        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.prinolix.cleanshortcut");
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

        installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        context.sendBroadcast(installIntent);
    }

    /**
     * Starts the service only below Android O, where background service starts are not limited; on
     * O and later it does nothing, and any exception is printed.
     */
    public static void startScreenListener(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(new Intent(context, ScreenOnOffListenerService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the service on every version; stopping a service that is not running has no effect.
     */
    public static void stopScreenListener(Context context) {
        context.stopService(new Intent(context, ScreenOnOffListenerService.class));
    }

    /**
     * Ads are shown when this is not the pro version, KEY_USER_REFUSED_TO_REMOVED_ADS is not set,
     * and the stored open count is a multiple of 3. For example, counts 3 and 6 show ads, while 4
     * does not.
     */
    public static boolean shouldShowAds(){
        if(AdManager.isProVersion()){
            return false;
        }
        if (Paper.book().read("KEY_USER_REFUSED_TO_REMOVED_ADS", false)) {
            return false;
        }
        int total = Paper.book().read("KEY_OPEN_APP_COUNT");
        return total % 3 == 0;
    }

    public static void openProInMarket(Context context) {
        try {
            // Any exception, such as having no app that handles market: links, is printed and
            // otherwise ignored.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.prinolix.cpucooler.pro")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each country_codes entry is split on "_" into a key and a value. The first pass compares the
     * input with keys and the second with values, ignoring case; each pass returns the key only if
     * key_language_support contains it. Example: with an entry "ab_cd", the input "CD" fails the
     * first pass and matches in the second, returning "ab" if "ab" is supported. Returns null when
     * nothing matches.
     */
    public static String findCountryCode(Context context, String countryCodeInput) {
        String[] rl = context.getResources().getStringArray(R.array.country_codes);
        List<String> arrays = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
        for (String g : rl) {
            String[] countries = g.split("_");
            if (countries.length > 1) {
                //find key
                String key = countries[0];
                if (key.equalsIgnoreCase(countryCodeInput)) {
                    if(arrays.contains(countries[0])){
                        return countries[0];
                    }
                }

            }
        }

        // if can not found by key
        for (String g : rl) {
            String[] countries = g.split("_");
            if (countries.length > 1) {
                //find value
                String value = countries[1];
                if (value.equalsIgnoreCase(countryCodeInput)) {
                    if(arrays.contains(countries[0])){
                        return countries[0];
                    }
                }

            }
        }
        return null;
    }

    /**
     * Example: "o'neil-smith jr" becomes "O'Neil-Smith Jr". The first character and any character
     * after a space, apostrophe, hyphen or slash are upper-cased, and every other character is
     * lower-cased.
     */
    public static String capitalizeWords(String s) {
        StringBuilder buf = new StringBuilder();
        boolean capitalized = true;
        for (char c : s.toCharArray()) {
            char ca = capitalized ? Character.toUpperCase(c) : Character.toLowerCase(c);
            buf.append(ca);
            //word separators start a new word, fixed list for simplicity
            capitalized = " '-/".indexOf(ca) >= 0;
        }
        return buf.toString();
    }

    /**
     * Overwrites the single stored value that getCountryCode reads back.
     */
    public static void saveCountryCode (String countryCode){
        Paper.book().write("KEY_COUNTRY_CODE", countryCode);
    }

    /**
     * Falls back to an empty string when saveCountryCode has never been called.
     */
    public static String getCountryCode (){
        return Paper.book().read("KEY_COUNTRY_CODE", "");
    }

    /**
     * A height above 735 dp counts as tall: 2280 px at density 3.0 gives 760 dp, so the result is
     * true.
     */
    public static boolean isTallScreen(){
        if(getScreenHeightDp() > 735){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Converts pixels to dp by dividing by density and rounding: 1920 px at 2.625 gives 731.43,
     * which rounds to 731.
     */
    public static int getScreenHeightDp(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int dpHeight = Math.round(height/displayMetrics.density);
        return dpHeight;
    }

    /**
     * Logs height and then width in dp, using the same conversion as getScreenHeightDp.
     */
    public static void logScreenSize(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        int dpHeight = Math.round(height/displayMetrics.density);
        int dpWidth = Math.round(width/displayMetrics.density);
        DebugLogger.logObjects("Utils showDP", dpHeight, dpWidth);
    }
}
