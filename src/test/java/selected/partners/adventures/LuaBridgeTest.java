/*
 * Robolectric tests of the game's bridge entry points, IntemperateAbduct.salesThousandCyclist and
 * impedimentFrankSpelunker, checked through what reaches Lua. The Lua bridge stub only logs 'id
 * value' under its tag, so sentToLua collects those log messages in order; BillingTest imports it
 * for the same purpose. Each test first launches IncisorSuperiorActivity, since the handlers
 * tested here need a running activity: web pages go into its frame, and stored strings are read
 * through Cocos2dxHelper.
 */
package selected.partners.adventures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LuaBridgeTest {
    private IncisorSuperiorActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(IncisorSuperiorActivity.class);
    }

    /**
     * Each message is the bridge stub's 'luaFunctionId value' line, kept in the order it was sent.
     */
    static List<String> sentToLua() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            sent.add(item.msg);
        }
        return sent;
    }

    @Test
    public void unknownIdsGoBackToTheRegisteredHandlerFromEveryForm() {
        // Each of the three registration forms replaces the receiving Lua function: first 11, then
        // 12, then 13 for the last four calls.
        IntemperateAbduct.impedimentFrankSpelunker(11);
        // Unknown ids come back as 'id|||data|||0'. The data 'a|b' keeps its inner pipe, whether
        // it arrives in the JSON form or the pipe form.
        IntemperateAbduct.salesThousandCyclist("{\"id_str\":\"99\",\"data_str\":\"a|b\"}");
        IntemperateAbduct.impedimentFrankSpelunker("{}", 12);
        IntemperateAbduct.salesThousandCyclist("99|a|b");
        IntemperateAbduct.impedimentFrankSpelunker("{}", 0, 13);
        IntemperateAbduct.salesThousandCyclist(99, "c");
        // Of the extra arguments, only the id and the last string reach Lua: 98 with 'd', then 97
        // with 'e'.
        IntemperateAbduct.salesThousandCyclist(0, 98, "d");
        IntemperateAbduct.salesThousandCyclist(97, "x", "t", 0, "e");

        assertEquals(Arrays.asList("11 99|||a|b|||0", "12 99|||a|b|||0", "13 99|||c|||0", "13 98|||d|||0", "13 97|||e|||0"),
                sentToLua());
    }

    @Test
    public void nostrilManureForgetsTheStoredValue() {
        Cocos2dxHelper.setStringForKey("gem", "gem|x|{}");
        IntemperateAbduct.salesThousandCyclist(activity.getResources().getInteger(R.integer.nostrilManure) + "|gem");

        // The key is set to empty text rather than removed, because even with a null default it
        // reads back as ''.
        assertEquals("", Cocos2dxHelper.getStringForKey("gem", null));
        assertEquals(0, sentToLua().size());
    }

    @Test
    public void adTrackingHandsEventsToAdjustOnlyForZero() {
        List<String> said = new ArrayList<>();
        AdjustFactory.setLogger(new Logger() {
            @Override
            public void warn(String message, Object... parameters) {
                said.add(String.format(message, parameters));
            }
        });
        int adTracking = activity.getResources().getInteger(R.integer.adTracking);
        // Only calls whose first field is 0 must reach Adjust. The two 0 calls, with and without a
        // JSON of extra values, give two trackEvent warnings, and the 1 call gives none.
        IntemperateAbduct.salesThousandCyclist(adTracking, "0|abc123");
        IntemperateAbduct.salesThousandCyclist(adTracking, "0|abc123|{\"af_revenue\":\"1.5\"}");
        IntemperateAbduct.salesThousandCyclist(adTracking, "1|abc123");

        assertEquals(2, said.stream().filter(line -> line.contains("trackEvent")).count());
    }

    @Test
    public void webPageIdsOpenTheUrlOverTheGameAndItsButtonClosesIt() {
        FrameLayout frame = activity.getMFrameLayout();
        for (int page : new int[]{R.integer.bawdyScuff, R.integer.spleenSecret}) {
            // The resource id itself is appended to the URL, which just gives each page a distinct
            // address.
            IntemperateAbduct.salesThousandCyclist(activity.getResources().getInteger(page), "https://example.com/" + page);

            // The page sits at index 1, above the engine view at 0. The close button must remove
            // it, leaving one child.
            View container = frame.getChildAt(1);
            WebView webView = container.findViewById(R.id.discontinuous);
            assertEquals("https://example.com/" + page, shadowOf(webView).getLastLoadedUrl());
            container.findViewById(R.id.introspection).performClick();
            assertEquals(1, frame.getChildCount());
        }
    }

    @Test
    public void pamphletFlatterFindsTheValueUnderTheNumber() throws JSONException {
        assertEquals("b", ImpositionJelly.pamphletFlatter(2, "{\"1\":\"a\",\"2\":\"b\"}"));
        // The number is matched as the JSON key '2'. A missing key gives empty text, not an
        // exception.
        assertEquals("", ImpositionJelly.pamphletFlatter(3, "{\"1\":\"a\"}"));
    }
}
