/*
 * A focusable drop-down popup showing one weather line above a city list. On creation it starts
 * two separate CMS requests: the city list, flattened from groups into parallel lists of names and
 * city objects, and the weather for the city id and name last saved in XmlUtils. Picking a city
 * saves its weather id and name, then reloads the weather, so the choice carries over to the next
 * popup. Both request failures write their message into the weather line.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.WeatherEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页标题栏右侧的城市天气弹窗：当前城市的天气与城市列表(CMS weathercity)，选中城市后读取其天气(CMS weather)并记住
 */
public class CityPickerPopup extends PopupWindow {
    private static final String KEY_CITY_ID = "weather_city_id";
    private static final String KEY_CITY_NAME = "weather_city_name";
    private final Activity activity;
    private final TextView weatherView;
    private final ArrayAdapter<String> cityAdapter;
    /**
     * Kept index-aligned with cityAdapter so a clicked list position maps straight to its city.
     */
    private final List<CityEntity.CityGroup.City> cities = new ArrayList<CityEntity.CityGroup.City>();

    public CityPickerPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_city_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // Opaque white background; PopupWindow needs a background for outside touches to dismiss
        // it on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        weatherView = (TextView) getContentView().findViewById(R.id.city_weather);
        ListView cityList = (ListView) getContentView().findViewById(R.id.city_list);
        cityAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCity(cities.get(position));
            }
        });
        loadCities();
        // With nothing saved both values are empty, and the weather request goes out with an empty
        // city id.
        String cityId = XmlUtils.getInstance(activity).getKeyStringValue(KEY_CITY_ID, "");
        loadWeather(cityId, XmlUtils.getInstance(activity).getKeyStringValue(KEY_CITY_NAME, ""));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void setCity(CityEntity.CityGroup.City city) {
        XmlUtils.getInstance(activity).saveKey(KEY_CITY_ID, city.getWeatherid());
        XmlUtils.getInstance(activity).saveKey(KEY_CITY_NAME, city.getName());
        loadWeather(city.getWeatherid(), city.getName());
    }

    public void setWeather(WeatherEntity weatherEntity, String cityName) {
        // A null or empty saved name falls back to the city name given in the weather response.
        weatherView.setText(activity.getString(R.string.city_weather_format, cityName == null || cityName.isEmpty() ? weatherEntity.getCity() : cityName,
                weatherEntity.getWeather(), weatherEntity.getTemperature()));
    }

    private void loadCities() {
        CTMediaCloudRequest.getInstance().requestCityList(CityEntity.class, new CmsBackgroundSubscriber<CityEntity>(activity) {
            @Override
            public void onSuccess(CityEntity entity) {
                // Both lists are cleared together before refilling, keeping positions aligned if
                // the request runs again.
                cities.clear();
                cityAdapter.clear();
                if (entity != null && entity.getList() != null) {
                    for (CityEntity.CityGroup group : entity.getList()) {
                        // Assumes each group's city list is non-null.
                        for (CityEntity.CityGroup.City city : group.getCitys()) {
                            cities.add(city);
                            cityAdapter.add(city.getName());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                weatherView.setText(msg);
            }
        });
    }

    /**
     * cityName is final so the callback shows the name chosen when the request was made.
     */
    private void loadWeather(String cityId, final String cityName) {
        CTMediaCloudRequest.getInstance().requestWeather(cityId, "", WeatherEntity.class, new CmsBackgroundSubscriber<WeatherEntity>(activity) {
            @Override
            public void onSuccess(WeatherEntity entity) {
                // A null response leaves the previous weather text in place.
                if (entity != null) {
                    setWeather(entity, cityName);
                }
            }

            @Override
            public void onFailure(String msg) {
                weatherView.setText(msg);
            }
        });
    }
}
