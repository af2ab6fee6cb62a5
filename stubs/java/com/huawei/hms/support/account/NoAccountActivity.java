// Stand-in for Huawei Account Kit (not the real SDK): HMS Core is not present, so nobody can
// sign in: the sign-in screen closes at once and the result is a failed task.
// This activity is the "sign-in screen": it finishes at once with RESULT_CANCELED.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.os.Bundle;

public class NoAccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
