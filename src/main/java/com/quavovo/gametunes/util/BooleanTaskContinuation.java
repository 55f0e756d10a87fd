package com.quavovo.gametunes.util;

import bolts.Continuation;
import bolts.Task;

/**
 * Gives callback a new RuntimeException when task.isFaulted() is true and null otherwise. The task's own
 * error is not passed on, and the method always returns null.
 */
class BooleanTaskContinuation implements Continuation<Boolean, Task<Boolean>> {
    final MediaUtils owner;
    final Task.TaskCompletionSource callback;

    BooleanTaskContinuation(MediaUtils owner, Task.TaskCompletionSource callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public Task<Boolean> then(Task<Boolean> task) {
        if (task.isFaulted()) {
            callback.setError(new RuntimeException());
        } else {
            callback.setResult(null);
        }
        return null;
    }
}
