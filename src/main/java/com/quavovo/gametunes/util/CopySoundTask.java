package com.quavovo.gametunes.util;

import bolts.Task;

import com.quavovo.gametunes.model2.Sound;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Copies the sound's file into the file from getRingtoneFile for the same URL, then calls
 * callback.setResult(true). An IOException goes to callback.setError(e) instead.
 */
class CopySoundTask implements Callable<Void> {
    final MediaUtils owner;
    final Sound sound;
    final Task.TaskCompletionSource callback;

    CopySoundTask(MediaUtils owner, Sound sound, Task.TaskCompletionSource callback) {
        this.owner = owner;
        this.sound = sound;
        this.callback = callback;
    }

    @Override
    public Void call() {
        try (InputStream input = owner.openStream(sound.getFileUrl());
             FileOutputStream output = new FileOutputStream(owner.getRingtoneFile(sound.getFileUrl()))) {

            byte[] buffer = new byte[4096];
            int chunkSize;
            // read returns -1 only at end of stream and may return fewer than 4096 bytes. A
            // 10000-byte stream is written as 4096, 4096 and 1808.
            while ((chunkSize = input.read(buffer)) != -1) {
                output.write(buffer, 0, chunkSize);
            }
            output.flush();
            output.close();
            callback.setResult(true);

        } catch (IOException e) {
            // A broken copy is not left behind, or it would later count as downloaded
            owner.getRingtoneFile(sound.getFileUrl()).delete();
            callback.setError(e);
        }

        return null;

    }
}
