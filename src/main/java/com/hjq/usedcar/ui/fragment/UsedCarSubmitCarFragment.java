/*
 * Builds and publishes one used-vehicle listing from a single form. Photos of the front and back
 * of the registration certificate go through upImg. Once both URLs exist, upImgFrontAndBack asks
 * the server to read them, and setFrontData plus setBrandModelData look up brand and model data,
 * pre-fill the fields and choose which rows are visible. Listing photos arrive as an EventBus
 * Event. Dictionary pickers keep the display text in a view and the code in its tag. subData
 * validates the form, sends everything in one request, and calls clearCode on success. The
 * fragment's fields carry the draft between these asynchronous steps, so every response writes
 * into the state that subData reads later.
 */
package com.hjq.usedcar.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetBrandListApi;
import com.hjq.usedcar.http.request.GetBrandModelDataApi;
import com.hjq.usedcar.http.request.GetDictDataApi;
import com.hjq.usedcar.http.request.GetFrontAndBackDataApi;
import com.hjq.usedcar.http.request.GetModelListApi;
import com.hjq.usedcar.http.request.SubmitCarDataApi;
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.http.response.DictBean;
import com.hjq.usedcar.http.response.GetBrandModelBean;
import com.hjq.usedcar.http.response.GetFrontAndBackBean;
import com.hjq.usedcar.ui.activity.AddNightImaActivity;
import com.hjq.usedcar.ui.activity.ImageSelectActivity;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.adapter.SubmitCatLabelAdapter;
import com.hjq.usedcar.ui.bean.BrandModelBean;
import com.hjq.usedcar.ui.bean.DescribeBean;
import com.hjq.usedcar.ui.bean.Event;
import com.hjq.usedcar.ui.bean.ImgUrl;
import com.hjq.usedcar.ui.bean.ModelOnlyBean;
import com.hjq.usedcar.ui.dialog.AddressDialog;
import com.hjq.usedcar.ui.dialog.DateDialog;
import com.hjq.usedcar.ui.dialog.MenuDialog;
import com.hjq.usedcar.ui.dialog.MenuDialogCatenas;
import com.hjq.usedcar.ui.dialog.MenuDialogEngenier;
import com.hjq.usedcar.utils.CompressImage;
import com.hjq.usedcar.utils.FastClickUtils;
import com.hjq.usedcar.utils.FullyGridLayoutManager;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.usedcar.widget.BaseCommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosted by MainActivity. Every field below is shared draft state: network callbacks and dialog
 * listeners write into it, and subData reads all of it at submit time. Keep that in mind before
 * reordering callbacks.
 */
public class UsedCarSubmitCarFragment extends MyFragment<MainActivity> {
    // 行驶证正面
    private LinearLayout ll_upimg_positive;
    // 行驶证反面
    private LinearLayout ll_upimg_back;
    private ImageView iv_positive;
    private ImageView iv_back;
    // 车证信息
    private LinearLayout ll_positive_gone,ll_back_gone,ll_night;
    /**
     * Server URLs of the uploaded certificate photos. Each stays empty until its own upload
     * returns at least one URL. Recognition is refused while either one is empty, and subData
     * sends both as they are, empty or not.
     */
    private String url_positive = "",url_back = "";
    /**
     * Local paths from the latest image pick. The list is cleared and refilled on every selection
     * before being handed to upImg, so it never mixes two picks.
     */
    private List<String> picSelectList = new ArrayList<>();
    // 车牌号之类信息
    private String vehicleNo = "";
    private String model = "";
    /**
     * Both come from the brand/model lookup in setBrandModelData and are sent unchanged with the
     * submit request. clearCode resets completionCode but leaves productionCategory until the next
     * lookup overwrites it.
     */
    private String completionCode = "";
    private String productionCategory = "";
    /**
     * Brand and model inputs. They are filled by recognition or typed by hand, and both must be
     * non-empty for the manual lookup button and for submitting.
     */
    private EditText et_brand,et_model;
    private TextView tv_vehiclebrandtype;
    private TextView tv_drivingform;
    private LinearLayout ll_drivingfrom;
    private LinearLayout ll_enginebrand;
    private TextView tv_regdate;
    private TextView tv_enginebrand;
    // 提交
    private TextView tv_submit;
    private EditText tv_vin;
    private EditText et_remark;
    private EditText et_packingBoxSize;
    private TextView tv_packingBoxSize;
    private TextView tv_fuelType;
    private TextView tv_emissionStandard;
    private TextView tv_address;
    private EditText tv_totalMass;
    private EditText et_contacts,et_contactsMobile,et_preSalePrice;
    private EditText tv_approvedLoadCapacity;
    private LinearLayout ll_fuelType,ll_emissionStandard,ll_totalMass,ll_approvedLoadCapacity;
    private LinearLayout ll_packingBoxSize_et,ll_packingBoxSize_tv;
    /**
     * Province that the address dialog starts on. It is only the dialog's initial position; the
     * chosen values go into provinceStr and cityStr.
     */
    private String mProvince = "山西省";
    private String labelstring,labelstringstr;
    // 标签
    private RecyclerView rv_label;
    private SubmitCatLabelAdapter submitCatLabelAdapter;
    // 底部标签
    private List<DictBean> add_label_list = new ArrayList<>();
    private List<DescribeBean> labelList_bottom = new ArrayList<>();
    // 时间
    private TextView tv_time_njq,tv_time_yxq,tv_time_dq;
    // 车源照片
    private TextView tv_img_list_size;
    /**
     * Mirrors img_stringlist as ImgUrl objects for the request. Its size is the photo count shown
     * in tv_img_list_size and checked in subData.
     */
    private List<ImgUrl> img_list_bean = new ArrayList<>();
    private String img_list;
    private ImageView iv_top;
    private LinearLayout ll_top_gone;
    // 品牌型号标签修改
    private LinearLayout ll_brand_et,ll_model_et;
    private TextView tv_brand_model;
    // 排量标签修改
    private LinearLayout ll_tiji_et;
    private EditText et_tiji,et_enginebrand;
    private LinearLayout ll_enginebrand_et;
    private TextView tv_deal_b;
    // 宣传标签
    private LinearLayout ll_all;
    // 省市区地址
    private String provinceStr = "";
    private String provinceCodeStr = "";
    private String cityStr = "";
    private String cityCodeStr = "";
    private String countyStr = "";
    private String countyCodeStr = "";
    // 发动机
    private List<GetBrandModelBean.Engine> engines_list = new ArrayList<>();
    /**
     * Current listing photo URLs. They are handed to AddNightImaActivity so that screen opens with
     * the existing set, and replaced whenever an Event comes back.
     */
    private ArrayList<String> img_stringlist = new ArrayList<>();
    private View top_view;
    public static UsedCarSubmitCarFragment newInstance() {
        return new UsedCarSubmitCarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_submit_car_fragment;
    }

