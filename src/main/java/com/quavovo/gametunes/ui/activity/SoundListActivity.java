/*
 * Lists the sounds of one category and plays a tapped one through a single reused MediaPlayer
 * while a seek bar tracks it. launch passes the category id and name as extras; onCreate reads
 * them, shows the loader and attaches a query adapter whose load listener swaps the loader for the
 * list. A tap runs playSound, and PreparedListener then starts playback plus a
 * PlaybackProgressTask that polls every 200 ms; completion, onPause and onDestroy end that cycle.
 * A long tap opens a bottom sheet whose buttons act on selectedSound in onClick.
 */
package com.quavovo.gametunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavovo.gametunes.AppController;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model.ImageUrls;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.Sound;
import com.quavovo.gametunes.controller.old.ParseSoundListAdapter;
import com.quavovo.gametunes.ui.SoundClickListener;
import com.quavovo.gametunes.ui.fragment.BottomSheetFragment;
import com.quavovo.gametunes.util.MediaPlayerHelper;
import com.quavovo.gametunes.util.MediaUtils;
import com.quavovo.gametunes.util.TraySettingStore;

/**
 * Displays a list of songs
 */
public class SoundListActivity extends BaseActivity implements SoundClickListener, View.OnClickListener {

    private static final String TAG = "SoundListActivity";
    /**
     * Size of the last list SoundListLoadListener received; a failed load leaves it unchanged.
     */
    int loadedCount;
    private ParseSoundListAdapter adapter;
    /**
     * URL of the sound last started; null lets the next playSound play whatever it gets. onPause
     * and track completion clear it.
     */
    private String currentUrl;
    /**
     * Null until the first play, then reset and reused for each sound; package access lets
     * SoundListProgressRunnable read it.
     */
    MediaPlayer mediaPlayer;
    private MediaPlayerHelper mediaPlayerFactory = new MediaPlayerHelper(this);
    /**
     * Polling stops when this goes false at completion; each new play sets it true again.
     */
    private boolean progressActive = true;
    /**
     * True until a play starts and again in onDestroy; both the polling loop and the seek-bar
     * update check it.
     */
    boolean playbackStopped = true;
    private LibraryRepository database;
    private MediaUtils soundSettings = new MediaUtils(this);
    /**
     * Row progress view of the last tapped sound, hidden when another row is tapped or the player
     * is prepared.
     */
    private ProgressBar loadingBar;
    /**
     * Set by a long tap and read by the bottom sheet's buttons in onClick.
     */
    private Sound selectedSound;
    private BottomSheetFragment bottomSheet;
    private Tracker tracker;

