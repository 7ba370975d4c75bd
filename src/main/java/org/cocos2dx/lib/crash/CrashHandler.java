package org.cocos2dx.lib.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import selected.partners.adventures.R;

public class CrashHandler extends Activity {
    public static final String TAG = "CrashHandler";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.crash_title);

        setContentView(R.layout.garrulity);
        TextView crashText = findViewById(R.id.crashText);
        crashText.setText(MessageFormat.format(getString(R.string.crashed), getString(R.string.app_name)));

        final Button reportButton = findViewById(R.id.report);
        Button closeButton = findViewById(R.id.close);

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ProgressDialog progress = new ProgressDialog(CrashHandler.this);
                progress.setMessage(getString(R.string.getting_log));
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();

                final AsyncTask task = new LogTask(CrashHandler.this, progress).execute();

                reportButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (task.getStatus() == AsyncTask.Status.FINISHED) return;

                        progress.dismiss();
                        task.cancel(true);
                        new AlertDialog.Builder(CrashHandler.this)
                                .setMessage(MessageFormat.format(getString(R.string.get_log_failed), getString(R.string.author_email)))
                                .setCancelable(true)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }
                }, 3000);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @param fullReport 整个log日志
     */
    static boolean tryEmailAuthor(Context context, String fullReport) {
        Log.i("tryEmailAuthor : ", "tryEmailAuthor---------");
        String email = context.getString(R.string.author_email);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        String modVersion;
        Process getprop = null;
        try {
            getprop = Runtime.getRuntime().exec(new String[]{"getprop", "ro.modversion"});
            modVersion = readAllOf(getprop.getInputStream()).trim();
        } catch (Exception e) {
            modVersion = "";
        } finally {
            if (getprop != null) getprop.destroy();
        }
        if (modVersion.length() == 0) modVersion = "original";

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email, ""});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, MessageFormat.format(context.getString(R.string.crash_subject), context.getString(R.string.app_name), getVersion(context), Build.MODEL, modVersion, Build.FINGERPRINT));
        emailIntent.setType("message/rfc822");
        if (null == fullReport) {
            fullReport = "";
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT, fullReport);

        try {
            context.startActivity(emailIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            Intent activity = Intent.createChooser(emailIntent, null);
            try {
                context.startActivity(activity);
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(context, e2.toString(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    public static String readAllOf(InputStream in) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8096)) {
            StringBuilder builder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }

            return builder.toString();
        }
    }


    static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return context.getString(R.string.unknown_version);
    }
}
