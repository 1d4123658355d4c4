/*
 * Builds a scrolling home screen with a banner, two rolling notice lines, the five top posts by
 * heat and two vehicle lists for one city, plus a title bar that fades in as the page scrolls.
 * initView wires the views and clicks, and initData, which pull-to-refresh also calls, sends the
 * banner, notice and post requests and then asks for location permission. Once every permission is
 * granted, location() starts a one-shot fix. Its callback, onLocationChanged, stores city and
 * citycode, saves them to preferences and loads both vehicle lists; picking a city runs the same
 * loads through onActivityResult. Every search, detail and news click passes on city and citycode,
 * which stay empty until one of those two paths sets them.
 */
package com.hjq.usedcar.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetHomeBannerListApi;
import com.hjq.usedcar.http.request.GetHomeHotListApi;
import com.hjq.usedcar.http.request.GetHomeNewsListApi;
import com.hjq.usedcar.http.request.GetHomePostListApi;
import com.hjq.usedcar.http.response.DictBean;
import com.hjq.usedcar.http.response.HomeCarItemBean;
import com.hjq.usedcar.http.response.HomeNews;
import com.hjq.usedcar.ui.activity.CarDetailsActivity;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.MonmentsDetailsActivity;
import com.hjq.usedcar.ui.activity.MonmentsUpImgActivity;
import com.hjq.usedcar.ui.activity.MonmentsUpVedioActivity;
import com.hjq.usedcar.ui.activity.NewsListActivity;
import com.hjq.usedcar.ui.activity.SearchActivity;
import com.hjq.usedcar.ui.activity.SearchAllActivity;
import com.hjq.usedcar.ui.adapter.HomeHotNewAdapter;
import com.hjq.usedcar.ui.adapter.HomeMomentsListAdapter;
import com.hjq.usedcar.ui.adapter.HomeSmartNewAdapter;
import com.hjq.usedcar.ui.bean.CityInfoBean;
import com.hjq.usedcar.ui.bean.HomeAllBean;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.ui.bean.XBean;
import com.hjq.usedcar.ui.dialog.MenuDialog;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.usedcar.widget.CityListSelectActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own location listener: location() registers it with
 * setLocationListener(this), so each fix or failure arrives in onLocationChanged on this instance.
 */
public class UsedCarHomeFragment extends MyFragment<MainActivity> implements   AMapLocationListener{


