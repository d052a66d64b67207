/*
 * Checks the shared utility rules under Robolectric: amounts kept as integer fen and shown as
 * yuan, the phone, password, code and blank checks on input, and typed preference values written
 * to and read back from named files.
 */
package cn.com.pelvitia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilRulesTest {

    @Test
    public void moneyIsFenShownAsYuanAndReadBack() {
        // format divides fen by 100 and drops trailing zeros, so 1250 fen gives 12.5 and 0 gives
        // 0, while -1 keeps its sign as -0.01.
        assertEquals("12.5", MoneyUtils.format(1250));
        assertEquals("0", MoneyUtils.format(0));
        assertEquals("-0.01", MoneyUtils.format(-1));
        // parseAmount must undo format exactly, so a round trip gives back the same fen, seven
        // digits included.
        assertEquals(1250, MoneyUtils.parseAmount(MoneyUtils.format(1250)));
        assertEquals(1234567, MoneyUtils.parseAmount(MoneyUtils.format(1234567)));
        // Empty or non-numeric text parses to 0 instead of throwing.
        assertEquals(0, MoneyUtils.parseAmount(""));
        assertEquals(0, MoneyUtils.parseAmount("abc"));
        // toAmountParam turns a yuan string into the fen string the API takes: 10.01 becomes 1001.
        assertEquals("1001", MoneyUtils.toAmountParam("10.01"));
        // The double 12.5 * 100.0 concatenates as 1250.0, and formatAmount must drop the fraction
        // to give 1250.
        assertEquals("1250", StringUtils.formatAmount("" + Double.valueOf("12.5") * 100.0));
    }

    @Test
    public void inputRules() {
        // An 11-digit number starting with 1 passes; ten digits, or a leading 2, fail.
        assertTrue(StringUtils.isPhoneNumber("13800138000"));
        assertFalse(StringUtils.isPhoneNumber("1380013800"));
        assertFalse(StringUtils.isPhoneNumber("23800138000"));
        // Passwords pass at 6 characters and fail at 5 and at 33; codes must be all digits.
        assertFalse(StringUtils.isValidPassword("12345"));
        assertTrue(StringUtils.isValidPassword("123456"));
        assertFalse(StringUtils.isValidPassword("123456789012345678901234567890123"));
        assertTrue(StringUtils.isValidCode("123456"));
        assertFalse(StringUtils.isValidCode("12a456"));
        // isBlank ignores whitespace while isEmpty does not, so two spaces are blank but not
        // empty.
        assertTrue(StringUtils.isBlank("  "));
        assertFalse(StringUtils.isEmpty("  "));
    }

    @Test
    public void preferencesRoundTrip() {
        // The first read expects no token stored yet; then one value of each type goes into three
        // preference files and each is read back with a default that differs from the stored
        // value, so a missed write would show.
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("", PrefUtils.getString(c, PrefKeys.USER_FILE, PrefKeys.TOKEN, ""));
        PrefUtils.putString(c, PrefKeys.USER_FILE, PrefKeys.TOKEN, "t1");
        PrefUtils.putBoolean(c, PrefKeys.USER_FILE, PrefKeys.PUSH_ENABLED, false);
        PrefUtils.putInt(c, PrefKeys.CONFIG_FILE, PrefKeys.DB_VERSION, 3);
        PrefUtils.putLong(c, PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_CHECK_TIME, 5L);
        assertEquals("t1", PrefUtils.getString(c, PrefKeys.USER_FILE, PrefKeys.TOKEN, ""));
        assertFalse(PrefUtils.getBoolean(c, PrefKeys.USER_FILE, PrefKeys.PUSH_ENABLED, true));
        assertEquals(3, PrefUtils.getInt(c, PrefKeys.CONFIG_FILE, PrefKeys.DB_VERSION, 0));
        assertEquals(5L, PrefUtils.getLong(c, PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_CHECK_TIME, 0));
    }
}
