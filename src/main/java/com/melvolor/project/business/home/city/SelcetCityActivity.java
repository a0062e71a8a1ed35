/*
 * Lets the user pick the current city from three sources: the city found by Baidu location, a row
 * of hot cities, and a list of the other open cities. The chosen city and the last located city
 * are kept in SharedPreferences. initView reads them, then builds the three parts from the local
 * table in CityUtil. When that table has no hot or listed cities, cityAPI posts for the city list
 * once, and onRequstSuccess stores the reply and rebuilds both parts. A choice from any of the
 * three sources goes through onCheckCity, which saves it and closes the screen with RESULT_OK.
 */
package com.melvolor.project.business.home.city;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.melvolor.platform.OpenCityModle;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.platform.util.PinYin;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.platform.util.lbs.BaiDuLocationUtil;
import com.melvolor.project.business.home.city.citylist.ContactItemInterface;
import com.melvolor.project.business.home.city.citylist.ContactListViewImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelcetCityActivity extends BaseActivity {
    @Bind(R.id.location_city_text_title)
    TextView location_city_text_title;
    @Bind(R.id.location_city_text)
    TextView location_city_text;
    @Bind(R.id.location_city_text_tips)
    TextView location_city_text_tips;
    @Bind(R.id.ll_hot_city)
    LinearLayout hotCityGroup;
    @Bind(R.id.open_city_listview)
    ContactListViewImpl open_city_listview;

    /**
     * Rows shown in open_city_listview; the item click handler reads the chosen row back from this
     * list by position, so it must stay the list given to the adapter.
     */
    private List<ContactItemInterface> contactList;
    private List<CityJSON> hotCitys;
    /**
     * The selected city; it starts from preferences and decides which hot city, list row and
     * location label get the check mark.
     */
    private CityJSON currentCity;
    /**
     * Last located city; an empty name means no location is known yet, which decides both the
     * label text and what a tap on the label does.
     */
    private CityJSON locationCity;
    private Drawable nav_up;

    private BaiDuLocationUtil baiDuLocationUtil;
    /**
     * Set by cityAPI so that the list request is sent at most once per activity instance.
     */
    private boolean cityRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Preferences must be read before the three init calls, because each one compares against
     * currentCity and initLocationCity also tests locationCity's name. The stored defaults are id
     * 1 with a fixed name for the current city, and id 1 with an empty name for the located city.
     */
    @Override
    protected void initView() {

        setContentView(R.layout.activity_selcet_city);
        ButterKnife.bind(this);
        actionBar.setTitle(getString(R.string.action_settings));
        actionBar.setDisplayHomeAsUpEnabled(true);

        currentCity = new CityJSON();
        currentCity.setId((Long)SharedPreferencesUtil.getData(this, "Current_City_Id", 1l));
        currentCity.setName((String)SharedPreferencesUtil.getData(this, "Current_City_Name", "北京"));

        locationCity = new CityJSON();
        locationCity.setId((Long)SharedPreferencesUtil.getData(this, "User_Location_City_Id", 1l));
        locationCity.setName((String)SharedPreferencesUtil.getData(this, "User_Location_City", ""));

        // setCompoundDrawables draws a drawable only within its bounds, so the mark gets its
        // natural size here, before setChecked first uses it.
        nav_up = getResources().getDrawable(R.mipmap.city_select);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

        initLocationCity();
        initHotCity();
        initLisViewCity();
    }

    /**
     * Rebuilds the hot city row from the local table; removeAllViews keeps a second call, made
     * after the network reply, from doubling the row.
     */
    private void initHotCity() {
        hotCitys = CityUtil.getHotCity(this);
        hotCityGroup.removeAllViews();

        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 15 dp converted to pixels, e.g. 45 px at density 3.0; every hot city gets this gap on
        // its left.
        int margin = (int)(15 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, 0, 0, 0);
        if(hotCitys == null || hotCitys.size() == 0){
            cityAPI();
        }else{
            for(int i = 0; i< hotCitys.size();i++) {
                final CityJSON hot = hotCitys.get(i);
                TextView hotcity = (TextView)getLayoutInflater().inflate(R.layout.radio_hotcity,null);
                hotcity.setText(hot.getName());
                // Views get ids 1, 2, 3 and so on in row order, e.g. the third hot city gets id 3.
                hotcity.setId(i + 1);
                hotCityGroup.addView(hotcity, lp);

                if(hot.getName().equalsIgnoreCase(currentCity.getName())){
                    setChecked(hotcity, true);
                }

                // Because hot is final, each listener keeps its own city; a tap makes that object
                // currentCity and saves it.
                hotcity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentCity = hot;
                        onCheckCity();
                    }
                });
            }
        }
    }

    /**
     * Shows the last located city, sets up what a tap on the label does, and starts a location
     * request whose result updates the label and preferences.
     */
    public void initLocationCity(){
        //定位City
        baiDuLocationUtil = new BaiDuLocationUtil(getApplicationContext());

        if(locationCity.getName().equalsIgnoreCase("")){
            location_city_text.setText("定位中...");
            setChecked(location_city_text, false);
        }
        else{
            location_city_text.setText(locationCity.getName());
            if(locationCity.getName().equalsIgnoreCase(currentCity.getName())){
                setChecked(location_city_text, true);
            }
            else{
                setChecked(location_city_text, false);
            }
        }

        location_city_text.setEnabled(true);
        location_city_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a known location, the tap copies it into a new CityJSON, so a later
                // location result cannot change the chosen city; without one, the tap asks for a
                // fresh location instead.
                if(!locationCity.getName().equalsIgnoreCase("")){
                    currentCity = new CityJSON();
                    currentCity.setId(locationCity.getId());
                    currentCity.setName(locationCity.getName());
                    onCheckCity();
                }
                else{
                    baiDuLocationUtil.requestLoacation();
                    location_city_text.setText("定位中...");
                }
            }
        });

        baiDuLocationUtil.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if(bdLocation != null && bdLocation.getCity() != null){
                    String city = bdLocation.getCity();
                    // strip the trailing "市" when present
                    int suffixIndex = city.lastIndexOf("市");
                    // Cutting at the last 市 also drops anything after it; a name without that
                    // character is kept whole.
                    String cityName = suffixIndex >= 0 ? city.substring(0, suffixIndex) : city;

                    // A name that is not in the local table gets id 1 from getCityByName.
                    long id = CityUtil.getCityByName(SelcetCityActivity.this, cityName);

                    locationCity = new CityJSON();
                    locationCity.setId(id);
                    locationCity.setName(cityName);

                    if(locationCity.getName().equalsIgnoreCase(currentCity.getName())){
                        setChecked(location_city_text, true);
                    }
                    else{
                        setChecked(location_city_text, false);
                    }
                    location_city_text.setText(cityName);
                    // Updates stop after the first city is found; the failure branch does not stop
                    // them.
                    baiDuLocationUtil.stopLocation();

                    // Persisted so that the next visit can show this city before a new location
                    // result arrives.
                    SharedPreferencesUtil.saveData(SelcetCityActivity.this,"User_Location_City",locationCity.getName());
                    SharedPreferencesUtil.saveData(SelcetCityActivity.this,"User_Location_City_Id",locationCity.getId());
                }
                else{
                    location_city_text.setText("定位失败,点击重试");
                    setChecked(location_city_text, false);
                }
            }
        });
    }

    private void cityAPI(){
        // Sent once per screen: both rows ask for it, and a list without a hot city would
        // otherwise fetch again on every reply.
        if (cityRequested) {
            return;
        }
        cityRequested = true;
        HashMap<String, String> requestParams = new HashMap<>();
        // The request carries an empty parameter map.
        httpPost("http://open.citylist.example/city/getList", "https://open.citylist.example/city/getList", requestParams);
    }

    /**
     * Lists only rows with is_show true, so hot cities stay out of this list. Each row carries the
     * name, its pinyin and the id as a string, and the row whose id equals currentCity's is marked
     * selected.
     */
    private void initLisViewCity(){
        List<OpenCityModle> citys = CityUtil.loadAllCity(this);
        if(citys == null || citys.size() == 0){
            cityAPI();
        }
        else{
            contactList = new ArrayList<ContactItemInterface>();
            for (OpenCityModle city : citys) {
                if (city.getIs_show()){
                    CityItem cityItem = new CityItem(city.getName(), PinYin.getPinYin(city.getName()), String.valueOf(city.getId()), false);
                    if (city.getId() == currentCity.getId()){
                        cityItem.setSelect(true);
                    }
                    contactList.add(cityItem);
                }
            }

            final CityAdapter adapter = new CityAdapter(this, R.layout.city_list_item, contactList);
            open_city_listview.setAdapter(adapter);
            open_city_listview.setFastScrollEnabled(true);

            open_city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View v, int position, long id) {
                    currentCity = new CityJSON();
                    currentCity.setName(contactList.get(position).getDisplayInfo());
                    // The row stores the id as a string, so it is parsed back to a number here.
                    currentCity.setId(Integer.parseInt(contactList.get(position).getCityIdInfo()));

                    onCheckCity();
                }
            });
        }
    }

    /**
     * Saves the name and id under the keys initView reads, so reopening the screen shows this
     * choice.
     */
    private void onCheckCity(){
        SharedPreferencesUtil.saveData(SelcetCityActivity.this,"Current_City_Name",currentCity.getName());
        SharedPreferencesUtil.saveData(SelcetCityActivity.this,"Current_City_Id",currentCity.getId());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // baiDuLocationUtil is only set in initLocationCity; when it is set, location updates are
        // stopped before the activity is torn down.
        if(baiDuLocationUtil != null){
            baiDuLocationUtil.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    protected boolean onBackKeyDown() {
        finish();
        return true;
    }

    /**
     * Shows or removes the check mark on the right side of a label; the 8 dp gap between text and
     * mark is e.g. 16 px at density 2.0.
     */
    private void setChecked(TextView view, boolean isChecked){
        if (isChecked){
            view.setCompoundDrawables(null, null, nav_up, null);
            view.setCompoundDrawablePadding((int)(8 * getResources().getDisplayMetrics().density));
        }
        else{
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onRequstSuccess(String key, String result) {
        super.onRequstSuccess(key, result);

        // The key is the first httpPost argument used in cityAPI.
        if (key.equalsIgnoreCase("http://open.citylist.example/city/getList")){
            // A reply that parses to null or an empty list leaves the table as it was. The list is
            // rebuilt before the hot row, and because cityRequested is already set, a reply with
            // no usable cities does not send another request.
            List<CityJSON> cityList = JSON.parseArray(result, CityJSON.class);
            CityUtil.updataCityList(this,cityList);

            initLisViewCity();
            initHotCity();
        }
    }
}
