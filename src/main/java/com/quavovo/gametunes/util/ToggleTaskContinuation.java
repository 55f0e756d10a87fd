package com.quavovo.gametunes.util;

import b.u;

/**
 * Gives callback a new RuntimeException when task.i() is true and null otherwise. The task's own
 * error is not passed on, and the method always returns null.
 */
class ToggleTaskContinuation implements b.h<Boolean, u<Boolean>> {
    final MediaUtils owner;
    final u.a_2 callback;

    ToggleTaskContinuation(MediaUtils owner, u.a_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public u<Boolean> then(u<Boolean> task) {
        if (task.i()) {
            callback.a(new RuntimeException());
        } else {
            callback.a(null);
        }
        return null;
    }
}
