/*
 * Builds the data for CalendarRss's city chooser. On the worker thread it reads a two-entry cached
 * list, [groups, cities], stored under "city_cache". It refetches provinces and cities and
 * re-caches them when that entry is missing, too short, empty, nameless or unreadable. It then
 * indexes the cities by name and by province id. On the UI thread, if isDetailType still matches
 * this task, it either hands the three collections to setCityData and shows the chooser, or shows
 * a toast on failure. The progress dialog is dismissed in every case.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.subscription.model.CitieModel;
import com.sollerix.android.calendar365.subscription.model.CityLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CityListLoadTask extends AsyncTask {
    /**
     * Holds the list from listProvinces; its names fill the chooser in this order.
     */
    List cities;
    /**
     * Maps city name to CitieModel. When names repeat, the later city replaces the earlier one.
     */
    Map citiesByName;
    /**
     * Maps province id, as a Long key, to that province's cities in the order they arrived.
     */
    Map citiesByGroup;
    final CalendarRss calendarRss;

    CityListLoadTask(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    protected Boolean loadCityList(String... strings) {
        List groupList;
        List cityList;
        this.calendarRss.setDetailType(hashCode());
        Object loadObjectFromCache = CityLocator.loadObjectFromCache("city_cache");
        System.out.println("The obj is: " + loadObjectFromCache);
        List list = loadObjectFromCache == null ? null : (List) loadObjectFromCache;
        try {
            // A cache with fewer than two entries is treated as absent.
            if (list == null || list.size() < 2) {
                groupList = this.calendarRss.subscriptionApi.listProvinces(this.calendarRss);
                cityList = this.calendarRss.subscriptionApi.listCities(this.calendarRss);
                List cache = new ArrayList();
                cache.add(groupList);
                cache.add(cityList);
                CityLocator.saveObjectToCache(cache, "city_cache");
            } else {
                groupList = (List) list.get(0);
                cityList = (List) list.get(1);
                // The cache is also rejected when either list is null or empty, or when the first
                // city has no name.
                if (groupList == null || groupList.size() <= 0 || cityList == null || cityList.size() <= 0 || ((CitieModel) cityList.get(0)).getName() == null) {
                    groupList = this.calendarRss.subscriptionApi.listProvinces(this.calendarRss);
                    cityList = this.calendarRss.subscriptionApi.listCities(this.calendarRss);
                    List cache = new ArrayList();
                    cache.add(groupList);
                    cache.add(cityList);
                    CityLocator.saveObjectToCache(cache, "city_cache");
                }
            }
        } catch (Exception e) {
            groupList = this.calendarRss.subscriptionApi.listProvinces(this.calendarRss);
            cityList = this.calendarRss.subscriptionApi.listCities(this.calendarRss);
            List cache = new ArrayList();
            cache.add(groupList);
            cache.add(cityList);
            CityLocator.saveObjectToCache(cache, "city_cache");
        }
        // A null from either API call makes the result false, which leads to the toast.
        if (groupList == null || cityList == null) {
            return Boolean.valueOf(false);
        }
        Map hashMap2 = new HashMap();
        Map hashMap3 = new HashMap();
        for (CitieModel citieModel : (List<CitieModel>) cityList) {
            System.out.println("The model is: " + citieModel);
            hashMap2.put(citieModel.getName(), citieModel);
            // longValue() is autoboxed back to a Long, so get and put use the same key type and
            // lookups match.
            if (hashMap3.get(citieModel.getProvinceId().longValue()) == null) {
                List arrayList4 = new ArrayList();
                arrayList4.add(citieModel);
                hashMap3.put(citieModel.getProvinceId().longValue(), arrayList4);
            } else {
                ((List) hashMap3.get(citieModel.getProvinceId().longValue())).add(citieModel);
            }
        }
        this.cities = groupList;
        this.citiesByGroup = hashMap3;
        this.citiesByName = hashMap2;
        return Boolean.valueOf(true);
    }

    protected void showCityList(Boolean bool) {
        System.out.println("The result is: " + bool);
        int i = 0;
        if (this.calendarRss.isDetailType(hashCode())) {
            // A false or null result, or a null or empty group list, shows the failure toast
            // instead of the chooser.
            if (bool == null || !bool.booleanValue() || this.cities == null || this.cities.size() <= 0) {
                Toast.makeText(this.calendarRss, 2131165791, 0).show();
            } else {
                this.calendarRss.setCityData(this.cities, this.citiesByGroup, this.citiesByName);
                // Chooser entries follow the group list's order, so chooser index i corresponds to
                // cities.get(i).
                CharSequence[] charSequenceArr = new CharSequence[this.cities.size()];
                while (i < this.cities.size()) {
                    charSequenceArr[i] = ((CitieModel) this.cities.get(i)).getName();
                    i++;
                }
                this.calendarRss.showCityChooser(charSequenceArr);
            }
        }
        try {
            // Dismissed even when this task's result was ignored; a failing dismiss is printed and
            // swallowed.
            this.calendarRss.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadCityList((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showCityList((Boolean) obj);
    }
}
