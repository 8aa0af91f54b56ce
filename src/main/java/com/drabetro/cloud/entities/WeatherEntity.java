/*
 * Weather for one city: weatherid, city name, weather text and temperature, all strings with plain
 * getter and setter pairs. The temperature is kept as text, so any numeric use must parse it, and
 * weatherid is the same key that CityEntity's cities carry.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 城市天气
 */
public class WeatherEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String weatherid;
    private String city;
    private String weather;
    private String temperature;

    public String getWeatherid() {
        return weatherid;
    }

    public void setWeatherid(String weatherid) {
        this.weatherid = weatherid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
