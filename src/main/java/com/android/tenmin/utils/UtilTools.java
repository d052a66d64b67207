/*
 * Static helpers shared across the app: network and screen queries, dp/px conversion, date
 * formatting and comparison, money and number formatting, BigDecimal-based arithmetic, hex and MD5
 * encoding, password-based AES/GCM encryption, and package metadata lookups. Nothing here keeps an
 * instance. The only shared state is the public static flags near the top and the last-click
 * timestamp, which live for the whole process and are read and written by any caller with no
 * synchronization. Most helpers catch their own exceptions and return a fallback such as an empty
 * string, null, zero or the unchanged input, so callers must check for those rather than expect an
 * exception. encrypt and decrypt are a matched pair, and parseByte2HexStr and parseHexStr2Byte
 * turn their bytes into text and back.
 */
package com.android.tenmin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class UtilTools {
	private static final String TAG = "UtilTools";

	static Toast toast;

	/**
	 * These public static flags are process-wide: a value set by one screen stays until some code
	 * resets it, and it is not tied to any Activity lifecycle.
	 */
	public static String talkerUserId = null;//设置那个聊天者
	public static boolean isIntentFromGiftUsered = false;//判断是否从礼券界面点击去聊天去的

	public static boolean isProductManagerActivity =false ;   //判断是否进入产品管理界面添加产品



	public static boolean isNetworkAvailable(Context context) {
		// A null context, no active network or any exception from the system service all give
		// false; the result is true only when an active network exists and reports itself
		// available.
		if (context != null) {
			try {
				ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

				if (activeNetwork != null) { // connected to the internet
					return activeNetwork.isAvailable();
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * 根据手机分辨率从DP转成PX
	 */
	public static int dip2px(Context context, float dpValue) {
		// density is the dp-to-px scale; adding 0.5f before the int cast rounds non-negative
		// results to the nearest pixel, e.g. 7dp at density 1.5 gives 10.5 + 0.5 = 11px, where a
		// bare cast would give 10.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机分辨率从PX转成DP
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		Log.i(TAG, "density:" + scale);
		// Same rounding in the other direction: 11px at density 1.5 gives 7.33 + 0.5, cast to 7dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 返回屏幕的高度像素
	 */
	public static int getScreenHeight(Context mContext) {
		// Pixels in the current orientation, so height and width swap when the device rotates.
		return  mContext.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获得屏幕宽度
	 */
	public static int getScreenwidth(Context mContext) {
		// Returns the same value as getScreenWidth below.
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 将yyyy-MM-dd HH:mm:ss格式的时间转成yyyy/MM/dd格式
	 *
	 * @return 格式化后的时间，失败时返回空字符串
	 */
	public static String formateDate(String input_date) {
		String return_date = "";
		try {
			// Both patterns use the default locale and time zone; text not matching yyyy-MM-dd
			// HH:mm:ss, or null, is logged and the empty string is returned.
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date time = formater.parse(input_date);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
			return_date = formatter.format(time);

		} catch (Exception e) {
			Log.e("utilTools", e + "");
		}
		return return_date;
	}


	/**
	 * 格式化时间
	 *
	 * @param input_date
	 *            输入的时间
	 * @param input
	 *            输入的时间样式，如yyyy-MM-dd
	 * @param output
	 *            在返回哪个时间样式，如yyyy-MM-dd
	 * @return 格式化后的时间，失败时返回输入的时间
	 */
	public static String formateDate(String input_date, String input,
									 String output) {
		// Starting from the input means a bad pattern or unparsable text hands the caller back the
		// original string rather than an empty one.
		String return_date = input_date;
		try {
			SimpleDateFormat formater = new SimpleDateFormat(input);
			Date time = formater.parse(input_date);
			SimpleDateFormat formatter = new SimpleDateFormat(output);
			return_date = formatter.format(time);

		} catch (Exception e) {
			Log.e("utilTools", e + "");
		}
		return return_date;
	}

	/**
	 * 格式化时间
	 *
	 * @param input_date_long
	 *            输入的时间long型数据
	 * @param out_put_type
	 *            在返回哪个时间样式，如yyyy-MM-dd
	 */
	public static String formateDate(long input_date_long, String out_put_type) {
		// If the pattern is invalid, the raw millisecond number is returned as text.
		String return_date = "" + input_date_long;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(out_put_type);
			return_date = formatter.format(new Date(input_date_long));
		} catch (Exception e) {
			Log.e("utilTools", e + "");
		}
		return return_date;
	}

	/**
	 * 返回现在的时间 yyyy/MM/dd格式
	 */
	public static String getNowDateFormate() {
		String return_date = "";
		try {
			Date time = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
			return_date = formatter.format(time);
		} catch (Exception e) {
			Log.e("utilTools", e + "");
		}
		return return_date;
	}

	/**
	 * 比较两个时间的
	 *
	 * @param input_date_start
	 *            输入的开始时间
	 * @param input_date_end
	 *            输入的结束时间
	 * @param type
	 *            可根据年月日来比较，也可根据 yyyy/MM/dd HH:mm
	 * @return start - end -1、0、1 表示期间的关系，解析失败返回-100
	 */
	public static int compareDate(String input_date_start, String input_date_end, String type) {
		int flag = -100;
		// Both strings are parsed with the same pattern, so the pattern sets the granularity: with
		// yyyy/MM/dd, two times on the same day compare equal. The pattern is built outside the
		// try, so an invalid pattern throws IllegalArgumentException to the caller instead of
		// giving -100.
		DateFormat df = new SimpleDateFormat(type);
		Calendar todayCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		try {
			todayCal.setTime(df.parse(input_date_start));
			endCal.setTime(df.parse(input_date_end));
			// Calendar.compareTo only promises a sign, so it is normalized to exactly -1, 0 or 1;
			// a parse failure skips this and leaves -100.
			flag = todayCal.compareTo(endCal);
			if (0 == flag) {
				flag = 0;
			} else if (flag < 0) {
				flag = -1;
			} else {
				flag = 1;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 返回现在的时间
	 *
	 * @param type
	 *            返回哪个时间样式，如yyyy-MM-dd
	 */
	public static String getNowDateFormate(String type) {
		String return_date = "";
		try {
			Date time = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(type);
			return_date = formatter.format(time);
		} catch (Exception e) {
			Log.e("utilTools", e + "");
		}
		return return_date;
	}

	/**
	 * 返回明天的日期，遇到周末则顺延到下周一，yyyy/MM/dd格式
	 */
	public static String getSpecifiedDayAfter() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		Calendar c = new GregorianCalendar();
		c.setTime(new Date());
		int day = 1;
		// Starts from tomorrow; DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekday
		// below is 0 for Sunday and 6 for Saturday.
		c.add(Calendar.DATE, day);
		Date date = c.getTime();
		//判断选择时间是不是周末
		Calendar chosen = Calendar.getInstance();
		chosen.setTime(date);
		int weekday = chosen.get(Calendar.DAY_OF_WEEK) - 1;
		// Saturday plus 2 days and Sunday plus 1 day both land on Monday, so the result is never a
		// weekend day; at most one branch runs because weekday holds a single value.
		if (weekday == 6) {  //如果选择的时间是周六就加2天
			c.setTime(date);
			c.add(Calendar.DATE, 2);
			date = c.getTime();
		}
		if (weekday == 0) { //如果选择的时间是周天加1天
			c.setTime(date);
			c.add(Calendar.DATE, 1);
			date = c.getTime();
		}
		String dateString = format.format(date);
		return dateString;
	}

	/**
	 * 将图片转成base64字符串
	 *
	 * @params bitmap 图片的bitmap
	 */
	public static String imgToBase64(Bitmap bitmap) {

		String string = null;
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			// JPEG has no alpha channel, so transparent areas of the bitmap are not kept in the
			// encoded bytes.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 参数100表示不压缩
			bos.flush();
			// Closing a ByteArrayOutputStream does not clear its buffer, so toByteArray still
			// returns the full data after close.
			bos.close();
			byte[] bytes = bos.toByteArray();
			// Base64.DEFAULT inserts newline characters into long output, so the result contains
			// line breaks; any failure is printed and leaves null.
			string = Base64.encodeToString(bytes, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return string;
	}

	/**
	 * 将相对路径转成绝对路径
	 *
	 * @param context
	 * @param uri
	 *            传入的相对路径
	 *
	 */
	public static String getAbsoluteImagePath(Context context, Uri uri) {
		String[] proj = { Media.DATA };
		// context must actually be an Activity because of the cast; the query asks only for the
		// DATA column of the given content URI.
		Cursor cursor = ((Activity) context).managedQuery(uri, proj, // Which
																		// columns
																		// to
																		// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
		// Only the first row is read, and its DATA column value is returned as the path.
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	/**
	 * 由密码和盐（head 的前 16 字节）经 PBKDF2 派生 128 位 AES 密钥
	 */
	private static byte[] passwordKey(String password, byte[] head) throws GeneralSecurityException {
		// The salt is the first 16 bytes of head; PBKDF2 with HMAC-SHA1, 10000 iterations and a
		// 128-bit length yields a 16-byte AES-128 key. The same password and salt give the same
		// key, which is how decrypt rebuilds it from the stored bytes.
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Arrays.copyOf(head, 16), 10000, 128);
		return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
	}

	/**
	 * 加密（AES/GCM）
	 *
	 * @param content
	 *            要加密的字符串
	 * @param password
	 *            key
	 * @return 16 字节盐 + 12 字节 IV + 密文
	 */
	public static byte[] encrypt(String content, String password) {
		try {
			// head holds 28 fresh random bytes: bytes 0 to 15 are the PBKDF2 salt and bytes 16 to
			// 27 the 12-byte GCM nonce, so each call uses a new key and nonce even for identical
			// input.
			byte[] head = new byte[28];
			new SecureRandom().nextBytes(head);
			SecretKeySpec key = new SecretKeySpec(passwordKey(password, head), "AES");
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			byte[] byteContent = content.getBytes("utf-8");
			// The GCM tag is 128 bits, so getOutputSize below adds 16 bytes to the plaintext
			// length.
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, head, 16, 12));
			// copyOf keeps head at the front and sizes the array for the ciphertext that doFinal
			// writes from offset 28; for "abc" (3 UTF-8 bytes) the result is 28 + 3 + 16 = 47
			// bytes.
			byte[] result = Arrays.copyOf(head, 28 + cipher.getOutputSize(byteContent.length));
			cipher.doFinal(byteContent, 0, byteContent.length, result, 28);
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// Reached after any caught failure has been printed, so callers must test for null.
		return null;
	}

	/**
	 * 加密的字节码转成字符串
	 */
	public static String parseByte2HexStr(byte buf[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xFF turns the signed byte into 0..255 so negative bytes are not
			// printed as ffffffxx; single digits get a leading zero, e.g. byte 10 becomes "0A" and
			// byte -1 becomes "FF".
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * 字符串转成加密的字节码
	 */
	public static byte[] parseHexStr2Byte(String hexStr) {
		// An empty string gives null rather than an empty array; a null string throws.
		if (hexStr.length() < 1)
			return null;
		// Each output byte takes two characters, so a trailing odd character is dropped, e.g.
		// "0A1" yields the single byte 0x0A.
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			// Hex digits of either case are accepted; any other character throws
			// NumberFormatException to the caller.
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),
					16);
			// high*16+low is 0..255, and the byte cast maps 128..255 to negative values, reversing
			// the mask in parseByte2HexStr.
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

	/**
	 * 解密
	 *
	 * @param content
	 *            要解密的字节码（encrypt 的结果）
	 * @param password
	 *            key
	 * @return 解密后的结果
	 */
	public static byte[] decrypt(byte[] content, String password) {
		try {
			// passwordKey takes the salt from the first 16 bytes of content, and the nonce is read
			// from bytes 16 to 27, matching the layout encrypt writes.
			SecretKeySpec key = new SecretKeySpec(passwordKey(password, content), "AES");
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, content, 16, 12));
			// The ciphertext with its tag starts at offset 28. A wrong password or altered bytes
			// fail the GCM tag check with an exception that is a BadPaddingException, so the
			// method returns null instead of garbled plaintext.
			byte[] result = cipher.doFinal(content, 28, content.length - 28);
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 格式化money
	 *
	 * @param moneyString
	 *            要格式化的金额字符串
	 * @param dotCount
	 *            要保留几位小数
	 */
	public static String formatMoney(String moneyString, int dotCount) {
		String returnStr = "";
		if (moneyString != null && moneyString.length() >= 1) {
			// Non-numeric text throws NumberFormatException here, outside any catch; null or empty
			// input returns "".
			double money = Double.parseDouble(moneyString);
			NumberFormat format = null;
			// The pattern gets dotCount optional '#' digits, e.g. dotCount 2 gives "###,###.##",
			// so 1234.5 formats as "1,234.5" because '#' drops trailing zeros; with dotCount 0,
			// 1234.56 rounds to "1,235".
			if (dotCount == 0) {
				format = new DecimalFormat("###,###");
			} else {
				StringBuffer numStr = new StringBuffer();
				numStr.append("###,###.");
				for (int i = 0; i < dotCount; i++) {
					numStr.append("#");
				}
				format = new DecimalFormat(numStr.toString());
			}
			returnStr = format.format(money);
		}
		return returnStr;
	}

	/**
	 * 获取应用的versionName
	 */
	public static String getAppVersionName(Context context) {
		// Stays null when the package info cannot be read; getAppVersionCode below returns 0 in
		// that case.
		String versionName = null;
		try {
			// ---get the package info---
			String pkName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkName, 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			Log.e("UtilTools", e + "");
		}
		return versionName;
	}

	/**
	 * 获取应用的versionCode
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			// ---get the package info---
			String pkName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkName, 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			Log.e("UtilTools", e + "");
		}
		return versionCode;
	}

	/**
	 * 获取MetaData中UmengChannel标记
	 * @return 相应的头
	 */
	public static String testApplicationMetaData(Context context) {
		String UMENG_CHANNEL_VALUE = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// With no application meta-data the Bundle is null, and the exception is caught,
			// giving ""; if the bundle lacks the key, getString gives null, so callers can receive
			// either.
			UMENG_CHANNEL_VALUE = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			Log.e("UtilTools", e + "");
		}
		return UMENG_CHANNEL_VALUE;
	}
	/**
	 * 获取MetaData中指定name的值
	 */
	public static String testApplicationMetaData(Context mContext,String name) {
		String UMENG_CHANNEL_VALUE = "";
		try {
			ApplicationInfo appInfo = mContext
					.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			UMENG_CHANNEL_VALUE = appInfo.metaData.getString(name);
		} catch (Exception e) {
			Log.e("UtilTools", e + "");
		}
		return UMENG_CHANNEL_VALUE;
}

	/**
	 * 判断 是否有外部存储设备sdcard
	 *
	 * @return true | false
	 */
	public static boolean sdIsExit() {
		// Only the fully mounted state counts; a read-only mount or any other state gives false.
		boolean exists = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		return exists;
	}

	/**
	 * 安装apk程序
	 * @param mContext
	 * @param mPath
	 */
	public static void installApk(Context mContext,String mPath){
		Intent i = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer; mPath is a file
		// system path that gets the file scheme prefixed.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + mPath),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	/**
	 * 返回屏幕的宽度像素
	 */
	public static int getScreenWidth(Context mContext) {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	//防止点击过快
	private static long lastClickTime;
	public static boolean isFastDoubleClick() {
		// lastClickTime is one static value shared by every caller, so a tap on any view counts
		// toward the next check. Each call stores the new time even when it returns true, so taps
		// less than a second apart keep returning true; the first call compares against 0 and
		// returns false.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		lastClickTime = time;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		return false;
	}
	/**
	 * 根据屏幕分辨率确定返回几种分辨率：小，中，大，超大
	 */
	private static final int SCREEN_SMALL = 0;
	private static final int SCREEN_800x480 = 1;
	private static final int SCREEN_960x540 = 2;
	private static final int SCREEN_1196x768 = 3;
	private static final int SCREEN_1280x720 = 4;
	private static final int SCREEN_1920x1080 = 5;
	private static final int SCREEN_2560x1440 = 6;
	public static int getAllScreenResolution(Activity mContext){
		int widthPixels = 0;
		int heightPixels = 0;
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The shorter side is treated as the width, so portrait and landscape give the same class:
		// 1080x1920 and 1920x1080 both have 1080 > 1000 and return SCREEN_1920x1080.
		if(dm.widthPixels>dm.heightPixels){
			widthPixels = dm.heightPixels;
			heightPixels = dm.widthPixels;
		}else {
			widthPixels = dm.widthPixels;
			heightPixels = dm.heightPixels;
		}
		// Checks run from the widest down, and 768 is tested before 720, so a 768 short side
		// returns 3 and a 720 one returns 4.
		if(widthPixels> 1400){
			return SCREEN_2560x1440;
		}else if(widthPixels> 1000){
			return SCREEN_1920x1080;
		}else if(widthPixels> 760){
			return SCREEN_1196x768;
		}else if(widthPixels> 700){
			return SCREEN_1280x720;
		}else if(widthPixels> 500){
			return SCREEN_960x540;
		}else if(widthPixels> 450){
			return SCREEN_800x480;
		}else {
			return SCREEN_SMALL;
		}
	}

	//返回表情
	public static int findEmojiCustomSize(Activity mContext){
		// Maps the resolution class to a fixed size, e.g. a 540-pixel short side is class 2 and
		// gives 40; classes 3 and 4 share 49, and a short side of 450 or less gives 28.
		int type = UtilTools.getAllScreenResolution(mContext);
		if(UtilTools.SCREEN_2560x1440 == type){ //2560x1440
			return 85;
		}else if(UtilTools.SCREEN_1920x1080 == type){ //1920x1080
			return 68;
		}else if(UtilTools.SCREEN_1196x768 == type || UtilTools.SCREEN_1280x720 == type){ //1196x768	1280x720
			return 49;
		}else if(UtilTools.SCREEN_960x540 == type){ //960x540
			return 40;
		}else if(UtilTools.SCREEN_800x480 == type){ //800x480
			return 32;
		}else {
			return 28;
		}
	}

	/**
	 * 判断应用是否在后台
	 * @param context
	 */
	public static boolean isApplicationBack(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE);
		// get the info from the currently running task
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		// Only the single top task is examined; the app counts as in the background when that
		// task's top activity belongs to another package, and an empty list counts as foreground.
		if (!taskList.isEmpty()) {
			ComponentName topActivity = taskList.get(0).topActivity;
			if (!topActivity.getPackageName().equals(
					context.getPackageName())) {
				Log.i(TAG, "-------------------------在后台");
				return true;
			}else{
				Log.i(TAG, "--------------------------------在前台");
				return false;
			}
		}else{
			Log.i(TAG, "--------------------------------在前台");
			return false;
		}
	}


	/**
	 * 计算字符串的MD5值
	 *
	 * @param strText
	 */
	public static String stringToMD5(String strText) {
		try {

			// 生成实现指定摘要算法的 MessageDigest 对象。
			MessageDigest md = MessageDigest.getInstance("MD5");

			// 使用指定的字节更新摘要。
			md.update(strText.getBytes("UTF-8"));

			// 通过执行诸如填充之类的最终操作完成哈希计算。
			byte[] result = md.digest();
			// Each digest byte becomes two lowercase hex digits, with '0' padding for values below
			// 0x10, so the result is 32 characters; a null input throws before this point.
			StringBuilder sb = new StringBuilder(2 * result.length);
			for (byte b : result) {
				int i = b & 0xff;
				if (i < 0x10) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(i));
			}
			return sb.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	 /**
     * 返回月日的时分秒
     *
     * @param longTime
     */
    public static String getDateDetail(long longTime) {
        String resultStr = null;
        try {
            Date date = new Date(longTime);
			// dataCurrent becomes today at 00:00:00 and dataP one day earlier; setting DATE to
			// today minus one relies on the lenient Calendar to roll back into the previous month
			// on its first day.
			Calendar calendar = Calendar.getInstance();
			Calendar dataCurrent = Calendar.getInstance();
			dataCurrent.set(Calendar.YEAR,calendar.get(Calendar.YEAR));
			dataCurrent.set(Calendar.MONTH,calendar.get(Calendar.MONTH));
			dataCurrent.set(Calendar.DATE,calendar.get(Calendar.DATE));
			dataCurrent.set(Calendar.HOUR_OF_DAY,0);
			dataCurrent.set(Calendar.MINUTE, 0);
			dataCurrent.set(Calendar.SECOND,0);

			Calendar dataP = Calendar.getInstance();
			dataP.set(Calendar.YEAR,calendar.get(Calendar.YEAR));
			dataP.set(Calendar.MONTH,calendar.get(Calendar.MONTH));
			dataP.set(Calendar.DATE,calendar.get(Calendar.DATE) - 1);
			dataP.set(Calendar.HOUR_OF_DAY,0);
			dataP.set(Calendar.MINUTE, 0);
			dataP.set(Calendar.SECOND,0);

			calendar.setTime(date);
			//今天零点之后
			if(calendar.after(dataCurrent)){
				resultStr = formateDate(longTime,"HH:mm");
			}else {
				if(calendar.before(dataCurrent) && calendar.after(dataP)){
					resultStr = "昨天 "+formateDate(longTime,"HH:mm");
				}else {
					resultStr = formateDate(longTime,"MM-dd HH:mm");
				}
			}
        } catch (Exception ex) {
			ex.printStackTrace();
        }
        return resultStr;
    }

	public static double ADD(double augend,double addend){
		// Going through Double.toString uses the shortest decimal form, so ADD(0.1, 0.2) returns
		// 0.3 rather than the 0.30000000000000004 of plain double addition.
		BigDecimal left = new BigDecimal(Double.toString(augend));
		BigDecimal right = new BigDecimal(Double.toString(addend));
		return left.add(right).doubleValue();
	}

	public static double SUB(double minuend,double subtrahend){
		BigDecimal left = new BigDecimal(Double.toString(minuend));
		BigDecimal right = new BigDecimal(Double.toString(subtrahend));
		return left.subtract(right).doubleValue();
	}

	public static double MUL(double multiplicand,double multiplier){
		// Same conversion as ADD, so MUL(1.1, 3) gives 3.3 where plain 1.1 * 3 gives
		// 3.3000000000000003.
		BigDecimal left = new BigDecimal(Double.toString(multiplicand));
		BigDecimal right = new BigDecimal(Double.toString(multiplier));
		return left.multiply(right).doubleValue();
	}

	public static  double DIV(double dividend,double divisor,int scale){
		if(scale<0){
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal left = new BigDecimal(Double.toString(dividend));
		BigDecimal right = new BigDecimal(Double.toString(divisor));
		// Rounds the quotient half-up to scale decimals, e.g. DIV(10, 3, 2) gives 3.33 and DIV(2,
		// 3, 2) gives 0.67; a zero divisor throws ArithmeticException.
		return left.divide(right,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double ROUND(double value,int scale){
		if(scale<0){
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal decimal = new BigDecimal(Double.toString(value));
		BigDecimal one = new BigDecimal("1");
		// Dividing by one at a scale only rounds half-up; because the value enters as its decimal
		// string, ROUND(2.345, 2) gives 2.35 even though the double nearest 2.345 lies slightly
		// below it.
		return decimal.divide(one,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 如果不满1元就原样返回
	 * 如果满1元，就按千分位格式化，至少保留两位小数
	 * @param amount double参数
	 */
	public static String dataFormat(String amount,boolean isShowDecimals){
		// Starting from amount means values below 1 (negatives included) and unparsable text come
		// back exactly as passed in; empty or null input gives "0.00".
		String result = amount;
		try {
			if(TextUtils.isEmpty(amount)){
				result = "0.00";
			}else {
				double value = Double.parseDouble(amount);
				DecimalFormat formt  = new DecimalFormat();
				if(!(value < 1)){
					// Keeps grouping and two to three decimals, e.g. 1234.5 gives "1,234.50";
					// without decimals the text is cut at the last '.', giving "1,234".
					formt.applyPattern("##,###.00#");
					String formatResult = formt.format(value);
					if(isShowDecimals){
						result = formatResult;
					}else {
						result = formatResult.substring(0, formatResult.lastIndexOf("."));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String dataFormat2(String amount,boolean isShowDecimals){
		String result = amount;
		try {
			if(TextUtils.isEmpty(amount)){
				result = "0.00";
			}else {
				double value = Double.parseDouble(amount);
				DecimalFormat formt  = new DecimalFormat();
				// Unlike dataFormat, values below 1 are formatted too: 0.5 gives "0.50" and -3
				// gives "-3.00".
				if(value < 1){
					formt.applyPattern("0.00#");
					String formatResult = formt.format(value);
					result = formatResult;
				}else {
					formt.applyPattern("##,###.00#");
					String formatResult = formt.format(value);
					if(isShowDecimals){
						result = formatResult;
					}else {
						result = formatResult.substring(0, formatResult.lastIndexOf("."));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String dataFormat3(String amount,boolean isShowDecimals){
		String result = amount;
		try {
			if(TextUtils.isEmpty(amount)){
				result = "0.00";
			}else {
				double value = Double.parseDouble(amount);
				DecimalFormat formt  = new DecimalFormat();
				if(value < 1){
					formt.applyPattern("0.00#");
					String formatResult = formt.format(value);
					result = formatResult;
				}else {
					// Same as dataFormat2 but with no grouping separator, so 1234.5 gives
					// "1234.50".
					formt.applyPattern("#.00#");
					String formatResult = formt.format(value);
					if(isShowDecimals){
						result = formatResult;
					}else {
						result = formatResult.substring(0, formatResult.lastIndexOf("."));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 *
	 * @param amount double参数
	 */
	public static String dataFormat4(String amount){
		String result = amount;
		try {
			if(TextUtils.isEmpty(amount)){
				result = "0.00";
			}else {
				double value = Double.parseDouble(amount);
				DecimalFormat formt  = new DecimalFormat();
				if(value < 1){
					formt.applyPattern("0.00#");
					String formatResult = formt.format(value);
					result = formatResult;
				}else {
					// "#.##" drops trailing zeros and the point, so 12.0 gives "12" and 12.5 gives
					// "12.5"; values below 1 still get at least two decimals from "0.00#".
					formt.applyPattern("#.##");
					String formatResult = formt.format(value);
					result = formatResult;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isNumber(String str){
		// The * allows zero digits, so an empty string returns true; signs, spaces and decimal
		// points give false, and null throws.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum=pattern.matcher(str);

		return isNum.matches();
	}

	public static String numberFormatSubZero(String num){
		String v = num;
		try {
			if(TextUtils.isEmpty(num)){
				v = "0";
			}else {
				double temp = Double.parseDouble(num);
				// Always formats two decimals without grouping, then strips ".00": "12" and
				// "12.001" both give "12", while "12.5" gives "12.50". A parse failure returns the
				// input, and empty input gives "0".
				DecimalFormat format = new DecimalFormat("#####0.00");
				v = format.format(temp);
				String subStr = v.substring(v.lastIndexOf("."),v.length());
				if(".00".equals(subStr)){
					v = v.substring(0,v.lastIndexOf("."));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			v = num;
		}
		return v;
	}
	/**
	 * 从时间戳的格式转换成yyyy-MM-dd的格式.
	 *
	 * @param timeStamp
	 */
	public static String getFormatedDateTime(String timeStamp) {
		String pattern = "yyyy-MM-dd";
		String formatedDateTime = "";

		try {
			// Expects epoch milliseconds as text; anything Long.parseLong rejects, null included,
			// yields "".
			long timeLong = Long.parseLong(timeStamp);
			formatedDateTime = getFormatedDateTime(pattern, timeLong);
		} catch (Exception e) {
		}

		return formatedDateTime;
	}
	/**
	 * 从时间long的格式转换成指定pattern的格式.
	 *
	 * @param timeLong
	 */
	public static String getFormatedDateTime(String pattern, long timeLong) {
		String formatedTimeStr = "";

		try {
			// An invalid pattern is swallowed and gives "".
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Date date = new Date(timeLong);
			formatedTimeStr = sdf.format(date);
		} catch (Exception e) {
		}
		return formatedTimeStr;
	}
	/**
	 * 格式化证件号为类似：123**************1234的格式.
	 *
	 * @param IDCard
	 */
	public static String formatIDCard(String IDCard) {
		if (!TextUtils.isEmpty(IDCard)) {
			try {
				// The number of stars is fixed at 14 whatever the length: more than 14 characters
				// keeps the first 3 and last 4, 3 to 14 characters keeps the first and last one,
				// and 1 or 2 characters keeps only the first; null or empty input is returned as
				// is.
				if (IDCard.length() > 14) {
					IDCard = IDCard.substring(0, 3) + "**************"
							+ IDCard.substring(IDCard.length() - 4, IDCard.length());
				} else if (IDCard.length() > 2) {
					IDCard = IDCard.substring(0, 1) + "**************"
							+ IDCard.substring(IDCard.length() - 1, IDCard.length());
				} else {
					IDCard = IDCard.substring(0, 1);
					IDCard = IDCard + "**************";
				}
			} catch (Exception e) {
			}
		}

		return IDCard;
	}
}
