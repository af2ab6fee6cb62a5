/*
 * Shows the app's log text with two buttons: one passes the log file path to
 * MainActivity.SignupWithImageTask, the other empties the log and the view.
 */
package net.quavilin.calories;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class LogActivity extends AppCompatActivity {
    TextView tvlog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        tvlog = (TextView) findViewById(R.id.tvlog);
        tvlog.setText(Utils.readLog());

        Button bSendLog = (Button) findViewById(R.id.bSendLog);
        bSendLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path points to Log/Logs_file.txt under the app cache directory, the file the
                // task receives.
                String[] log_ = {new File(App.applicationContext.getCacheDir().getAbsolutePath() + "/Log/Logs_file.txt").getAbsolutePath()};
                new MainActivity.SignupWithImageTask().execute(log_);
            }
        });

        Button bClearLog = (Button) findViewById(R.id.bClearLog);
        bClearLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.clearLog();
                // The view is cleared directly, not reloaded from the emptied log.
                tvlog.setText("");
            }
        });
    }

}
