/*
 * Checks that MiitHelper hands its callback one device id per getDeviceIds call, taken from the
 * certificate cached by OaIdManager or from the asset certificate, and an empty id when the
 * certificate names another package.
 */
package com.elvano.adsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiitHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final List<String> ids = new ArrayList<>();

    /**
     * Each id the helper reports is added to ids, so tests can count the calls and read the
     * values.
     */
    private final MiitHelper helper = new MiitHelper(ids::add);

    private void cache(String cert) {
        Tools.createSaveString(context, "oa_id_update", "oa_id_file_content", cert);
    }

    @Test
    public void cachedCertificateGivesTheDeviceId() {
        cache("-----BEGIN CERTIFICATE-----\ncom.elvano.sdk.platform\n-----END CERTIFICATE-----\n");
        helper.getDeviceIds(context);
        assertEquals(1, ids.size());
        assertEquals(36, ids.get(0).length());
    }

    @Test
    public void assetCertificateServesWhenNoneIsCached() {
        assertTrue(MiitHelper.loadPemFromAssetFile(context).contains("com.elvano.sdk.platform\n"));
        helper.getDeviceIds(context);
        assertEquals(36, ids.get(0).length());
    }

    @Test
    public void certificateOfAnotherPackageIsRefusedAndTriedAgain() {
        cache("-----BEGIN CERTIFICATE-----\ncom.other.game\n-----END CERTIFICATE-----\n");
        helper.getDeviceIds(context);
        // A certificate naming another package gives exactly one empty id, and the next call reads
        // the cache again.
        assertEquals(List.of(""), ids);
        // The cached text need hold only the package name, without the certificate markers.
        cache("com.elvano.sdk.platform");
        helper.getDeviceIds(context);
        assertEquals(2, ids.size());
        assertEquals(36, ids.get(1).length());
    }
}
