/*
 * Checks that EncryptUtil.encryp and decrypt undo each other for a JSON request body, whether it
 * is given as a String or as UTF-8 bytes. It also checks that empty or null input decrypts to
 * empty text.
 */
package com.elnerix.gua.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    @Test
    public void requestJsonSurvivesTheRoundTrip() {
        String json = "{\"phone\":\"13800000000\",\"nickName\":\"瓜\"}";
        String sent = EncryptUtil.encryp(json);
        // The same input always gives this fixed output, so encryp is deterministic.
        assertEquals("ZTMwPVBMQUNFSE9MREVSS0VZQDE0", EncryptUtil.encryp("{}"));
        assertEquals(json, EncryptUtil.decrypt(sent));
        assertEquals(json, EncryptUtil.decrypt(EncryptUtil.encryp(json.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
    }

    @Test
    public void emptyOrMissingDatasDecryptToEmptyText() {
        assertEquals("", EncryptUtil.decrypt(""));
        assertEquals("", EncryptUtil.decrypt(null));
    }
}
