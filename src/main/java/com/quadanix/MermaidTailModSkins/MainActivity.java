/*
 * Shows six skins, each with a clickable layout and a button, and routes every tap through an
 * interstitial ad before opening SkinDetailActivity. A tap stores the skin's title, description
 * and number in fields, then showInterstitialAd either shows the held ad, with the detail screen
 * opened from the ad's dismissed or failed callback, or opens it at once. onResume starts the
 * Mobile Ads SDK and loads an interstitial whenever none is held; either load result swaps the
 * fallback layout for the ad container and requests a banner. Whether requests are personalized
 * comes from a preference flag read in onCreate and written when the consent form closes.
 */
package com.quadanix.MermaidTailModSkins;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {
 
    /**
     * Holds a loaded interstitial until it starts showing; null means none is ready, which both
     * showInterstitialAd and onResume test.
     */
    private InterstitialAd interstitialAd;
    private ConsentForm consentForm;

    /**
     * The same file name and key literals appear in SkinDetailActivity, so both screens read and
     * write one shared flag.
     */
    public static final String PREFS_NAME = "Aimll68d";
    private static final String PREF_KEY_PERSONALIZED_ADS = "D7sgxmn";

    /**
     * Read only in onCreate, so a consent choice saved later affects ad requests only after the
     * activity is created again.
     */
    private boolean personalizedAds;

    private LinearLayout adContainer;
    private LinearLayout fallbackLayout;
    private AdView bannerAdView;

    /**
     * Set by the skin click handlers just before showInterstitialAd and read by openSkinDetail,
     * which may run later from an ad callback, so they must be assigned before the ad is shown.
     */
    String skinTitle;
    String skinDescription;
    String skinNumber;

    /**
     * Stores the inverse of the argument, so a missing key, read as false in onCreate, counts as
     * personalized; for example, allowed true writes false. commit writes synchronously.
     */
    private void savePersonalizedAdsConsent(boolean personalizedAdsAllowed) {
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        preferences.edit().putBoolean(PREF_KEY_PERSONALIZED_ADS, !personalizedAdsAllowed).commit();
    }

    /**
     * The form is shown only from onConsentFormLoaded after load finishes; if the resource string
     * is not a valid URL the exception is ignored and the builder receives a null url.
     */
    private void showConsentForm() {
        URL url = null;
        try {
            url = new URL(getString(R.string.ffyiwrxnhr));
        } catch (MalformedURLException malformedURLException) {
        }
        consentForm = new ConsentForm.Builder(this, url)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }
                    @Override
                    public void onConsentFormError(String error) {
                    }
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED, such as non-personalized or unknown,
                        // is saved as not allowed.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            savePersonalizedAdsConsent(true);
                        } else {
                            savePersonalizedAdsConsent(false);
                        }
                    }
                    @Override
                    public void onConsentFormOpened() {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    /**
     * Uses the same request choice as loadInterstitialAd: the "npa" extra set to "1" on the AdMob
     * adapter asks for non-personalized ads.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        bannerAdView.loadAd(adRequest);
        // The banner becomes visible only on a successful load; a failure leaves its visibility
        // unchanged.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    /**
     * Hides the banner first; with no ready interstitial it goes straight to the detail screen,
     * otherwise the detail screen opens from the full-screen callback.
     */
    private void showInterstitialAd() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } 
        else 
        {
            openSkinDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // True on first launch and after each ad has started showing, because
        // onAdShowedFullScreenContent clears the field; the fallback layout stays in view until
        // the load result arrives.
        if (interstitialAd == null) 
        {
            adContainer.setVisibility(View.GONE);
            fallbackLayout.setVisibility(View.VISIBLE);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadInterstitialAd();
                }
            });
        }
    }

    /**
     * Both the success and the failure callbacks show the ad container and start the banner, so
     * the banner request always waits for the interstitial result.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        InterstitialAd.load(this, getString(R.string.jeszczqzsz6), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                adContainer.setVisibility(View.VISIBLE);
                fallbackLayout.setVisibility(View.GONE);
                // Dismissal and failure to show both lead to openSkinDetail, so a tap always
                // reaches the detail screen once an ad was held.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing here stops the same ad from being shown twice and lets the next
                        // onResume load a fresh one.
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        openSkinDetail();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        openSkinDetail();
                    }
                });
                loadBannerAd();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Leaving the field null makes later taps skip the ad and open the detail screen
                // directly.
                interstitialAd = null;
                adContainer.setVisibility(View.VISIBLE);
                fallbackLayout.setVisibility(View.GONE);
                loadBannerAd();
            }
        });
    }

    /**
     * The three keys must match those SkinDetailActivity reads; the values are those of the most
     * recent skin tap.
     */
    private void openSkinDetail() {
        Intent intent = new Intent(MainActivity.this, SkinDetailActivity.class);
        intent.putExtra("Qbtin8nc", skinTitle);
        intent.putExtra("a998yeo", skinDescription);
        intent.putExtra("Vjklzcqhalvwqd2t", skinNumber);
        startActivity(intent);
    }

    @Override 
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        getMenuInflater().inflate(R.menu.piea7bcilnl, menu);
        return true;
    }  

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();   
        
        switch(id)
        {
        
        // Opens the resource URL in whatever app handles ACTION_VIEW; any exception from parsing
        // or starting it is swallowed, so the item then does nothing.
        case R.id.Mtro9rkl0k:
        String url = getString(R.string.ffyiwrxnhr);
        try{
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        } catch (Exception e) {};
        break;
        
        // Exceptions from building or loading the consent form are swallowed as well.
        case R.id.f9nuj1w8iig:
        try{
        showConsentForm();
        } catch (Exception e) {};
        default : break;  
        
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTheme(R.style.Theme_bmtp5lo4qnstbwd9m);

        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // A stored true means the user declined personalization; when the key is absent the
        // default false makes ads personalized.
        if (preferences.getBoolean(PREF_KEY_PERSONALIZED_ADS, false)) {
            personalizedAds = false;
        } else {
            personalizedAds = true;
        }

        bannerAdView = findViewById(R.id.bannerAdView);
        adContainer = findViewById(R.id.P31zdkiajxq);
        fallbackLayout = findViewById(R.id.ics1ltrcr7k03e76);

        // Each skin has a layout and a button with identical handlers; adding a skin needs both
        // listeners plus a matching drawable for the number used by SkinDetailActivity.
        ConstraintLayout skinLayout1 = findViewById(R.id.sa7jnjvmcyja1);
        Button skinButton1 = findViewById(R.id.cgejk5k);

        skinLayout1.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.omqtagm3sv);
                skinDescription = getString(R.string.i2nurlyxo3ptsw);
                // Kept as a string because SkinDetailActivity appends it into a drawable name, for
                // example "1".
                skinNumber = "1";
                showInterstitialAd();
            }
        });

        skinButton1.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.omqtagm3sv);
                skinDescription = getString(R.string.i2nurlyxo3ptsw);
                skinNumber = "1";
                showInterstitialAd();
            }
        });

        ConstraintLayout skinLayout2 = findViewById(R.id.sa7jnjvmcyja2);
        Button skinButton2 = findViewById(R.id.Yprdml7x0ivuq);

        skinLayout2.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.xvjwexnkrp);
                skinDescription = getString(R.string.Satxyapujzuz);
                skinNumber = "2";
                showInterstitialAd();
            }
        });

        skinButton2.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.xvjwexnkrp);
                skinDescription = getString(R.string.Satxyapujzuz);
                skinNumber = "2";
                showInterstitialAd();
            }
        });

        ConstraintLayout skinLayout3 = findViewById(R.id.sa7jnjvmcyja3);
        Button skinButton3 = findViewById(R.id.Anztpiep2);

        skinLayout3.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.mopqykmatx378y2w);
                skinDescription = getString(R.string.p0irqzm);
                skinNumber = "3";
                showInterstitialAd();
            }
        });

        skinButton3.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.mopqykmatx378y2w);
                skinDescription = getString(R.string.p0irqzm);
                skinNumber = "3";
                showInterstitialAd();
            }
        });

        ConstraintLayout skinLayout4 = findViewById(R.id.sa7jnjvmcyja4);
        Button skinButton4 = findViewById(R.id.H9ei4lmr);

        skinLayout4.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.v8lyqvirgmunpupq0);
                skinDescription = getString(R.string.Jmlxtybvgcepkkagd);
                skinNumber = "4";
                showInterstitialAd();
            }
        });

        skinButton4.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.v8lyqvirgmunpupq0);
                skinDescription = getString(R.string.Jmlxtybvgcepkkagd);
                skinNumber = "4";
                showInterstitialAd();
            }
        });

        ConstraintLayout skinLayout5 = findViewById(R.id.sa7jnjvmcyja5);
        Button skinButton5 = findViewById(R.id.x6yfkxmsjs);

        skinLayout5.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.m1qmr41b7qih8dce);
                skinDescription = getString(R.string.Xh5g3cv);
                skinNumber = "5";
                showInterstitialAd();
            }
        });

        skinButton5.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.m1qmr41b7qih8dce);
                skinDescription = getString(R.string.Xh5g3cv);
                skinNumber = "5";
                showInterstitialAd();
            }
        });

        // Skin 6 is the last one wired up; its number "6" selects its image on the detail screen.
        ConstraintLayout skinLayout6 = findViewById(R.id.sa7jnjvmcyja6);
        Button skinButton6 = findViewById(R.id.r14ekqvmcelhv);

        skinLayout6.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.Bynxbwycsu);
                skinDescription = getString(R.string.qwwxsvbslz9zmsp2);
                skinNumber = "6";
                showInterstitialAd();
            }
        });

        skinButton6.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                skinTitle = getString(R.string.Bynxbwycsu);
                skinDescription = getString(R.string.qwwxsvbslz9zmsp2);
                skinNumber = "6";
                showInterstitialAd();
            }
        });
    }
}
