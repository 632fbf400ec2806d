/*
 * Shows one skin whose title, description and number arrive as intent extras, with a simulated
 * loading bar, banner and interstitial ads and a one-time rating prompt. onCreate reads the saved
 * ad choice, fills the views, may show the rating dialog, and wires Start to a background thread
 * that counts to 100 and then reveals Continue. Continue sets openTargetOnFinish and shows a
 * preloaded interstitial; once it is dismissed or fails, proceedToNext opens SkinInfoActivity with
 * the same extras. onResume preloads the interstitial, and its load callback then loads the
 * banner. finish() is overridden so that leaving also shows a pending interstitial first.
 */
package com.quadanix.MermaidTailModSkins;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

public class SkinLoadingActivity2 extends AppCompatActivity
{



    /**
     * Held in a field so the listener can call show() once the asynchronous load finishes.
     */
    private ConsentForm consentForm;
    /**
     * This is the same file and key ConsentActivity writes, so a choice made here replaces the one
     * made there.
     */
    private static final String PERSONALIZED_PREF_KEY = "D7sgxmn";
    public static final String PREFS_NAME = "Aimll68d";

    /**
     * Stores the inverted value, as ConsentActivity does. The personalizedAds field is not
     * updated, so a new choice changes ad requests only after onCreate runs again.
     */
    private void savePersonalizedConsent(boolean consentValue)
    {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefs.edit().putBoolean(PERSONALIZED_PREF_KEY, !consentValue).commit();
    }

    /**
     * Reached from the options menu. Unlike ConsentActivity, closing the form only saves the
     * choice and does not navigate, and form errors leave everything as it was.
     */
    private void showConsentForm()
    {
        URL privacyUrl = null;
        try
        {
            privacyUrl = new URL(getString(R.string.ffyiwrxnhr));
        }
        catch (MalformedURLException e)
        {

        }
        consentForm =
                new ConsentForm.Builder(this, privacyUrl)
                        .withListener(new ConsentFormListener() {
                            @Override
                            public void onConsentFormLoaded() {
                                consentForm.show();
                            }

                            @Override
                            public void onConsentFormOpened() {

                            }

                            @Override
                            public void onConsentFormClosed(
                                    ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                if(consentStatus.equals(ConsentStatus.PERSONALIZED))
                                {
                                    savePersonalizedConsent(true);
                                }
                                else
                                {
                                    savePersonalizedConsent(false);
                                }
                            }

                            @Override
                            public void onConsentFormError(String errorDescription) {

                            }
                        })
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()

                        .build();
        consentForm.load();
    }

    /**
     * Counts 0 to 100. It is written by the worker thread and shown through uiHandler, and it is
     * reset to 0 after each run and by Continue.
     */
    private int progress = 0;
    /**
     * Read from the intent in onCreate and passed unchanged to SkinInfoActivity under the same
     * extra keys.
     */
    String skinTitle, skinDescription, skinNumber;
    private Button startButton, continueButton;
    private TextView progressText, statusText;
    private ProgressBar progressBar;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run where
     * views may be touched.
     */
    private final Handler uiHandler = new Handler();
    public static final String RATING_PREFS_NAME = "vvtm5ib";
    private static final String RATING_SHOWN_KEY = "liauupmvi";
    /**
     * Read once in onCreate; it is true unless the saved value is true.
     */
    private boolean personalizedAds;
    private AdView bannerAdView;
    /**
     * Selects what proceedToNext does after an interstitial: Continue sets it true to open
     * SkinInfoActivity, and finish() sets it false to close this screen.
     */
    private boolean openTargetOnFinish;


