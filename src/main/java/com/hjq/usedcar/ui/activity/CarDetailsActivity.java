/*
 * Shows one used-car listing, fetched by the "id" intent extra, and lets the user act on it.
 * initData starts two independent requests: one for the vehicle details, which setDetailsData
 * spreads over the banner, price, installment rows, remark, archive and description grids, and one
 * for recommended cars in the city given by the "code" extra. setDetailsData also caches values in
 * fields, and the click handlers read them later: price, service charge and images for the price
 * dialog, contact data for the order screen and the call buttons, and the send_car_* fields for
 * the chat hand-off. Other actions are favouriting, WeChat or clipboard sharing, and opening an IM
 * chat, which may first need a login through MobileIMSDK.
 */
package com.hjq.usedcar.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CarDetailsCancleCollctionApi;
import com.hjq.usedcar.http.request.CarDetailsCollctionApi;
import com.hjq.usedcar.http.request.ChangeFwfApi;
import com.hjq.usedcar.http.request.GetCarDetailsApi;
import com.hjq.usedcar.http.request.GetCarDetailsCommontsApi;
import com.hjq.usedcar.http.request.UpClueApi;
import com.hjq.usedcar.http.request.UpServicePriceApi;
import com.hjq.usedcar.http.response.CarDetailsBean;
import com.hjq.usedcar.http.response.ConfirmOrderInfoBean;
import com.hjq.usedcar.http.server.ServerIp;
import com.hjq.usedcar.ui.adapter.CarDescriptionAdapter;
import com.hjq.usedcar.ui.adapter.CarHotAdapter;
import com.hjq.usedcar.ui.adapter.CarachicAdapter;
import com.hjq.usedcar.ui.bean.CarDetailsNewBean;
import com.hjq.usedcar.ui.bean.ForyouBean;
import com.hjq.usedcar.ui.bean.ImSendCarBean;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.ui.bean.XBean;
import com.hjq.usedcar.ui.dialog.ChangePriceDialog;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.hjq.usedcar.ui.dialog.ShareUrlDialog;
import com.hjq.usedcar.ui.im.IMClientManager;
import com.hjq.usedcar.ui.im.MainImActivity;
import com.hjq.usedcar.utils.FullyGridLayoutManager;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.usedcar.utils.WeChatShare;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.conf.ConfigEntity;
import net.x52im.mobileimsdk.android.core.LocalDataSender;

import org.greenrobot.eventbus.EventBus;

/**
 *    desc   : 二手车车源详情界面
 */
public final class CarDetailsActivity extends MyActivity {
    /**
     * Link from the details response; used by the WeChat share and copied to the clipboard by the
     * "fz" share option. It stays null until the details arrive.
     */
    private String shareUrl;

    private XBanner xBanner;
    private ImageView iv_back,iv_share;
    private TextView tv_sf,tv_yg;
    private LinearLayout ll_isys;
    private LinearLayout ll_fenqi,ll_top_fq;
    private TextView tv_call_sell;
    private TextView tv_title,tv_address,tv_price;
    private TextView tv_car_from;
    private TextView tv_all_parameter;
    private RecyclerView rv_archives,rv_descripe;
    private TextView tv_call,tv_remark,tv_fwf_str;
    private LinearLayout ll_change_price,ll_collection,ll_customer,ll_share;
    private TextView tv_collection;
    private ImageView iv_collection;
    private RecyclerView rv_foryou;
    private CarHotAdapter carHotAdapter;
    private String phoneNumber="",customerMobile="";
    /**
     * Values cached by setDetailsData (and serviceCharge again by getPre). They prefill
     * ChangePriceDialog and are passed to ConfirmOrderActivity, so they are null if the user taps
     * before the details response has arrived.
     */
    private String title,vehicleCode,price,serviceCharge,fq,sf,time,buyName,sellerTel,img_;
    /**
     * Summary of the current car that is serialized with Gson into an ImSendCarBean and handed to
     * MainImActivity as the "bean" extra when a chat is opened.
     */
    private String send_car_img,send_car_title,send_car_price,send_car_citycode,send_car_id;
    /**
     * Mirrors the server's collect flag and is flipped only by successful collect or cancel
     * responses; the favourite click uses it to choose which request to send.
     */
    private boolean isCollection;
    //保存联系人电话
    private  String contactsMobile="";



