package com.lanlarex.learning.data.model;

import android.text.TextUtils;

import com.lanlarex.learning.bean.City;
import com.lanlarex.learning.data.db.TDSelectCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Cities of the local city.db sorted by pinyin and grouped by initial letter ("#" for others).
 */
public class SelectCityModel {
    private List<City> mCityList = new ArrayList<>();
    /**
     * Initial letter -> the cities under it.
     */
    private Map<String, List<City>> mMap = new HashMap<>();
    /**
     * Initial letters in list order.
     */
    private List<String> mSections = new ArrayList<>();
    /**
     * Position of the first city of each section.
     */
    private List<Integer> mPositions = new ArrayList<>();
    /**
     * Initial letter -> position of its first city.
     */
    private Map<String, Integer> mIndexer = new HashMap<>();

    /**
     * Reads the cities and builds the index; emits the list on the main thread.
     */
    public Observable<List<City>> initCityList() {
        return TDSelectCity.getCities()
                .doOnNext(this::buildIndex)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void buildIndex(List<City> cities) {
        List<City> list = new ArrayList<>(cities);
        Collections.sort(list, (a, b) -> String.valueOf(a.getAllPY()).compareToIgnoreCase(String.valueOf(b.getAllPY())));
        Map<String, List<City>> map = new HashMap<>();
        List<String> sections = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        Map<String, Integer> indexer = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String letter = getSection(list.get(i));
            if (!map.containsKey(letter)) {
                map.put(letter, new ArrayList<>());
                sections.add(letter);
                positions.add(i);
                indexer.put(letter, i);
            }
            map.get(letter).add(list.get(i));
        }
        mCityList = list;
        mMap = map;
        mSections = sections;
        mPositions = positions;
        mIndexer = indexer;
    }

    private static String getSection(City city) {
        String py = city.getAllPY();
        if (TextUtils.isEmpty(py) || !Character.isLetter(py.charAt(0))) {
            return "#";
        }
        return py.substring(0, 1).toUpperCase(Locale.US);
    }

    public List<City> getCityList() {
        return mCityList;
    }

    public Map<String, List<City>> getMap() {
        return mMap;
    }

    public List<String> getSections() {
        return mSections;
    }

    public List<Integer> getPositions() {
        return mPositions;
    }

    public Map<String, Integer> getIndexer() {
        return mIndexer;
    }
}
