/*
 * Decides at launch whether the app must be updated, needs its game list fetched, or can go
 * straight to the catalog. Remote config flags and this build's versionCode gate a blocking update
 * dialog. Otherwise a first run passes through EULA acceptance and a network check before loading.
 * Later runs reload when stored data is over seven days old, a push marks a new game, or no games
 * are stored. openCatalog starts the catalog and finishes. The LibraryRepository is opened in
 * onCreate and onRestart and closed in onStop.
 */
package com.quavovo.gametunes.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovo.gametunes.EulaDialogs;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.RealmGame;
import com.quavovo.gametunes.util.DialogUtils;
import com.quavovo.gametunes.util.SettingsHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.parse.ParseQuery;

import io.realm.RealmResults;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    RelativeLayout noInternetLayout, firstRunLayout;
    LibraryRepository database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        database = new LibraryRepository(this);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.getBoolean("should_show_update");
        boolean mustUpdate = mFirebaseRemoteConfig.getBoolean("must_update");
        String mustUpdateVersion = mFirebaseRemoteConfig.getString("must_update_version");
        String mustUpdateMsg = mFirebaseRemoteConfig.getString("must_update_message");
        String mustUpdateTitle = mFirebaseRemoteConfig.getString("must_update_title");
        int currentVersion;
        try {
            // Missing package info yields 0, which turns off the forced-update check below.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            currentVersion = 0;
        }
        firstRunLayout = (RelativeLayout) findViewById(R.id.layoutFirstRun);
        noInternetLayout = (RelativeLayout) findViewById(R.id.layoutNoInternet);
        // Both overlays start hidden; the branches below reveal the one that applies.
        noInternetLayout.setVisibility(View.GONE);
        firstRunLayout.setVisibility(View.GONE);
        boolean bNewGame = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // A push payload arrives as JSON under this key; a missing isNew key throws and
                // leaves bNewGame false.
                String pushData = extras.getString("com.parse.Data");
                if (pushData != null) {
                    JSONObject json = new JSONObject(pushData);
                    bNewGame = json.getBoolean("isNew");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Short-circuit order parses the version string only when an update is required and the
        // code is known: versionCode 12 against "15" shows the dialog, and no other screen
        // follows.
        if ((mustUpdate) && (currentVersion != 0) && (Integer.valueOf(mustUpdateVersion) > currentVersion)) {
            DialogUtils.showDialog(this, mustUpdateTitle, mustUpdateMsg);
        } else {
            // A first run needs EULA acceptance and a network connection before data loads;
            // otherwise the matching dialog or overlay stays up.
            if (SettingsHelper.isFirstRun(this)) {
                if (SettingsHelper.isEulaAccepted(this)) {
                    if (SettingsHelper.isNetworkConnected(this)) {
                        loadGameData();
                    } else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    EulaDialogs.showEula(this);
                }
            } else {
                RealmResults<RealmGame> gameList = database.getSortedGames();
                long lastLoadTime = database.getLastLoadTime();
                // lastLoadTime is in epoch seconds, and the result is whole days. Example: 864000
                // s elapsed / 60 / 60 / 24 = 10 days.
                int timeElapsed = (int) ((System.currentTimeMillis() / 1000 - lastLoadTime) / 60 / 60 / 24); // days
                // Reload when over seven days have passed, a push flags a new game, or no games
                // are stored: 8 days reloads, exactly 7 opens the catalog.
                if (timeElapsed > 7 || bNewGame || gameList == null || gameList.size() == 0) {
                    TextView firstRunText = (TextView) findViewById(R.id.textFirstRun);
                    firstRunText.setText(getString(R.string.splash_text_reloadGame));
                    loadGameData();
                } else {
                    openCatalog();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reopened on each restart because onStop closes it; onCreate opens the first one.
        database = new LibraryRepository(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        database.close();
    }

    /**
     * While offline nothing changes and the no-internet overlay stays; once connected, it hides
     * that overlay and loads.
     */
    public void retryGettingData(View v) {
        if (SettingsHelper.isNetworkConnected(this)) {
            noInternetLayout.setVisibility(View.GONE);
            loadGameData();
        }
    }

    final void openCatalog() {
        // Marking the first run done sends later launches down the stored-data path; finish drops
        // the splash from the back stack.
        SettingsHelper.setFirstRunDone(getApplicationContext());
        CatalogActivity.start(this, R.id.drawerSounds);
        finish();
    }

    private void loadGameData() {
        // The first-run overlay stays up while the unfiltered Game query runs in the background;
        // SplashLoadCallback receives the results.
        firstRunLayout.setVisibility(View.VISIBLE);
        ParseQuery query = ParseQuery.getQuery("Game");
        query.findInBackground(new SplashLoadCallback(this));
    }
}
