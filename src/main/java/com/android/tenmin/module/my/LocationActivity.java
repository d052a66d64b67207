/*
 * Lets the user pick a location city from a lettered list and saves the choice to the user
 * profile. initData reads cities from ProvinceDB, and sortIndex adds one header row per starting
 * letter and sorts everything by spelling. initSelector then maps each letter to its row, and the
 * touch-driven side index bar built in getIndexView uses that map to jump the list. At the same
 * time, a handler loop keeps asking AMap for a location until onLocationChanged succeeds, and the
 * found city can be tapped to submit. Any submission goes through update with request code 12, and
 * the screen closes when onResultCallBack sees a success reply.
 */
package com.android.tenmin.module.my;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelvitia.util.LogUtils;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.tenmin.R;
import com.android.tenmin.adapter.CityAdapter;
import com.android.tenmin.bean.City;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.utils.ProvinceDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * @description：   选择所在地
 *
 */
public class LocationActivity extends BaseTitleActivity implements AMapLocationListener {
    private static final long serialVersionUID = 1L;
    public static String TAG = "LocationActivity";
    /**
     * The order of these 26 letters sets both the order of the side bar and the touch mapping,
     * where index = y / height picks an entry of this array.
     */
    String[] indexStr = new String[]{"A", "B", "C", "D",
            "E", "F", "G",
            "H", "I", "J",
            "K", "L", "M",
            "N", "O", "P",
            "Q", "R", "S",
            "T", "U", "V",
            "W", "X", "Y",
            "Z"};

    /**
     * Holds the named cities plus one header City per starting letter, sorted by index, so a list
     * position is a direct index into this list.
     */
    ArrayList<City> listData = new ArrayList<City>();
    CityAdapter mAdapter;
    TextView showIndex;
    ListView listView;

