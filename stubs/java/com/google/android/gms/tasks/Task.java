// Stand-in for GMS Tasks (com.google.android.gms.tasks.Task). The stand-in services hand out
// tasks that are already complete (see Tasks).
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Lacks isComplete, isCanceled and the success and failure listeners of the real Task.
 */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
