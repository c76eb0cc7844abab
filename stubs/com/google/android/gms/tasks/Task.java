// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Task): a task that is already complete
// (the stand-ins answer at once); each listener added is called on the main thread, as the real one does.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<TResult> {
    Task() {
    }

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(getResult()));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(getException()));
        }
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
