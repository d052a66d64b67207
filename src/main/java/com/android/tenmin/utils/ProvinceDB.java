/*
 * Queries a local SQLite file in the app's files directory for area names (dic_areainfo) and city
 * lists (dic_city). The constructor opens the file into the static db field that every query uses,
 * so an instance must exist before any query runs. Each query walks a cursor, copies the row
 * values and closes the cursor before returning.
 */
package com.android.tenmin.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.util.StringUtils;

import com.android.tenmin.bean.City;

import java.io.File;
import java.util.ArrayList;

public class ProvinceDB {
    private static volatile ProvinceDB instance;
    /**
     * Static and shared across instances; each constructor call replaces it with a newly opened
     * handle.
     */
    public static SQLiteDatabase db;
    public String DB_NAME = "database.db";

    public static ProvinceDB getInstance(Context context) {
        if (instance == null) {
            synchronized (ProvinceDB.class) {
                instance = new ProvinceDB(context);
            }
        }

        return instance;
    }

    public ProvinceDB(Context context) {
        LogUtils.debug("-ProvinceDB-", "context.getFilesDir()=" + context.getFilesDir());
        // openOrCreateDatabase creates an empty file if none exists, and the queries then need the
        // dic_areainfo and dic_city tables in it.
        db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + File.separator + DB_NAME, null);
    }

    public String queryProvinceById(String areaNo) {
        // Null or empty input returns "" without querying.
        if (StringUtils.isEmpty(areaNo)) return "";

        String sql = "select * from dic_areainfo where area_no=?";
        String provinceName = "";
        Cursor cursor = db.rawQuery(sql, new String[]{areaNo});
        // If several rows match, the last row's area_name wins; with no match the result stays "".
        while (cursor.moveToNext()) {
            provinceName = cursor.getString(cursor.getColumnIndex("area_name"));
        }
        cursor.close();
        return provinceName;
    }

    public ArrayList<City> queryCity(boolean hot) {
        ArrayList<City> cityList = new ArrayList<City>();
        String sql = "select * from dic_city ";
        // With hot set, only rows whose hot_city is 1 are returned; otherwise every city is
        // returned.
        if (hot) sql = "select * from dic_city where hot_city=1";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            City c = new City();
            c.id = cursor.getInt(cursor.getColumnIndex("id"));
            c.area_no = cursor.getString(cursor.getColumnIndex("area_no"));
            c.area_name = cursor.getString(cursor.getColumnIndex("area_name"));
            c.area_code = cursor.getString(cursor.getColumnIndex("area_code"));
            c.spell = cursor.getString(cursor.getColumnIndex("spell"));
            // index is filled from spell, so both hold the same text.
            c.index = c.spell;
            c.hot_city = cursor.getInt(cursor.getColumnIndex("hot_city"));
            cityList.add(c);
        }
        cursor.close();
        return cityList;
    }

    public ArrayList<City> queryCityByKey(String key) {
        ArrayList<City> cityList = new ArrayList<City>();
        String sql = "select * from dic_city where area_name like ?";
        // The key is bound as a parameter and wrapped in %, giving a substring match; a null key
        // becomes the text "null", and % or _ inside the key act as wildcards.
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + key + "%"});
        while (cursor.moveToNext()) {
            City c = new City();
            c.id = cursor.getInt(cursor.getColumnIndex("id"));
            c.area_no = cursor.getString(cursor.getColumnIndex("area_no"));
            c.area_name = cursor.getString(cursor.getColumnIndex("area_name"));
            c.area_code = cursor.getString(cursor.getColumnIndex("area_code"));
            c.spell = cursor.getString(cursor.getColumnIndex("spell"));
            c.index = c.spell;
            c.hot_city = cursor.getInt(cursor.getColumnIndex("hot_city"));
            cityList.add(c);
        }
        cursor.close();
        return cityList;
    }

    public Boolean isProvinceArea(int areaNo) {
        // areaNo is an int joined into the SQL. A match needs level 1 and type '市' on the same
        // row.
        String sql = "select * from dic_areainfo where area_no = " + areaNo + " and area_level = 1 and area_type = '市'";
        Cursor cursor = db.rawQuery(sql, null);
        Boolean isprovince;
        // Only whether any row exists matters, so a single moveToNext decides the result. The
        // cursor is closed on both branches, and the result is never null.
        if (cursor.moveToNext()) {
            cursor.close();
            isprovince = true;
        } else {
            cursor.close();
            return false;
        }
        return isprovince;
    }
}
