/*
 * Converts between amounts held as long fen and yuan text; format and parseAmount undo each other
 * for amounts with at most two decimals.
 */
package cn.com.pelvitia.util;

import java.math.BigDecimal;

/**
 * 金额工具：金额一律以分为单位的 long
 */
public class MoneyUtils {

    /** 分转成元的文本，如 1250 为 "12.5"，不带分组符号，能被 parseAmount 读回 */
    public static String format(long fen) {
        // valueOf(fen, 2) divides by 100. Stripping zeros turns 1200 from 12.00 into 12, and
        // toPlainString stops that from printing as 1.2E+1.
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /** 元的文本转成分，空或无效时为 0 */
    public static long parseAmount(String yuan) {
        try {
            // Rounds half up to whole fen: "12.345" becomes 1234.5, then 1235. Null, blank or
            // non-numeric text throws and lands in the catch.
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /** 元的文本转成请求用的分 */
    public static String toAmountParam(String yuan) {
        return String.valueOf(parseAmount(yuan));
    }
}
