/*
 * Dumps the device log with logcat on a background thread, then on the UI thread closes the given
 * progress dialog and hands the text to CrashHandler.tryEmailAuthor. If logcat could not run, the
 * text is null.
 */
package org.cocos2dx.lib.crash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * 后台读取设备 log，然后发邮件给作者
 */
class LogTask extends AsyncTask<Void, Void, String> {
    private final Activity activity;
    private final ProgressDialog progress;

    LogTask(Activity activity, ProgressDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    protected String doInBackground(Void... params) {
        Process process = null;
        try {
            // The -d flag makes logcat print the buffered log and exit, so reading its output
            // reaches end of stream instead of waiting for new lines.
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-d"});
            return CrashHandler.readAllOf(process.getInputStream());
        } catch (IOException e) {
            Log.e(CrashHandler.TAG, "logcat failed", e);
            return null;
        } finally {
            if (process != null) process.destroy();
        }
    }

    @Override
    protected void onPostExecute(String log) {
        progress.dismiss();
        CrashHandler.tryEmailAuthor(activity, log);
    }
}
