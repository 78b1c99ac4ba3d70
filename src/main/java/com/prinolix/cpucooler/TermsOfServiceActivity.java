/*
 * Reuses PrivacyActivity's screen, pointing it at the bundled terms page.
 */
package com.prinolix.cpucooler;

public class TermsOfServiceActivity extends PrivacyActivity {
    @Override
    protected String getUrl() {
        return "file:///android_asset/TermsOfService.html";
    }
}
