/*
 * Robolectric tests of the crash screen. A crash in the game should start CrashHandler and kill
 * the process. The screen's report button should lead to a mail to the author carrying the log,
 * and its close button should finish the screen.
 */
package selected.partners.adventures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import org.cocos2dx.lib.crash.CrashHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void aCrashOpensCrashHandlerWhoseReportMailsTheLog() throws InterruptedException {
        IncisorSuperiorActivity game = Robolectric.setupActivity(IncisorSuperiorActivity.class);
        // The handler the game installed is called directly, so the test thread stays alive to
        // inspect what it did.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom 42"));

        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(CrashHandler.class.getName(), opened.getComponent().getClassName());
        // Under Robolectric the kill is only recorded, which lets the test go on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        CrashHandler crash = Robolectric.buildActivity(CrashHandler.class, opened).setup().get();
        String appName = crash.getString(R.string.app_name);
        assertTrue(((TextView) crash.findViewById(R.id.crashText)).getText().toString().contains(appName));

        crash.findViewById(R.id.report).performClick();
        Intent mail = null;
        // The mail intent arrives later. This loop polls up to 250 times with 20 ms sleeps, about
        // 5 seconds, and drains the main looper each time.
        for (int i = 0; i < 250 && mail == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            mail = shadowOf(crash).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(crash.getString(R.string.author_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject starts with the app name and the version, here 1.0.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(appName + " 1.0 "));
        // Finding the crash message in the body shows that the exception's text made it into the
        // mailed report.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom 42"));
    }

    @Test
    public void closeFinishesTheCrashScreen() {
        CrashHandler crash = Robolectric.setupActivity(CrashHandler.class);
        crash.findViewById(R.id.close).performClick();

        assertTrue(crash.isFinishing());
    }
}
