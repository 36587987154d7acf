/*
 * Drives U8Start's bridge to U8SDK and its plugins, then reads what reached native code under
 * googleJNILib and what the plugins logged. The channel account and channel name come from system
 * properties, which are cleared after each test. The purchase tests serve the order from a local
 * HttpServer, or point at a closed port to check the fallback, and BuyPack is reached through
 * reflection.
 */
package com.telneza.Kickoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.verify.UToken;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class U8SDKTest extends GameTest {
    @After
    public void clearSettings() {
        // System properties are shared by the whole process, so they are cleared here to keep one
        // test's account or channel out of the next.
        System.clearProperty("u8.account");
        System.clearProperty("u8.channel");
    }

    @Test
    public void loginReportsTheAccount() {
        System.setProperty("u8.account", "alice");
        // U8User.login reads u8.account and answers with onLoginResult, then a verified UToken.
        // Native code should then get onLoginFinish with the account and an empty second argument.
        U8Start.loginU8();
        idle();
        assertEquals(Arrays.asList("setBillingCenterConnected(0)", "onLoginFinish(\"alice\", \"\")"),
                log("googleJNILib"));
    }

    @Test
    public void loginFailuresAndCancelReachNative() {
        // With no account set, U8User answers onResult(5, "no channel account"), which should
        // reach native code as onLoginFailed with the same text.
        U8Start.loginU8();
        idle();
        // A UToken whose first argument is false should fail as "failed to get token"; code 36
        // should reach native code as onLoginCanceled.
        sdk().onAuthResult(new UToken(false, 0, "alice", ""));
        sdk().onResult(36, "cancelled");
        idle();
        assertEquals(Arrays.asList("setBillingCenterConnected(0)", "onLoginFailed(\"no channel account\")",
                "onLoginFailed(\"failed to get token\")", "onLoginCanceled()"), log("googleJNILib"));
    }

    @Test
    public void switchToAUserSkipsTheNextLoginFinish() {
        System.setProperty("u8.account", "bob");
        // Trace: the first switch and login give onSwitchAccount() and onLoginFinish. Switching to
        // "bob" logs onSwitchAccount() again, but the login that follows gives nothing. The third
        // login finishes again, so two finishes are expected from three logins.
        sdk().onSwitchAccount();
        U8Start.loginU8();
        idle();
        sdk().onSwitchAccount("bob");
        U8Start.loginU8();
        idle();
        U8Start.loginU8();
        idle();
        assertEquals(Arrays.asList("setBillingCenterConnected(0)", "onSwitchAccount()", "onLoginFinish(\"bob\", \"\")",
                "onSwitchAccount()", "onLoginFinish(\"bob\", \"\")"), log("googleJNILib"));
    }

    @Test
    public void logoutReachesAnalytics() {
        // Logging out should reach U8Analytics.logout.
        U8Start.U8Logout();
        idle();
        assertEquals(Arrays.asList("logout"), log("U8Analytics"));
    }

    @Test
    public void purchasePaysTheServersOrder() throws Exception {
        StringBuilder posted = new StringBuilder();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/order", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            posted.append(body.toString("UTF-8"));
            // The answer gives the order id and extension that the payment should carry, as shown
            // in the expected U8Pay log line.
            byte[] answer = "{\"order\":\"A100\",\"extension\":\"ext1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            buyPack("http://127.0.0.1:" + server.getAddress().getPort() + "/order");
            // U8Pay.pay always answers code 11, so each purchase should end in "pay fail". waitFor
            // polls because the order request finishes on another thread.
            waitFor("U8Start", "pay fail");
        } finally {
            server.stop(0);
        }
        // Only the start of the form body is checked, in this field order; the body is the failure
        // message, so a mismatch shows what was posted.
        assertTrue(posted.toString(), posted.toString().startsWith("productId=gem10&productName=Gems&price=600&buyNum=1&roleId=r1"));
        assertEquals(Arrays.asList("pay gem10 price=600 order=A100 extension=ext1"), log("U8Pay"));
        assertEquals("A100", U8Start.mOrder);
        // Consuming should pass only the order id on to U8Pay, whose second line is expected to be
        // the consume.
        U8Start.sendConsumeMsg("A100", "ext1");
        assertEquals("sendConsume A100", log("U8Pay").get(1));
    }

    @Test
    public void purchaseWithoutOrderServerPaysATimestampOrder() throws Exception {
        long before = System.currentTimeMillis();
        // Port 1 on the local host normally refuses the connection, so no order comes back. The
        // order id should then be a timestamp no earlier than before, with an empty extension.
        buyPack("http://127.0.0.1:1/order");
        waitFor("U8Start", "pay fail");
        assertTrue(Long.parseLong(U8Start.mOrder) >= before);
        assertEquals(Arrays.asList("pay gem10 price=600 order=" + U8Start.mOrder + " extension="), log("U8Pay"));
    }

    private static void buyPack(String orderUrl) throws Exception {
        // BuyPack is found by name and parameter types and made accessible through reflection. It
        // is invoked on null because it is static: product id, price, name, description, role id
        // and order URL, and it should return true.
        Method buyPack = U8Start.class.getDeclaredMethod("BuyPack", String.class, int.class, String.class,
                String.class, String.class, String.class);
        buyPack.setAccessible(true);
        assertEquals(true, buyPack.invoke(null, "gem10", 600, "Gems", "Ten gems", "r1", orderUrl));
    }

    @Test
    public void roleDataReachesU8User() {
        // Traced: 2 should become moneyNum, "r1" roleID, 1700 roleCTime, 7 roleLevel and "Ann"
        // roleName. dataType 3, serverID 1 and serverName "fm" come out fixed, and the activity
        // should keep the level and the name.
        U8Start.submitGameExtraData(2, "r1", 1700, 7, "Ann");
        assertEquals(Arrays.asList("submitExtraData dataType=3 moneyNum=2 roleID=r1 roleCTime=1700 roleLevel=7 "
                + "roleName=Ann serverID=1 serverName=fm"), log("U8User"));
        assertEquals(7, activity.mlevel);
        assertEquals("Ann", activity.mRoleName);
    }

    @Test(expected = NumberFormatException.class)
    public void roleLevelMustBeANumber() {
        // The instance method takes the level as a String, and "seven" should fail number parsing.
        activity.submitExtraData(2, "r1", 1700, "seven", "Ann");
    }

    @Test
    public void exitShowsThePopupAndLogsOut() {
        // U8User.exit calls ExitGamePopupWindow with these three strings; they should be the
        // second native line, after launch, and exiting should also log out of analytics.
        U8Start.ExitBySDK();
        idle();
        assertEquals("ExitGamePopupWindow(\"Exit\", \"Leave the game?\", \"OK\")", log("googleJNILib").get(1));
        assertEquals(Arrays.asList("logout"), log("U8Analytics"));
    }

    @Test
    public void antiAddictionPromptReachesNative() {
        // The listener should pass the three prompt strings on to native code unchanged.
        sdk().AntiAddictionPromptWindow("Rest", "Time to rest", "OK");
        assertEquals("AntiAddictionPromptWindow(\"Rest\", \"Time to rest\", \"OK\")", log("googleJNILib").get(1));
    }

    @Test
    public void userAgreeRequestsNothingWhilePermissionsIsEmpty() {
        U8Start.onUserAgree();
        assertEquals(Arrays.asList("userAgree"), log("U8User"));
        // getLastRequestedPermission is null when no request was made, so agreeing should ask for
        // nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void channelNameComesFromTheChannel() {
        // U8User.getChannelName returns the u8.channel property, which should come back unchanged.
        System.setProperty("u8.channel", "vivo");
        assertEquals("vivo", U8Start.getDomesticChannelName());
    }
}