    /**
     * Height in pixels of one letter slot, set to the layoutIndex height divided by 26 on each
     * focus change; the touch handler divides by the same value.
     */
    int height;
    /**
     * Maps an uppercase letter to the row of its header in listData; letters with no cities have
     * no key.
     */
    Map<String, Integer> selector;
    LinearLayout layoutIndex;
    private EditText searchEdit;
    /**
     * Set only by a successful location fix and holds just the city name and code; while it is
     * null, tapping the result row does nothing.
     */
    City mCity;
    private TextView mLocation, mLocationType;
    private static final int REQUEST_DRUGLIST = 0x002c;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity);
        loadTitileView();
        setTitle("所在地");
        setRightVisibily(View.GONE);

        layoutIndex = (LinearLayout) findViewById(R.id.layout);
        layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
        listView = (ListView) findViewById(R.id.listView1);
        findViewById(R.id.result_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCity != null)
                    update(mCity.area_name);
            }
        });

        mLocation = (TextView) findViewById(R.id.location);
        mLocationType = (TextView) findViewById(R.id.location_type);
        showIndex = (TextView) findViewById(R.id.tv);
        showIndex.setVisibility(View.INVISIBLE);

        // Starts the location loop in mHandler after 100 ms rather than calling init directly.
        mHandler.sendEmptyMessageDelayed(MSG_LOCATION, 100);
        mHandler.sendEmptyMessageDelayed(MSG_LOCATION, 100);
        initData();
    }

    public void initData() {
        // sortIndex must fill listData before the adapter receives it and before initSelector
        // reads the final positions.
        sortIndex(ProvinceDB.getInstance(this).queryCity(false));
        mAdapter = new CityAdapter(this);
        mAdapter.setCityList(listData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.log(TAG, "item---position=" + position  + ";name=" + listData.get(position).area_name);
                // The list adds no header views here, so position is the listData index; header
                // rows are ordinary items and carry the letter as their area_name.
                update(listData.get(position).area_name);
            }
        });

        initSelector();

    }

    /**
     * The argument is the area name, sent as the "position" form field; request code 12 routes the
     * reply to onResultCallBack.
     */
    public void update(String position) {
        TaskData taskData = new TaskData();
        taskData.url = UrlConstant.EditUserInfo;
        taskData.paramStr = "position="+position;
        taskData.requestCode = 12;
        taskData.showNetError = true;
        startRequestTask(1, taskData, true, 2);
    }
    @Override
    public void onResultCallBack(TaskData taskData) {
        super.onResultCallBack(taskData);
        switch (taskData.requestCode) {
            case 12:
                // Only retStatus 2 together with code 0 closes the screen; any other reply leaves
                // it open so the user can pick again.
                if (taskData.retStatus == 2) {
                    if (taskData.responseBean.code == 0) {
                        finish();

                    }
                }
                break;
            default:

        }
    }
    /**
     * Orders rows by index ignoring case. A header's index is a single letter, so "B" is a prefix
     * of "beijing" and sorts just before all cities spelled with b.
     */
    class CommonIndex implements Comparator<City> {

        @Override
        public int compare(City city0, City city1) {
            return city0.index.compareToIgnoreCase(city1.index);
        }
    }

    /**
     * Skips rows whose name is null or blank and copies spell into index, so each named city needs
     * a non-empty spell or charAt(0) throws. The TreeSet removes duplicate first letters, so each
     * letter gets exactly one header.
     */
    public void sortIndex(ArrayList<City> data) {
        TreeSet<String> set = new TreeSet<String>();

        for (City city : data) {
            if (city.area_name == null || city.area_name.trim().equals("")) {
                continue;
            }
            city.index = city.spell;
            set.add(String.valueOf(city.index.charAt(0)).toUpperCase());
            listData.add(city);
        }

        for (String letter : set) {
            City header = new City();
            header.area_name = letter.toUpperCase();
            header.index = letter;
            listData.add(header);

        }
        // Collections.sort is stable, so cities with equal spellings keep the order the database
        // returned them in.
        Collections.sort(listData, new CommonIndex());

        Log.d("cheng", "sortIndex size=" + listData.size());
    }

    static final int MSG_LOCATION = 1;
    /**
     * While location is false, each MSG_LOCATION calls init and queues another message 3000 ms
     * later; once location is true, the message clears every pending retry instead.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCATION:
                    LogUtils.log(TAG, "----------begin---location---location="+ location);
                    if (!location) {
                        init();
                        mHandler.sendEmptyMessageDelayed(MSG_LOCATION, 3000);
                    }  else{
                        mHandler.removeMessages(MSG_LOCATION);
                    }
                    break;
            }
        }
    };

    LocationManagerProxy mLocationManagerProxy;
    /**
     * Becomes true only on the success path of onLocationChanged, and this ends the handler loop.
     */
    boolean location = false;

    /**
     * Each call fetches the proxy again and registers this activity for "lbs" updates, then turns
     * GPS off.
     */
    final void init() {
        // 获取高德定位服务
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        // 设置定位监听（每隔5分钟请求一次位置，最小距离15米）
        mLocationManagerProxy.requestLocationData("lbs", 5 * 60 * 1000, 15f, this);
        mLocationManagerProxy.setGpsEnable(false);
    }

    /**
     * Compares every row's index with every letter, which is 26 × n checks, and put overwrites, so
     * the last matching row wins. Usually only the header has a one-letter index; for example, [A,
     * anshan, B, beijing] gives A→0 and B→2.
     */
    public void initSelector() {
        selector = new HashMap<String, Integer>();
        for (int i = 0; i < indexStr.length; i++) {
            for (int j = 0; j < listData.size(); j++) {

                if (listData.get(j).index.toLowerCase().equals(indexStr[i].toLowerCase())) {
                    selector.put(indexStr[i], j);
                }
            }
        }
    }

    // 初始化右侧索引条
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        System.out.println("layoutIndex.getHeight()=" + layoutIndex.getHeight());
        // Uses integer division: a 780 px bar gives 780 / 26 = 30 px per letter. This runs on
        // focus loss as well as on gain.
        height = layoutIndex.getHeight() / indexStr.length;
        getIndexView();
    }

    public void getIndexView() {
        // Built again on every focus change, so the old letters go first.
        layoutIndex.removeAllViews();
        // One LayoutParams object is shared by all 26 letter views, so each gets the same height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        for (int i = 0; i < indexStr.length; i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(indexStr[i]);
            TextPaint tp = tv.getPaint();
            tp.setFakeBoldText(true);
            tv.setPadding(20, 0, 20, 0);
            tv.setTextColor(getResources().getColor(R.color.comm_blue));
            layoutIndex.addView(tv);
            // Touches land on the container, not the letters, and the letter is found from the y
            // coordinate; the listener is set again on every pass, with the same behaviour each
            // time.
            layoutIndex.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // For example, y = 95 with height 30 gives index 3, which is "D"; a touch
                    // above or below the bar falls outside 0–25 and is ignored.
                    int index = (int) (event.getY() / height);
                    if (index > -1 && index < indexStr.length) {
                        String key = indexStr[index];
                        if (selector != null && selector.containsKey(key)) {
                            int pos = selector.get(key);
                            // Header views in front of the adapter rows shift every row down, so
                            // their count is added to the mapped position.
                            if (listView.getHeaderViewsCount() > 0) {
                                listView.setSelectionFromTop(
                                        pos + listView.getHeaderViewsCount(), 0);
                            } else {
                                listView.setSelectionFromTop(pos, 0);
                            }
                            // The popup letter appears only when the touched letter has rows;
                            // otherwise the list stays where it is.
                            showIndex.setVisibility(View.VISIBLE);
                            showIndex.setText(indexStr[index]);
                        }
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            showIndex.setVisibility(View.INVISIBLE);
                            break;

                        default:
                            break;
                    }
                    // Returning true consumes the gesture, so move and up events keep arriving at
                    // this listener.
                    return true;
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops both the retry loop and location updates. The loop is scheduled only in onCreate,
        // so it does not start again when the activity comes back.
        closeGPS();
    }

    void closeGPS() {
        // Pending retries are removed first so the handler cannot call init again on a destroyed
        // proxy.
        mHandler.removeMessages(MSG_LOCATION);
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destroy();
        }
    }

    /**
     * Only the AMapLocation overload below acts on a fix; the plain Android callbacks do nothing.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix counts as good only when it is non-null and its AMap error code is 0.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            // Stops updates right away; setting location below also makes any message already in
            // the queue end the loop.
            closeGPS();
            String cityName = amapLocation.getCity();
            location = true;
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText(cityName);

            mLocationType.setVisibility(View.VISIBLE);
            mCity = new City();
            mCity.area_name = amapLocation.getCity();
            mCity.area_code = amapLocation.getCityCode();

            LogUtils.log(TAG, "-------------------------city=" + amapLocation.getCity());
        } else {
            // 定位失败
            mLocation.setVisibility(View.GONE);
            // On failure the city text is hidden but the type label is still shown, and polling
            // continues because location stays false.
            mLocationType.setVisibility(View.VISIBLE);
        }
    }

}
