/*
 * Decides whether ads should be personalized and then opens MainActivity. onCreate asks the
 * consent SDK for the user's status. Outside the EEA, or when the status is already known, the
 * choice is saved at once. When the status is unknown, the SDK consent form is loaded and shown,
 * and the choice made there is saved. Errors from the status update or from the form fall back to
 * non-personalized, and saveConsentAndOpenMain ends each of these paths.
 */
package com.quadanix.MermaidTailModSkins;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity {

    /**
     * SkinLoadingActivity2 reads the same preferences file and key, so the choice stored here sets
     * how its ad requests are built.
     */
    public static final String PREFS_NAME = "Aimll68d";
    /**
     * The stored boolean is inverted: true means non-personalized and false means personalized. A
     * reader that finds no key and defaults to false therefore treats the user as personalized.
     */
    private static final String PERSONALIZED_PREF_KEY = "D7sgxmn";

    private ConsentForm consentForm;

    /**
     * Example: personalized true stores false. commit() writes synchronously, so the value is
     * saved before MainActivity starts. finish() removes this screen so Back does not return to
     * it.
     */
    private void saveConsentAndOpenMain(boolean personalized) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefs.edit().putBoolean(PERSONALIZED_PREF_KEY, !personalized).commit();

        Intent intent = new Intent(ConsentActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void requestConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The publisher id comes from a string resource and is sent as a one-element array.
        String[] publisherIds = {getString(R.string.Do96pdj)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Outside the EEA no consent is asked, so the status is ignored and personalized
                // ads are saved.
                boolean eeaOrUnknown = ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown();
                if (!eeaOrUnknown) {
                    saveConsentAndOpenMain(true);
                    return;
                }

                // Inside the EEA or an unknown region, a known status is saved directly and only
                // UNKNOWN makes the user choose.
                switch (consentStatus) {
                    case PERSONALIZED:
                        saveConsentAndOpenMain(true);
                        break;
                    case NON_PERSONALIZED:
                        saveConsentAndOpenMain(false);
                        break;
                    case UNKNOWN:
                        showConsentForm();
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // If the status cannot be fetched, non-personalized is saved and the app still
                // moves on to MainActivity.
                saveConsentAndOpenMain(false);
            }
        });
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.ffyiwrxnhr));
        } catch (MalformedURLException e) {

        }

        // The form is kept in a field because the listener can call show() only after the
        // asynchronous load triggered by load() completes.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            saveConsentAndOpenMain(true);
                        } else {
                            // any other status counts as non-personalized
                            saveConsentAndOpenMain(false);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form that fails to load or show is treated like a non-personalized
                        // choice, so the user is never left on this screen.
                        saveConsentAndOpenMain(false);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()

                .build();
        consentForm.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gblq0ql);
        // requestConsent is asynchronous; this layout stays on screen until one of its callbacks
        // navigates away.
        requestConsent();
    }
}