    /**
     * With personalizedAds false, the request carries the "npa" = "1" extra. Otherwise it is
     * sent without extras.
     */
    private void loadBannerAd() {
        // Called from both interstitial load callbacks, so a banner is requested whether or not
        // the interstitial loaded.
        AdRequest bannerRequest;
        if (personalizedAds) {
            bannerRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            bannerRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        bannerAdView.loadAd(bannerRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Keep banner hidden on failure.
            }
        });
    }

    /**
     * Hides the banner, then either shows the loaded interstitial, whose callbacks later call
     * proceedToNext, or calls proceedToNext at once when none is ready.
     */
    private void showAdThenContinue() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(SkinLoadingActivity2.this);
        } else {
                proceedToNext();
        }
    }

    /**
     * It is null when no ad is ready. It is set on load and cleared when the ad shows, fails to
     * show or fails to load; finish() and showAdThenContinue check it.
     */
    private InterstitialAd interstitialAd;

    /**
     * An interstitial is cleared once it shows or fails to show, so a fresh one is loaded
     * each time the activity comes back.
     */
    @Override
    public void onResume()
    {
        // onCreate runs before the first onResume, so personalizedAds and bannerAdView are already
        // set when the load starts.
        super.onResume();

        if (interstitialAd == null)
            loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        AdRequest interstitialRequest;
        if (personalizedAds) {
            interstitialRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // The ad unit id comes from a string resource, and the npa extra is applied exactly as for
        // the banner.
        InterstitialAd.load(this, getString(R.string.Ftublnnp19b4lna0r), interstitialRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field here lets the finish() call made after
                                // dismissal reach super.finish() and lets onResume load a new ad.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                proceedToNext();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Without a shown ad the flow continues at once, so the user is
                                // not stuck.
                                interstitialAd = null;
                                proceedToNext();
                            }
                        });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    /**
     * Trace: Back calls this method, sets the flag false and, if an ad is ready, shows it and
     * returns without finishing. onAdShowedFullScreenContent clears the field, dismissal calls
     * proceedToNext, which calls finish() again, and this time super.finish() runs. With no ad
     * loaded the activity closes immediately.
     */
    @Override
    public void finish() {
        openTargetOnFinish = false;
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(SkinLoadingActivity2.this);
            return;
        }
        super.finish();
    }

    /**
     * With the flag true, SkinInfoActivity is started but this activity is not finished. Coming
     * back to it runs onResume, which loads a fresh interstitial.
     */
    private void proceedToNext() {
        if (openTargetOnFinish) {
            Intent intent = new Intent(SkinLoadingActivity2.this, SkinInfoActivity.class);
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



    /**
     * Exceptions from either action, such as no app able to open the privacy page, are swallowed.
     * The method returns true for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        try
            {
        switch (id) {
            case R.id.Mtro9rkl0k:
                Uri uri = Uri.parse(getString(R.string.ffyiwrxnhr));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.f9nuj1w8iig:
                showConsentForm();
                break;
        }
    } catch(Exception ignored) {}
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qz3ds3djmkc);
        SharedPreferences consentPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // If no choice was ever saved, the default false yields personalizedAds true.
        personalizedAds = !consentPrefs.getBoolean(PERSONALIZED_PREF_KEY, false);
        bannerAdView = findViewById(R.id.bannerAdView);
        skinTitle = getIntent().getStringExtra("Qbtin8nc");
        skinDescription = getIntent().getStringExtra("a998yeo");
        skinNumber = getIntent().getStringExtra("Vjklzcqhalvwqd2t");
        ImageView skinImageView = findViewById(R.id.lyagvco6wrx);
        // Builds the drawable name from skinNumber; skinNumber "5" gives "uy2jcwtlaa5one".
        String skinImageName = "uy2jcwtlaa"+skinNumber+"one";
        // getIdentifier returns 0 when no drawable of that name exists.
        skinImageView.setImageResource(getResources().getIdentifier(skinImageName, "drawable", getPackageName()));
        TextView descriptionText = findViewById(R.id.Odjqfkd3alngsdip);
        descriptionText.setText(skinDescription);
        // Seconds since the epoch, compared below with the number parsed from a string resource.
        long current = System.currentTimeMillis()/1000;





        progressBar = findViewById(R.id.vgrmufiitz);
        progressText = findViewById(R.id.zu064zjd2e);
        statusText = findViewById(R.id.ro7arxuz);

        continueButton = findViewById(R.id.T3jppf7vrjzpw);
        continueButton.setVisibility(View.INVISIBLE);
        startButton = findViewById(R.id.i789hooupwsppoxvu);



        // The rating prompt is considered only after the current time passes that value.
        if (current > Long.parseLong(getString(R.string.kwhbh0lu4apfv))) {
        SharedPreferences prefs = getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE);
        boolean ratingShown = prefs.getBoolean(RATING_SHOWN_KEY, false);

        if (!ratingShown) {
            try{
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.ojjkqxdnljv2p, null);
                final RatingBar ratingBar = dialogView.findViewById(R.id.a7fb6vfn);



                // The dialog cannot be cancelled, so only the positive button closes it.
                builder.setCancelable(false);

                builder.setTitle(getString(R.string.Qw9igywi));

                builder.setMessage(getString(R.string.ee9w4flsilcvyxkjd));

                builder.setPositiveButton(getString(R.string.dabynnheiomy4), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Example: a rating of 3.5 gives the toast, while 4 or more opens the
                        // store listing for this package.
                        if (ratingBar.getRating() < 4)
                        {
                            Toast.makeText(SkinLoadingActivity2.this, getString(R.string.hetkkwih), Toast.LENGTH_LONG).show();
                        }

                        else
                        {
                            try
                            {
                                // The market: URI is tried first, and if no app handles it the
                                // same listing opens as a web page.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            }
                            catch (ActivityNotFoundException e)
                            {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));

                            }
                        }
                    }
                });

                builder.setView(dialogView);
                builder.show();
            } catch(Exception e){e.printStackTrace();}

            // The flag is written even if building the dialog threw, so the prompt is attempted at
            // most once while the preferences are kept.
            prefs.edit().putBoolean(RATING_SHOWN_KEY, true).commit();


        }
        }

        // The same Runnable is started by each Start click. Start stays disabled until Continue,
        // so one counting thread runs per round.
        final Runnable r = new Runnable() {
            public void run() {
                // Waits 1524 ms before counting begins.
                SystemClock.sleep(1524);
                // isDestroyed() stops the loop once the activity is gone, but the final post below
                // is still queued.
                while (progress< 100 && !isDestroyed())
                {
                    // Simulated progress: sleep a random time and increment the counter
                    Random random = new Random();
                    // nextInt(470) gives 0 to 469, so delay is 1 to 470 and each step sleeps 10 to
                    // 479 ms, about 24.5 s on average for 100 steps.
                    int delay = random.nextInt(470) + 1;

                    progress++;
                    SystemClock.sleep(9 + delay);

                    uiHandler.post(new Runnable() {
                        public void run() {
                            progressText.setText(String.valueOf(progress) + "%");
                        }
                    });

                }

                uiHandler.post(new Runnable() {
                    public void run() {

                        // progress is reset here so the next Start counts up from 0 again.
                        progressText.setText("100%");

                        progress = 0;
                        statusText.setText(getString(R.string.Djqpi0y4spvzmn7));

                        progressBar.setVisibility(View.INVISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Returns the screen to its state before Start and re-enables Start. The flag is
                // set before showAdThenContinue so the ad's dismissal opens SkinInfoActivity.
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setText("");
                startButton.setEnabled(true);
                progress = 0;
                progressText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                openTargetOnFinish = true;
                showAdThenContinue();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Disabling Start keeps a second counting thread from starting while one is
                // running.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.M6ojqj94v));
                new Thread(r).start();

            }
        });


    }
}
