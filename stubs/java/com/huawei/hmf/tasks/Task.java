// Stand-in for Huawei HMF tasks (not the real SDK): a task that is already finished with a
// result or an exception; listeners run on the main thread.
package com.huawei.hmf.tasks;

public abstract class Task<T> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** The result; throws when the task failed. */
    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
