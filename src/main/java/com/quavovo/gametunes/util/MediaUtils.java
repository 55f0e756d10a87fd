/*
 * Collects device and media helpers: screen and grid sizes in pixels, reading a raw resource or an
 * HTTP stream, and putting a sound file into a gametunes folder under the public Ringtones
 * directory. downloadSongWithCallback and setAsDefaultSound check the extension, then skip the
 * copy when the file exists or else start a background copy. Either way, they finish by running a
 * continuation on the UI thread. getMediaUri finds the media-store row for that file by path, or
 * inserts one through insertMedia. The continuation and copy classes are built with this instance,
 * which offers getRingtoneFile and both getMediaUri overloads at package level.
 */
package com.quavovo.gametunes.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import bolts.Task;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.FavouriteRealm;
import com.quavovo.gametunes.model2.Sound;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MediaUtils {

    Context context;

    /**
     * Matched case-sensitively against the text after the last dot, so "MP3" is rejected.
     */
    private String[] supportedExtensions = {"mp3", "ogg"};

    public MediaUtils(Context c) {
        context = c;
    }

    public int getScreenWidth() {
        final Point point = getDisplaySize();
        return point.x;
    }

    /**
     * A URL that is neither HTTP nor HTTPS fails the cast with ClassCastException. The caller must
     * close the returned stream.
     */
    public InputStream openStream(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.connect();
        return conn.getInputStream();
    }

    /**
     * readLine strips line endings, and each line gets '\n' back, so "\r\n" becomes "\n". An
     * IOException drops any partial text and returns "".
     */
    public static CharSequence readRawResource(Context context, int resId) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resId)));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb;
        } catch (IOException e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private File getRingtoneDirectory() {
        // Created on first use so later file writes have a parent folder.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "gametunes");

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Named by the URL's last path segment, so ".../sounds/coin.mp3" maps to gametunes/coin.mp3.
     * Two URLs ending in the same name share one file.
     */
    final File getRingtoneFile(String downloadUrl) {
        return new File(getRingtoneDirectory(), getFileName(downloadUrl));
    }

    public int getHomeDimension(String dimension) {
        // three grid columns separated by four 10dp paddings
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.getResources().getDisplayMetrics());
        // Example: a 1080 px screen at density 3 makes padding 30 px, so the grid size is (1080 -
        // 120) / 3 = 320, and "home_padding" returns 30. Unknown keys also get the grid size.
        int gridsize = (int) ((getScreenWidth() - (4.0f * padding)) / 3.0f);

        switch (dimension) {
            case "home_gridsize":
                return gridsize;
            case "home_padding":
                return (int) (padding);
            default:
                return gridsize;

        }
    }

    private String getFileExtension(String fileName) {
        String[] parts = fileName.split("\\.");
        return parts[parts.length - 1];
    }

    /**
     * Makes sure the sound's file is available and then passes it on to a {@link SetRingtoneContinuation}.
     * @param sound the sound to use
     * @param type passed on to the continuation
     */
    public void downloadSongWithCallback(Sound sound, final int type) {
        // continueWith runs the continuation on the UI thread whether the download task succeeded
        // or failed.
        downloadSong(sound).continueWith(new SetRingtoneContinuation(this, type, sound), Task.UI_THREAD_EXECUTOR);
    }

    public void setAsDefaultSound(FavouriteRealm favourite, final int type) {
        downloadTrack(favourite).continueWith(new SetNotificationContinuation(this, type, favourite), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Makes sure the file of the given sound is in the ringtone directory, fetching it when it is missing.
     * @param sound the sound to be downloaded
     * @return A task that fails for unsupported file extensions
     */
    private Task<Void> downloadSong(final Sound sound) {
        // A completion source lets the immediate branches and the later copy all finish the one
        // returned task.
        final Task<Void>.TaskCompletionSource localcallback = Task.create();

        // check for extension before downloading
        String fileExtension = getFileExtension(sound.getFileUrl());
        if (!Arrays.asList(supportedExtensions).contains(fileExtension)) {
            localcallback.setError(new RuntimeException("Unsupported file extension"));
        } else {

            File downloadedFile = getRingtoneFile(sound.getFileUrl());
            if (downloadedFile.exists()) {
                // The file is already present, so the task completes at once and nothing is
                // copied.
                localcallback.setResult(null);
            } else {
                // The copy outcome goes to a BooleanTaskContinuation together with localcallback.
                // Continuations on the returned task wait until that source is completed.
                copySongFile(sound).continueWith(new BooleanTaskContinuation(this, localcallback));
            }
        }
        return localcallback.getTask();
    }

    private Task<Boolean> copySongFile(final Sound sound) {
        final Task<Boolean>.TaskCompletionSource source = Task.create();

        // The task returned by callInBackground is dropped; only the source given to CopySoundTask
        // decides the returned task.
        Task.callInBackground(new CopySoundTask(this, sound, source));
        return source.getTask();
    }

    Uri getMediaUri(final Sound sound) {
        String path = getRingtoneFile(sound.getFileUrl()).getAbsolutePath();
        String selectionData = "_data = ? ";
        String[] selectionParams = new String[] {path};

        Cursor tokenCursor;
        // Looks for an existing media row whose _data equals the ringtone file's absolute path, so
        // a file is registered only once.
        tokenCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Audio.AudioColumns._ID}, selectionData, selectionParams, null);
        Uri tokenUri;
        if (tokenCursor!= null && tokenCursor.getCount() >= 1) {
            tokenCursor.moveToNext();
            long id = tokenCursor.getLong(0);

            tokenUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            tokenCursor.close();
        } else {
            if (tokenCursor != null) {
                tokenCursor.close();
            }
            // No row was found, so one is inserted with a title like "Arcade_coin.mp3". The result
            // is null when the insert fails.
            tokenUri = insertMedia(sound.getFileUrl(), sound.getCategory().getCategoryName()+"_"+getFileName(sound.getFileUrl()));
        }

        return tokenUri;
    }

    /**
     * Adds the downloaded file of the URL to the media store. From Android 10 the store names the
     * file itself: _data may not be written (Android 14 refuses it for apps targeting 14), so the
     * row is made under Ringtones/gametunes and the file is copied into it. The MIME type must be
     * a real one ("audio/*" is refused), so it is the file's own.
     */
    private Uri insertMedia(String downloadUrl, String title) {
        File file = getRingtoneFile(downloadUrl);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, title);
        // The type comes from the file's extension; for example, "mp3" gives "audio/mpeg".
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file.getName())));
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        // The row is offered as ringtone, notification and alarm sound, but is kept out of music
        // listings.
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android 10, the row simply points at the existing file, and nothing is
            // copied.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES + "/gametunes");
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try (InputStream input = new FileInputStream(file);
                 OutputStream output = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[4096];
                int chunkSize;
                while ((chunkSize = input.read(buffer)) != -1) {
                    output.write(buffer, 0, chunkSize);
                }
            } catch (IOException e) {
                // A failed copy deletes the new row so no empty entry remains, and the method
                // returns null.
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
        }
        return uri;
    }

    public int dpToPx(int dp) {
        // The cast truncates: 10 dp at density 2.75 is 27.5 px, which becomes 27.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        Log.d("Utils", "dp-to-px: "+px);
        return (int) px;
    }

    public Point getDisplaySize() {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point point = new Point();

        try {
            display.getSize(point);
        } catch (NoSuchMethodError e) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }

        return point;
    }

    private String getFileName(String url) {
        // With no '/', lastIndexOf gives -1, so the whole string is returned; a trailing '/' gives
        // "".
        return url.substring(url.lastIndexOf('/') + 1, url.length());
    }

    /**
     * Makes sure the file of the given favourite is in the ringtone directory, fetching it when it is missing.
     * @param favourite the sound to be downloaded
     * @return A task that fails for unsupported file extensions
     */
    private Task<Void> downloadTrack(final FavouriteRealm favourite) {
        // The same flow as downloadSong, except the favourite's game name stands as the URL and
        // file name, and a ToggleTaskContinuation receives the copy outcome.
        final Task<Void>.TaskCompletionSource localcallback = Task.create();

        // check for extension before downloading
        String fileExtension = getFileExtension(favourite.getGameName());
        if (!Arrays.asList(supportedExtensions).contains(fileExtension)) {
            localcallback.setError(new RuntimeException("Unsupported file extension"));
        } else {

            File downloadedFile = getRingtoneFile(favourite.getGameName());
            if (downloadedFile.exists()) {
                localcallback.setResult(null);
            } else {
                copyTrackFile(favourite).continueWith(new ToggleTaskContinuation(this, localcallback));
            }
        }
        return localcallback.getTask();
    }

    private Task<Boolean> copyTrackFile(FavouriteRealm favourite) {
        final Task<Boolean>.TaskCompletionSource source = Task.create();

        // As in copySongFile, only CopyFavouriteTask completing the source finishes the returned
        // task.
        Task.callInBackground(new CopyFavouriteTask(this, favourite, source));
        return source.getTask();
    }

    /**
     * Works like getMediaUri(Sound), but the title is built from getCategoryCover instead of the category
     * name.
     */
    Uri getMediaUri(FavouriteRealm favourite) {
        String path = getRingtoneFile(favourite.getGameName()).getAbsolutePath();
        String selectionData = "_data = ? ";
        String[] selectionParams = new String[] {path};

        Cursor tokenCursor;
        tokenCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Audio.AudioColumns._ID}, selectionData, selectionParams, null);
        Uri tokenUri;
        if (tokenCursor!= null && tokenCursor.getCount() >= 1) {
            tokenCursor.moveToNext();
            long id = tokenCursor.getLong(0);

            tokenUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            tokenCursor.close();
        } else {
            if (tokenCursor != null) {
                tokenCursor.close();
            }
            tokenUri = insertMedia(favourite.getGameName(), favourite.getCategoryCover()+"_"+getFileName(favourite.getGameName()));
        }

        return tokenUri;
    }

    public static String getInstallerName(Context ctx) {
        String installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
        // A null installer, meaning none was recorded, gives "". Packages other than the two known
        // stores give "Other".
        if(installer == null)
            return "";
        else if(installer.equals("com.android.vending"))
            return "Google Play";
        else if(installer.equals("com.amazon.venezia"))
            return "Amazon Appstore";
        else
            return "Other";
    }
}
