/*
 * Lists the stored favourites and plays one when it is tapped, with a seek bar that follows
 * playback. playSound swaps in a new MediaPlayer from MediaPlayerHelper. The player's prepared
 * listener sets the bar's range, starts the sound and launches a ProgressTask that polls the
 * player. The completion listener resets the bar and clears currentUrl and keepPlaying. The UI
 * thread and the polling task share keepPlaying, currentUrl and mediaPlayer, and the item action
 * stores the favourite statically and opens a BottomSheetFragment of options.
 */
package com.quavovo.gametunes.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.quavovo.gametunes.AppController;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.controller.old.FavouriteListAdapter;
import com.quavovo.gametunes.model.ImageUrls;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.FavouriteRealm;
import com.quavovo.gametunes.util.MediaPlayerHelper;
import com.quavovo.gametunes.util.MediaUtils;

import io.realm.RealmResults;

public class FavouriteFragment
extends Fragment
implements FavouriteListAdapter.FavouriteActionListener {
    private static final String TAG = "FavouriteFragment";
    /**
     * Static, so every instance shares it and it outlives this fragment; onItemAction sets it
     * before the options sheet opens.
     */
    static FavouriteRealm currentSound = null;
    LibraryRepository dataHelper;
    @BindView(R.id.favouriteFrame)
    FrameLayout favouriteFrame;
    private MediaPlayerHelper helper;
    /**
     * Key of the sound last started; null before any play and after a sound completes.
     */
    private String currentUrl;
    /**
     * Read by the polling loop and the seek-bar updates; completion and onDestroy clear it to stop
     * them.
     */
    private boolean keepPlaying = true;
    /**
     * Only one player is kept, and each new sound releases the previous one.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.recyclerView)
    ListView listView;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.progress)
    SeekBar progressBar;
    MediaUtils utils;
    private Tracker tracker;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.tracker = AppController.getInstance().getTracker();
        this.tracker.setScreenName(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_favourite, viewGroup, false);
        ButterKnife.bind(this, view);
        this.utils = new MediaUtils(this.getActivity());
        this.dataHelper = new LibraryRepository(this.getActivity());
        this.helper = new MediaPlayerHelper(this.getActivity());
        RealmResults<FavouriteRealm> favourites = this.dataHelper.getFavourites();
        // This fragment gets taps through onItemSelected and option requests through onItemAction.
        FavouriteListAdapter adapter = new FavouriteListAdapter(this.getActivity(), favourites, true, this);
        this.listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sound and frees the player; the polling task and its updates end with it.
        if (this.mediaPlayer != null) {
            this.keepPlaying = false;
            this.mediaPlayer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Settings.System.canWrite needs API 23. When the app may not write system settings, the
     * system screen that grants this is opened for this package.
     */
    void checkWriteSettings() {
        if (Settings.System.canWrite(this.getContext())) {
            this.resetPlayback();
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + this.getActivity().getPackageName()));
            this.startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(FavouriteRealm favouriteRealm) {
        this.playSound(favouriteRealm);
    }

    public void setCurrentSound(FavouriteRealm favouriteRealm) {
        currentSound = favouriteRealm;
    }

    public void playSound(FavouriteRealm favouriteRealm) {
        // A favourite deleted from Realm, or read after its realm was closed, is not valid and is
        // ignored.
        if (!favouriteRealm.isValid()) {
            return;
        }
        // getGameName is the playback key. Tapping the playing item again does nothing; once its
        // playback has ended, completion clears currentUrl and it plays again.
        String url = favouriteRealm.getGameName();
        if (this.currentUrl == null) {
            this.currentUrl = url;
        } else {
            if (this.currentUrl.equals(url)) {
                Log.d(TAG, "Calling same url");
                return;
            }
            this.currentUrl = url;
            Log.d(TAG, "currentUrl not null & new url is called");
        }
        if (this.currentUrl != null) {
            Log.d(TAG, "Playing sound");
            this.keepPlaying = true;
            // release stops and frees the old player before the field points at the new one, so two
            // sounds do not overlap.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            // Playback does not start here; PreparedListener starts it once the player is
            // prepared.
            this.mediaPlayer = this.helper.createPlayer(this.currentUrl);
            this.mediaPlayer.setOnPreparedListener(new PreparedListener());
            this.mediaPlayer.setOnCompletionListener(new CompletionListener(this.progressBar));
            // The listen count goes up when playback is requested, before the sound has prepared.
            ImageUrls.incrementListenCount(favouriteRealm.getDialogue());
            // The bar starts from the new player's current position.
            this.progressBar.setProgress(this.mediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onItemAction(View view, FavouriteRealm favouriteRealm) {
        // The sheet uses the favourite layout, and its row clicks go to OptionsClickListener with
        // this fragment, the item and the sheet.
        this.setCurrentSound(favouriteRealm);
        BottomSheetFragment fragment = new BottomSheetFragment();
        fragment.setLayoutResId(R.layout.fragment_bottomsheet_favourite);
        fragment.setClickListener(new OptionsClickListener(this, favouriteRealm, fragment));
        fragment.show(this.getFragmentManager(), "bottomSheet");
    }

    void resetPlayback() {
    }

    /**
     * Resets the bar to 0. Clearing keepPlaying ends the polling loop, and clearing currentUrl
     * lets the same item play again.
     */
    private class CompletionListener
    implements MediaPlayer.OnCompletionListener {
        private SeekBar seekBar;

        private CompletionListener(SeekBar seekBar) {
            this.seekBar = seekBar;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Log.d(TAG, "onCompletion is called!");
            this.seekBar.setProgress(0);
            FavouriteFragment.this.keepPlaying = false;
            FavouriteFragment.this.currentUrl = null;
        }
    }
    class ProgressTask
    extends AsyncTask<Void, Void, Void> {
        private ProgressTask() {
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void ... values) {
            if (FavouriteFragment.this.progressBar != null && FavouriteFragment.this.keepPlaying) {
                // mediaPlayer is read when the update runs, so after a switch this shows the newer
                // player's position.
                FavouriteFragment.this.progressBar.setProgress(FavouriteFragment.this.mediaPlayer.getCurrentPosition());
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Polls the player every 200 ms and moves the seek bar on the UI thread
        @Override
        protected Void doInBackground(Void ... values) {
            try {
                while (FavouriteFragment.this.mediaPlayer.isPlaying() && FavouriteFragment.this.keepPlaying) {
                    try {
                        Thread.sleep(200);
                    }
                    catch (InterruptedException interruptedException) {
                        // An interrupt is only logged, and the loop goes on checking the player.
                        interruptedException.printStackTrace();
                    }
                    // While detached, getActivity is null, so updates are skipped. The loop still
                    // runs until playback stops. The activity is read once, before the check.
                    Activity activity = FavouriteFragment.this.getActivity();
                    if (!FavouriteFragment.this.isAdded() || activity == null) continue;
                    activity.runOnUiThread(new ProgressUpdateRunnable(this));
                }
            }
            catch (IllegalStateException released) {
                // The player was released, for another sound or at onDestroy, between two checks
            }
            return null;
        }
    }
    private class PreparedListener
    implements MediaPlayer.OnPreparedListener {
        private PreparedListener() {
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            Log.d(TAG, "onPrepared is called!");
            // A player that becomes prepared after the fragment has left its activity is never
            // started.
            if (!FavouriteFragment.this.isAdded()) {
                return;
            }
            if (FavouriteFragment.this.progressBar != null) {
                // Duration and position are both in milliseconds, so the bar's range matches the
                // polled values; for a 3000 ms sound, progress 1500 is halfway.
                FavouriteFragment.this.progressBar.setMax(mediaPlayer.getDuration());
            }
            mediaPlayer.start();
            // Started after start(), so the loop's first isPlaying check sees the sound playing.
            new ProgressTask().execute();
        }
    }

}
