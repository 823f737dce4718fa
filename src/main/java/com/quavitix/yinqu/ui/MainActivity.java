package com.quavitix.yinqu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.find.FindFragment;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.mine.EditPersonalInformationActivity;
import com.quavitix.yinqu.ui.mine.MineFragment;
import com.quavitix.yinqu.ui.wish.WishFragment;
import com.quavitix.yinqu.utils.UpDate.GetHttpJSON;
import com.quavitix.yinqu.utils.UpDate.VersionDialog;

/**
 * The launcher: the tab host of the wish wall, the photo feed and the mine tab. It sends a user
 * who is not logged in to the login screen, and finds the device's position for the feeds.
 */
public class MainActivity extends BaseActivity {

    public TextView[] tabButtons;
    public Fragment[] tabs = new Fragment[3];
    public int currentTab = -1;

    private LocationManager locationManager;
    private final LocationListener locationListener = this::onLocated;

    @Override
    public Object getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!isLogin()) {
            startActivity(new Intent(this, LogInActivity.class).putExtra("isLogin", true));
            finish();
            return;
        }
        if (UserBean.getInstance().perfect == 0) {
            startActivity(new Intent(this, EditPersonalInformationActivity.class).putExtra("isShow", false));
        }
        tabButtons = new TextView[]{findViewById(R.id.tab_wish), findViewById(R.id.tab_find), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabButtons.length; i++) {
            final int index = i;
            tabButtons[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    @Override
    public void initData() {
        if (isLogin()) {
            startBDLocation();
            checkVersion();
        }
    }

    /**
     * Asks the server for the current release off the main thread; a newer one than this app is
     * offered in the update dialog.
     */
    private void checkVersion() {
        new Thread(() -> {
            String answer = GetHttpJSON.gethttpresult(Constant.serverUrl() + "/App/Version/get");
            try {
                JsonObject release = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
                if (release.get("versionCode").getAsInt() > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                    runOnUiThread(() -> new VersionDialog(this, R.layout.dialog_version, release.get("force").getAsInt() == 1,
                            release.get("versionName").getAsString(), release.get("content").getAsString(),
                            release.get("apkUrl").getAsString()).show());
                }
            } catch (Exception e) {
                LogE("version", "no release: " + e);
            }
        }).start();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPlay() {

    }

    /**
     * The tab's fragment, made when it is first shown; null for a tab not in the app yet.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new WishFragment();
            case 1:
                return new FindFragment();
            case 2:
                return new MineFragment();
            default:
                return null;
        }
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.main_container, tabs[index]);
                if (locationManager != null && !Const.STATUS) {
                    // A tab made after positioning failed is told so once it is up.
                    transaction.runOnCommit(() -> sendBroadcast(this, "positioningFailed"));
                }
            }
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                if (i == index) {
                    transaction.show(tabs[i]);
                } else {
                    transaction.hide(tabs[i]);
                }
            }
            tabButtons[i].setTextColor(i == index ? getResources().getColor(R.color.main_color) : Color.parseColor("#333333"));
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * Finds the device's position: the last known one at once, else the next one a provider
     * reports, including a provider that is turned on later. Until then the feeds are told that
     * positioning failed.
     */
    public void startBDLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    last = location;
                    break;
                }
            }
            if (last == null) {
                for (String provider : locationManager.getProviders(false)) {
                    locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
                }
            }
        } catch (SecurityException e) {
            LogE("location", "no location permission: " + e);
        }
        if (last != null) {
            onLocated(last);
        } else {
            Const.STATUS = false;
            // Told once the window is up, so the tabs made in initView have registered for it.
            getWindow().getDecorView().post(() -> sendBroadcast(this, "positioningFailed"));
        }
    }

    /** The location permission asked for by a tab's 开启定位: once granted, position again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!Const.STATUS) {
            startBDLocation();
        }
    }

    public void stopBDLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private void onLocated(Location location) {
        stopBDLocation();
        Const.LATITUDE = location.getLatitude();
        Const.LONGITUDE = location.getLongitude();
        Const.STATUS = true;
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                ReverseGeoCodeResult.AddressComponent address = result.getAddressDetail();
                Const.COUNTRY = address.countryName;
                Const.PROVINCE = address.province;
                Const.CITY = address.city;
                Const.DISTRICT = address.district;
                Const.STREET = address.street;
                Const.ADDRESS = result.getAddress();
                sendBroadcast(MainActivity.this, "refreshWishRefresh");
                sendBroadcast(MainActivity.this, "refreshFindFragment");
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(Const.LATITUDE, Const.LONGITUDE)));
    }
}
