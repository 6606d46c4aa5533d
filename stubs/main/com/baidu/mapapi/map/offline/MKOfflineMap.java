// Stand-in for the Baidu map SDK, which Maven Central does not serve: offline city maps; a plain renderer has no map data to fetch, so a download is complete at once.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 1;
    public static final int TYPE_VER_UPDATE = 2;

    /** The hot cities offered, keyed by administrative division code. */
    private static final Object[][] HOT_CITIES = {
            {110000, "北京市"}, {310000, "上海市"}, {440100, "广州市"}, {440300, "深圳市"},
            {420100, "武汉市"}, {510100, "成都市"}, {330100, "杭州市"}, {320100, "南京市"}};
    /** Downloads are the process's, not one MKOfflineMap's. */
    private static final Map<Integer, MKOLUpdateElement> DOWNLOADS = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        ArrayList<MKOLSearchRecord> cities = new ArrayList<>();
        for (Object[] city : HOT_CITIES) {
            MKOLSearchRecord record = new MKOLSearchRecord();
            record.cityID = (Integer) city[0];
            record.cityName = (String) city[1];
            cities.add(record);
        }
        return cities;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<>(DOWNLOADS.values());
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        return DOWNLOADS.get(cityID);
    }

    /** Starts the download of an offered city; false for an unknown id. */
    public boolean start(int cityID) {
        for (MKOLSearchRecord city : getHotCityList()) {
            if (city.cityID == cityID) {
                MKOLUpdateElement element = new MKOLUpdateElement();
                element.cityID = cityID;
                element.cityName = city.cityName;
                element.ratio = 100;
                DOWNLOADS.put(cityID, element);
                report(cityID);
                return true;
            }
        }
        return false;
    }

    /** Fetches a downloaded city again; false if it was never started. */
    public boolean update(int cityID) {
        if (!DOWNLOADS.containsKey(cityID)) {
            return false;
        }
        // In this stub, update downloads nothing and only posts one more TYPE_DOWNLOAD_UPDATE
        // report for the city, while the SDK fetches newer map data for an already downloaded
        // city.
        report(cityID);
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void report(final int cityID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
                }
            }
        });
    }
}
