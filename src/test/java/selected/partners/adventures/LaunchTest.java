/*
 * Checks what launching the game activity does. It must put its LuaGLSurfaceView first in the
 * engine frame, attached to the window, and show three toasts. Once the window gains focus, it
 * must hide the system bars.
 */
package selected.partners.adventures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsTheEngineViewAndGoesImmersive() {
        IncisorSuperiorActivity activity = Robolectric.setupActivity(IncisorSuperiorActivity.class);

        View engineView = activity.getMFrameLayout().getChildAt(0);
        assertTrue(engineView instanceof IncisorSuperiorActivity.LuaGLSurfaceView);
        assertTrue(engineView.isAttachedToWindow());
        assertEquals(3, ShadowToast.shownToastCount());

        activity.onWindowFocusChanged(true);
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with the same flags ignores any other UI flags the window carries.
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    }
}
