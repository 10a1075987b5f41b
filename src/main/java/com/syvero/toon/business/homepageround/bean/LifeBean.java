/*
 * Carries five text values for the home page's life panel. Each is a plain string, set and read
 * without checks. Temperature, air index and limit numbers stay as text, so any parsing or
 * formatting falls to whoever shows them.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 首页生活信息：天气、温度、空气质量和限行尾号
 */
public class LifeBean {
    private String weatherIcon;
    private String temperature;
    private String aqi;
    private String quality;
    /**
     * One string for all the limited tail numbers; the code keeps it as given and never splits it.
     */
    private String carLimitNumbers;

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getCarLimitNumbers() {
        return carLimitNumbers;
    }

    public void setCarLimitNumbers(String carLimitNumbers) {
        this.carLimitNumbers = carLimitNumbers;
    }
}