    @BindView(R.id.progress)
    SeekBar progressBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    public static void launch(Context context, String categoryId, String categoryName) {
        Intent mIntent = new Intent(context, SoundListActivity.class);
        mIntent.putExtra("putExtra_albumId", categoryId);
        mIntent.putExtra("putExtra_categoryName", categoryName);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);
        ButterKnife.bind(this);
        TraySettingStore settingStore = new TraySettingStore(this);
        applySettings(settingStore);
        // Counts activity creations in the setting store: a stored 4 becomes 5.
        int count = settingStore.get("START_COUNT", 0);
        settingStore.put("START_COUNT", ++count);
        tracker = AppController.getInstance().getTracker();
        tracker.setScreenName(TAG);
        database = new LibraryRepository(this);
        soundSettings = new MediaUtils(this);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.the_toolbar);
        // The toolbar is set only if the layout has one with this id.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent mIntent = getIntent();
        String audioCategoryId = mIntent.getStringExtra("putExtra_albumId");
        String categoryName = mIntent.getStringExtra("putExtra_categoryName");
        setTitle(categoryName);
        // The list stays hidden behind the loader until SoundListLoadListener reports the query's
        // result.
        recyclerView.setVisibility(View.GONE);
        pbLoader.setVisibility(View.VISIBLE);
        adapter = createAdapter(audioCategoryId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.addOnQueryLoadListener(new SoundListLoadListener(this));
    }

    /**
     * The sounds of the category; SearchResultActivity lists the sounds that a search finds.
     */
    ParseSoundListAdapter createAdapter(String audioCategoryId) {
        return new ParseSoundListAdapter(this, Sound.categoryQuery(audioCategoryId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        database.close();
        // playbackStopped is raised before release so the seek-bar update skips the player; the
        // polling loop also catches the IllegalStateException a released player throws.
        if (mediaPlayer != null) {
            playbackStopped = true;
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated adds no menu items here.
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

    /**
     * Up goes to the catalog that the manifest names as parent. Where the host does not navigate
     * up itself, the catalog is brought back to the front over this list, as Back does.
     */
    @Override
    public void supportNavigateUpTo(Intent upIntent) {
        if (!navigateUpTo(upIntent)) {
            startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Reset stops the sound and ends polling, since isPlaying turns false; clearing
            // currentUrl lets the same sound play again after resume.
            mediaPlayer.reset();
            currentUrl = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onItemLongClick(View view, Sound sound) {
        setSelectedSound(sound);
        bottomSheet = new BottomSheetFragment();
        bottomSheet.setLayoutResId(R.layout.fragment_bottomsheet_sound_list);
        // The sheet's buttons call back into onClick, which acts on the sound set just above.
        bottomSheet.setClickListener(this);
        bottomSheet.show(getSupportFragmentManager(), "bottomSheet");
    }

    /**
     * A repeat of the last URL returns early, so tapping the playing sound again does not restart
     * it; once it has ended or the screen has paused, it plays again. A null URL clears the
     * remembered URL and plays nothing.
     */
    public void playSound(Sound sound) {
        String url = sound.getFileUrl();
        // Compare current URL with the new URL, if the same then don't execute the statement.
        if (currentUrl == null) {
            currentUrl = url;
        } else if (currentUrl.equals(url)) {
            return;
        } else if (!currentUrl.equals(url)) {
            currentUrl = url;
        }
        Log.d(TAG, "Current URL: " + currentUrl);
        if (currentUrl != null) {
            progressActive = true;
            if (mediaPlayer != null) {
                // Reset returns the reused player to idle before it goes to preparePlayer with the
                // new URL.
                mediaPlayer.reset();
            }
            mediaPlayer = mediaPlayerFactory.preparePlayer(mediaPlayer, currentUrl);
            playbackStopped = false;
            mediaPlayer.setOnPreparedListener(new PreparedListener());
            mediaPlayer.setOnCompletionListener(new CompletionProgressListener(progressBar));
            // The listen count is bumped on each start, including replays after a track ends.
            ImageUrls.incrementListenCount(sound.getObjectId());
            progressBar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    public void setSelectedSound(Sound sound) {
        this.selectedSound = sound;
    }

    @Override
    public void onItemClick(View view, Sound sound) {
        // The tapped view is the row's progress indicator and must be a ProgressBar for the cast
        // below. Tapping row A then row B hides A's indicator and shows B's.
        view.setVisibility(View.VISIBLE);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        loadingBar = (ProgressBar) view;
        playSound(sound);
    }

    void ensureWriteSettings() {
        // Without write-settings access, the system screen for this package opens; onClick starts
        // the download right after this returns either way.
        if (Settings.System.canWrite(this)) {
            init();
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    void init() {}

    @Override
    public void onClick(View v) {
        // The ringtone, message and alarm buttons pass the matching RingtoneManager type; any
        // button, matched or not, dismisses the sheet afterwards.
        switch (v.getId()) {
            case R.id.set_ringtone: {
                ensureWriteSettings();
                soundSettings.downloadSongWithCallback(selectedSound, RingtoneManager.TYPE_RINGTONE);
                break;
            }
            case R.id.set_message: {
                ensureWriteSettings();
                soundSettings.downloadSongWithCallback(selectedSound, RingtoneManager.TYPE_NOTIFICATION);
                break;
            }
            case R.id.set_alarm: {
                ensureWriteSettings();
                soundSettings.downloadSongWithCallback(selectedSound, RingtoneManager.TYPE_ALARM);
                break;
            }
            case R.id.set_favourite: {
                database.addFavourite(selectedSound);
                break;
            }
            case R.id.set_flag: {
                ImageUrls.flagSong(selectedSound.getObjectId());
                break;
            }
        }
        bottomSheet.dismiss();
    }

    /**
     * Runs on AsyncTask's background thread only to pace updates. Each loop pass posts
     * SoundListUpdateRunnable, which calls onProgressUpdate on the UI thread; that in turn runs
     * SoundListProgressRunnable at once there to move the seek bar.
     */
    class PlaybackProgressTask extends AsyncTask<Void, Void, Void> {

        final SoundListActivity outer = SoundListActivity.this;

        @Override
        protected void onProgressUpdate(Void... values) {
            runOnUiThread(new SoundListProgressRunnable(this));
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The loop ends when any check fails: completion clears progressActive, onPause's
                // reset stops isPlaying, and onDestroy raises playbackStopped.
                while ((mediaPlayer != null) && (!playbackStopped) && (mediaPlayer.isPlaying()) && (progressActive)) {
                    try {
                        // 200 ms gives five seek-bar updates a second.
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    runOnUiThread(new SoundListUpdateRunnable(this));
                }
            } catch (IllegalStateException released) {
                // onDestroy released the player between the loop's checks
            }
            return null;
        }
    }

    /**
     * Resets the seek bar to 0, ends the polling loop and lets the sound play again when the track
     * finishes.
     */
    private class CompletionProgressListener implements MediaPlayer.OnCompletionListener {

        private SeekBar seekBar;

        private CompletionProgressListener(SeekBar mBar) {
            this.seekBar = mBar;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            seekBar.setProgress(0);
            progressActive = false;
            currentUrl = null;
        }
    }

    private class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPrepared) {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            // Max is the duration in ms and progress is the position in ms: a 30000 ms track at
            // 15000 ms fills half the bar.
            progressBar.setMax(mediaPrepared.getDuration());
            mediaPrepared.start();
            // execute runs tasks one at a time on AsyncTask's serial executor, so this task's loop
            // starts only after an earlier one returns.
            new PlaybackProgressTask().execute();
        }
    }
}
