// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Tasks): makes completed tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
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
