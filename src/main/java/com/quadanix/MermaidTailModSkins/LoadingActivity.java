/*
 * Shows a skin's image and description taken from the intent extras. When the load button is
 * pressed, a background thread counts a fake progress from 0 to 100 and then reveals a next
 * button. Pressing next, or any call to finish, goes through an interstitial ad if one is held,
 * and the ad's dismiss or show-failure callback calls navigateNext. navigateNext opens
 * SkinLoadingActivity2 with the same three extras when openTargetOnFinish is set, and finishes
 * otherwise. The ad personalization choice lives in shared preferences: the consent form writes
 * it, onCreate reads it into nonPersonalized, and both ad requests add the npa extra when it is
 * set.
 */
package com.quadanix.MermaidTailModSkins;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class LoadingActivity extends AppCompatActivity {

    /**
     * SkinInfoActivity uses the same file name and key, so a consent choice saved in either screen
     * is read by both.
     */
    public static final String PREFS_NAME = "Aimll68d";
    // Stores true when the user chose non-personalized ads
    private static final String PREF_KEY_PERSONALIZED = "D7sgxmn";
    /**
     * Kept in a field so the loaded callback can call show on the same instance that load was
     * called on.
     */
    private ConsentForm form;
    /**
     * Non-null only from a successful load until the ad shows or fails to show. finish and
     * showInterstitialThenNext test it to choose between showing the ad and moving on at once.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Read only in onCreate. A choice made later through the consent form is saved, but this field
     * does not change until the activity is created again.
     */
    private boolean nonPersonalized;
    private AdView mAdView;

    String skinTitle;
    String skinDescription;
    private TextView statusText;
    private TextView progressText;
    private ProgressBar progressBar;
    private Button nextButton;
    String skinNumber;

    /**
     * Incremented on the worker thread, and read and reset to 0 by runnables posted to the UI
     * thread.
     */
    private int progress = 0;
    /**
     * Picks navigateNext's branch: true after the next button is pressed, false after any call to
     * finish.
     */
    private boolean openTargetOnFinish;

    /**
     * Built during field initialization on the thread creating the activity, so posts from the
     * worker thread run on that thread's looper, where the views live.
     */
    private final Handler handler = new Handler();

    /**
     * Saves the inverse of the argument, so true in preferences means non-personalized. For
     * example, PERSONALIZED consent stores false. commit writes synchronously.
     */
    private void savePersonalizedChoice(boolean personalized) {
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PREF_KEY_PERSONALIZED, !personalized).commit();
    }

    private void showConsentForm() {

        // If the resource is not a valid URL, the exception is dropped and null is passed to the
        // builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.ffyiwrxnhr));
        } catch (MalformedURLException e) {
        }

        // Loading is asynchronous, so show is called from onConsentFormLoaded rather than after
        // load returns.
        form = new ConsentForm.Builder(LoadingActivity.this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                form.show();
            }

            @Override
            public void onConsentFormOpened() {

            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Any status other than PERSONALIZED, such as NON_PERSONALIZED or UNKNOWN, is
                // saved as non-personalized.
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    savePersonalizedChoice(true);

                } else {
                    savePersonalizedChoice(false);

                }

            }

            @Override
            public void onConsentFormError(String s) {
            }

        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        form.load();
    }


    private void loadBannerAd() {
        AdRequest adRequest;
        // The npa=1 extra marks the AdMob request as non-personalized. Both loaders use the same
        // condition.
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        mAdView.loadAd(adRequest);
        // The banner is made visible only in onAdLoaded. A failed load leaves its visibility as it
        // was.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    /**
     * Hides the banner, then shows the held interstitial, whose callbacks continue to
     * navigateNext. With no ad held, it goes to navigateNext at once.
     */
    private void showInterstitialThenNext() {
        mAdView.setVisibility(View.GONE);

        if (mInterstitialAd != null) {
            mInterstitialAd.show(LoadingActivity.this);
        } else {
            navigateNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume that has no ad held, including a return from SkinLoadingActivity2
        // after the previous ad was shown and cleared.
        if (mInterstitialAd == null) {
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        // Both outcomes call loadBannerAd, so the banner is requested only after the interstitial
        // request has returned.
        InterstitialAd.load(
                LoadingActivity.this,
                getString(R.string.Artwkdbgwe4pfni),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // An interstitial can be shown once. The field is cleared as soon as it
                        // shows or fails to show, so the next finish() completes and onResume
                        // requests a fresh ad.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The field was already cleared when the ad showed, so a finish
                                // reached from navigateNext goes straight to super.finish.
                                navigateNext();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                navigateNext();
                            }
                        });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    @Override
    public void finish() {
        // Cleared first, so an ad shown from here leads navigateNext back to finish instead of to
        // the next screen.
        openTargetOnFinish = false;

        mAdView.setVisibility(View.GONE);

        // Trace with an ad held: show, then the showed callback clears the field, then dismiss
        // calls navigateNext, which calls finish. The field is now null, so super.finish runs.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(LoadingActivity.this);
        } else {
            super.finish();
        }
    }

    private void navigateNext() {
        if (openTargetOnFinish) {
            // Forwards the three extras read in onCreate under the same keys. An extra that was
            // missing is forwarded as null.
            Intent intent = new Intent(LoadingActivity.this, SkinLoadingActivity2.class);
            intent.putExtra("Qbtin8nc", skinTitle);
            intent.putExtra("a998yeo", skinDescription);
            intent.putExtra("Vjklzcqhalvwqd2t", skinNumber);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.piea7bcilnl, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two ids are checked independently, and every item returns true whether it matched or
        // not.
        int id = item.getItemId();

        if (id == R.id.Mtro9rkl0k) {
            // Uses the same string resource as the consent form's privacy URL. The empty catch
            // drops a failure to start the view intent.
            Uri uri = Uri.parse(getString(R.string.ffyiwrxnhr));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
        if (id == R.id.f9nuj1w8iig) {
            try {
                // Exceptions from building or loading the form are swallowed, so the menu item
                // does nothing when the form cannot be created.
                showConsentForm();
            } catch (Exception e) {
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtg0wrfzxz5ctapyn);

        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key defaults to false, so requests are personalized until a choice has been
        // saved.
        if (sharedPreferences.getBoolean(PREF_KEY_PERSONALIZED, false)) {
            nonPersonalized = true;
        } else {
            nonPersonalized = false;
        }

        mAdView = findViewById(R.id.bannerAdView);

        skinTitle = getIntent().getStringExtra("Qbtin8nc");
        skinDescription = getIntent().getStringExtra("a998yeo");
        skinNumber = getIntent().getStringExtra("Vjklzcqhalvwqd2t");


        final ImageView skinImageView = findViewById(R.id.lyagvco6wrx);
        // getIdentifier returns 0 when no drawable has this name. A null skinNumber is joined as
        // the text null.
        String skinImageName = "uy2jcwtlaa" + skinNumber + "two";
        skinImageView.setImageResource(getResources().getIdentifier(skinImageName, "drawable", getPackageName()));

        final TextView descriptionText = findViewById(R.id.Odjqfkd3alngsdip);
        descriptionText.setText(skinDescription);

        progressBar = findViewById(R.id.vgrmufiitz);

        progressText = findViewById(R.id.zu064zjd2e);
        statusText = findViewById(R.id.ro7arxuz);

        nextButton = findViewById(R.id.T3jppf7vrjzpw);
        // Stays hidden until the counting thread's final post reveals it.
        nextButton.setVisibility(View.INVISIBLE);


        final Button loadSkinButton = findViewById(R.id.Jglrndvykgfsflld);

        // Simulated progress: counts to 100% with random delays, then shows the next button
        final Runnable r = new Runnable() {

            @Override
            public void run() {
                // Runs on the worker thread started by the load button, so these sleeps do not
                // block the UI.
                SystemClock.sleep(1631);

                // isDestroyed ends the loop early, and the completion post below is still queued
                // afterwards.
                while (progress < 100 && !isDestroyed()) {

                    Random random = new Random();
                    progress += 1;
                    // delay is 1 to 521, so each step sleeps 9 to 529 ms. With the 1631 ms start
                    // delay a run lasts about 2.5 to 54.5 s, near 28.5 s on average.
                    int delay = random.nextInt(521) + 1;
                    SystemClock.sleep(delay + 8);
                    // The posted runnable reads progress when it runs, not when it is posted, so
                    // the text can show a step ahead of the one that posted it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress) + "%");

                        }
                    });

                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100%");
                        // Resets progress so that another press of the load button counts from 0
                        // again.
                        progress = 0;
                        statusText.setText(getString(R.string.rgwuyhbovydt));
                        progressBar.setVisibility(View.INVISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });

            }
        };

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the progress views and re-enables the load button before leaving, so
                // coming back to this screen allows another run.
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setText("");
                loadSkinButton.setEnabled(true);
                progress = 0;
                progressText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                // Set before showInterstitialThenNext so that the ad's dismiss callback opens the
                // next screen rather than finishing.
                openTargetOnFinish = true;
                showInterstitialThenNext();
            }
        });


        loadSkinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While disabled, a second click cannot start another thread on the same progress
                // field.
                loadSkinButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.q5hkp1hhk8znc0fq));
                new Thread(r).start();
            }
        });
    }


}
