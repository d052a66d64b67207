/*
 * Round-trips text through password encryption and hex encoding, and checks that a different
 * password yields null rather than garbled text.
 */
package com.android.tenmin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilToolsTest {

    @Test
    public void whatIsEncryptedWithAPasswordDecryptsWithItAlone() throws Exception {
        String hex = UtilTools.parseByte2HexStr(UtilTools.encrypt("十分钟 note", "pass1"));
        assertEquals("十分钟 note", new String(UtilTools.decrypt(UtilTools.parseHexStr2Byte(hex), "pass1"), "utf-8"));
        // A wrong password gives null here, not an exception.
        assertNull(UtilTools.decrypt(UtilTools.parseHexStr2Byte(hex), "pass2"));
    }
}