    @Override
    protected int getLayoutId() {
        return R.layout.car_details_activity;
    }

    @Override
    protected void initView() {
        xBanner = findViewById(R.id.xbanner);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        tv_sf = findViewById(R.id.tv_sf);
        tv_yg = findViewById(R.id.tv_yg);
        ll_isys = findViewById(R.id.ll_isys);
        ll_fenqi = findViewById(R.id.ll_fenqi);
        ll_top_fq = findViewById(R.id.ll_top_fq);
        tv_call_sell = findViewById(R.id.tv_call_sell);
        tv_title = findViewById(R.id.tv_title);
        tv_address = findViewById(R.id.tv_address);
        tv_price = findViewById(R.id.tv_price);
        tv_car_from = findViewById(R.id.tv_car_from);
        tv_all_parameter = findViewById(R.id.tv_all_parameter);
        tv_call = findViewById(R.id.tv_call);
        ll_change_price = findViewById(R.id.ll_change_price);
        tv_fwf_str = findViewById(R.id.tv_fwf_str);
        rv_archives = findViewById(R.id.rv_archives);
        rv_descripe = findViewById(R.id.rv_descripe);
        rv_foryou = findViewById(R.id.rv_foryou);
        ll_collection = findViewById(R.id.ll_collection);
        ll_customer = findViewById(R.id.ll_customer);
        tv_collection = findViewById(R.id.tv_collection);
        iv_collection = findViewById(R.id.iv_collection);
        tv_remark = findViewById(R.id.tv_remark);
        ll_share = findViewById(R.id.ll_share);


        // Raises the back button to the top of its parent's drawing order so it stays visible and
        // clickable over any sibling that overlaps it, such as the banner.
        iv_back.bringToFront();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until setDetailsData has stored a customer mobile; a null one
                // from the server is turned into an empty string there, so this check covers both
                // cases.
                if(customerMobile.equals("")){
                    return;
                }
                new MessageDialog.Builder(getContext())
                        .setTitle("确定拨打？")
                        .setMessage(customerMobile)
                        .setConfirm("拨打")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                callSome(customerMobile);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();

            }
        });
        tv_all_parameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),CarAllConfigureActivity.class);
                intent.putExtra("id",getString("id"));
                getContext().startActivity(intent);
            }
        });
        // Chooses between adding and removing the favourite from isCollection; the label, icon and
        // flag only change in the request callbacks.
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isCollection){
                    cancleCollection();
                }else {
                    collection();
                }
                // Posted right after the request is started, not after it finishes, so listeners
                // are told about a change even if the request later fails.
                EventBus.getDefault().post(new UpDataEvent("collct"));

            }
        });
        // The "roles" preference switches the main button. A "sell" user gets the order-creation
        // label and no call-seller button; anyone else gets the online-consult label and the call
        // button. The click handler below compares against these exact strings, so the labels here
        // and there must stay identical.
        if (UserPreference.getSettingString(getContext(),"roles").equals("sell")){
            ll_isys.setVisibility(View.VISIBLE);
            tv_call.setText("生成订单");
            tv_call_sell.setVisibility(View.GONE);
        }else {
            ll_isys.setVisibility(View.VISIBLE);
            tv_call.setText("在线咨询");
            tv_call_sell.setVisibility(View.VISIBLE);
        }
        // Receives the IM login result that doLoginImpl registers it for. Code 0 opens the chat
        // screen with the current car attached, and any other code shows a dialog with that
        // number.
        onLoginSucessObserver = new Observer() {
            @Override
            public void update(Observable o, Object obj) {
                // The observer is handed a boxed Integer; the cast unboxes it and would throw if
                // another type were passed.
                int code = (int)obj;
                if(0 == code) {
                    Intent intent=new Intent(getContext(),MainImActivity.class);
                    ImSendCarBean bean=new ImSendCarBean();
                    bean.setImg(send_car_img);
                    bean.setTitle(send_car_title);
                    bean.setPrice(send_car_price);
                    bean.setCitycode(send_car_citycode);
                    bean.setId(send_car_id);
                    intent.putExtra("bean",new Gson().toJson(bean));
                    getActivity().startActivity(intent);

                }else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("友情提示")
                            .setMessage("Sorry，IM服务器连接失败，错误码="+code)
                            .setPositiveButton("知道了", null)
                            .show();
                }
            }
        };
        // The button's visible text doubles as its mode flag: one label starts the IM chat path
        // and the other opens order confirmation.
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_call.getText().equals("在线咨询")){
                    // Audio recording permission must be fully granted before chat starts. A
                    // permanent denial sends the user to the app's permission settings, and a
                    // partial grant only shows a toast.
                    XXPermissions.with((Activity) getContext()).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            if (all) {
                                // When not yet connected, the SDK is initialised and a login is
                                // sent. The chat screen then opens later from
                                // onLoginSucessObserver, not here; only an existing connection
                                // opens it straight away.
                                if(!ClientCoreSDK.getInstance().isConnectedToServer()){
                                    IMClientManager.getInstance(getContext()).initMobileIMSDK();
                                    doLogin();
                                }
                                else{
                                    Intent intent=new Intent(getContext(),MainImActivity.class);
                                    ImSendCarBean bean=new ImSendCarBean();
                                    bean.setImg(send_car_img);
                                    bean.setTitle(send_car_title);
                                    bean.setPrice(send_car_price);
                                    bean.setCitycode(send_car_citycode);
                                    bean.setId(send_car_id);
                                    intent.putExtra("bean",new Gson().toJson(bean));
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                toast("获取权限成功，部分权限未正常授予");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            if (never) {
                                toast("被永久拒绝授权，请手动授予权限");
                                XXPermissions.startPermissionActivity(getContext());
                            } else {
                                toast("获取权限失败");
                            }
                        }
                    });
                }
                // Passes the vehicle code and the listing's contact name and phone from
                // setDetailsData to order confirmation.
                if(tv_call.getText().equals("生成订单")){
                    Intent intent=new Intent(getContext(),ConfirmOrderActivity.class);
                    intent.putExtra("vehicleCode",vehicleCode);
                    intent.putExtra("buyName",buyName);
                    intent.putExtra("sellerTel",sellerTel);
                    getActivity().startActivity(intent);
                }

            }
        });
        // Opens the price-change dialog prefilled with the cached listing values; the string it
        // returns is sent as the new service charge.
        ll_change_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChangePriceDialog.Builder(getContext())
                        .setTitle(title)
                        .setFq(fq)
                        .setTime(time)
                        .setPrice(price)
                        .setSf(sf)
                        .setServiceCharge(serviceCharge)
                        .setImg(img_)
                        .setListener(new ChangePriceDialog.OnListener() {
                            @Override
                            public void onCompleted(BaseDialog dialog, String str) {
                                // The context is cast to LifecycleOwner and OnHttpListener, which
                                // this activity must satisfy through MyActivity, because the
                                // anonymous dialog listener has no direct this.
                                EasyHttp.post((LifecycleOwner) getContext())
                                        .api(new UpServicePriceApi().setVehicleCode(vehicleCode)
                                        .setNowCharge(str))
                                        .request(new HttpCallback<HttpData<String>>((OnHttpListener) getContext()) {
                                            @Override
                                            public void onSucceed(HttpData<String> data) {
                                                toast(data.getData());
                                                // After the server accepts the change, getPre reads
                                                // the charge back so the label and the cached
                                                // serviceCharge show the server's value, not the
                                                // typed text.
                                                getPre();
                                            }
                                            @Override
                                            public void onFail(Exception e) {
                                                super.onFail(e);
                                            }
                                        });
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUrlDialog.Builder(getContext())
                        .setListener(new ShareUrlDialog.OnListener() {
                            @Override
                            public void onCompleted(BaseDialog dialog, String type) {
                                // The dialog's type string picks the target: "wx" shares with
                                // scene 1, "pyq" with scene 0, and "fz" copies shareUrl as plain
                                // text to the clipboard. Any other value does nothing.
                                if (type.equals("wx")) {
                                    shareWx(1);
                                } else if (type.equals("pyq")) {
                                    shareWx(0);
                                } else if(type.equals("fz")) {
                                    // 将文本内容放到系统剪贴板里。
                                    getSystemService(android.content.ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("url", shareUrl));
                                    ToastUtils.show(R.string.share_platform_copy_hint);
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
            }
        });
        tv_call_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listing's contact number directly with no confirmation dialog, unlike
                // the customer-service button.
                callSome(contactsMobile);
            }
        });
    }
    /**
     * Loads the first car picture as a bitmap with Glide and shares shareUrl with the car title as
     * a WeChat web page once the image is ready. If send_car_img was never filled with a picture
     * URL, the share depends entirely on what Glide delivers for that model.
     */
    private void shareWx(int shareScene) {
        Glide.with(getContext()).asBitmap().load(send_car_img).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                // A bitmap larger than 100 pixels in both dimensions is scaled to exactly 100x100,
                // so 800x600 becomes 100x100 and its aspect ratio is lost. If either side is 100
                // or less, as with 800x80, the bitmap is shared unscaled.
                if(resource.getHeight()>100&&resource.getWidth()>100){
                    thumbBmp =Bitmap.createScaledBitmap(resource,100,100,true);
                    WeChatShare.shareWeb(getContext(),"YOUR_WECHAT_APP_ID", shareUrl,title,thumbBmp, "",shareScene);
                }else {
                    thumbBmp = resource;
                    WeChatShare.shareWeb(getContext(),"YOUR_WECHAT_APP_ID", shareUrl,title,thumbBmp, "",shareScene);
                }
                if (thumbBmp != null) {
                }
            }
        });
    }
    /**
     * Runs two independent requests; their callbacks can finish in either order because they touch
     * separate views.
     */
    @Override
    protected void initData() {
        // Details are looked up by the "id" extra, the same value the favourite requests send as
        // the vehicle code.
        EasyHttp.get(this).api(new GetCarDetailsApi().setCodeId(getString("id"))).
                request(new HttpCallback<HttpData<CarDetailsNewBean>>(this) {
            @Override
            public void onSucceed(HttpData<CarDetailsNewBean> data) {
                setDetailsData(data.getData());
            }
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
        // Recommendation query for the city in the "code" extra, with recommend flag "1" and
        // sorted by create_time; the list goes to the two-column grid.
        EasyHttp.post(this)
                .api(new GetCarDetailsCommontsApi()
                        .setRecommendFlag("1")
                        .setSort("create_time")
                        .setCityCode(getString("code")))
                        .request(new HttpCallback<HttpData<List<ForyouBean>>>(this) {

                            @Override
                            public void onSucceed(HttpData<List<ForyouBean>> data) {
                                setForyou(data.getData());
                            }
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });

    }

    /**
     * Copies the details response into views and into the fields the click handlers read later. It
     * must run before order, price-change, call or chat actions can carry real data.
     */
    private void setDetailsData(CarDetailsNewBean bean) {
        //获取车源联系人电话
        contactsMobile=bean.getContactsMobile();
        shareUrl=bean.getShareUrl();
        // Null optional parts become empty strings so they add nothing to the title instead of the
        // text "null".
        String horsepower=bean.getHorsepower()==null?"":bean.getHorsepower();
        String containerLength=bean.getContainerLength()==null?"":bean.getContainerLength();
        String series=bean.getCatenaName()==null?"":bean.getCatenaName();
        // The title is a plain concatenation with no separators: brand, series, horsepower,
        // container length, drive form and emission. With brand "A", series null, horsepower "B",
        // container length null, drive "C" and emission "D", it yields "ABCD".
        title=bean.getBrandName()+series+horsepower+containerLength+bean.getDrivingFormName()+bean.getEmissionName();
        send_car_title=title;
        send_car_id=bean.getVehicleCode();
        send_car_price=bean.getBeforehandPrice();
        send_car_citycode=bean.getCityCode();
        send_car_img="";
        tv_fwf_str.setText("服务费"+bean.getServiceCharge());
        vehicleCode=bean.getVehicleCode();
        buyName=bean.getContacts();
        sellerTel=bean.getContactsMobile();
        // An isInstallment of "0" shows both installment rows and sets fq to the installment
        // label; any other value hides them and sets the full-payment label. A null value would
        // throw here.
        if ((bean.getIsInstallment()).equals("0")){
            ll_fenqi.setVisibility(View.VISIBLE);
            ll_top_fq.setVisibility(View.VISIBLE);
            fq="分期";
        }else {
            ll_fenqi.setVisibility(View.GONE);
            ll_top_fq.setVisibility(View.GONE);
            fq="全款";
        }
        serviceCharge=bean.getServiceCharge();
        // Joins registration date and source address with "|"; a null date becomes an empty
        // string, so date "R" and address "A" give "R|A", and no date gives "|A".
        time=(bean.getRegisterDate()==null?"":bean.getRegisterDate())+"|"+bean.getSourceAddress();
        price=bean.getBeforehandPrice();
        sf=bean.getInstallmentMoney();

        tv_sf.setText(bean.getInstallmentMoney());
        tv_yg.setText(bean.getMonthlyInstallment());
        // The banner, the shared thumbnail and the dialog image only change when at least one
        // picture exists; otherwise the banner keeps its previous content and send_car_img stays
        // as set above.
        if (bean.getVehiclePictures()!=null&&bean.getVehiclePictures().size()>0){
            send_car_img=bean.getVehiclePictures().get(0).getUrl();
            img_=bean.getVehiclePictures().get(0).getUrl();
            // Each picture URL is wrapped in an XBean for the banner; the loader below reads this
            // list by position.
            List<XBean> Xlist =new ArrayList<>();
            for (int i=0;i<bean.getVehiclePictures().size();i++){
                XBean xBean =new XBean(bean.getVehiclePictures().get(i).getUrl());
                Xlist.add(xBean);
            }
            xBanner.setBannerData(Xlist);
            xBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    //具体方法内 开发者获取view之后 调用Glide或者ImageLoader 来加载图片
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.img_cardetails_banner)
                            .error(R.drawable.img_cardetails_banner);
                    // Both the placeholder and the error image are the default banner drawable, so
                    // a slow or failed load shows the same picture.
                    Glide.with(getContext())
                            .load(Xlist.get(position).getBannerRes())
                            .apply(options)
                            .into((ImageView) view);
                }
            });
            //设置XBanner的条目点击监听（暂无处理）
            xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {

                }
            });
        }
        // A null or empty remark shows the placeholder text; a non-empty remark is wrapped in
        // quotation marks.
        if (bean.getRemark()!=null){
            if (!bean.getRemark().equals("")){
                tv_remark.setText("“"+bean.getRemark()+"“");
            }else {
                tv_remark.setText("暂未填写");
            }
        }else {
            tv_remark.setText("暂未填写");
        }

        vehicleCode=bean.getVehicleCode();
        tv_price.setText(bean.getBeforehandPrice());
        tv_title.setText(title);
        tv_car_from.setText(bean.getVehicleCode());
        setArchives(bean.getVehicleFiles());
        setDescripetion(bean.getVehicleDescribes());
        phoneNumber=bean.getContactsMobile();
        customerMobile=bean.getCustomerMobile()==null?"":bean.getCustomerMobile();

        // Only "0" and "1" are handled; any other flag leaves the favourite label, icon and
        // isCollection unchanged from their previous state.
        if (bean.getCollectFlag().equals("0")) {
            tv_collection.setText("收藏");
            isCollection = false;
            iv_collection.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_colletion_no));
        }else if (bean.getCollectFlag().equals("1")){
            tv_collection.setText("取消收藏");
            isCollection = true;
            iv_collection.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_colletion));
        }

    }

    /**
     * Builds a two-column grid with a fresh adapter on every call. Tapping an item opens another
     * instance of this activity with the item's vehicle code as "id" and its city code as "code",
     * the two extras initData reads.
     */
    private void setForyou(List<ForyouBean> list) {
        FullyGridLayoutManager fullyGridLayoutManager=new FullyGridLayoutManager(this,2,RecyclerView.VERTICAL,false);
        rv_foryou.setLayoutManager(fullyGridLayoutManager);
        carHotAdapter =new CarHotAdapter(this);
        rv_foryou.setAdapter(carHotAdapter);
        carHotAdapter.setNewData(list);
        carHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(),CarDetailsActivity.class);
                intent.putExtra("id",carHotAdapter.getData().get(position).getVehicleCode());
                intent.putExtra("code",carHotAdapter.getData().get(position).getCityCode());
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Three-column grid of description entries; a new adapter replaces any earlier one each time.
     */
    private void setDescripetion(List<CarDetailsNewBean.DescribeNameBean> describeNameBeans) {
        FullyGridLayoutManager fullyGridLayoutManager=new FullyGridLayoutManager(this,3,RecyclerView.VERTICAL,false);
        rv_descripe.setLayoutManager(fullyGridLayoutManager);
        CarDescriptionAdapter carDescriptionAdapter=new CarDescriptionAdapter(this);
        rv_descripe.setAdapter(carDescriptionAdapter);
        carDescriptionAdapter.setNewData(describeNameBeans);
    }

    /**
     * Three-column grid of the vehicle's archive files from the details response; the adapter is
     * recreated on each call.
     */
    private void setArchives(List<CarDetailsBean.Archives> archives) {
        FullyGridLayoutManager fullyGridLayoutManager=new FullyGridLayoutManager(this,3,RecyclerView.VERTICAL,false);
        rv_archives.setLayoutManager(fullyGridLayoutManager);
        CarachicAdapter carachicAdapter=new CarachicAdapter(this);
        rv_archives.setAdapter(carachicAdapter);
        carachicAdapter.setNewData(archives);
    }

    /**
     * im登陆
     */
    private Observer onLoginSucessObserver = null;
    /**
     * Checks the network, then points the IM SDK's global config at the server before logging in.
     * If there is no network, a blank host or port, or the port does not parse, it returns without
     * logging in.
     */
    private void doLogin() {

        if(!CheckNetworkState())	{
            return;
        }
        // The host comes from ServerIp.MainUrl, and the IM port is a fixed string parsed below.
        String nowServerIp = ServerIp.MainUrl ;
        String nowServerPort = "18901";
        if(nowServerIp.trim().length()>0 && nowServerPort.trim().length()>0) {
            ConfigEntity.serverIP = nowServerIp.trim();
            try{
                // These are static settings on ConfigEntity, so they affect every later IM
                // connection in the process.
                ConfigEntity.serverPort = Integer.parseInt(nowServerPort.trim());
            }catch (Exception e) {
                return;
            }
            doLoginImpl();
        }

    }

    /**
     * 发起登陆的真正实现.
     */
    private void doLoginImpl() {
        // 设置登录结果观察者
        IMClientManager.getInstance(this).getBaseEventListener().setLoginOkForLaunchObserver(onLoginSucessObserver);

        // The observer is registered before the login is sent so the result cannot arrive first.
        // The login id is the "phone" preference. fireAfterSendLogin only reports whether the
        // login packet was sent; the actual login result reaches onLoginSucessObserver.
        LocalDataSender.SendLoginDataAsync async = new LocalDataSender.SendLoginDataAsync(UserPreference.getSettingString(getContext(),"phone"), "") {
            @Override
            protected void fireAfterSendLogin(int code) {
                if (code == 0) {
                    Log.d(MainImActivity.class.getSimpleName(), "登陆/连接信息已成功发出！");

                } else {
                    Toast.makeText(getApplicationContext(), "数据发送失败。错误码是：" + code + "！", Toast.LENGTH_SHORT).show();

                }
            }
        };

        async.execute();
    }
    /**
     * 检查网络是否可用
     */
    private boolean CheckNetworkState()
    {
        // Network is usable only when an active network exists and reports itself available. If
        // not, the settings prompt is shown before false is returned.
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }
        if (!flag) {
            setNetwork();
        }
        return flag;
    }
    /**
     * 网络未连接时，调用设置方法
     */
    private void setNetwork() {
        // Shows an alert whose positive button opens the system Wi-Fi settings through the
        // WIFI_SETTINGS action, while the negative button just dismisses it.
        String wifiSettingsAction = "android.settings.WIFI_SETTINGS";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setTitle("Network not avaliable");
        dialog.setMessage("Current network is not avaliable, set it?");
        dialog.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(wifiSettingsAction);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.create();
        dialog.show();
    }
    private Bitmap thumbBmp = null; // 微信分享的缩略图
    /**
     * 获取服务费
     */
    private void getPre() {
        // Reads the service charge for vehicleCode back from the server and stores it in both the
        // label and serviceCharge, so the next price dialog opens with the updated value.
        EasyHttp.post(this).api(new ChangeFwfApi().setVehicleCode(vehicleCode)).request(new HttpCallback<HttpData<ConfirmOrderInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<ConfirmOrderInfoBean> data) {
                tv_fwf_str.setText("服务费"+data.getData().getPre());
                serviceCharge=data.getData().getPre();
            }
        });
    }

    /**
     * 上报线索
     */
    private void clue(String id){
        // Posts a clue record for the given id; a successful response is ignored and failures use
        // the base callback handling.
        EasyHttp.post(this).api(new UpClueApi().setId(id))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                    @Override
                    public void onSucceed(HttpData<String> data) {

                    }
                });
    }

    /**
     * 收藏
     */
    private void collection(){
        // The vehicle is identified by the "id" extra, not by vehicleCode. The collection belongs
        // to the logged-in user, whose phone is stored under "phone".
        EasyHttp.post(this).api(new CarDetailsCollctionApi()
                .setUserMobile(UserPreference.getSettingString(getContext(),"phone"))
                .setVehicleCode(getString("id")))
                .request(new HttpCallback<HttpData<String>>(this) {

                    // The label, icon and flag change only after the server confirms, so a failed
                    // request leaves the favourite state as it was.
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        tv_collection.setText("取消收藏");
                        isCollection = true;
                        iv_collection.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_colletion));
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
    /**
     * 取消收藏
     */
    private void cancleCollection(){
        // Removal is an HTTP DELETE keyed only by the "id" extra, with no user phone, unlike the
        // add request.
        EasyHttp.delete(this).api(new CarDetailsCancleCollctionApi()
                .setVehicleCode(getString("id")))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        tv_collection.setText("收藏");
                        isCollection = false;
                        iv_collection.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_colletion_no));
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 打电话
     */
    private void callSome(String phone){
        // Places a call to the given number after CALL_PHONE is granted. The customer-service
        // button reaches this through a confirmation dialog and the seller button calls it
        // directly.
        XXPermissions.with((Activity) getContext())
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            try {
                                // ACTION_CALL dials immediately instead of opening the dialer,
                                // which is why the permission is required; any exception from
                                // starting the call is only printed.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getContext(), "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            Toast.makeText(getContext(), "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            Toast.makeText(getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
