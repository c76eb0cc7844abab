// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Tasks): makes completed tasks and awaits them.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    /** The tasks made here are complete already: gives the result, or throws the failure. */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        // No main-thread check here; the real Tasks.await throws IllegalStateException when called
        // on the main thread.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public TResult getResult() {
                return result;
            }

            @Override
            public Exception getException() {
                return null;
            }
        };
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public TResult getResult() {
                throw new RuntimeExecutionException(e);
            }

            @Override
            public Exception getException() {
                return e;
            }
        };
    }
}
