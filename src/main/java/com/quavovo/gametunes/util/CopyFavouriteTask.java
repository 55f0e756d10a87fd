/*
 * Background job that copies a favourite's stream, opened through the owner, into the owner's
 * ringtone file for the same key, and reports the outcome through the task completion source.
 */
package com.quavovo.gametunes.util;

import bolts.Task;

import com.quavovo.gametunes.model2.FavouriteRealm;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

class CopyFavouriteTask implements Callable<Void> {
    final MediaUtils owner;
    final FavouriteRealm favourite;
    final Task.TaskCompletionSource callback;

    CopyFavouriteTask(MediaUtils owner, FavouriteRealm favourite, Task.TaskCompletionSource callback) {
        this.owner = owner;
        this.favourite = favourite;
        this.callback = callback;
    }

    @Override
    public Void call() {
        // Both streams are try-with-resources, so they close even when the copy throws.
        try (InputStream input = owner.openStream(favourite.getGameName());
             FileOutputStream output = new FileOutputStream(owner.getRingtoneFile(favourite.getGameName()))) {

            // Copies in 4096-byte chunks: a 10000-byte source is written as 4096, 4096 and 1808
            // bytes.
            byte[] buffer = new byte[4096];
            int chunkSize;
            // read returns -1 only at end of stream; a count of 0 still loops.
            while ((chunkSize = input.read(buffer)) != -1) {
                output.write(buffer, 0, chunkSize);
            }
            output.flush();
            // Closing here before setResult makes the file complete before success is reported;
            // the second close by the try block has no effect.
            output.close();
            // true is reported only after the whole stream has been written.
            callback.setResult(true);

        } catch (IOException e) {
            // A broken copy is not left behind, or it would later count as downloaded
            owner.getRingtoneFile(favourite.getGameName()).delete();
            callback.setError(e);
        }

        // The outcome goes through callback, not through the return value.
        return null;

    }
}
