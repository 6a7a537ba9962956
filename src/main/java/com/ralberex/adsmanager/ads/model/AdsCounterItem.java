/*
 * Holds one record of device, network and app details together with seven Counter objects for
 * AdMob, Facebook and house banner, interstitial and native ads. The string fields start null and
 * are filled through setters, as MonitorApp does after its ipinfo lookup. The counters are created
 * once per instance, and each getter returns that same stored object.
 */
package com.ralberex.adsmanager.ads.model;

public class AdsCounterItem {
    /**
     * Every string stays null until its setter runs; LibVer has a setter but no getter in this
     * class.
     */
    String Ip, City, Region, Country, Location, Isp,
            Device, Os, AppVersion, AppName, PackageName,CompanyName,UniqueID,LibVer;

    //AdMob
    Counter counterAdmobBanner = new Counter("azzr");
    Counter counterAdmobInter = new Counter("bzzr");

    //Facebook
    Counter counterFANBanner = new Counter("czzr");
    Counter counterFANInter = new Counter("dzzr");

    //house
    Counter counterHouseBanner = new Counter("ezzr");
    Counter counterHouseInter = new Counter("fzzr");
    Counter counterHouseNative = new Counter("gzzr");

    /**
     * Returns the stored instance itself, not a new one, on every call.
     */
    public Counter getCounterAdmobBanner() {
        return counterAdmobBanner;
    }

    public Counter getCounterAdmobInter() {
        return counterAdmobInter;
    }

    public Counter getCounterFANBanner() {
        return counterFANBanner;
    }

    public Counter getCounterFANInter() {
        return counterFANInter;
    }

    public Counter getCounterHouseBanner() {
        return counterHouseBanner;
    }

    public Counter getCounterHouseInter() {
        return counterHouseInter;
    }

    public Counter getCounterHouseNative() {
        return counterHouseNative;
    }

    public String getIp() {
        return Ip;
    }

    public void setIp(String ip) {
        Ip = ip;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    /**
     * Holds the country value that MonitorApp copies from the ipinfo JSON.
     */
    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getIsp() {
        return Isp;
    }

    public void setIsp(String isp) {
        Isp = isp;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public String getOs() {
        return Os;
    }

    public void setOs(String os) {
        Os = os;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    /**
     * MonitorApp fills this from its getSDKVersion value.
     */
    public void setLibVer(String Ver) {
        this.LibVer = Ver;
    } public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * MonitorApp fills this from UserUniqueID.id.
     */
    public String getUniqueID() {
        return UniqueID;
    }

    public void setUniqueID(String uniqueID) {
        UniqueID = uniqueID;
    }
}
