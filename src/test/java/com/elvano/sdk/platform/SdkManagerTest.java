/*
 * Runs SdkManager's jobs against the ServerTest stub server and checks both the callbacks and the
 * requests the server receives. A pay first goes through a restriction check: forbidStatus picks
 * the toast from payTips and blocks the order, and checkAuthentication reports the same
 * restriction as a code and a message. Logout shows a dialog whose three buttons differ in whether
 * they run the listener and send reports. scanPay reports its result, plus an error when unpaid,
 * and updateGame depends on whether a store client can be launched.
 */
package com.elvano.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.elvano.ServerTest;
import com.elvano.sdk.platform.callback.PayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest extends ServerTest {

    private final SdkManager manager = SdkManager.getInstance();

    private final List<String> results = new ArrayList<>();

    /**
     * Each answer becomes one "code msg orderId" line, so a test can wait on the list size and
     * match the text.
     */
    private final PayCallback payCallback = (code, msg, orderId) -> results.add(code + " " + msg + " " + orderId);

    /**
     * isForbid 1 turns the restriction on and forbidStatus picks the tip; for example, 2 gives
     * payTips[2].
     */
    private void restrict(int forbidStatus) {
        server.isForbid = 1;
        server.forbidStatus = forbidStatus;
    }

    @Test
    public void paySendsTheOrderAndGivesTheServersAnswer() throws Exception {
        manager.pay(context, "10001", "s1", "r1", "gem_60", "extra", payCallback);
        await(() -> results.size() == 1);
        // The expected answer is code 1, message unpaid and a 36-character id of hex digits and
        // dashes; the order is the server's second request.
        assertTrue(results.get(0).matches("1 unpaid [0-9a-f-]{36}"));
        assertTrue(server.requests.get(1).startsWith("/pay/create app_id=10001&server_id=s1&role_id=r1&product_id=gem_60"));
    }

    @Test
    public void restrictedPayShowsTheTipAndSendsNoOrder() throws Exception {
        restrict(2);
        manager.pay(context, "10001", "s1", "r1", "gem_60", "", payCallback);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the tip chosen by forbidStatus 2.
        assertEquals(manager.payTips[2], ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, sent("/pay/create"));
    }

    @Test
    public void failedCheckStillSendsTheOrder() throws Exception {
        // Calls the check callback directly with a failed check, and the order still goes out.
        new PayForbidCheckCallback(manager, context, "10001", "s1", "r1", "gem_60", "", payCallback).onCheck(false, null);
        await(() -> results.size() == 1);
        assertEquals(1, sent("/pay/create"));
    }

    @Test
    public void payTestSendsTheOrderUnlessRestricted() throws Exception {
        manager.payTest(context, "pay_6", payCallback);
        await(() -> results.size() == 1);
        assertTrue(server.requests.get(1).contains("product_id=pay_6"));
        restrict(1);
        manager.payTest(context, "pay_6", payCallback);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(manager.payTips[1], ShadowToast.getTextOfLatestToast());
        settle();
        // The restricted second payTest left the order count at one.
        assertEquals(1, sent("/pay/create"));
    }

    @Test
    public void authenticationAnswersTheRestriction() throws Exception {
        manager.checkAuthentication(context, (code, msg) -> results.add(code + " " + msg));
        await(() -> results.size() == 1);
        restrict(3);
        manager.checkAuthentication(context, (code, msg) -> results.add(code + " " + msg));
        await(() -> results.size() == 2);
        server.stop();
        try {
            manager.checkAuthentication(context, (code, msg) -> results.add(code + " " + msg));
            await(() -> results.size() == 3);
        } finally {
            server = new SdkServer(18080);
        }
        // Unrestricted gives code 0 and an empty message, status 3 gives -10011 with payTips[3],
        // and an unreachable server answers like the unrestricted case.
        assertEquals(List.of("0 ", "-10011 " + manager.payTips[3], "0 "), results);
    }

    /**
     * Opens the logout dialog on a new activity, clicks one button and requires that the click
     * closes the dialog.
     */
    private void logoutAndClick(int button) {
        manager.logout(Robolectric.setupActivity(Activity.class), () -> results.add("logout"));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutConfirmRunsTheListenerAndReports() throws Exception {
        logoutAndClick(R.id.logout_confirm);
        assertEquals(List.of("logout"), results);
        await(() -> server.requests.size() == 2);
        // Confirm sends two reports: the ConfirmLogout event with code 11.6.1 and a signout logout
        // report.
        assertEquals(1, sent("/report/event app_id=10001&event=ConfirmLogout&desc=确认登出&code=11.6.1"));
        assertEquals(1, sent("/report/logout app_id=10001&package_name=com.elvano.sdk.platform&desc=注销&type=signout"));
    }

    @Test
    public void logoutCancelOnlyReports() throws Exception {
        logoutAndClick(R.id.logout_cancel);
        assertTrue(results.isEmpty());
        // Cancel leaves the listener unrun and sends only the CancelLogout event.
        await(() -> sent("/report/event app_id=10001&event=CancelLogout") == 1);
    }

    @Test
    public void logoutSwitchRunsTheListenerWithoutReports() throws Exception {
        logoutAndClick(R.id.logout_switch);
        assertEquals(List.of("logout"), results);
        settle();
        // Switch runs the listener but sends nothing.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void unpaidScanReportsFailureAndAnError() throws Exception {
        manager.scanPay(context, "qr42", "s1", "r1", "gem_60", "");
        // Three requests go out in all, among them the status 0 result and an error report.
        await(() -> server.requests.size() == 3);
        assertEquals(1, sent("/pay/scan_result qr_id=qr42&status=0"));
        String error = server.requests.stream().filter(r -> r.startsWith("/report/error")).findFirst().get();
        assertTrue(error.startsWith("/report/error app_id=10001&type=scan&source=server&owner=developer&code=100087"));
        // The error text carries the QR id, the order id and the server's message in its own
        // bracketed format.
        assertTrue(error.matches(".*qr_id：【qr42】，orderId：【[0-9a-f-]{36}】,msg：【unpaid】"));
    }

    @Test
    public void paidScanReportsSuccessOnly() throws Exception {
        // A paid order turns the result to status 1 and sends no error report.
        server.paid = true;
        manager.scanPay(context, "qr43", "s1", "r1", "gem_60", "");
        await(() -> sent("/pay/scan_result qr_id=qr43&status=1") == 1);
        settle();
        assertEquals(0, sent("/report/error"));
    }

    @Test
    public void updateGameCancelsWithoutTapTapAndOpensIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        manager.updateGame(activity, () -> results.add("cancel"));
        assertEquals(List.of("cancel"), results);
        // Without a launchable client, the cancel listener runs and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo client = new ResolveInfo();
        client.activityInfo = new ActivityInfo();
        client.activityInfo.packageName = "com.taptap";
        client.activityInfo.name = "com.taptap.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.taptap"), client);
        // Once a launcher activity resolves for the package, that package is started and cancel is
        // not called again.
        manager.updateGame(activity, () -> results.add("cancel"));
        assertEquals(1, results.size());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.taptap", started.getComponent().getPackageName());
    }
}
