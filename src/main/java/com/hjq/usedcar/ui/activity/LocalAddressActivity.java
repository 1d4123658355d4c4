/*
 * Lets the user pick an address from a map or from a search. Panning the map moves a single marker
 * to the camera centre. When a pan finishes, an asynchronous POI search runs in a fixed category
 * around that centre. Typing in the search box and pressing the editor action runs a keyword
 * search in the same category with no bound. Both searches report to onPoiSearched, which refills
 * the shared mList behind the list adapter. Tapping a row posts that row's address on the default
 * EventBus under "AddressBack" and closes the screen, and the MapView follows the activity's
 * lifecycle callbacks.
 */
package com.hjq.usedcar.ui.activity;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.ui.adapter.AddressPoiListAdapter;
import com.hjq.usedcar.ui.bean.EventAll;
import com.hjq.usedcar.ui.bean.LocationInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class LocalAddressActivity extends MyActivity implements PoiSearch.OnPoiSearchListener{
    private MapView mMapView;
    private AMap aMap;

    private ImageView iv_goto_me;
    private RecyclerView rv_data;
    private EditText et_search;

    public AMapLocationClient mLocationClient = null;

    private LatLng latLng;

    private Double lat;

    private Double lon;

    /**
     * The adapter is given this same list through setNewData, so onPoiSearched clears and refills
     * it in place rather than replacing it.
     */
    private List<LocationInfo> mList=new ArrayList<>();

    /**
     * Holds the latest query; each finished camera move or editor action overwrites it with a new
     * one.
     */
    private PoiSearch.Query query;

    AddressPoiListAdapter addressPoiListAdapter=new AddressPoiListAdapter(getContext());

    @Override
    protected int getLayoutId() {
        return R.layout.local_address_activity;
    }

    @Override
    protected void initView() {
        mMapView=findViewById(R.id.map);
        iv_goto_me=findViewById(R.id.iv_goto_me);
        rv_data=findViewById(R.id.rv_data);
        et_search=findViewById(R.id.et_search);

        mMapView.onCreate(getBundle()); // 此方法必须调用

        // Only the first pass fetches the map and sets zoom level 16; later calls keep the
        // existing map and zoom.
        if(aMap==null){
            aMap = mMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        }
        MyLocationStyle locationStyle=new MyLocationStyle();
        locationStyle.myLocationType(1);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_blue_dian));
        // Location updates for the blue dot are requested every 2000 milliseconds.
        locationStyle.interval(2000);
        locationStyle.strokeColor(getResources().getColor(R.color.tv_blue));
        locationStyle.radiusFillColor(getResources().getColor(R.color.tv_blue_30));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                LatLng target = cameraPosition.target;
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.draggable(false);//设置Marker不可拖动
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_green_biao)));
                markerOption.position(target);
                // Clearing before adding leaves only the marker just created, so the pin tracks
                // the camera centre on every change instead of leaving a trail.
                aMap.clear(true);
                aMap.addMarker(markerOption);
            }

            @Override
            public void onCameraChangeFinish(final CameraPosition cameraPosition) {
                // The empty keyword means this search matches by category alone, limited to the
                // area set below.
                query = new PoiSearch.Query("", "生活服务", "");//keyWord表示搜索字符串，
                //第二个参数表示POI搜索类型，
                //cityCode表示POI搜索区域，（这里可以传空字符串，空字符串代表全国在全国范围内进行搜索）
                query.setPageSize(20);// 设置每页最多返回多少条poiitem

                PoiSearch poiSearch = new PoiSearch(getContext(), query);
                // The bound is a 10000 metre radius around the camera target where the move
                // stopped, so each pan searches about 10 km around the new centre.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(cameraPosition.target.latitude,cameraPosition.target.longitude), 10000));

                // Results are delivered to onPoiSearched on this activity, the same callback the
                // keyword search uses.
                poiSearch.setOnPoiSearchListener((PoiSearch.OnPoiSearchListener) getContext());
                poiSearch.searchPOIAsyn();

            }
        });

        aMap.setMyLocationStyle(locationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        iv_goto_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location myLocation = aMap.getMyLocation();
                // 尚未定位成功时不移动
                if (myLocation == null) {
                    return;
                }
                // changeLatLng recentres on the last fix while keeping the current zoom; the
                // camera change listener then moves the marker and starts a nearby search.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(myLocation.getLatitude(),myLocation.getLongitude())));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_data.setLayoutManager(layoutManager);
        addressPoiListAdapter=new AddressPoiListAdapter(getContext());
        rv_data.setAdapter(addressPoiListAdapter);
        // From here on, the adapter and onPoiSearched share the mList reference.
        addressPoiListAdapter.setNewData(mList);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The typed text becomes the keyword, and no search bound is set here, unlike the
                // camera-driven search.
                query = new PoiSearch.Query(et_search.getText().toString(), "生活服务", "");
                //keyWord表示搜索字符串，
                //第二个参数表示POI搜索类型，
                //cityCode表示POI搜索区域，（这里可以传空字符串，空字符串代表全国在全国范围内进行搜索）
                query.setPageSize(20);// 设置每页最多返回多少条poiitem

                PoiSearch poiSearch = new PoiSearch(getContext(), query);

                poiSearch.setOnPoiSearchListener((PoiSearch.OnPoiSearchListener) getContext());
                poiSearch.searchPOIAsyn();
                // Returning true consumes the editor action for every action id.
                return true;
            }
        });


        addressPoiListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, which is mList, and the posted value is the
                // POI snippet that onPoiSearched stored as the address.
                EventBus.getDefault().post(new EventAll("AddressBack",addressPoiListAdapter.getData().get(position).getAddress()));

                // The screen closes right after posting, so the chosen address reaches whoever
                // subscribed to the event.
                finish();

            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * A result is used whenever it and its POI list are non-null; rCode is not checked, so the
     * list changes only when POIs are returned.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 搜索失败时没有结果
        if (result == null || result.getPois() == null) {
            return;
        }
        // Each search replaces the rows instead of appending, and an empty POI list leaves the
        // list empty.
        mList.clear();
        //解析result获取POI信息
        List<PoiItem> pois = result.getPois();
        for (PoiItem poi:pois){
            String title=poi.getTitle();
            // The snippet is stored as the address, and this is the value a row tap sends back.
            String address=poi.getSnippet();
            LocationInfo locationInfo=new LocationInfo();
            LatLonPoint latLonPoint=poi.getLatLonPoint();
            locationInfo.setName(title);
            locationInfo.setAddress(address);
            locationInfo.setLatitude(latLonPoint.getLatitude());
            locationInfo.setLongitude(latLonPoint.getLongitude());
            mList.add(locationInfo);
            Log.d("haha","poi"+address);
        }
        // A single full refresh after the loop, since every row may have changed.
        addressPoiListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView has to be destroyed with the activity because it was created manually in
        // initView.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming and pausing the MapView together with the activity keeps map rendering in step
        // with visibility.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }




}