    private int first_no = 0;
    @Override
    protected void initView() {
        // Registration is paired with the unregister in onDestroyView, so onEvent only receives
        // photo lists while the view exists. A second initView without a destroy in between would
        // register twice.
        EventBus.getDefault().register(this);
        top_view = findViewById(R.id.top_view);
        // Raises the top view above its siblings so it draws over the content that scrolls beneath
        // it.
        top_view.bringToFront();
        ll_tiji_et = findViewById(R.id.ll_tiji_et);
        tv_deal_b = findViewById(R.id.tv_deal_b);
        et_tiji = findViewById(R.id.et_tiji);
        rv_label = findViewById(R.id.rv_label);
        ll_upimg_positive = findViewById(R.id.ll_upimg_positive);
        ll_upimg_back = findViewById(R.id.ll_upimg_back);
        ll_positive_gone = findViewById(R.id.ll_positive_gone);
        ll_back_gone = findViewById(R.id.ll_back_gone);
        ll_night = findViewById(R.id.ll_night);
        iv_positive = findViewById(R.id.iv_positive);
        iv_back = findViewById(R.id.iv_back);
        tv_address = findViewById(R.id.tv_address);
        tv_time_njq = findViewById(R.id.tv_time_njq);
        tv_time_yxq = findViewById(R.id.tv_time_yxq);
        tv_time_dq = findViewById(R.id.tv_time_dq);
        tv_img_list_size = findViewById(R.id.tv_img_list_size);
        et_brand = findViewById(R.id.et_brand);
        et_model = findViewById(R.id.et_model);
        tv_regdate = findViewById(R.id.tv_regdate);
        tv_vehiclebrandtype = findViewById(R.id.tv_vehiclebrandtype);
        tv_drivingform = findViewById(R.id.tv_drivingform);
        tv_enginebrand = findViewById(R.id.tv_enginebrand);
        ll_drivingfrom = findViewById(R.id.ll_drivingfrom);
        ll_enginebrand = findViewById(R.id.ll_enginebrand);
        // 提交
        tv_submit = findViewById(R.id.tv_submit);
        tv_vin = findViewById(R.id.tv_vin);
        et_remark = findViewById(R.id.et_remark);
        tv_packingBoxSize = findViewById(R.id.tv_packingBoxSize);
        et_packingBoxSize = findViewById(R.id.et_packingBoxSize);
        tv_fuelType = findViewById(R.id.tv_fuelType);
        tv_emissionStandard = findViewById(R.id.tv_emissionStandard);
        tv_totalMass = findViewById(R.id.tv_totalMass);
        et_contacts = findViewById(R.id.et_contacts);
        et_contactsMobile = findViewById(R.id.et_contactsMobile);
        et_preSalePrice = findViewById(R.id.et_preSalePrice);
        tv_approvedLoadCapacity = findViewById(R.id.tv_approvedLoadCapacity);
        ll_fuelType = findViewById(R.id.ll_fuelType);
        ll_emissionStandard = findViewById(R.id.ll_emissionStandard);
        ll_totalMass = findViewById(R.id.ll_totalMass);
        ll_approvedLoadCapacity = findViewById(R.id.ll_approvedLoadCapacity);
        ll_packingBoxSize_et = findViewById(R.id.ll_packingBoxSize_et);
        ll_packingBoxSize_tv = findViewById(R.id.ll_packingBoxSize_tv);
        iv_top = findViewById(R.id.iv_top);
        ll_top_gone = findViewById(R.id.ll_top_gone);

        ll_brand_et = findViewById(R.id.ll_brand_et);
        ll_model_et = findViewById(R.id.ll_model_et);
        tv_brand_model= findViewById(R.id.tv_brand_model);
        et_enginebrand = findViewById(R.id.et_enginebrand);
        ll_enginebrand_et = findViewById(R.id.ll_enginebrand_et);
        ll_all = findViewById(R.id.ll_all);

        ll_upimg_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code 110 routes the uploaded URL into the front slot in upImg. The back
                // button below passes 120 for the back slot.
                showImgSelectDialog(110,1);
            }
        });
        ll_upimg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgSelectDialog(120,1);
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area selection is switched off, so the listener only uses province and city. The
                // area values it receives are ignored.
                AddressDialog.Builder builder = new AddressDialog.Builder(getContext())
                        .setProvince(mProvince)
                        // 不选择区县
                        .setIgnoreArea();
                // Overwrites the names and codes that came from preferences. subData rejects the
                // form while provinceCodeStr is empty, so the picked province code is what unlocks
                // submission.
                builder.setListener((dialog, province, city, area,provincecode,citycode,areacode) -> {
                    String address = province + city;
                    provinceStr = province;
                    provinceCodeStr = provincecode;
                    cityStr = city;
                    cityCodeStr = citycode;
                    tv_address.setText(address);
                });
                builder.show();
            }
        });
        tv_time_njq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inspection and insurance dates use selectTime and get a full year-month-day
                // string. Only the validity field uses selectTime1, which gives year-month.
                selectTime(tv_time_njq);
            }
        });
        tv_time_yxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime1(tv_time_yxq);
            }
        });
        tv_time_dq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(tv_time_dq);
            }
        });
        ll_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current photo list goes along as the "list" extra. The edited list is
                // expected back through the EventBus Event handled in onEvent.
                Intent intent = new Intent(getContext(), AddNightImaActivity.class);
                intent.putStringArrayListExtra("list",img_stringlist);
                getActivity().startActivity(intent);
            }
        });

        tv_fuelType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dictionary is fetched again on every click and not cached. The chosen
                // entry's key ends up in the view's tag, which subData sends as the code.
                getDictList(tv_fuelType,"FUELTYPE");
            }
        });
        tv_emissionStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDictList(tv_emissionStandard,"EMISSIONSTANDARD");
            }
        });
        tv_drivingform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDictList(tv_drivingform,"DRIVING_FORM");
            }
        });
        tv_regdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(tv_regdate);
            }
        });
        // Only the model field carries this watcher. The lookup button turns blue when the model
        // text changes and both brand and model are non-empty; otherwise it goes gray.
        et_model.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_brand.getText().toString().length() > 0 && s.length() > 0) {
                    tv_deal_b.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_blue));
                    tv_deal_b.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_btn_blue_white));
                } else {
                    tv_deal_b.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_gray));
                    tv_deal_b.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_btn_gray_white));
                }
            }
        });
        tv_deal_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "edit" makes setBrandModelData keep what the user typed in the brand and model
                // fields. The OCR path passes "text", which overwrites them with the server's
                // values.
                if (et_brand.getText().toString().length() > 0 && et_model.getText().toString().length() > 0) {
                    setHandData(et_brand.getText().toString(),et_model.getText().toString(),"edit");
                } else {
                    toast("请将品牌型号填写完整");
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subData();
            }
        });
        // Restores the last saved province and city so the form starts with a location.
        // provinceCodeStr decides whether subData will accept the form.
        cityStr = UserPreference.getSettingString(getContext(),"city");
        cityCodeStr = UserPreference.getSettingString(getContext(),"citycode");
        provinceStr = UserPreference.getSettingString(getContext(),"province");
        provinceCodeStr = UserPreference.getSettingString(getContext(),"provincecode");
        // Names are joined with no separator, matching how the address dialog listener builds the
        // same text.
        tv_address.setText(provinceStr + cityStr);
    }

    /**
     * Runs on the main thread because it touches views. Both photo lists are rebuilt from the
     * event, so the event's list fully replaces the previous one rather than adding to it. The
     * first photo becomes the cover image; an empty list brings back the placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        img_stringlist.clear();
        img_list_bean.clear();
        img_stringlist.addAll(event.getList());
        for (int i = 0;i < img_stringlist.size();i++) {
            ImgUrl imgUrl = new ImgUrl();
            imgUrl.setUrl(img_stringlist.get(i));
            img_list_bean.add(imgUrl);
        }
        tv_img_list_size.setText("车源照片(" + img_list_bean.size() + ")" );
        if (img_stringlist.size() > 0) {
            Glide.with(getContext()).load(img_stringlist.get(0)).into(iv_top);
            iv_top.setVisibility(View.VISIBLE);
            ll_top_gone.setVisibility(View.GONE);
        } else {
            iv_top.setVisibility(View.GONE);
            ll_top_gone.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base class answers, so this fragment uses the opposite status bar
        // setting from its parent's default.
        return !super.isStatusBarEnabled();
    }

    // 提交数据
    private void subData() {
        if (et_brand.getText().toString().equals("")){
            toast("车辆品牌未填写");
            return;
        }
        if (et_model.getText().toString().equals("")){
            toast("车辆型号未填写");
            return;
        }
        // Brand and model are joined with no separator; for example, brand "AB" and model "X1" are
        // sent as "ABX1", along with both parts separately.
        String model_s = et_brand.getText().toString() +  et_model.getText().toString();
        String packingBoxSize_s = "";
        // The box size comes from whichever row is visible. Both rows are hidden for the
        // passenger, tractor and mixer cases, and then an empty string is sent. If both were
        // visible, the picker row wins because it is read second.
        if (ll_packingBoxSize_et.getVisibility() == View.VISIBLE) {
            packingBoxSize_s = et_packingBoxSize.getText().toString();
        }
        if (ll_packingBoxSize_tv.getVisibility() == View.VISIBLE) {
            packingBoxSize_s = tv_packingBoxSize.getText().toString();
        }
        // Only an empty photo list is rejected here; the count shown is whatever onEvent last
        // received.
        if (img_list_bean.size() == 0) {
            toast("请最少上传2张车源照片");
            return;
        }
        if (tv_regdate.getText().toString().equals("")) {
            toast("首次上牌时间未填写");
            return;
        }
        if (tv_vin.getText().toString().equals("")) {
            toast("车辆识别代码未填写");
            return;
        }
        if (provinceCodeStr.equals("")) {
            toast("城市未选择");
            return;
        }
        if (tv_time_njq.getText().toString().equals("")) {
            toast("营运证年检期未填写");
            return;
        }
        if (tv_time_dq.getText().toString().equals("")) {
            toast("保险到期日期未填写");
            return;
        }
        if (et_preSalePrice.getText().toString().equals("")) {
            toast("预售价格未填写");
            return;
        }
        if (et_contacts.getText().toString().equals("")) {
            toast("联系人未填写");
            return;
        }
        if (et_contactsMobile.getText().toString().equals("")) {
            toast("联系电话未填写");
            return;
        }
        // length() counts UTF-16 units, so 50 is the limit in characters typed, not bytes.
        if (et_remark.getText().toString().length() > 50) {
            toast("备注最多为50字");
            return;
        }
        // Rebuilt from scratch on every attempt, so pressing submit again after a failed request
        // does not send duplicate labels.
        labelList_bottom.clear();
        for (int i = 0;i < add_label_list.size();i++) {
            DescribeBean describeBean = new DescribeBean();
            describeBean.setDescribeCode(add_label_list.get(i).getKey());
            describeBean.setDescribeName(add_label_list.get(i).getValue());
            labelList_bottom.add(describeBean);
        }
        // Tags hold dictionary or series codes set by the pickers and by setBrandModelData. An
        // untouched view has a null tag and sends an empty code. After clearCode the tags are "",
        // which sends the same empty code.
        String drivingForm = "";
        if (tv_drivingform.getTag() != null){
            drivingForm = tv_drivingform.getTag().toString();
        }
        String fuelType = "";
        if (tv_fuelType.getTag() != null){
            fuelType = tv_fuelType.getTag().toString();
        }
        String emissionStandard = "";
        if (tv_emissionStandard.getTag() != null){
            emissionStandard = tv_emissionStandard.getTag().toString();
        }
        String vehicleBrandTypeCode = "";
        if (tv_vehiclebrandtype.getTag() != null){
            vehicleBrandTypeCode = tv_vehiclebrandtype.getTag().toString();
        }
        // The engine comes from the visible row. On the picker row it is engines_list.get(0), the
        // last pick, which the row shows. On the typed row, only the producer is filled. With
        // neither row visible, an empty Engine is sent.
        GetBrandModelBean.Engine engine_s = new GetBrandModelBean.Engine();
        if (ll_enginebrand.getVisibility() == View.VISIBLE) {
            engine_s  = new GetBrandModelBean.Engine();
            if (engines_list.size() > 0) {
                engine_s = engines_list.get(0);
            }
        }
        if (ll_enginebrand_et.getVisibility() == View.VISIBLE) {
            engine_s  = new GetBrandModelBean.Engine();
            engine_s.setEngineProducer(et_enginebrand.getText().toString());
        }
        // The request goes out only when FastClickUtils.isFastClick() returns true; otherwise the
        // user is told not to click repeatedly and nothing is sent.
        if (FastClickUtils.isFastClick()) {
            // newBuilder copies the shared client's settings, so the 15-second timeouts apply only
            // to the client built for this request, and the shared client is left as it was.
            OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
            builder.readTimeout(15000,TimeUnit.MILLISECONDS);
            builder.writeTimeout(15000,TimeUnit.MILLISECONDS);
            builder.connectTimeout(15000,TimeUnit.MILLISECONDS);
            EasyHttp.post(this)
                    .api(new SubmitCarDataApi()
                            .setProductionCategory(productionCategory)
                            .setCompletionCode(completionCode)
                            .setModel(model_s)
                            .setbrands(et_brand.getText().toString())
                            .setmodels(et_model.getText().toString())
                            .setRegDate(tv_regdate.getText().toString())
                            .setVehicleBrandType(tv_vehiclebrandtype.getText().toString())
                            .setVehicleBrandTypeCode(vehicleBrandTypeCode)
                            .setDrivingForm(drivingForm)
                            .setDrivingFormName(tv_drivingform.getText().toString())
                            .setEngineBrand(engine_s)
                            .setVin(tv_vin.getText().toString())
                            .setVolume(et_tiji.getText().toString())
                            .setPackingBoxSize(packingBoxSize_s)
                            .setFuelType(fuelType)
                            .setFuelTypeName(tv_fuelType.getText().toString())
                            .setEmissionStandard(emissionStandard)
                            .setEmissionStandardName(tv_emissionStandard.getText().toString())
                            .setTotalMass(tv_totalMass.getText().toString())
                            .setApprovedLoadCapacity(tv_approvedLoadCapacity.getText().toString())
                            .setProvinceCode(provinceCodeStr)
                            .setProvinceName(provinceStr)
                            .setCityCode(cityCodeStr)
                            .setCityName(cityStr)
                            .setBusinessExpirationDate(tv_time_njq.getText().toString())
                            .setActiveDate(tv_time_yxq.getText().toString())
                            .setInsuranceExpirationDate(tv_time_dq.getText().toString())
                            .setPreSalePrice(et_preSalePrice.getText().toString())
                            .setContacts(et_contacts.getText().toString())
                            .setContactsMobile(et_contactsMobile.getText().toString())
                            .setVehicleDescribes(labelList_bottom)
                            .setFrontPhoto(url_positive)
                            .setBackPhoto(url_back)
                            .setVehiclePictures(img_list_bean)
                            .setRemark(et_remark.getText().toString()))
                    .client(builder.build())
                    .request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> result) {
                            // A 200 code in the body means the listing was published and the form
                            // is reset. Any other code shows the server's message and keeps the
                            // draft so the user can fix and resend.
                            if (result.getCode() == 200) {
                                toast("发布成功");
                                clearCode();
                            }
                            else {
                                toast(result.getMessage());
                            }
                        }

                    });
        }
        else {
            toast("请勿重复点击");
        }
    }

    /**
     * Returns the form to its empty state after a successful submit. Visibility goes back to the
     * default rows: box-size input, fuel, drive form, emission and engine picker shown, and volume
     * and the box-size picker hidden.
     */
    private void clearCode() {
        completionCode = "";
        et_brand.setText("");
        et_model.setText("");
        ll_packingBoxSize_et.setVisibility(View.VISIBLE);
        ll_packingBoxSize_tv.setVisibility(View.GONE);
        // Only the request list is cleared here; img_stringlist is cleared further down, and both
        // must be empty so the next Event starts clean.
        img_list_bean.clear();
        et_enginebrand.setText("");
        ll_fuelType.setVisibility(View.VISIBLE);
        ll_drivingfrom.setVisibility(View.VISIBLE);
        ll_emissionStandard.setVisibility(View.VISIBLE);
        ll_enginebrand.setVisibility(View.VISIBLE);
        ll_tiji_et.setVisibility(View.GONE);
        tv_regdate.setText("");
        tv_vehiclebrandtype.setText("");
        // Tags are reset to "" rather than null. subData turns either into an empty code, so the
        // difference does not reach the request.
        tv_vehiclebrandtype.setTag("");
        tv_drivingform.setText("");
        tv_drivingform.setTag("");
        engines_list.clear();
        tv_vin.setText("");
        tv_fuelType.setText("");
        tv_fuelType.setTag("");
        tv_emissionStandard.setText("");
        tv_emissionStandard.setTag("");
        tv_totalMass.setText("");
        tv_approvedLoadCapacity.setText("");
        tv_enginebrand.setText("");
        et_packingBoxSize.setText("");
        tv_packingBoxSize.setText("");
        img_stringlist.clear();
        tv_time_njq.setText("");
        tv_time_yxq.setText("");
        tv_time_dq.setText("");
        et_preSalePrice.setText("");
        et_contacts.setText("");
        et_contactsMobile.setText("");
        et_tiji.setText("");
        labelList_bottom.clear();
        url_positive = "";
        url_back = "";
        // initData refetches the description dictionary and builds a new label adapter, so every
        // label appears unticked. add_label_list is cleared right after, before that asynchronous
        // response can arrive.
        initData();
        add_label_list.clear();
        ll_positive_gone.setVisibility(View.VISIBLE);
        iv_positive.setVisibility(View.GONE);
        ll_back_gone.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        iv_top.setVisibility(View.GONE);
        ll_top_gone.setVisibility(View.VISIBLE);
        tv_img_list_size.setText("车源照片(0)");
        et_remark.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in the view's teardown to match the registration in initView. Without it the
        // bus would keep a reference to this fragment and deliver events to views that no longer
        // exist.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the display name and code of the row picked in the brand or model search dialogs.
     */
    public interface DialogMsgCallBack{
        void onItemClick(String name,String code);
    }

    /**
     * Shows a searchable, paged list of models for the brand et_s. The first page loads
     * immediately; typing restarts at page 1 with the text as the model filter, and scrolling to
     * the end loads the next page with the current filter. Picking a row dismisses the dialog and
     * reports it through callBack.
     */
    private void showModelDialog(String et_s,DialogMsgCallBack callBack) {
        final Dialog mDialog = new BaseCommonDialog(getContext());
        // 弹框数据源
        List<ModelOnlyBean> dataListMain = new ArrayList<>();
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_select_code, null);
        mDialog.setContentView(linearLayout);
        mDialog.show();
        RecyclerView recyclerView = linearLayout.findViewById(R.id.rv);
        // One-element arrays let the anonymous listeners change these values. page[0] is the last
        // page requested; str[0] is the current search text and str[1] the text last searched,
        // used to skip repeat queries.
        int[] page = {1};
        String[] str = {"",""};
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RvAdapter4 rvAdapter = new RvAdapter4(dataListMain);
        EditText editText = linearLayout.findViewById(R.id.esv);
        SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.sr);
        editText.setHint("请选择型号");
        // The context is cast to LifecycleOwner and OnHttpListener, so the hosting activity must
        // implement both or these casts throw ClassCastException.
        EasyHttp.get((LifecycleOwner) getContext())
                .api(new GetModelListApi()
                .setBrandName(et_s)
                .setPage(1)
                .setVehicleCode("  "))
                .request(new HttpCallback<HttpData<List<ModelOnlyBean>>>((OnHttpListener) getContext()) {
                    @Override
                    public void onSucceed(HttpData<List<ModelOnlyBean>> data) {
                        dataListMain.clear();
                        dataListMain.addAll(data.getData());
                        rvAdapter.notifyDataSetChanged();
                        // A full page of 100 rows means more may follow, so load-more stays
                        // active; a shorter page marks the end.
                        if (data.getData().size() == 100) {
                            rvAdapter.loadMoreComplete();
                        } else {
                            rvAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so the listener and the failure handler
                // share one counter. For example, page 1 is shown, this asks for page 2, and a
                // failure puts it back to 1.
                page[0] = page[0] + 1;
                EasyHttp.get((LifecycleOwner) getContext())
                        .api(new GetModelListApi()
                                .setBrandName(et_s)
                                .setVehicleCode(str[0])
                                .setPage(page[0]))
                        .request(new HttpCallback<HttpData<List<ModelOnlyBean>>>((OnHttpListener) getContext()) {
                            @Override
                            public void onSucceed(HttpData<List<ModelOnlyBean>> data) {
                                // Appends to the rows already shown instead of replacing them, so
                                // the list grows page by page.
                                rvAdapter.addData(data.getData());
                                rvAdapter.notifyDataSetChanged();
                                if (data.getData().size() == 100) {
                                    smartRefreshLayout.finishLoadMore();
                                } else {
                                    // Fewer than 100 rows ends paging for the rest of this
                                    // dialog's life.
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }

                            // A failed page ends the load-more and is asked for again by the next
                            // one.
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                page[0] = page[0] - 1;
                                smartRefreshLayout.finishLoadMore();
                            }
                        });

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query only runs when the text really differs from the last search. It resets
                // paging to page 1 and replaces the rows rather than appending.
                str[0] = editText.getText().toString();
                if (!str[0].equals(str[1])) {
                    str[1] = str[0];
                    page[0] = 1;
                    EasyHttp.get((LifecycleOwner) getContext())
                            .api(new GetModelListApi()
                                    .setBrandName(et_s)
                                    .setVehicleCode(str[0])
                                    .setPage(page[0]))
                            .request(new HttpCallback<HttpData<List<ModelOnlyBean>>>((OnHttpListener) getContext()) {
                                @Override
                                public void onSucceed(HttpData<List<ModelOnlyBean>> data) {
                                    dataListMain.clear();
                                    dataListMain.addAll(data.getData());
                                    rvAdapter.notifyDataSetChanged();
                                    // This search path treats fewer than 20 rows as the last page,
                                    // while the first load and load-more use 100.
                                    if (data.getData().size() < 20) {
                                        rvAdapter.loadMoreEnd();
                                    } else {
                                        rvAdapter.loadMoreComplete();
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    super.onFail(e);
                                }
                            });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.setAdapter(rvAdapter);
        // The row is read from dataListMain at the clicked position, so the adapter and this list
        // must stay the same instance, as they are through the constructor.
        rvAdapter.setOnItemClickListener((adapter, view, position) -> {
            mDialog.dismiss();
            callBack.onItemClick(dataListMain.get(position).getBrandName(),dataListMain.get(position).getVehicleCode());
        });

    }

    /**
     * Brand search dialog. Nothing is requested until the user types, and paging is switched off
     * because the brand query sends no page number. The close icon dismisses it; picking a row
     * reports the brand name and brand code.
     */
    private void showBrandAndModelDialog(DialogMsgCallBack callBack) {
        final Dialog mDialog = new BaseCommonDialog(getContext());
        // 弹框数据源
        List<BrandModelBean> dataListMain = new ArrayList<>();
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_select_code, null);
        mDialog.setContentView(linearLayout);
        mDialog.show();
        ImageView imageView = linearLayout.findViewById(R.id.iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        RecyclerView recyclerView = linearLayout.findViewById(R.id.rv);
        int[] page = {1};
        String[] str = {"",""};
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RvAdapter3 rvAdapter = new RvAdapter3(dataListMain);
        EditText editText = linearLayout.findViewById(R.id.esv);
        SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.sr);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        editText.setHint("请选择品牌");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same change filter as the model dialog: identical text is not requested again,
                // and each new query replaces the rows.
                str[0] = editText.getText().toString();
                if (!str[0].equals(str[1])) {
                    str[1] = str[0];
                    page[0] = 1;
                    EasyHttp.get((LifecycleOwner) getContext())
                            .api(new GetBrandListApi()
                                    .setBrandName(str[0]))
                            .request(new HttpCallback<HttpData<List<BrandModelBean>>>((OnHttpListener) getContext()) {
                                @Override
                                public void onSucceed(HttpData<List<BrandModelBean>> data) {
                                    dataListMain.clear();
                                    dataListMain.addAll(data.getData());
                                    rvAdapter.notifyDataSetChanged();
                                    if (data.getData().size() < 20) {
                                        rvAdapter.loadMoreEnd();
                                    } else {
                                        rvAdapter.loadMoreComplete();
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    super.onFail(e);
                                }
                            });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener((adapter, view, position) -> {
            mDialog.dismiss();
            callBack.onItemClick(dataListMain.get(position).getBrandName(),dataListMain.get(position).getBrandCode());
        });
    }

    // 字典数据选择
    private void getDictList(TextView tv,String key) {
        EasyHttp.get(this)
                .api(new GetDictDataApi()
                .setCode(key))
                .request(new HttpCallback<HttpData<List<DictBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DictBean>> result) {
                        new MenuDialog.Builder(getContext())
                                .setGravity(Gravity.CENTER)
                                .setList(result.getData())
                                .setListener(new MenuDialog.OnListener<DictBean>() {

                                    @Override
                                    public void onSelected(BaseDialog dialog, int position, DictBean data) {
                                        tv.setText(data.getValue());
                                        tv.setTag(data.getKey());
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

    // 选择时间
    private void selectTime(TextView tv) {
        new DateDialog.Builder(getContext())
                // 标题可以不用填写
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // The dialog's month is 1-based while Calendar.MONTH is 0-based, hence the
                        // minus one; a dialog month of 3 is stored as 2 and formatted back as
                        // "03". Hour and minute stay at now, but the pattern drops them.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR,year);
                        calendar.set(Calendar.MONTH,month - 1);
                        calendar.set(Calendar.DATE,day);
                        // Output looks like "yyyy-MM-dd" with zero-padded month and day, built
                        // with the default locale.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String complete_time = simpleDateFormat.format(calendar.getTime());
                        tv.setText(complete_time);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }
    // 选择年月
    private void selectTime1(TextView tv) {
        new DateDialog.Builder(getContext())
                // 标题可以不用填写
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // Year and month are set, and the day is the 1st so that today's day
                        // cannot roll a shorter month over into the next. The pattern drops the
                        // day, so the text is year-month only.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR,year);
                        calendar.set(Calendar.MONTH,month - 1);
                        calendar.set(Calendar.DATE,1);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                        String complete_time = simpleDateFormat.format(calendar.getTime());
                        tv.setText(complete_time);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new GetDictDataApi()
                        .setCode("VEHICLE_DESCRIPTION"))
                .request(new HttpCallback<HttpData<List<DictBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DictBean>> result) {
                        setLabelData(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Builds a new three-column adapter on every call, so any previous adapter and its ticks are
     * dropped. Ticks live on the DictBean objects themselves, which is why they are cleared first.
     */
    private void setLabelData(List<DictBean> list) {
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getContext(),3, GridLayoutManager.VERTICAL,false);
        rv_label.setLayoutManager(fullyGridLayoutManager);
        submitCatLabelAdapter = new SubmitCatLabelAdapter(getContext());
        rv_label.setAdapter(submitCatLabelAdapter);
        submitCatLabelAdapter.setNewData(list);
        // Clears the check flag on every item so a freshly loaded list starts with nothing ticked,
        // matching add_label_list being emptied by clearCode.
        for (int i = 0;i < submitCatLabelAdapter.getData().size();i++) {
            submitCatLabelAdapter.getData().get(i).setCheck(false);
        }
        submitCatLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tick and keeps add_label_list in step. The removal finds the same
                // DictBean instance that was added on the earlier tap, because both come from the
                // adapter's list.
                if (submitCatLabelAdapter.getData().get(position).isCheck()) {
                    submitCatLabelAdapter.getData().get(position).setCheck(false);
                    add_label_list.remove(submitCatLabelAdapter.getData().get(position));
                } else {
                    submitCatLabelAdapter.getData().get(position).setCheck(true);
                    add_label_list.add(submitCatLabelAdapter.getData().get(position));
                }
                submitCatLabelAdapter.notifyDataSetChanged();
            }
        });
    }


    // 上传图片调用
    private void showImgSelectDialog(int code,int num) {

        XXPermissions.with((Activity) getContext())
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            ImageSelectActivity.start(1, (BaseActivity) getContext(),new ImageSelectActivity.OnPhotoSelectListener() {

                                @Override
                                public void onSelected(List<String> data) {
                                    picSelectList.clear();
                                    picSelectList.addAll(data);
                                    upImg(picSelectList,code);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }else {
                            // Some permissions were granted but not all; the picker is not opened.
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent, so asking again in-app would
                        // not show a prompt; the settings page is the only way left.
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        }else {
                            toast("获取权限失败");
                        }
                    }
                });
    }


    // 上传图片-上传行驶证
    private void upImg(List<String> upimg_list, int code) {
        List<File> pic_str = new ArrayList<>();
        pic_str.clear();
        for(int i = 0;i < upimg_list.size();i++) {
            pic_str.add(new File(CompressImage.compressImage(upimg_list.get(i))));
        }

        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        builder.readTimeout(8000,TimeUnit.MILLISECONDS);
        builder.writeTimeout(8000,TimeUnit.MILLISECONDS);
        builder.connectTimeout(8000,TimeUnit.MILLISECONDS);
        EasyHttp.post(this)
                .api(new UpImgListApi().setImageList(pic_str).setType("vehicle"))
                .client(builder.build())
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> result) {
                        // An empty URL list counts as a failed upload even when the request itself
                        // succeeded.
                        if (result.getData().size() != 0) {
                            if (code == 110) {
                                url_positive = result.getData().get(0);
                                ll_positive_gone.setVisibility(View.GONE);
                                iv_positive.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(url_positive).into(iv_positive);
                                // If the back has not been uploaded yet, upImgFrontAndBack only
                                // asks for it, so the user is prompted for the other side after
                                // the first upload.
                                upImgFrontAndBack(url_positive, url_back);

                            } else if (code == 120) {
                                url_back = result.getData().get(0);
                                ll_back_gone.setVisibility(View.GONE);
                                iv_back.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(url_back).into(iv_back);
                                upImgFrontAndBack(url_positive, url_back);
                            }
                        } else {
                            toast("图片上传失败，请重新尝试");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast("图片上传失败，请重新尝试");
                    }
                });
    }


    /**
     * 识别行驶证正反面信息
     */
    private void upImgFrontAndBack(String url_positive, String url_back) {
        if (url_positive.equals("")) {
            toast("请上传正面行驶证");
            return;
        }
        if (url_back.equals("")) {
            toast("请上传背面行驶证");
            return;
        }
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        builder.readTimeout(10000,TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000,TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000,TimeUnit.MILLISECONDS);
        EasyHttp.post(this)
                .api(new GetFrontAndBackDataApi()
                        .setFrontPhoto(url_positive)
                        .setBackPhoto(url_back))
                .client(builder.build())
                .request(new HttpCallback<HttpData<GetFrontAndBackBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GetFrontAndBackBean> result) {
                        if (result.getCode() == 200) {
                            // 获取正反信息
                            setFrontData(result.getData());
                            first_no = 0;
                        } else {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Network failures show the exception message as a toast, in addition to
                        // whatever the base callback does.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }


    // 获取行驶证正反面之后
    private void setFrontData(GetFrontAndBackBean data) {
        vehicleNo = data.getOcrCode();
        model = data.getModel();
        String brands = data.getBrands();
        String modols = data.getModols();

        EasyHttp.post(this)
                .api(new GetBrandModelDataApi()
                        .setOcrCode(vehicleNo)
                        .setModel("")
                        .setbrands(brands)
                        .setmodels(modols))
                .request(new HttpCallback<HttpData<GetBrandModelBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetBrandModelBean> result) {
                        if (result.getCode() == 200) {
                            setBrandModelData(result.getData(),"text");
                        } else {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Manual lookup from typed brand and model, without an OCR code. type is passed through
     * unchanged; the lookup button passes "edit" so the typed text stays.
     */
    private void setHandData(String brands,String models,String type) {
        EasyHttp.post(this)
                .api(new GetBrandModelDataApi()
                        .setModel("")
                        .setbrands(brands)
                        .setmodels(models)
                        .setOcrCode(""))
                .request(new HttpCallback<HttpData<GetBrandModelBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetBrandModelBean> result) {
                        setBrandModelData(result.getData(),type);
                    }
                });
    }

    /**
     * Applies a lookup result in three stages. The category sets which rows are visible. Then the
     * fields are filled from the data. Then the engine rows are chosen. A later step can override
     * an earlier one, so the order of these blocks decides the final layout.
     */
    private void setBrandModelData(GetBrandModelBean data, String type) {
        productionCategory = data.getProductionCategory();
        completionCode = data.getCompletionCode();
        // The "客车类" and "牵引车" categories show neither box-size row nor the volume row; the engine
        // rows are decided further down.
        if (data.getCategoryName().equals("客车类") || data.getCategoryName().equals("牵引车")) {
//            客车和牵引车
            ll_packingBoxSize_et.setVisibility(View.GONE);
            ll_packingBoxSize_tv.setVisibility(View.GONE);
            ll_tiji_et.setVisibility(View.GONE);
            ll_fuelType.setVisibility(View.VISIBLE);
            ll_drivingfrom.setVisibility(View.VISIBLE);
            ll_emissionStandard.setVisibility(View.VISIBLE);
        }
        else if (data.getCategoryName().equals("挂车类")) {
//            挂车类不显示驱动形式、燃料类型、排放标准
            ll_fuelType.setVisibility(View.GONE);
            ll_drivingfrom.setVisibility(View.GONE);
            ll_emissionStandard.setVisibility(View.GONE);
            ll_tiji_et.setVisibility(View.GONE);
            ll_packingBoxSize_et.setVisibility(View.VISIBLE);
            ll_packingBoxSize_tv.setVisibility(View.GONE);
        }
        else {
//            其他车型
            ll_packingBoxSize_et.setVisibility(View.VISIBLE);
            ll_packingBoxSize_tv.setVisibility(View.GONE);
            ll_fuelType.setVisibility(View.VISIBLE);
            ll_drivingfrom.setVisibility(View.VISIBLE);
            ll_emissionStandard.setVisibility(View.VISIBLE);
            ll_tiji_et.setVisibility(View.GONE);
        }
        // Runs after the category branch and overrides it. For a "专用车" whose production category
        // contains "搅拌" but not "泵", both box-size rows are hidden and the volume row is shown. If
        // it also contains "泵", the rows from the "else" branch stay. The box-size list check
        // below can still bring back the picker row.
        if (data.getCategoryName().equals("专用车") && data.getProductionCategory().contains("搅拌") && !data.getProductionCategory().contains("泵")) {
//            专用车搅拌车
            ll_packingBoxSize_et.setVisibility(View.GONE);
            ll_packingBoxSize_tv.setVisibility(View.GONE);
            ll_tiji_et.setVisibility(View.VISIBLE);
        }



        // Only recognition results overwrite the brand and model text. The cursor is moved to the
        // end of each field. Setting the model text also fires its watcher, which recolours the
        // lookup button.
        if (type.equals("text")) {
            // 车辆品牌型号
            et_brand.setText(data.getBrands());
            et_model.setText(data.getModels());
            et_brand.setSelection(data.getBrands().length());
            et_model.setSelection(data.getModels().length());

        }

        // 首次上牌时间
        tv_regdate.setText(data.getRegDate());
        // 车辆品牌系列
            if (data.getCatenasa().size() > 0) {
                tv_vehiclebrandtype.setText(data.getCatenasa().get(0).getCatenaName());
                tv_vehiclebrandtype.setTag(data.getCatenasa().get(0).getCatenaCode());
                tv_vehiclebrandtype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MenuDialogCatenas
                                .Builder(getContext())
                                .setGravity(Gravity.CENTER)
                                .setList(data.getCatenasa())
                                .setListener(new MenuDialogCatenas.OnListener<GetBrandModelBean.Catenas>() {

                                    @Override
                                    public void onSelected(BaseDialog dialog, int position, GetBrandModelBean.Catenas data) {
                                        tv_vehiclebrandtype.setText(data.getCatenaName());
                                        tv_vehiclebrandtype.setTag(data.getCatenaCode());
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
            else {
                tv_vehiclebrandtype.setText("");
                tv_vehiclebrandtype.setTag("");
                tv_vehiclebrandtype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        // 车辆识别代码
        tv_vin.setText(data.getVin());
        tv_fuelType.setText(data.getFuelTypeName());
        tv_fuelType.setTag(data.getFuelType());
        tv_emissionStandard.setText(data.getEmissionStandardName());
        tv_emissionStandard.setTag(data.getEmissionStandard());
        // When the server offers box sizes, the picker row replaces the free-text row and lists
        // them. With no sizes, the rows keep whatever the category rules set above.
        if (data.getPackingBoxSize().size() > 0) {
            ll_packingBoxSize_et.setVisibility(View.GONE);
            ll_packingBoxSize_tv.setVisibility(View.VISIBLE);
            tv_packingBoxSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<DictBean> list = new ArrayList<>();
                    for (int i =0;i < data.getPackingBoxSize().size();i++) {
                        // Each size string is wrapped as a DictBean value so MenuDialog can list
                        // it. Only the value is used on selection; the key is not read.
                        list.add(new DictBean("1",data.getPackingBoxSize().get(i)));
                    }
                    new MenuDialog.Builder(getContext())
                            .setGravity(Gravity.CENTER)
                            .setList(list)
                            .setListener(new MenuDialog.OnListener<DictBean>() {

                                @Override
                                public void onSelected(BaseDialog dialog, int position, DictBean data) {
                                    tv_packingBoxSize.setText(data.getValue());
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
        tv_totalMass.setText(data.getTotalMass());
        tv_approvedLoadCapacity.setText(data.getApprovedLoadCapacity());
//        发动机品牌型号
            if (data.getEngineBrand().size() > 0) {
//                有发动机数据时提供选择
                tv_enginebrand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
//                        选择发动机
                        new MenuDialogEngenier
                                .Builder(getContext())
                                .setGravity(Gravity.CENTER)
                                .setList(data.getEngineBrand())
                                .setListener(new MenuDialogEngenier.OnListener<GetBrandModelBean.Engine>() {

                                    @Override
                                    public void onSelected(BaseDialog dialog, int position, GetBrandModelBean.Engine data) {
                                        // Each pick replaces the previous one.
                                        engines_list.clear();
                                        engines_list.add(data);
                                        // The display text joins producer and model with no
                                        // separator, while the full Engine object is what subData
                                        // sends.
                                        tv_enginebrand.setText(data.getEngineProducer() + data.getEngineModel());
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        toast("取消了");
                                    }
                                })
                                .show();
                    }
                });
                ll_enginebrand.setVisibility(View.VISIBLE);
                ll_enginebrand_et.setVisibility(View.GONE);
            }
            else {
                ll_enginebrand.setVisibility(View.GONE);
                ll_enginebrand_et.setVisibility(View.VISIBLE);
            }
            // Runs last so trailers hide both engine rows whatever the engine list held. subData
            // then sends an Engine with nothing set.
            if (data.getCategoryName().equals("挂车类")) {
                ll_enginebrand.setVisibility(View.GONE);
                ll_enginebrand_et.setVisibility(View.GONE);
            }
//        有效期
        tv_time_yxq.setText(data.getActiveDate());
    }

    /**
     * Row adapter for the brand search dialog. Each row shows the brand name, and rows with a null
     * holder or item are left unbound.
     */
    static class RvAdapter3 extends BaseQuickAdapter<BrandModelBean,BaseViewHolder> {

        public RvAdapter3(List<BrandModelBean> data) {
            super(R.layout.item_dept_code_3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandModelBean item) {
            if (helper != null && item != null) {
                helper.setText(R.id.tv_wzdm,item.getBrandName());
            }
        }
    }

    /**
     * Row adapter for the model search dialog, using the same row layout as RvAdapter3. It shows
     * the vehicle code rather than a name, which is also what the dialog's callback reports as the
     * code.
     */
    static class RvAdapter4 extends BaseQuickAdapter<ModelOnlyBean,BaseViewHolder> {

        public RvAdapter4(List<ModelOnlyBean> data) {
            super(R.layout.item_dept_code_3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ModelOnlyBean item) {
            if (helper != null && item != null) {
                helper.setText(R.id.tv_wzdm,item.getVehicleCode());
            }
        }
    }

}
