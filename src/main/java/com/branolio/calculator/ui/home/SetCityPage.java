/*
 * City picker. On create it loads a deduplicated, pinyin-sorted city list from the assets file
 * city.json into a CityListAdapter, links a side letter bar for jumping through the list, and
 * starts a one-shot AMap location fix. The location listener sends results back to the adapter as
 * state codes: 111 locating, 888 found, 666 failed. Tapping the locate row starts a new fix.
 * Choosing a city opens TaxActivity with the city name and any incoming money extra, then closes
 * this page.
 */
package com.branolio.calculator.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.branolio.calculator.R;
import com.branolio.calculator.adapter.CityListAdapter;
import com.branolio.calculator.bean.AreasBean;
import com.branolio.calculator.bean.City;
import com.branolio.calculator.bean.CityPickerBean;
import com.branolio.calculator.ui.BaseActivity;
import com.branolio.calculator.ui.TaxActivity;
import com.branolio.calculator.util.GsonUtil;
import com.branolio.calculator.util.PinyinUtils;
import com.branolio.calculator.util.ReadAssetsFileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class SetCityPage extends BaseActivity implements View.OnClickListener {

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器（定位状态：888 成功，666 失败）
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location is ignored, so the adapter keeps whatever state it last showed.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    if (aMapLocation.getCity() != null && !aMapLocation.getCity().equals("")) {
                        // Removes the 市 suffix, so for example 北京市 is shown as 北京.
                        mCityAdapter.updateLocateState(888, aMapLocation.getCity().replace("市", ""));
                    } else {
                        // A successful fix with a null or empty city name is still shown as a
                        // failure.
                        mCityAdapter.updateLocateState(666, null);
                    }
                    mLocationClient.stopLocation();
                }else {
                    mCityAdapter.updateLocateState(666, null);
                    Log.d("高德地图","location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private ImageView choise_city_back;
    private ListView mListView;
    private SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_city_page);
        choise_city_back=findViewById(R.id.choise_city_back);
        choise_city_back.setOnClickListener(this);
        // initView must run first, because initData and the location callback both use
        // mCityAdapter, which initView creates.
        initView();
        initData();
        getLocation();
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.listview_all_city);
        TextView tvLetterOverlay = findViewById(R.id.tv_letter_overlay);
        mLetterBar = findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(tvLetterOverlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter turns the tapped letter into a row index, and the list jumps to that
                // row.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);
    }

    /**
     * Parses city.json, adds each area and each of its children as a City, and gives the sorted
     * list to the adapter. Deduplication goes through HashSet, so it depends on City's equals and
     * hashCode: entries that compare equal keep only one copy.
     */
    public void getCityData() {
        //读取assets中的城市数据并解析
        CityPickerBean cityPickerBean = GsonUtil.getBean(ReadAssetsFileUtil.getJson(this, "city.json"), CityPickerBean.class);
        //去重
        HashSet<City> citySet = new HashSet<>();
        for (AreasBean area : cityPickerBean.data.areas) {
            // Ideographic spaces (U+3000) are removed from area names before pinyin is computed;
            // child names are used unchanged.
            String areaName = area.name.replace("\u3000", "");
            citySet.add(new City(area.id, areaName, PinyinUtils.getPinYin(areaName), area.is_hot == 1));
            for (AreasBean.ChildrenBeanX child : area.children) {
                citySet.add(new City(child.id, child.name, PinyinUtils.getPinYin(child.name), child.is_hot == 1));
            }
        }
        //按拼音排序
        ArrayList<City> cities = new ArrayList<>(citySet);
        // String.compareTo on the pinyin gives a case-sensitive code-unit order, so the order
        // follows whatever case PinyinUtils produces.
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City first, City second) {
                return first.getPinyin().compareTo(second.getPinyin());
            }
        });
        mCityAdapter.setData(cities);
    }

    @Override
    protected void initData() {
        getCityData();
        // money may be absent; the listener below captures it and forwards it only when it is
        // non-null.
        String money = getIntent().getStringExtra("money");

        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                Intent intent = new Intent(SetCityPage.this, TaxActivity.class);
                intent.putExtra("name",name);
                if (money != null){
                    intent.putExtra("money",money);
                }
                startActivity(intent);
                // finish removes this picker, so going back from TaxActivity does not return here.
                finish();
            }

            @Override
            public void onLocateClick() {
                //定位中
                mCityAdapter.updateLocateState(111, null);
                // getLocation destroys the previous client before building a new one, so repeated
                // taps do not leave earlier clients alive.
                getLocation();
            }
        });
    }

    /**
     * Each call releases the previous client, builds a new one into mLocationClient, and asks for
     * one fix delivered to mAMapLocationListener.
     */
    private void getLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);//初始化定位
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client that getLocation last built, if one was ever created.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choise_city_back:
                // Back goes to TaxActivity without the name or money extras and closes this page.
                Intent intent = new Intent(SetCityPage.this, TaxActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean isOpenAd() {
        // Returns false to the base class's isOpenAd query for this screen.
        return false;
    }
}
