/*
 * Robolectric tests of the purchase path. The game receives 'id|args' strings through
 * IntemperateAbduct.salesThousandCyclist and answers Lua, and LuaBridgeTest.sentToLua reads those
 * answers back from the bridge stub's log. The billing stub's static switches decide whether a
 * flow pays or a purchase is already owned. A string already stored under the product id through
 * Cocos2dxHelper is sent back instead of starting a flow, so each test sets these before calling
 * buy.
 */
package selected.partners.adventures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static selected.partners.adventures.LuaBridgeTest.sentToLua;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private IncisorSuperiorActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(IncisorSuperiorActivity.class);
        // Registers Lua function 5 as the receiver, which is why every expected message below
        // starts with '5 '.
        IntemperateAbduct.impedimentFrankSpelunker(5);
    }

    @After
    public void unpaid() {
        // The flag is static in the billing stub, so without this reset it would carry into the
        // next test.
        BillingClient.setPaysForTesting(false);
    }

    private int id(int resource) {
        return activity.getResources().getInteger(resource);
    }

    private void connect() {
        IntemperateAbduct.salesThousandCyclist(id(R.integer.biddingObjection) + "|");
    }

    private void buy() {
        IntemperateAbduct.salesThousandCyclist(id(R.integer.throughProse) + "|gem|extra");
    }

    @Test
    public void unpaidAnswersBlasphemyProtectOnceConnected() {
        // Before connect, a buy request produces no message at all.
        buy();
        assertEquals(0, sentToLua().size());

        connect();
        buy();
        // An unpaid, cancelled flow answers with the blasphemyProtect id and empty fields, in the
        // shape 'id|||payload|||0'.
        assertEquals(Collections.singletonList("5 " + id(R.integer.blasphemyProtect) + "||||||0"), sentToLua());
    }

    @Test
    public void paidIsStoredConsumedAndSentToLua() {
        connect();
        BillingClient.setPaysForTesting(true);
        buy();

        String stored = Cocos2dxHelper.getStringForKey("gem", "");
        // The stored value is 'gem|extra|' followed by the purchase's JSON: product id, the extra
        // argument, then the receipt.
        assertTrue(stored, stored.startsWith("gem|extra|{\"productId\":\"gem\",\"purchaseToken\":"));
        assertEquals(Collections.singletonList("5 " + id(R.integer.annulUnscathed) + "|||" + stored + "|||0"), sentToLua());

        BillingClient.setPaysForTesting(false);
        Cocos2dxHelper.setStringForKey("gem", "");
        // With the stored value emptied and paying off, a new buy gets the unpaid answer, which
        // shows the first answer came from the paid flow.
        buy();
        assertEquals("5 " + id(R.integer.blasphemyProtect) + "||||||0", sentToLua().get(1));
    }

    @Test
    public void ownedIsConsumedAndSentToLua() {
        connect();
        BillingClient.addOwnedPurchaseForTesting("gem");
        // The first buy finds the owned purchase and delivers it. The second finds nothing owned,
        // and the unpaid flow then gives blasphemyProtect.
        buy();
        buy();

        List<String> sent = sentToLua();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("5 " + id(R.integer.annulUnscathed) + "|||gem|extra|{\"productId\":\"gem\""));
        assertEquals("5 " + id(R.integer.blasphemyProtect) + "||||||0", sent.get(1));
    }

    @Test
    public void storedValueIsSentBackWithoutABillingFlow() {
        connect();
        Cocos2dxHelper.setStringForKey("gem", "gem|old|{}");
        buy();

        // Paying stays off, yet the answer is annulUnscathed with the stored text, so no billing
        // flow ran.
        assertEquals(Arrays.asList("5 " + id(R.integer.annulUnscathed) + "|||gem|old|{}|||0"), sentToLua());
    }
}