    public static UsedCarHomeFragment newInstance() {
        return new UsedCarHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_home_fragment;
    }
    /**
     * View references found once in initView and reused by the loaders and listeners below; the
     * loaders replace their RecyclerView adapters on each successful response rather than updating
     * them.
     */
    private SmartRefreshLayout smart_refresh;
    private NestedScrollView nestedscorllview;
    private LinearLayout ll_title;
    private LinearLayout ll_title_b;
    private TextView tv_location,tv_location_top,tvvv,et_search_b,et_search_a,tv_more_car_w,tv_more_car,tv_to_moments;
    private MarqueeView marqueeView1,marqueeView2;
    private LinearLayout ll_marquee,ll_mas;
    private ImageView iv,iv_up;
    private XBanner xBanner;
    private RecyclerView rv_hot,rv_smart,rv_post;
    @Override
    protected void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        rv_hot = findViewById(R.id.rv_hot);
        rv_smart = findViewById(R.id.rv_smart);
        rv_post = findViewById(R.id.rv_post);
        tv_to_moments = findViewById(R.id.tv_to_moments);
        ll_mas = findViewById(R.id.ll_mas);
        iv = findViewById(R.id.iv);
        xBanner = findViewById(R.id.xbanner);
        marqueeView1 = findViewById(R.id.marqueeView1);
        marqueeView2 = findViewById(R.id.marqueeView2);
        nestedscorllview = findViewById(R.id.nestedscorllview);
        ll_title = findViewById(R.id.ll_title);
        ll_title_b = findViewById(R.id.ll_title_b);
        tv_location = findViewById(R.id.tv_location);
        tv_location_top = findViewById(R.id.tv_location_top);
        ll_marquee = findViewById(R.id.ll_marquee);
        tvvv = findViewById(R.id.tvvv);
        et_search_b = findViewById(R.id.et_search_b);
        et_search_a = findViewById(R.id.et_search_a);
        tv_more_car = findViewById(R.id.tv_more_car);
        tv_more_car_w = findViewById(R.id.tv_more_car_w);
        iv_up = findViewById(R.id.iv_up);
        // bringToFront moves each view to the end of its parent's drawing order, so the later
        // calls end up on top where these views overlap siblings in the scroll layout; ll_title
        // starts hidden and only the scroll listener shows it.
        tvvv.bringToFront();
        ll_title_b.bringToFront();
        ll_title.bringToFront();
        ll_mas.bringToFront();
        ll_title.setVisibility(View.GONE);
        // The status bar config can be null, so the light status bar text is applied only when one
        // exists.
        if (getAttachActivity().getStatusBarConfig() != null){
            getAttachActivity().getStatusBarConfig().statusBarDarkFont(false).init();
        }
        // citycode is still empty here until a location fix or a city pick fills it, so the news
        // list may open without a city code.
        ll_mas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewsListActivity.class);
                intent.putExtra("code",citycode);
                getContext().startActivity(intent);
            }
        });
        //刷新
        smart_refresh.setEnableLoadMore(false);
        // Pull-to-refresh reruns the whole of initData; loading more is switched off just above,
        // so this is the only gesture the layout reacts to.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // initSearch measures ll_title, so it has to run after ll_title has been found above.
        initSearch();
        // Both "more" views start the same search with an empty keyword and the current city, so
        // the results are filtered by city alone.
        tv_more_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchAllActivity.class);
                intent.putExtra("content","");
                intent.putExtra("city",city);
                intent.putExtra("citycode",citycode);
                getContext().startActivity(intent);
            }
        });
        tv_more_car_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchAllActivity.class);
                intent.putExtra("content","");
                intent.putExtra("city",city);
                intent.putExtra("citycode",citycode);
                getContext().startActivity(intent);
            }
        });
        // Only posts an UpDataEvent with the tag "tofragment3"; any tab switch happens in whatever
        // subscribes to that event on the default bus.
        tv_to_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UpDataEvent("tofragment3"));
            }
        });
        // Builds a two-entry menu each time; position 0 opens the photo upload screen and any
        // other position opens the video upload screen.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DictBean> list = new ArrayList<>();
                list.add(new DictBean("1", "发布照片"));
                list.add(new DictBean("2", "发布视频"));
                new MenuDialog.Builder(getContext())
                        .setList(list)
                        // 设置监听
                        .setListener(new MenuDialog.OnListener<DictBean>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, DictBean bean) {
                                if(position==0){
                                    startActivity(MonmentsUpImgActivity.class);
                                }else {

                                    startActivity(MonmentsUpVedioActivity.class);
                                }

                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                toast("取消了");
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Sends three independent requests whose callbacks fill their own sections, and each section
     * is left unchanged when its list comes back empty. finishRefresh runs right after the
     * requests are queued, so the refresh spinner closes without waiting for any response.
     */
    @Override
    protected void initData() {
        //广告
        EasyHttp.get(this)
                .api(new GetHomeBannerListApi())
                .request(new HttpCallback<HttpData<List<String>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        // An empty banner list leaves the previous banner in place; a null data
                        // object would throw here.
                        if(data.getData().size()>0){
                            initBanner(data.getData());
                        }
                    }
                });
        //公告
        EasyHttp.get(this)
                .api(new GetHomeNewsListApi())
                .request(new HttpCallback<HttpData<HomeNews>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomeNews> data) {
                        // Notices are split by type inside initMarquee; here only a non-empty list
                        // is passed on.
                        if(data.getData().getNewsList().size()>0){
                            initMarquee(data.getData().getNewsList());
                        }
                    }
                });
        //分享
        EasyHttp.post(this)
                .api(new GetHomePostListApi().setDirection("desc").setPage("1").setRow("5").setSort("heat_num"))
                .request(new HttpCallback<HttpData<List<HomeAllBean.PostBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<HomeAllBean.PostBean>> data) {
                        if(data.getData().size()>0){
                            initPostList(data.getData());
                        }
                    }
                });

        // Location is requested on every refresh, so each pull also runs the permission check and
        // a new one-shot fix, which in turn reloads both vehicle lists.
        initLocation();
        smart_refresh.finishRefresh();
    }

    /**
     * Sets an item type on each post before handing the list to the adapter. Pictures only give 2,
     * a video only gives 3, and neither gives 1. A post with both pictures and a video matches no
     * branch and keeps whatever item type it already had.
     */
    private void initPostList(List<HomeAllBean.PostBean> list) {
        //分享列表：2 图片，3 视频，1 纯文字
        if(list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                HomeAllBean.PostBean bean = list.get(i);
                // getVideoUrl().equals("") means a null video URL throws here, and a null picture
                // list throws on size().
                if(bean.getPictureUrl1().size()!=0&&bean.getVideoUrl().equals("")){
                    bean.setItemType(2);
                }else if(!bean.getVideoUrl().equals("")&&bean.getPictureUrl1().size()==0){
                    bean.setItemType(3);
                }else if (bean.getVideoUrl().equals("")&&bean.getPictureUrl1().size()==0){
                    bean.setItemType(1);
                }
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_post.setLayoutManager(linearLayoutManager);
        // The list is passed to the constructor and again to setNewData just below; the "3"
        // argument is handed to the adapter as is.
        HomeMomentsListAdapter homeMomentsListAdapter = new HomeMomentsListAdapter(getContext(),list,"3");
        rv_post.setAdapter(homeMomentsListAdapter);
        homeMomentsListAdapter.setNewData(list);
        homeMomentsListAdapter.notifyDataSetChanged();
        // After opening the detail screen, the local read count is raised by one and the whole
        // list is redrawn, so the count changes without refetching; for example a post at 41 reads
        // shows 42 on return.
        homeMomentsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), MonmentsDetailsActivity.class);
                intent.putExtra("id",homeMomentsListAdapter.getItem(position).getId());
                getContext().startActivity(intent);
                homeMomentsListAdapter.getData().get(position).setReadNum(homeMomentsListAdapter.getData().get(position).getReadNum()+1);
                homeMomentsListAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Same shape as initHotList, but vertical: each click opens the vehicle details with the
     * vehicle code and current citycode, then raises that item's local read count and redraws only
     * that row.
     */
    private void initSmartList(List<HomeCarItemBean> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_smart.setLayoutManager(linearLayoutManager);
        HomeSmartNewAdapter homeSmartAdapter = new HomeSmartNewAdapter(getContext());
        rv_smart.setAdapter(homeSmartAdapter);
        homeSmartAdapter.setNewData(list);
        homeSmartAdapter.notifyDataSetChanged();
        homeSmartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), CarDetailsActivity.class);
                intent.putExtra("id",homeSmartAdapter.getData().get(position).getVehicleCode());
                intent.putExtra("code",citycode);
                // The count is bumped before the detail screen starts; notifyItemChanged limits
                // the redraw to the clicked row.
                homeSmartAdapter.getData().get(position).setReadNum(homeSmartAdapter.getData().get(position).getReadNum()+1);
                homeSmartAdapter.notifyItemChanged(position);
                getContext().startActivity(intent);
            }
        });
    }
    /**
     * Horizontal strip of the most-read vehicles; a new adapter replaces the old one on every
     * call, so click listeners never pile up on a reused adapter.
     */
    private void initHotList(List<HomeCarItemBean> list) {
        //热点二手车列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_hot.setLayoutManager(linearLayoutManager);
        HomeHotNewAdapter homeHotAdapter = new HomeHotNewAdapter(getContext());
        rv_hot.setAdapter(homeHotAdapter);
        homeHotAdapter.setNewData(list);
        homeHotAdapter.notifyDataSetChanged();
        homeHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), CarDetailsActivity.class);
                intent.putExtra("id",homeHotAdapter.getData().get(position).getVehicleCode());
                intent.putExtra("code",citycode);
                homeHotAdapter.getData().get(position).setReadNum(homeHotAdapter.getData().get(position).getReadNum()+1);
                homeHotAdapter.notifyItemChanged(position);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Wires the scroll-driven title bar and the location and search entry points, which come in
     * pairs: one in the bar over the banner and one in the bar that fades in on scroll.
     */
    private void initSearch() {
        //搜索
        ll_title.measure(0, 0);
        // measure(0, 0) passes an unspecified spec for both sides, so the height is the bar's
        // natural content height, available even though the bar is GONE and not yet laid out.
        final int height=ll_title.getMeasuredHeight();
        // alpha, count and scale live in the listener object, so they persist between scroll
        // events for as long as this listener is installed.
        nestedscorllview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha = 0;
            int count = 0;
            float scale = 0;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top, the bar that sits over the banner is shown and the fading bar
                // is hidden.
                if (scrollY == 0) {
                    ll_title.setVisibility(View.GONE);
                    ll_title_b.setVisibility(View.VISIBLE);
                } else if (scrollY <= height) {
                    scale = (float) scrollY / height;
                    alpha = (int) (255 * scale);
                    ll_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    ll_title.setVisibility(View.VISIBLE);
                    ll_title_b.setVisibility(View.GONE);
                } else if (scrollY > height) {
                    if (alpha < 255) {
                        alpha = 255;
                        count++;
                        Log.e("执行次数","="+count);
                        ll_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

                    }
                }


            }
        });
        // Both location labels open the city picker with request code 5, which onActivityResult
        // matches to read back the chosen city.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CityListSelectActivity.class);
                intent.putExtra("city",city);
                intent.putExtra("citycode",citycode);
                startActivityForResult(intent, 5);
            }
        });
        tv_location_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CityListSelectActivity.class);
                intent.putExtra("city",city);
                intent.putExtra("citycode",citycode);
                startActivityForResult(intent, 5);
            }
        });
        // Both search boxes act only as buttons that open the search screen with the current city
        // and citycode.
        et_search_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("city",city);
                intent.putExtra("citycode",citycode);
                getContext().startActivity(intent);
            }
        });
        et_search_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("city",city);
                intent.putExtra("citycode",citycode);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Splits notices by type: type "1" goes to the first marquee, type "2" to the second, and any
     * other type is dropped; a null type throws on equals.
     */
    private void initMarquee(List<HomeNews.HomeNewsItem> list) {
        List<String> listA=new ArrayList<String>();
        List<String> listB=new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getType().equals("1")){
                listA.add(list.get(i).getTitle());
            }else if(list.get(i).getType().equals("2")){
                listB.add(list.get(i).getTitle());
            }
        }
        // startWithList runs on each load, so a refresh replaces both marquees' contents.
        marqueeView1.startWithList(listA);
        marqueeView2.startWithList(listB);
    }

    /**
     * Wraps each image URL in an XBean for the banner; the loader below looks images up by
     * position in this same list, so the two stay aligned.
     */
    private void initBanner(List<String> list) {
        final List<XBean> Xlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Xlist.add(new XBean(list.get(i)));
        }
        xBanner.setBannerData(Xlist);
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //使用Glide加载图片
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.img_null_data_banner)
                        .error(R.drawable.img_null_data_banner);
                // Loads the image at the banner's position into the page view, showing the
                // placeholder drawable while loading and the same drawable if loading fails.
                Glide.with(getContext())
                        .load(Xlist.get(position).getBannerRes())
                        .apply(options)
                        .into((ImageView) view);
            }
        });
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });
    }

    /**
     * Returns the opposite of the base class's setting, which turns on the immersive status bar
     * for this fragment.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;

    /**
     * Start empty and are written by a location fix or a city pick; every click that opens search,
     * details or news reads them, and the TextView tags mirror citycode after a pick.
     */
    private String city="",citycode="";
    @Override
    public void onStop() {
        super.onStop();
        // Stopping keeps the client so the next fix can reuse it. The client is released in
        // onDestroyView, or when location() builds the next one.
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Releases the client and clears the field, so calling this twice or before any fix is
        // harmless.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
    @Override
    public void onDestroyView() {
        // The client is tied to the view's lifetime and is released with it.
        super.onDestroyView();
        destroyLocation();
    }
    /**
     * Asks for coarse and fine location together; location() runs only when isAll is true. A
     * partial grant or a denial just shows a toast, and a permanent denial also opens the app's
     * permission settings.
     */
    private void initLocation() {
        // getContext() is cast to Activity, so the host context must be an Activity.
        XXPermissions.with(((Activity) getContext()))
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            location();
                        } else {
                            Toast.makeText(getContext(), "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the permission has been denied for good, the one case
                        // where the settings screen is opened.
                        if (quick) {
                            Toast.makeText(getContext(), "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            Toast.makeText(getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
    /**
     * Each call builds a new client with a one-shot high-accuracy request. This runs on every
     * refresh, because initData calls initLocation, so the previous client is released first.
     */
    private void location() {
        // Any earlier client is destroyed before the new one is built, so only one client ever
        // holds this fragment as its listener.
        destroyLocation();
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * Error code 0 means success. The fix sets the labels, city and citycode, saves city,
     * citycode, province and province code, then loads the hot and recommended lists for that
     * city. Any other code is logged, and code 12 also offers the system location settings.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                tv_location.setText(amapLocation.getCity());
                tv_location_top.setText(amapLocation.getCity());
                city=amapLocation.getCity();
                // Keeps all but the last two digits of the area code and appends "00"; for example
                // "110105" becomes "110100". An area code shorter than two characters would make
                // substring throw.
                citycode=amapLocation.getAdCode().substring(0,amapLocation.getAdCode().length()-2)+"00";
                UserPreference.setSettingString(getContext(),"city",city);
                UserPreference.setSettingString(getContext(), "citycode", citycode);
                UserPreference.setSettingString(getContext(),"province",amapLocation.getProvince());
                // Same idea at province level, replacing the last four digits with zeros: "110105"
                // becomes "110000". It needs at least four characters.
                UserPreference.setSettingString(getContext(), "provincecode", amapLocation.getAdCode().substring(0,amapLocation.getAdCode().length()-4)+"0000");

                //热点
                EasyHttp.post(this)
                        .api(new GetHomeHotListApi().setCityCode(citycode).setDirection("desc").setPage("1").setRow("8").setSort("read_num"))
                        .request(new HttpCallback<HttpData<List<HomeCarItemBean>>>(this) {

                            @Override
                            public void onSucceed(HttpData<List<HomeCarItemBean>> data) {
                                if(data.getData().size()>0){
                                    initHotList(data.getData());
                                }
                            }
                        });
                //好车频道
                EasyHttp.post(this)
                        .api(new GetHomeHotListApi().setCityCode(citycode).setDirection("desc").setPage("1").setRow("8").setSort("read_num").setRecommendFlag("1"))
                        .request(new HttpCallback<HttpData<List<HomeCarItemBean>>>(this) {

                            @Override
                            public void onSucceed(HttpData<List<HomeCarItemBean>> data) {
                                if(data.getData().size()>0){
                                    initSmartList(data.getData());
                                }
                            }
                        });
            } else {
                //定位失败时，可通过ErrorCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                if(amapLocation.getErrorCode()==12){
                    new MessageDialog.Builder(getContext())
                            .setTitle("")
                            .setMessage("获取定位失败，请在设置中打开位置信息权限，否则数据将无法获取")
                            .setConfirm("去设置").setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent,1315);
                                }
                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();
                }
                Log.e("地图错误","定位失败, 错误码:" + amapLocation.getErrorCode()
                        + ", 错误信息:" + amapLocation.getErrorInfo());
            }
        }
    }
    /**
     * Handles only the city picker result (request code 5) with data present; other request codes
     * and a cancelled pick with no data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==5&&data!=null){
            CityInfoBean cityInfoBean=new CityInfoBean();
            // Reads the picked city from the "cityinfo" parcelable; a result without that extra
            // would give null and throw on getName.
            cityInfoBean = data.getParcelableExtra("cityinfo");
            city = cityInfoBean.getName();
            // The picked id is used as citycode directly, with no trimming to "00" as done for a
            // location fix, and nothing is written to preferences.
            citycode = cityInfoBean.getId();
            tv_location.setText(city);
            tv_location_top.setText(city);
            tv_location.setTag(citycode);
            tv_location_top.setTag(citycode);
            //热点
            EasyHttp.post(this)
                    .api(new GetHomeHotListApi().setCityCode(citycode).setDirection("desc").setPage("1").setRow("8").setSort("read_num"))
                    .request(new HttpCallback<HttpData<List<HomeCarItemBean>>>(this) {

                        @Override
                        public void onSucceed(HttpData<List<HomeCarItemBean>> data) {
                            if(data.getData().size()>0){
                                initHotList(data.getData());
                            }
                        }
                    });
            //好车频道
            EasyHttp.post(this)
                    .api(new GetHomeHotListApi().setCityCode(citycode).setDirection("desc").setPage("1").setRow("8").setSort("read_num").setRecommendFlag("1"))
                    .request(new HttpCallback<HttpData<List<HomeCarItemBean>>>(this) {

                        @Override
                        public void onSucceed(HttpData<List<HomeCarItemBean>> data) {
                            if(data.getData().size()>0){
                                initSmartList(data.getData());
                            }
                        }
                    });


        }
    }
}
