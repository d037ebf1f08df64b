package com.libs.base_bean.samples;

/**
 * Sample reply: a city's current weather.
 */
public class WeatherInfoBean {

    /**
     * This is not a BaseBean and has no getErrcode, so BaseObserver treats every such reply as
     * success.
     */
    public WeatherInfo weatherinfo;

    public static class WeatherInfo {
        public String city;
        public String cityid;
        public String temp;
        public String weather;
    }
}
