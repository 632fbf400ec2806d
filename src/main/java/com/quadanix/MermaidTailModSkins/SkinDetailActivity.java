/*
 * Displays one skin from the three extras sent by MainActivity: the number selects a drawable by
 * name and the description fills a text view. The play button disables and hides itself and
 * reveals the stop button; stop restores play and starts LoadingActivity with the same three
 * extras. The menu and consent code match MainActivity and write the same preference file and key,
 * so a choice made here is read when MainActivity is next created.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class SkinDetailActivity extends AppCompatActivity {
 
    private Button playButton;
    private Button stopButton;

    public static final String PREFS_NAME = "Aimll68d";
    private static final String PREF_KEY_PERSONALIZED_ADS = "D7sgxmn";

    private ConsentForm consentForm;

    /**
     * Copied from the launching intent in onCreate, null when an extra is absent, and forwarded
     * unchanged to LoadingActivity.
     */
    String skinTitle;
    String skinDescription;
    String skinNumber;

    /**
     * Stores the inverse of the argument, matching MainActivity, where a stored true turns
     * personalization off.
     */
    private void savePersonalizedAdsConsent(boolean personalizedAdsAllowed) {
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        preferences.edit().putBoolean(PREF_KEY_PERSONALIZED_ADS, !personalizedAdsAllowed).commit();
    }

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
                        // Every status except PERSONALIZED is saved as not allowed.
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

    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.piea7bcilnl, menu);
        return true;
    }  

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();   
        switch(id){
        // Failures to parse the URL or start a viewer are swallowed, and the method still reports
        // the item handled.
        case R.id.Mtro9rkl0k:
        String url = getString(R.string.ffyiwrxnhr);
        try{
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        } catch (Exception e) {};
        break;
        case R.id.f9nuj1w8iig:
        try{
        showConsentForm();
        } catch (Exception e) {};
        default : break;  
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyecs6ktargyp1lm);

        // These keys must match the ones MainActivity writes into its intent.
        skinTitle = getIntent().getStringExtra("Qbtin8nc");
        skinDescription = getIntent().getStringExtra("a998yeo");
        skinNumber = getIntent().getStringExtra("Vjklzcqhalvwqd2t");

        playButton = findViewById(R.id.djigwwh);
        stopButton = findViewById(R.id.Awslo9fb);

        ImageView skinImage = findViewById(R.id.lyagvco6wrx);
        // The drawable is looked up by a name built around the skin number
        String drawablePrefix = "uy2jcwtlaa";
        String drawableSuffix = "one";
        // For skinNumber "3" the name is "uy2jcwtlaa3one"; getIdentifier returns 0 when no
        // drawable has that name.
        int drawableId = getResources().getIdentifier(drawablePrefix + skinNumber + drawableSuffix, "drawable", getPackageName());
        skinImage.setImageResource(drawableId);

        TextView descriptionText = findViewById(R.id.Odjqfkd3alngsdip);
        descriptionText.setText(skinDescription);

        playButton.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) {
                // The three sleeps block the click thread for 431 ms in total (77 + 77 + 277)
                // before play leaves the layout and stop appears.
                playButton.setEnabled(false);
                android.os.SystemClock.sleep(77);
                playButton.setVisibility(View.INVISIBLE);
                android.os.SystemClock.sleep(77);
                android.os.SystemClock.sleep(277);
                // GONE, unlike the earlier INVISIBLE, also frees the button's space so stop can
                // take its place.
                playButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);

            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {        
                // Play is restored before leaving, so returning to this screen shows an enabled
                // play button again.
                stopButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setEnabled(true);

                // Forwards the three values under the same keys this activity read them with.
                Intent intent = new Intent(SkinDetailActivity.this, LoadingActivity.class);
                intent.putExtra("Qbtin8nc", skinTitle);
                intent.putExtra("a998yeo", skinDescription);
                intent.putExtra("Vjklzcqhalvwqd2t", skinNumber);
                startActivity(intent);
            }
        });
    }
}
