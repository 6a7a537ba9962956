/*
 * Looks up the device's public network details from an ipinfo JSON endpoint, adds device and app
 * details, and posts everything as a field map through the ServerRequest client. kirimDataApp
 * starts two chained asynchronous calls: the lookup, and then the post from inside the lookup's
 * success callback. The results go into the public fields and, when InitServer holds an
 * AdsCounterItem, into that item as well. Failures of either call are ignored, so the fields keep
 * their earlier values or stay null.
 */
package com.ralberex.adsmanager.ads.server;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralberex.adsmanager.ads.InitServer;
import com.ralberex.adsmanager.ads.helper.UserUniqueID;
import com.ralberex.adsmanager.ads.listener.apiRest;
import com.ralberex.adsmanager.ads.model.AdsCounterItem;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MonitorApp {
    /**
     * Written from the Retrofit callback, so they stay null until a lookup succeeds.
     */
    public String Ip, City, Region, Country, Location, Isp,
            Device, Os, AppVersion, AppName,libVer, PackageName,CompanyName,UniqueID;
    private Context context;
    private MonitorAds monitorAds;

    public MonitorApp(Context context) {
        this.context = context;
        monitorAds = new MonitorAds(context);
    }

    public void kirimDataApp() {

        // Both the base URL and the request URL come from the ipinfo.url system property, falling
        // back to the public ipinfo.io address; Retrofit requires a base URL that ends in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ipinfo.url", "https://ipinfo.io/"))
                .build();
        //buat objek request dari interface retrofit.
        apiRest ipInfoClient = retrofit.create(apiRest.class);

        // Appends json to the same base to form the absolute URL handed to the call.
        String ipInfoUrl = System.getProperty("ipinfo.url", "https://ipinfo.io/") + "json";

        Call<ResponseBody> call = ipInfoClient.getResultAppDataAsJSON(ipInfoUrl);
        //isi callback dengan onResponse dan onFailure.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for an error status, which throws here and is caught by the
                    // outer catch, so nothing is posted.
                    String jsonData = response.body().string();

                    if (jsonData != null) {
                        try {

                            // getString throws JSONException if any of the six keys is missing,
                            // which skips everything after it, including the post.
                            JSONObject jsonObject = new JSONObject(jsonData);

                            Ip = jsonObject.getString("ip");
                            City = jsonObject.getString("city");
                            Region = jsonObject.getString("region");
                            Country = jsonObject.getString("country");
                            Location = jsonObject.getString("loc");
                            Isp = jsonObject.getString("org");
                            // Device, OS and app details come from the platform, not the JSON; Os
                            // is the numeric SDK level as a string.
                            Device = getDeviceName();
                            Os = String.valueOf(Build.VERSION.SDK_INT);
                            AppVersion = getVersionName();
                            libVer = getSDKVersion();
                            AppName = getAppName();
                            PackageName = context.getPackageName();
                            // The name set through InitServer is used when present, otherwise the
                            // literal NULL.
                            if (InitServer.getGodevName()!=null){
                                CompanyName = InitServer.getGodevName();
                            }else {
                                CompanyName = "NULL";
                            }

                            UniqueID = UserUniqueID.id(context);

                            // Copies every gathered value into the shared item only if InitServer
                            // already holds one; otherwise this step is skipped.
                            if (InitServer.getAdsCounterItem()!=null){

                                AdsCounterItem adsCounterItem = InitServer.getAdsCounterItem();
                                adsCounterItem.setAppName(AppName);
                                adsCounterItem.setAppVersion(AppVersion);
                                adsCounterItem.setCity(City);
                                adsCounterItem.setCompanyName(CompanyName);
                                adsCounterItem.setCountry(Country);
                                adsCounterItem.setDevice(Device);
                                adsCounterItem.setIp(Ip);
                                adsCounterItem.setIsp(Isp);
                                adsCounterItem.setLocation(Location);
                                adsCounterItem.setOs(Os);
                                adsCounterItem.setLibVer(libVer);
                                adsCounterItem.setPackageName(PackageName);
                                adsCounterItem.setRegion(Region);
                                adsCounterItem.setUniqueID(UniqueID);


                            }

                            // The keys are the server's field names, which differ from the names
                            // here; for example City is sent as kota and Country as negara.
                            Map<String, String> fields = new HashMap<>();
                            fields.put("ip", Ip);
                            fields.put("kota", City);
                            fields.put("region", Region);
                            fields.put("negara", Country);
                            fields.put("device", Device);
                            fields.put("os", Os);
                            fields.put("app_version", AppVersion);
                            fields.put("loc", Location);
                            fields.put("isp", Isp);
                            fields.put("serial",UniqueID);
                            fields.put("name_app", AppName);
                            fields.put("name_godev",CompanyName );
                            fields.put("Lib_version", libVer);
                            fields.put("package_name",PackageName );

                            // The post goes through the separate ServerRequest client, and both of
                            // its callbacks ignore the result.
                            apiRest service = ServerRequest.getClient().create(apiRest.class);
                            Call<ResponseBody> postCall = service.postDataApp(fields);

                            postCall.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call,
                                                       Response<ResponseBody> response) {

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Avoids repeating the maker when the model already starts with it, ignoring case:
     * manufacturer acme with model X1 gives Acme X1, while model acme X1 gives Acme X1 alone.
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as is; null or empty input gives an
     * empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private String getAppName() {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        PackageManager packageManager = context.getPackageManager();
        // Returns the app's label as resolved through the package manager.
        return applicationInfo.loadLabel(packageManager).toString();
    }
    private String getVersionName() {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "NULL";
        }
    }
    private String getSDKVersion() {
        // A fixed string, sent as Lib_version and stored as LibVer.
        return "1.08";
    }

}
