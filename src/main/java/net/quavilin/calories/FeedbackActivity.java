/*
 * Collects a subject, a message and a contact e-mail, uploads three local files (a log file and
 * two database files from the app's databases folder) to the feedback API, then posts a feedback
 * record that refers to the names the server gave the uploaded files. A click on Send starts one
 * asynchronous upload per file. Each upload callback reports to a listener that counts completions
 * in cnt_send, and when the count equals the number of queued files, sendFeedback runs. The
 * server's answer carries a request number, which is offered to the user through an e-mail intent
 * or, when no mail app is found, shown in a dialog. The Send button stays disabled and the
 * progress bar visible from the click until the feedback call returns or fails.
 */
package net.quavilin.calories;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.obj.ObjFeedback;
import net.quavilin.calories.obj.ObjFile;
import net.quavilin.calories.utils.Installation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {
    Context ctx;
    TextInputEditText tvSubject, tvEmail, tvMsg;
    Button bSend;
    ProgressBar pb;
    private final static String TAG = "FeedbackActivity";

    /**
     * Number of upload callbacks received for the current Send click; it is reset to 0 before the
     * uploads start and compared with mFiles.size() to know when all of them have reported.
     */
    int cnt_send = 0;
    /**
     * Files queued by the latest Send click; the list is cleared and refilled on each click, and
     * sendFeedback reads it again to pick out the files that uploaded.
     */
    ArrayList<FilesForSend> mFiles = new ArrayList<>();

    /**
     * Upload record for one file: status is 0 before a reply, 1 after the server accepted the file
     * and returned file_name_server, and -1 after any kind of failure, in which case the server
     * name is set to an empty string.
     */
    static class FilesForSend {
        private int status = 0;
        private File file;
        private String file_name_server;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }


        public String getFile_name_server() {
            return file_name_server;
        }

        public void setFile_name_server(String file_name_server) {
            this.file_name_server = file_name_server;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Builds a SENDTO mail intent that carries the cached log file as a content URI from the app's
     * FileProvider, with read permission granted to the receiver; any exception, including a
     * missing file or no handler, is only printed.
     */
    private void ShareViaEmail(String folder_name, String file_name) {

        try {

            final File fileopen = new File(App.applicationContext.getCacheDir().getAbsolutePath() + "/Log/" + "Logs_file.txt");
            Intent localIntent = new Intent(Intent.ACTION_SENDTO);

            localIntent.setType("text/plain");

            String message = "File to be shared is " + file_name + ".";
            localIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            Uri mPath = FileProvider.getUriForFile(ctx,
                    "net.quavilin.calories.fileprovider", fileopen);
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            localIntent.putExtra(Intent.EXTRA_STREAM, mPath);
            localIntent.putExtra(Intent.EXTRA_TEXT, message);

            localIntent.setData(Uri.parse("mailto:user@mail.example"));
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        } catch (Exception e) {
            System.out.println("is exception raises during sending mail" + e);
        }
    }

    /**
     * Opens an e-mail composer addressed to support with the given subject and text; mID is used
     * only in the fallback dialog, and f is not read.
     */
    protected void sendEmail(final int mID, String subject, String message, File f) {

        Utils.Logd(TAG, "sendEmail");

        Intent intentMail = new Intent(Intent.ACTION_SENDTO);
        intentMail.setData(Uri.parse("mailto:"));

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Restrict the chooser to e-mail apps
        intent.setSelector(intentMail);

        try {

            // When no app can handle the intent, startActivity throws ActivityNotFoundException,
            // and the catch below shows the request number in a dialog instead of this toast.
            startActivity(intent);
            Toast.makeText(ctx, LC.getString("send_us_an_email_using_your_mailbox", R.string.send_us_an_email_using_your_mailbox), Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException ex) {
            new AlertDialog.Builder(ctx)
                    .setTitle(LC.getString("data_successfully_sent", R.string.data_successfully_sent))
                    .setMessage(LC.getString("your_request_assigned_number", R.string.your_request_assigned_number) + " " + mID)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the layout set below is inflated with
        // it.
        Utils.setNewTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        ctx = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setTitle(LC.getString("feedback", R.string.feedback));
        bSend = findViewById(R.id.bSend);
        bSend.setText(LC.getString("send", R.string.send));


        pb = findViewById(R.id.pb);
        pb.setVisibility(View.GONE);

        tvSubject = findViewById(R.id.tvSubject);
        tvEmail = findViewById(R.id.tvEmail);
        tvMsg = findViewById(R.id.tvMsg);

        TextView tv_note = findViewById(R.id.tv_note);
        tv_note.setText(LC.getString("feedback_note", R.string.feedback_note));

        TextInputLayout ll_tvSubject = findViewById(R.id.ll_tvSubject);
        ll_tvSubject.setHint(LC.getString("message_subject", R.string.message_subject));

        TextInputLayout ll_tvEmail = findViewById(R.id.ll_tvEmail);
        ll_tvEmail.setHint(LC.getString("email_for_feedback", R.string.email_for_feedback));

        TextInputLayout ll_tvMsg = findViewById(R.id.ll_tvMsg);
        ll_tvMsg.setHint(LC.getString("description_your_problem_or_suggestion", R.string.description_your_problem_or_suggestion));


        // The stored login fills in the e-mail field; when the login is non-empty the field is
        // hidden, but its text is still what sendFeedback sends as login.
        tvEmail.setText(Utils.loadText(App.applicationContext, "login"));

        if (!Utils.loadText(App.applicationContext, "login").equals(""))
            findViewById(R.id.ll_tvEmail).setVisibility(View.GONE);

        bSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled here and re-enabled only by finishSended, so a second click cannot
                // start another batch while counts from this one are still arriving.
                bSend.setEnabled(false);
                pb.setVisibility(View.VISIBLE);
                File fileopen = new File(App.applicationContext.getCacheDir().getAbsolutePath() + "/Log/" + "Logs_file.txt");

                mFiles.clear();

                FilesForSend fs1 = new FilesForSend();
                fs1.setFile(fileopen);
                mFiles.add(fs1);

                // Both database paths are built from the app's data directory; if a file is
                // missing, its upload is expected to end in a failure callback, which still counts
                // toward cnt_send.
                File fileBaseLocal = new File(ctx.getApplicationInfo().dataDir + "/databases/db_local.db");

                FilesForSend fs2 = new FilesForSend();
                fs2.setFile(fileBaseLocal);
                mFiles.add(fs2);

                File fileRunDatabase = new File(ctx.getApplicationInfo().dataDir + "/databases/run_database");

                FilesForSend fs3 = new FilesForSend();
                fs3.setFile(fileRunDatabase);
                mFiles.add(fs3);

                // Reset before any upload starts so that counts from an earlier click do not carry
                // over.
                cnt_send = 0;

                // Uploads run in parallel and may finish in any order; a new listener is created
                // for each file, but all of them increment the same activity field.
                for (FilesForSend fs : mFiles) {
                    sendFile(fs, getListSF());
                }

            }
        });

    }


    /**
     * Callback through which sendFile reports one finished upload, whatever its outcome.
     */
    public interface ListenerSendFile {
        public void onRequestSendFile(FilesForSend fs);
    }

    /**
     * Each report increments cnt_send; with three files, the third report (success or failure)
     * makes cnt_send equal 3 and triggers the single sendFeedback call.
     */
    private ListenerSendFile getListSF() {
        return new ListenerSendFile() {
            @Override
            public void onRequestSendFile(FilesForSend fs) {
                cnt_send++;
                Utils.Logd(TAG, "onRequestSendFile getFile_name_server= " + fs.getFile_name_server());
                Utils.Logd(TAG, "onRequestSendFile getStatus= " + fs.getStatus());
                Utils.Logd(TAG, "onRequestSendFile cnt_send= " + cnt_send + " mFiles.size=" + mFiles.size());
                // The feedback goes out once every file upload has finished
                if (cnt_send == mFiles.size()) {
                    sendFeedback();
                }
            }
        };
    }


    /**
     * Gathers device, account, form and app details, attaches the server names of the successfully
     * uploaded files and posts them in one API call; it relies on every entry of mFiles already
     * having a final status.
     */
    void sendFeedback() {
        Utils.Logd(TAG, "sendFeedback");

        String deviceId  = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();
        // Objects.toString turns a null Editable into an empty string, so these fields are never
        // passed to the API as null.
        String login = Objects.toString(tvEmail.getText(), "");
        String subject = Objects.toString(tvSubject.getText(), "");
        String note = Objects.toString(tvMsg.getText(), "");

        // Left at 0 if the package lookup throws.
        int version_code = 0;
        try {
            version_code = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(),
                            0).versionCode;
        } catch (Exception e) {
        }
        String app_name = LC.getString("app_name", R.string.app_name);


        // The app language from App.getLang() is the value passed in the dateformat parameter.
        String dateformat = App.getLang();

        String json_pay = Utils.loadText(App.applicationContext, "JSON_PAY");

        String sdk_description = Build.VERSION.RELEASE;

        // Only files with status 1 are listed; for example, if the log upload failed and both
        // database uploads succeeded, Gson produces a JSON array holding the two server names.
        ArrayList<String> arr = new ArrayList<>();
        for (FilesForSend fs : mFiles) {
            if (fs.getStatus() == 1)
                arr.add(fs.getFile_name_server());
        }


        Gson gson = new Gson();
        String json = gson.toJson(arr);


        Call<ObjFeedback> call = App.getApi().sendFeedback(deviceId, token_auth, login, subject,
                note, 0, json, app_name, String.valueOf(version_code),
                dateformat, json_pay, sdk_description);
        call.enqueue(new Callback<ObjFeedback>() {
            @Override
            public void onResponse(Call<ObjFeedback> call, Response<ObjFeedback> response) {
                // Called first on every outcome, so the button and progress bar are restored even
                // when the body reports an error or the HTTP status is not successful.
                finishSended();

                if (response.isSuccessful()) {

                    Utils.Logd(TAG, "sendImage =" + response.body().getCode());
                    // Code 0 means the feedback was stored; the form is cleared and the returned
                    // id becomes the request number in the e-mail subject.
                    if (response.body().getCode() == 0) {
                        tvSubject.setText("");
                        tvMsg.setText("");

                        // Skipped while the activity is finishing, so no composer or dialog is
                        // opened from a closing screen.
                        if (!isFinishing()) {
                            int id = response.body().getId();
                            sendEmail(response.body().getId(), LC.formatString("request_number", R.string.request_number, "" + id), subject + "\n\n" + note, null);
                        }

                    } else
                        Toast.makeText(App.applicationContext, LC.getString("error_has_occurred", R.string.error_has_occurred) + ": " + response.body().getError(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ObjFeedback> call, Throwable t) {
                finishSended();
                Toast.makeText(ctx, LC.getString("error_send", R.string.error_send), Toast.LENGTH_LONG).show();
            }
        });


    }


    /**
     * Restores the idle form state; both feedback callbacks call it.
     */
    public void finishSended() {

        bSend.setEnabled(true);
        pb.setVisibility(View.GONE);

    }


    /**
     * Uploads one file as a multipart part named database, together with the stored login, then
     * records the outcome in fs and calls the listener exactly once, whether the server accepted
     * the file, returned a non-zero code, answered with an HTTP error or the call failed.
     */
    void sendFile(FilesForSend fs, ListenerSendFile listener) {
        // Fallback name used only if UTF-8 encoding throws; names such as Logs_file.txt or
        // db_local.db contain no characters that need escaping and pass through unchanged.
        String encodeFileName = "File.png";
        try {
            encodeFileName = URLEncoder.encode(fs.getFile().getName(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The whole file becomes the request body, and the encoded name is the filename sent in
        // the part header.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("database", encodeFileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), fs.getFile()));

        String LOGIN = Utils.loadText(App.applicationContext, "login");
        RequestBody userid = RequestBody.create(MultipartBody.FORM, LOGIN);

        Call<ObjFile> call = App.getApi().sendFeedbackFile(userid, filePart);
        call.enqueue(new Callback<ObjFile>() {
            @Override
            public void onResponse(Call<ObjFile> call, Response<ObjFile> response) {

                // Each of the three failure branches below sets status -1 and an empty name before
                // reporting, so sendFeedback leaves those files out of its list.
                if (response.isSuccessful()) {

                    Utils.Logd(TAG, "sendImage =" + response.body().getCode());
                    if (response.body().getCode() == 0) {
                        fs.setFile_name_server(response.body().getFile_name());
                        fs.setStatus(1);
                        if (listener != null)
                            listener.onRequestSendFile(fs);
                        Utils.Logd(TAG, "getFile_name = " + response.body().getFile_name());

                    } else {
                        fs.setFile_name_server("");
                        fs.setStatus(-1);
                        if (listener != null)
                            listener.onRequestSendFile(fs);
                    }
                } else {
                    fs.setFile_name_server("");
                    fs.setStatus(-1);
                    if (listener != null)
                        listener.onRequestSendFile(fs);
                }

            }

            @Override
            public void onFailure(Call<ObjFile> call, Throwable t) {

                fs.setFile_name_server("");
                fs.setStatus(-1);
                if (listener != null)
                    listener.onRequestSendFile(fs);
                Utils.Logd(TAG, "error sendImage =" + t.getMessage());
            }
        });
    }


    /**
     * Every resource lookup from this activity gets the font scale stored under FONT_SIZE, with 1
     * as the default; a stored 1.2 draws sp-sized text at 1.2 times its base size, whatever the
     * system setting is.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1f);
        //noinspection deprecation
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}
