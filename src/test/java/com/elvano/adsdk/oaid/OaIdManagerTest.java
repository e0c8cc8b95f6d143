/*
 * Drives OaIdManager.init against the ServerTest stub server and checks the "oa_id_update" saved
 * strings it leaves: the certificate text, an expiry stamp and a seven-day stamp. From a fresh
 * state the certificate is fetched and cached, a repeat init stores the seven-day stamp, and an
 * expiry more than thirty days off sends nothing. A blocked file, a refused sign or a stopped
 * server must leave no expiry stored.
 */
package com.elvano.adsdk.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvano.ServerTest;
import com.elvano.adsdk.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class OaIdManagerTest extends ServerTest {

    /**
     * Reads one key of the store OaIdManager writes to; a missing key reads as "", which the
     * awaits below rely on.
     */
    private String saved(String key) {
        return Tools.getSaveString(context, "oa_id_update", key);
    }

    @Test
    public void initFetchesCertificateThenWaitsSevenDays() throws Exception {
        OaIdManager.getInstance().init(context);
        await(() -> !saved("oa_id_file_content").isEmpty());
        // The request carries a millisecond timestamp and a 32-digit lowercase hex sign, so only
        // their shape is matched.
        assertTrue(server.requests.get(0).matches("/Api/Api/GetOaid game_id=1001&package_name=com.elvano.sdk.platform"
                + "&config_id=2001&current_time=\\d+&sign=[0-9a-f]{32}"));
        assertTrue(saved("oa_id_file_content").contains(context.getPackageName()));
        String expire = saved("oa_id_expire_time");
        assertTrue(OaIdManager.isSevenDaysAhead(expire));

        // With the certificate cached, a second init must keep the expiry as it was and store a
        // seven-day stamp instead.
        OaIdManager.getInstance().init(context);
        await(() -> !saved("oa_id_seven_time").isEmpty());
        assertEquals(expire, saved("oa_id_expire_time"));
        // The stamp minus now must lie within one minute (60000 ms) below seven days, which allows
        // for the time between storing and this check.
        long sevenDays = Long.parseLong(saved("oa_id_seven_time")) - System.currentTimeMillis();
        assertTrue(sevenDays > TimeUnit.DAYS.toMillis(7) - 60000 && sevenDays <= TimeUnit.DAYS.toMillis(7));

        OaIdManager.getInstance().init(context);
        settle();
        assertEquals(3, server.requests.size());
    }

    @Test
    public void failedCertificateDownloadIsTriedAgain() throws Exception {
        // A directory placed where the certificate file would be written makes saving the download
        // fail.
        File blocker = new File(context.getFilesDir(), context.getPackageName() + OaIdManager.ASSET_FILE_NAME_CERT);
        assertTrue(blocker.mkdirs());
        OaIdManager.getInstance().init(context);
        await(() -> sent("/cert/") == 1);
        settle();
        // After the failed save no expiry is stored, so the next init below fetches again.
        assertEquals("", saved("oa_id_expire_time"));
        assertTrue(blocker.delete());
        OaIdManager.getInstance().init(context);
        await(() -> !saved("oa_id_file_content").isEmpty());
    }

    @Test
    public void expiryRules() {
        long now = System.currentTimeMillis();
        // Thirty-one days ahead passes and twenty-nine fails, so the limit lies between them;
        // empty and non-numeric stamps count as not ahead.
        assertTrue(OaIdManager.isThirtyDaysAhead("" + (now + TimeUnit.DAYS.toMillis(31))));
        assertFalse(OaIdManager.isThirtyDaysAhead("" + (now + TimeUnit.DAYS.toMillis(29))));
        assertFalse(OaIdManager.isThirtyDaysAhead(""));
        assertTrue(OaIdManager.isSevenDaysAhead("" + (now + 60000)));
        assertFalse(OaIdManager.isSevenDaysAhead("" + (now - 60000)));
        assertFalse(OaIdManager.isSevenDaysAhead("x"));
    }

    @Test
    public void expiryMoreThanThirtyDaysAheadSendsNothing() throws Exception {
        Tools.createSaveString(context, "oa_id_update", "oa_id_expire_time", "" + (System.currentTimeMillis() + TimeUnit.DAYS.toMillis(31)));
        OaIdManager.getInstance().init(context);
        settle();
        assertEquals(0, server.requests.size());
    }

    @Test
    public void refusedSignStoresNothing() throws Exception {
        String key = server.solutionKey;
        server.solutionKey = "another key";
        try {
            OaIdManager.getInstance().init(context);
            await(() -> server.requests.size() == 1);
            settle();
        } finally {
            server.solutionKey = key;
        }
        assertEquals("", saved("oa_id_expire_time"));
        assertEquals("", saved("oa_id_file_content"));
    }

    @Test
    public void unreachableServerStoresNothing() throws Exception {
        server.stop();
        try {
            OaIdManager.getInstance().init(context);
            settle();
        } finally {
            server = new SdkServer(18080);
        }
        assertEquals("", saved("oa_id_expire_time"));
    }
}
