// Stand-in for Huawei HMF tasks (not the real SDK): a task that is already finished with a
// result or an exception; listeners run on the main thread.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
