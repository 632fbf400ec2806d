/*
 * Shows a skin's image and description from the intent extras, with three buttons. One opens
 * another installed app named by a package string resource, or shows a dialog when that app has no
 * launch intent. One reopens the consent form, and one moves on to MainActivity. Moving on and
 * finishing both go through a held interstitial ad, whose dismiss or show-failure callback calls
 * navigateNext. navigateNext starts MainActivity when openTargetOnFinish is set and finishes
 * otherwise. Personalization uses the same preferences file and key as LoadingActivity. onResume
 * requests an interstitial whenever none is held, and the banner is requested after that request
 * returns.
 */
package com.quadanix.MermaidTailModSkins;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SkinInfoActivity extends AppCompatActivity {

    /**
     * Same name and key as LoadingActivity, so the saved consent choice is shared by both screens.
     */
    public static final String PREFS_NAME = "Aimll68d";
    // Stores true when the user chose non-personalized ads
    private static final String PREF_KEY_PERSONALIZED = "D7sgxmn";
    /**
     * Kept so the loaded callback can show the very instance that load was called on.
     */
    private ConsentForm form;
    /**
     * Non-null only from a successful load until the ad shows or fails to show. finish and
     * showInterstitialThenNext branch on it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Read from preferences only in onCreate. A consent choice made on this screen takes effect in
     * ad requests only after the activity is created again.
     */
    private boolean nonPersonalized;
    private AdView mAdView;

    String skinTitle;
    String skinDescription;
    String skinNumber;

    /**
     * True only after the next button is pressed, and reset to false by every call to finish.
     */
    private boolean openTargetOnFinish;

    private void savePersonalizedChoice(boolean personalized) {
        // Stores the inverse, so true means non-personalized. For example, a PERSONALIZED result
        // stores false. commit writes synchronously.
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PREF_KEY_PERSONALIZED, !personalized).commit();
    }

    private void showConsentForm() {

        // An invalid URL string leaves privacyUrl null, and null is what the builder receives.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.ffyiwrxnhr));
        } catch (MalformedURLException e) {
        }

        // load is asynchronous, and show happens in onConsentFormLoaded once the form is ready.
        form = new ConsentForm.Builder(SkinInfoActivity.this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                form.show();
            }

            @Override
            public void onConsentFormOpened() {

            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Anything other than PERSONALIZED, including UNKNOWN, is saved as
                // non-personalized.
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
        // The npa=1 network extra requests non-personalized AdMob ads. The interstitial request
        // uses the same rule.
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
        // Visibility changes only on a successful load. A failure leaves the banner as it was.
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

    private void showInterstitialThenNext() {
        // The banner is hidden before either branch. Without an ad, navigateNext runs immediately.
        mAdView.setVisibility(View.GONE);

        if (mInterstitialAd != null) {
            mInterstitialAd.show(SkinInfoActivity.this);
        } else {
            navigateNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when returning from MainActivity, since the shown ad cleared the field.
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

        // The banner request is made from both the success and failure callbacks, so it always
        // follows the interstitial result.
        InterstitialAd.load(
                SkinInfoActivity.this,
                getString(R.string.bgaumqml),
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
                                // Reaches MainActivity only if the next button set
                                // openTargetOnFinish. Otherwise it loops back into finish.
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
        // Back and every other finish pass through here. A loaded interstitial is shown first, and
        // its dismiss or show-failure callback calls navigateNext. Since openTargetOnFinish is
        // false, that calls finish again, and by then the ad field is cleared, so super.finish runs.
        openTargetOnFinish = false;

        // Hidden in both branches, before the ad shows or the activity closes.
        mAdView.setVisibility(View.GONE);

        if (mInterstitialAd != null) {
            mInterstitialAd.show(SkinInfoActivity.this);
        } else {
            super.finish();
        }
    }

    private void navigateNext() {
        if (openTargetOnFinish) {
            // Starts MainActivity with no extras. This activity is not finished here.
            Intent intent = new Intent(SkinInfoActivity.this, MainActivity.class);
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
        // Each id is tested separately, and the method returns true for every item.
        int id = item.getItemId();

        if (id == R.id.Mtro9rkl0k) {
            // Opens the privacy URL resource. The empty catch drops a failure to start the view
            // intent.
            Uri uri = Uri.parse(getString(R.string.ffyiwrxnhr));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
        if (id == R.id.f9nuj1w8iig) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n0sioucwxytz7gt);

        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // With no stored value the default false gives personalized requests.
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
        // With getIdentifier returning 0 for an unknown name, the image is set from resource id 0.
        skinImageView.setImageResource(getResources().getIdentifier(skinImageName, "drawable", getPackageName()));

        final TextView descriptionText = findViewById(R.id.Odjqfkd3alngsdip);
        descriptionText.setText(skinDescription);

        // Local variables: the listeners below capture what they need, so these buttons are not
        // kept in fields.
        Button openAppButton = findViewById(R.id.r12wanp6bkgz);
        Button nextButton = findViewById(R.id.J9vggdxz);

        Button showConsentFormButton = findViewById(R.id.Gtko7wsn5k);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set just before the ad path so that dismissing the ad leads to MainActivity.
                openTargetOnFinish = true;
                showInterstitialThenNext();
            }
        });

        openAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null when that package is not installed or
                    // has no launcher entry, and the else branch handles that case.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.wzp69nznwwqqp));
                    if (launchIntent != null) {
                        // NEW_TASK starts the other app in its own task instead of on top of this
                        // one.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    } else {
                        // The dialog's only button cancels it. Nothing else is done when the app
                        // cannot be opened.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SkinInfoActivity.this);
                        builder.setTitle(getString(R.string.Uatxmg4fd3kwz))
                                .setMessage(getString(R.string.ywwtihb0ufhw))
                                .setPositiveButton(getString(R.string.cyznkxknri), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        builder.create();
                        builder.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        showConsentFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from building or loading the form are swallowed, so the button then
                // has no effect.
                try {
                    showConsentForm();
                } catch (Exception e) {
                }
            }
        });
    }


}
