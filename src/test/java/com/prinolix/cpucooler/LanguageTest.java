/*
 * Robolectric tests for the language chooser in SettingActivity. Each test sets the SIM country on
 * the shadow TelephonyManager, opens the chooser by clicking the settings row, and picks a row by
 * index before pressing the positive button. It then checks the saved language, the delayed
 * restart intent to SplashActivity, and the locale of a splash built from that intent. Setup and
 * teardown clear the saved language and cached country in Paper, and teardown restores the JVM
 * default locale, which some tests change. The last test calls CoolerUtils.findCountryCode
 * directly.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinolix.cpucooler.util.LocaleHelper;
import com.prinolix.cpucooler.util2.CoolerUtils;

import io.paperdb.Paper;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The language chooser, the country it preselects from, the restart and the applied language. */
public class LanguageTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the instance is built, before any test body runs, so teardown can undo
     * Locale.setDefault calls made by the tests or by choosing Auto.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @Before
    public void reset() throws Exception {
        // The base class's replacement server answers the remote country lookup that the no-SIM
        // test triggers.
        replacementServer();
        // Resets the click throttle shared with SettingsTest, so the click on the settings row is
        // not swallowed by a click from an earlier test.
        SettingsTest.freshClickThrottle();
        // Both keys are cleared, so every test starts with nothing saved and no cached country.
        // The first test relies on this when it asserts that the country key was never written.
        Paper.book().delete("KEY_LANGUAGE");
        Paper.book().delete("KEY_COUNTRY_CODE");
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
        Paper.book().delete("KEY_LANGUAGE");
        Paper.book().delete("KEY_COUNTRY_CODE");
    }

    /**
     * The country code is set in the format the SIM reports, such as "de". An empty string stands
     * for a SIM that reports no country, which makes the chooser fall back to the remote lookup.
     */
    private void simCountry(String iso) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    /**
     * The dialog seen before the click is remembered so the wait only ends on a newly shown
     * MaterialDialog. On the second open in the no-SIM test, the dismissed first dialog is still
     * the latest one until the new one appears.
     */
    private MaterialDialog openChooser(SettingActivity activity) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        idleFor(600);
        activity.findViewById(R.id.item_change_language).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the single-choice index first, because the positive button acts on the currently
     * selected row.
     */
    private static void choose(MaterialDialog dialog, int row) {
        dialog.setSelectedIndex(row);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void choosingALanguageSavesItRestartsAndTheNextScreenUsesIt() throws Exception {
        simCountry("de");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MaterialDialog dialog = openChooser(settings);
        assertEquals("Auto", dialog.getItems().get(0).toString());
        assertEquals("English", dialog.getItems().get(1).toString());
        assertEquals("Deutsch", dialog.getItems().get(2).toString()); // the SIM's language comes third
        // With nothing saved, the preselected row is Auto at index 0.
        assertEquals(0, dialog.getSelectedIndex());

        choose(dialog, 2);
        assertEquals("de", LocaleHelper.getSavedLanguage(app));
        // Nothing starts right away, so the restart is scheduled rather than immediate. It only
        // appears after the clock is advanced 3000 ms.
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(3000);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both bits are set without requiring the intent to carry no other
        // flags.
        assertEquals(flags, restart.getFlags() & flags);
        // the SIM answered, so the remote lookup was never asked
        assertFalse(Paper.book().exist("KEY_COUNTRY_CODE"));

        // Building the splash from the very intent that was started checks that the saved language
        // is applied to the next screen's resources.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals("de", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void withoutSimCountryTheRemoteLookupIsAskedOnceAndKept() throws Exception {
        simCountry("");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The default is changed after the activity is built but before the chooser opens, so the
        // lookup happens when the chooser is shown.
        Locale.setDefault(Locale.FRANCE); // the replacement server answers with this country
        MaterialDialog dialog = openChooser(settings);
        assertEquals("Français", dialog.getItems().get(2).toString());
        // The looked-up country is kept in upper case, unlike the lower-case SIM code.
        assertEquals("FR", CoolerUtils.getCountryCode());
        dialog.dismiss();

        // Changing the default to Germany before reopening proves the first answer is reused. A
        // second lookup would put "Deutsch" in row 2 instead of "Français".
        Locale.setDefault(Locale.GERMANY);
        dialog = openChooser(settings);
        assertEquals("Français", dialog.getItems().get(2).toString());
    }

    @Test
    public void brazilianSimOffersBrazilianPortugueseAndChoosingItSavesIt() throws Exception {
        simCountry("br");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MaterialDialog dialog = openChooser(settings);
        choose(dialog, 2);
        // A Brazilian SIM selects the regional key "pt-BR" rather than plain "pt".
        assertEquals("pt-BR", LocaleHelper.getSavedLanguage(app));
        idleFor(3000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The whole Locale is compared, so both the language and the BR country must reach the
        // configuration.
        assertEquals(new Locale("pt", "BR"), splash.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void savedLanguageIsPreselectedAndAutoRowResetsIt() throws Exception {
        simCountry("us");
        // The language is saved before the activity is built, so it is already applied when the
        // settings screen's resources are created.
        LocaleHelper.setLanguage(app, "es");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("es", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        MaterialDialog dialog = openChooser(settings);
        // English is never repeated as the detected language: Auto, English, then the sorted rest
        assertEquals("Deutsch", dialog.getItems().get(2).toString());
        // The row is located by its label, so this does not depend on where Spanish falls in the
        // sorted list.
        int spanish = dialog.getItems().indexOf("Español");
        assertEquals(spanish, dialog.getSelectedIndex());

        // choosing the row already selected changes nothing
        choose(dialog, spanish);
        idleFor(3000);
        assertEquals("es", LocaleHelper.getSavedLanguage(app));
        // Even after the restart delay has passed, no activity is started and the saved value is
        // still "es".
        assertNull(shadowOf(app).getNextStartedActivity());

        // Reopening the chooser and taking row 0 stores the literal "auto" rather than a language
        // code.
        choose(openChooser(settings), 0);
        assertEquals("auto", LocaleHelper.getSavedLanguage(app));
        idleFor(3000);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Auto follows the system language again
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals("en", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The JVM default is checked too, so Auto must also bring the process-wide locale back to
        // English.
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test
    public void countryCodeMatchesKeysFirstThenCountries() {
        // Matching first tries the language keys, ignoring case, so "DE" gives "de" and "pt-br"
        // gives "pt-BR". Otherwise it maps countries: "us" and "GB" give "en", and "br" gives
        // "pt-BR". An unknown country or an empty string gives null.
        assertEquals("de", CoolerUtils.findCountryCode(app, "DE"));
        assertEquals("en", CoolerUtils.findCountryCode(app, "us"));
        assertEquals("en", CoolerUtils.findCountryCode(app, "GB"));
        assertEquals("pt-BR", CoolerUtils.findCountryCode(app, "br"));
        assertEquals("pt-BR", CoolerUtils.findCountryCode(app, "pt-br"));
        assertNull(CoolerUtils.findCountryCode(app, "jp"));
        assertNull(CoolerUtils.findCountryCode(app, ""));
    }

}
