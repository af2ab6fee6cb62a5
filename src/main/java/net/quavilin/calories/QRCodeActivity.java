package net.quavilin.calories;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.databinding.ActivityQrcodeBinding;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in on the web site (settings, "login_on_site"): the site shows a QR code holding its
 * session id; scanning it here sends that session with this installation and its token to
 * auth_site_session, which signs the site session in as this user.
 */
public class QRCodeActivity extends AppCompatActivity {
    private static final String TAG = "QRCodeActivity";
    ActivityQrcodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setNewTheme(this);
        super.onCreate(savedInstanceState);
        binding = ActivityQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LC.getString("login_on_site", R.string.login_on_site));

        binding.textView6.setText(LC.getString("qr_login_note", R.string.qr_login_note));
        binding.bScan.setText(LC.getString("scan_code", R.string.scan_code));
        binding.tVCode.setText("");
        binding.LLPoisk.setVisibility(View.GONE);

        binding.bScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator(QRCodeActivity.this);
                integrator.setCaptureActivity(ToolbarCaptureActivity.class);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                integrator.setPrompt(LC.getString("qr_login_note", R.string.qr_login_note));
                integrator.setBeepEnabled(false);
                integrator.initiateScan();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (intentResult != null) {
            // A cancelled scan has no contents and changes nothing.
            if (intentResult.getContents() != null) {
                authSite(intentResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void authSite(String session_id) {
        Utils.Logd(TAG, "authSite session_id=" + session_id);
        binding.tVCode.setText(session_id);
        binding.LLPoisk.setVisibility(View.VISIBLE);
        binding.progressBar2.setVisibility(View.VISIBLE);
        binding.tVPoisk.setText(LC.getString("loading", R.string.loading));
        binding.bScan.setEnabled(false);

        App.getApiChat().authSiteBySession(Installation.id(this), Utils.getToken_auth(), session_id, 1).enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                if (isFinishing()) return;
                binding.progressBar2.setVisibility(View.GONE);
                binding.bScan.setEnabled(true);
                if (response.body() != null && response.body().getCode() == 0) {
                    binding.tVPoisk.setText(LC.getString("login_on_site_success", R.string.login_on_site_success));
                } else {
                    String error = response.body() != null ? response.body().getError() : null;
                    binding.tVPoisk.setText(error != null && !error.equals("") ? error : LC.getString("loading_error", R.string.loading_error));
                }
            }

            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                if (isFinishing()) return;
                binding.progressBar2.setVisibility(View.GONE);
                binding.bScan.setEnabled(true);
                binding.tVPoisk.setText(LC.getString("loading_error", R.string.loading_error));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
