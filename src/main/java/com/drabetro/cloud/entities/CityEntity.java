/*
 * Weather city list grouped by initial letter: a list of CityGroup, each pairing a letter with its
 * cities, and each City pairing a display name with a weatherid. The lists are stored as given, so
 * their order and grouping come from whoever fills them, and any level may be null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 天气城市列表，按首字母分组
 */
public class CityEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<CityGroup> list;

    public List<CityGroup> getList() {
        return list;
    }

    public void setList(List<CityGroup> list) {
        this.list = list;
    }

    public static class CityGroup implements Serializable {
        private static final long serialVersionUID = 1L;
        private String letter;
        private List<City> citys;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<City> getCitys() {
            return citys;
        }

        public void setCitys(List<City> citys) {
            this.citys = citys;
        }

        /**
         * City is nested inside CityGroup, so code outside refers to it as
         * CityEntity.CityGroup.City.
         */
        public static class City implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * The same key that WeatherEntity carries in its own weatherid field.
             */
            private String weatherid;
            private String name;

            public String getWeatherid() {
                return weatherid;
            }

            public void setWeatherid(String weatherid) {
                this.weatherid = weatherid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
