/*
 * Lets the user edit an already listed used vehicle and send it back to the server. initData loads
 * the record named by the "id" value through GetCarDetailsApi, and setDetailsData fills the form.
 * Only after that does the VEHICLE_DESCRIPTION dictionary load, and setLabelData builds the
 * highlight grid with the record's labels pre-checked. Uploading both driving-licence photos
 * starts a recognition chain: upImg, then upImgFrontAndBack, then setFrontData, then
 * setBrandModelData, which refills fields and switches form sections by category; the lookup
 * button next to brand and model runs the same lookup from typed text. Vehicle photos come back
 * from AddNightImaActivity as an EventBus Event, and subData validates the form, then posts either
 * an update or a new submission before finishing.
 */
package com.hjq.usedcar.ui.activity;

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
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetBrandListApi;
import com.hjq.usedcar.http.request.GetBrandModelDataApi;
import com.hjq.usedcar.http.request.GetCarDetailsApi;
import com.hjq.usedcar.http.request.GetDictDataApi;
import com.hjq.usedcar.http.request.GetFrontAndBackDataApi;
import com.hjq.usedcar.http.request.GetModelListApi;
import com.hjq.usedcar.http.request.SubmitCarDataApi;
import com.hjq.usedcar.http.request.UpDataCarDataApi;
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.http.response.DictBean;
import com.hjq.usedcar.http.response.GetBrandModelBean;
import com.hjq.usedcar.http.response.GetFrontAndBackBean;
import com.hjq.usedcar.ui.adapter.SubmitCatLabelAdapter;
import com.hjq.usedcar.ui.bean.BrandModelBean;
import com.hjq.usedcar.ui.bean.CarDetailsNewBean;
import com.hjq.usedcar.ui.bean.DescribeBean;
import com.hjq.usedcar.ui.bean.Event;
import com.hjq.usedcar.ui.bean.ImgUrl;
import com.hjq.usedcar.ui.bean.ModelOnlyBean;
import com.hjq.usedcar.ui.dialog.AddressDialog;
import com.hjq.usedcar.ui.dialog.DateDialog;
import com.hjq.usedcar.ui.dialog.MenuDialog;
import com.hjq.usedcar.ui.dialog.MenuDialogCatenas;
import com.hjq.usedcar.ui.dialog.MenuDialogEngenier;
import com.hjq.usedcar.ui.fragment.UsedCarSubmitCarFragment;
import com.hjq.usedcar.utils.FastClickUtils;
import com.hjq.usedcar.utils.FullyGridLayoutManager;
import com.hjq.usedcar.widget.BaseCommonDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields below are the state shared between the detail loader, the recognition chain, the
 * pickers and subData. The visibility of several layout sections is part of that state, because
 * subData reads it to decide which input supplies a value.
 */
public final class ReSetCarActivity extends MyActivity {

    private TitleBar titleBar;
    /**
     * Tapping one of these opens the image picker: the front side passes request code 110 and the
     * back side passes 120, and upImg uses that code to tell the results apart.
     */
    private LinearLayout ll_upimg_back,ll_upimg_positive;//行驶证

    private ImageView iv_positive,iv_back,iv_top;//行驶证图片
    /**
     * Server URLs of the two licence photos. Both start empty, are filled from the loaded record
     * or by upImg, gate the recognition request while either is empty, and are sent as the front
     * and back photos in both submit requests.
     */
    private String url_positive="",url_back="";

    private RecyclerView rv_label;

    private SubmitCatLabelAdapter  submitCatLabelAdapter;

    /**
     * Besides their text, tv_vehiclebrandtype, tv_drivingform, tv_fuelType and tv_emissionStandard
     * carry a key in their view tag; subData sends the tag as the code and the text as the display
     * name.
     */
    private TextView tv_address,tv_time_njq,tv_time_yxq,tv_time_dq,tv_img_list_size,tv_regdate,tv_vehiclebrandtype,tv_drivingform,tv_enginebrand,
            tv_vin,tv_packingBoxSize,tv_fuelType,tv_emissionStandard,tv_submit,tv_brand_model,tv_deal_b;

    /**
     * Form sections whose visibility is set by vehicle category in setDetailsData and
     * setBrandModelData. subData checks ll_packingBoxSize_et/_tv and ll_enginebrand/_et to decide
     * where the packing box size and the engine come from.
     */
    private LinearLayout ll_tiji_et,ll_positive_gone,ll_back_gone,ll_night,ll_drivingfrom,ll_enginebrand,ll_enginebrand_et,ll_brand_model_tv,ll_brand_model_et,
            ll_packingBoxSize_et,ll_fuelType,ll_emissionStandard,ll_totalMass,ll_approvedLoadCapacity,ll_packingBoxSize_tv,ll_top_gone;

    private EditText et_tiji,et_remark,et_packingBoxSize,et_preSalePrice,et_contacts,et_contactsMobile,tv_approvedLoadCapacity,et_brand,
            et_model,et_brand_model,et_enginebrand;

    private EditText tv_totalMass;

    /**
     * vehicleNo and model are taken from the licence recognition result, and vehicleNo is passed
     * on to the brand-model lookup. completionCode is overwritten by every lookup and is sent only
     * with a new submission (SubmitCarDataApi).
     */
    private String vehicleNo="",model="",completionCode="";//识别代码

    /**
     * Province preselected in the address dialog; the shown code only reads it.
     */
    private String mProvince = "山西省";

    /**
     * Set from a brand-model lookup only when the server returns a non-null value, and sent with
     * both submit requests, so it stays empty if no lookup has run on this screen.
     */
    private String productionCategory="";

    /**
     * Dictionary items currently checked in the highlight grid. setLabelData seeds it from the
     * loaded record and item taps add or remove entries; subData converts it into
     * labelList_bottom.
     */
    private List<DictBean> add_label_list = new ArrayList<>();

    /**
     * Holds two things at different times: first the record's saved highlights, used by
     * setLabelData to pre-check items, then, from subData onward, the list rebuilt from
     * add_label_list that is actually sent.
     */
    private List<DescribeBean> labelList_bottom = new ArrayList<>();

    /**
     * Vehicle photos sent as vehiclePictures. Entries copied from the loaded record keep their
     * picture code; entries rebuilt by onEvent carry only a URL.
     */
    private List<ImgUrl> img_list_bean = new ArrayList<>();//车辆照片

    /**
     * Location chosen in the address dialog or loaded from the record; an empty provinceCodeStr
     * blocks submission.
     */
    private String provinceStr="",provinceCodeStr="",cityStr="",cityCodeStr="",countyStr="",countyCodeStr="";//地址

    /**
     * Engine the submission uses when the engine selector section is visible: subData takes
     * element 0. It starts with one engine built from the loaded record and is replaced when the
     * user picks another engine from a dialog.
     */
    private List<GetBrandModelBean.Engine> engines_list = new ArrayList<>();

    /**
     * Brand plus model text of the loaded record. subData compares it with the current brand and
     * model to choose between updating this record and creating a new submission.
     */
    private String beforeModel="";//品牌型号
    /**
     * Identifier of the loaded record; it is sent only in the update request.
     */
    private String vehicleCode;
    private int first_no=0;

    public static UsedCarSubmitCarFragment newInstance() {
        return new UsedCarSubmitCarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_car_reset;
    }

    /**
     * Binds every view, registers for EventBus photo events and wires the click handlers. The form
     * stays empty until initData's details response arrives.
     */
    @Override
    protected void initView() {

        // The registration is paired with the unregister in onDestroy; onEvent can only receive
        // photo lists while it is in place.
        EventBus.getDefault().register(this);

        ll_tiji_et = findViewById(R.id.ll_tiji_et);
        et_tiji = findViewById(R.id.et_tiji);

        rv_label = findViewById(R.id.rv_label);

        ll_upimg_positive = findViewById(R.id.ll_upimg_positive);
        ll_upimg_back = findViewById(R.id.ll_upimg_back);

        ll_positive_gone = findViewById(R.id.ll_positive_gone);
        ll_back_gone = findViewById(R.id.ll_back_gone);

        ll_night = findViewById(R.id.ll_night);

        iv_positive = findViewById(R.id.iv_positive);
        iv_back = findViewById(R.id.iv_back);

        tv_address = findViewById(R.id.tv_address);//地址
        tv_time_njq = findViewById(R.id.tv_time_njq);//营运证年检期
        tv_time_yxq = findViewById(R.id.tv_time_yxq);
        tv_time_dq = findViewById(R.id.tv_time_dq);//交强险到期时间

        tv_img_list_size = findViewById(R.id.tv_img_list_size);
        tv_regdate = findViewById(R.id.tv_regdate);
        tv_vehiclebrandtype = findViewById(R.id.tv_vehiclebrandtype);
        tv_drivingform = findViewById(R.id.tv_drivingform);
        tv_enginebrand = findViewById(R.id.tv_enginebrand);
        ll_drivingfrom = findViewById(R.id.ll_drivingfrom);
        ll_enginebrand = findViewById(R.id.ll_enginebrand);
        tv_submit = findViewById(R.id.tv_submit);
        tv_vin = findViewById(R.id.tv_vin);
        et_remark = findViewById(R.id.et_remark);//备注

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

        ll_brand_model_tv = findViewById(R.id.ll_brand_model_tv);
        tv_brand_model = findViewById(R.id.tv_brand_model);
        tv_deal_b = findViewById(R.id.tv_deal_b);
        et_brand = findViewById(R.id.et_brand);
        et_model = findViewById(R.id.et_model);
        et_enginebrand = findViewById(R.id.et_enginebrand);
        ll_enginebrand_et = findViewById(R.id.ll_enginebrand_et);

        ll_upimg_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//行驶证正面
                // 110 marks the front side; upImg stores the uploaded URL in url_positive for this
                // code.
                showImgSelectDialog(110, 1);
            }
        });

        ll_upimg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//行驶证背面
                // 120 marks the back side; upImg stores the uploaded URL in url_back for this
                // code.
                showImgSelectDialog(120, 1);
            }
        });


        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIgnoreArea leaves county selection out of the dialog, so the listener keeps
                // only province and city names and codes; both codes are sent on submit.
                new AddressDialog.Builder(getContext())
                        // 设置默认省份
                        .setProvince(mProvince)
                        // 不选择县级区域
                        .setIgnoreArea()
                        .setListener( (dialog, province, city, county, provinceCode, cityCode, countyCode) -> {
                            // The label is the province name followed directly by the city name
                            // with no separator, e.g. "A" and "B" show as "AB".
                            String  address = province+city;
                            provinceStr = province;
                            provinceCodeStr = provinceCode;

                            cityStr = city;
                            cityCodeStr = cityCode;

                            tv_address.setText(address);
                        }).show();
            }
        });

        tv_time_njq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选取营运证年检期
                selectTime(tv_time_njq);
            }
        });

        tv_time_yxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选取有效期
                // Unlike the other date fields, this one is picked as year and month only
                // (yyyy-MM).
                selectTime1(tv_time_yxq);
            }
        });

        tv_time_dq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//交强险到期时间
                selectTime(tv_time_dq);
            }
        });

        ll_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current photo URLs to AddNightImaActivity. The edited list does not
                // come back as an activity result; it arrives as an EventBus Event handled in
                // onEvent.
                Intent intent = new Intent(getContext(), AddNightImaActivity.class);
                intent.putStringArrayListExtra("list",img_stringlist);
                getActivity().startActivity(intent);
            }
        });


        tv_fuelType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//燃料种类
                // Each of these pickers first requests the dictionary for the given code, then
                // shows it; the chosen entry's value becomes the text and its key the tag.
                getDictList(tv_fuelType, "FUELTYPE");
            }
        });

        tv_emissionStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//排放标准
                getDictList(tv_emissionStandard, "EMISSIONSTANDARD");
            }
        });

        tv_drivingform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//驱动形式
                getDictList(tv_drivingform,"DRIVING_FORM");
            }
        });

        tv_regdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//首次上牌时间
                selectTime(tv_regdate);
            }
        });

        // Only model edits re-evaluate the button style. The style is purely visual, and the click
        // handler below checks both fields again itself.
        et_model.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blue styling when both brand and model are non-empty, grey otherwise.
                if(et_brand.getText().toString().length()>0&&s.length()>0){
                    tv_deal_b.setTextColor(ContextCompat.getColor (getContext(), R.color.tv_blue));
                    tv_deal_b.setBackground (ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_blue_white));
                }else{
                    tv_deal_b.setTextColor(ContextCompat.getColor (getContext(), R.color.tv_gray));
                    tv_deal_b.setBackground (ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_gray_white));
                }
            }
        });

        tv_deal_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//处理品牌型号
                // Runs the brand-model lookup from the typed text with type "edit", so
                // setBrandModelData fills the other fields but leaves the brand and model inputs
                // as typed.
                if(et_brand.getText().toString().length()>0&&et_model.getText().toString().length()>0){
                    setHandData(et_brand.getText().toString(),et_model.getText().toString(),"edit");
                }else{
                    toast("请将品牌型号填写完整");
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提交
                subData();
            }
        });
    }

    /**
     * Plain URL copy of the vehicle photos, kept alongside img_list_bean and passed to
     * AddNightImaActivity so it can show the current selection.
     */
    private ArrayList<String> img_stringlist=new ArrayList<>();

    /**
     * Replaces both photo lists with the event's list; the old contents are cleared first, so the
     * event holds the full selection rather than additions. Delivery on the main thread lets the
     * views be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        img_stringlist.clear();
        img_list_bean.clear();
        img_stringlist.addAll(event.getList());

        for(int i=0;i<img_stringlist.size();i++){
            // A freshly built ImgUrl holds only the URL, so picture codes copied from the loaded
            // record are not carried over once this event arrives.
            ImgUrl imgUrl = new ImgUrl();
            imgUrl.setUrl(img_stringlist.get(i));
            img_list_bean.add(imgUrl);
        }

        // The count label shows the new size, and the first URL becomes the cover image; an empty
        // list shows the placeholder section instead.
        tv_img_list_size.setText("车源照片(" + img_list_bean.size() + ")");
        if (img_stringlist.size() > 0) {
            Glide.with(getContext()).load(img_stringlist.get(0)).into(iv_top);
            iv_top.setVisibility(View.VISIBLE);
            ll_top_gone.setVisibility(View.GONE);
        }else{
            iv_top.setVisibility(View.GONE);
            ll_top_gone.setVisibility(View.VISIBLE);
        }
    }

    private String img_list;

    /**
     * Checks the form in a fixed order, and the first failing check shows a toast and returns
     * without sending anything. It then collects codes and optional values, throttles repeated
     * taps and posts one of two requests. Both requests carry the same field set apart from the
     * record key.
     */
    private void subData(){//提交车辆信息

        String madel = "";

        if (et_brand.getText().toString().equals("")) {
            toast("车辆品牌未填写");
            return;
        }

        if (et_model.getText().toString().equals("")) {
            toast("车辆型号未填写");
            return;
        }

        // Brand and model are joined without a separator, e.g. "AB" and "12" give "AB12". This is
        // the value compared with beforeModel below.
        madel = et_brand.getText().toString() + et_model.getText().toString();

        String packingBoxSize = "";
        // The size comes from whichever section is visible. The selector is checked second, so if
        // both were visible its text would be used; if neither is, an empty string is sent.
        if (ll_packingBoxSize_et.getVisibility() == View.VISIBLE) {
            packingBoxSize = et_packingBoxSize.getText().toString();
        }

        if (ll_packingBoxSize_tv.getVisibility() == View.VISIBLE) {
            packingBoxSize = tv_packingBoxSize.getText().toString();
        }

        // Rejects submission only when no vehicle photo is held.
        if (img_list_bean.size() == 0) {
            toast("请最少上传2张车源照片");
            return;
        }

        if (img_list_bean.equals("")) {
            toast("品牌型号不正确");
            return;
        }
        if (tv_regdate.getText().toString().equals("")) {
            toast("首次上牌时间未填写");
            return;
        }
        if (tv_vehiclebrandtype.getText().toString().equals("")) {
            toast("品牌车系未选择");
            return;
        }
        if (tv_vin.getText().toString().equals("")) {
            toast("车辆识别代码未填写");
            return;
        }
        // The location is checked through the province code, which is filled either by the address
        // dialog or from the loaded record.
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

        // The remark may be at most 50 characters: 50 passes and 51 is rejected.
        if (et_remark.getText().toString().length() > 50) {
            toast("备注最多为50字");
            return;
        }

        // Rebuilds the outgoing highlight list from the checked items, replacing the saved
        // highlights that were held here since loading. The order follows the order in which items
        // were checked.
        labelList_bottom.clear();
        for (DictBean dictBean : add_label_list) {//添加车辆亮点
            DescribeBean describeBean = new DescribeBean();
            describeBean.setDescribeCode(dictBean.getKey());
            describeBean.setDescribeName(dictBean.getValue());
            labelList_bottom.add(describeBean);
        }

        // Codes are read from the view tags set by the pickers, the details load or the lookup; a
        // view with no tag sends an empty code.
        String drivingForm_code = "";
        if(tv_drivingform.getTag()!=null){
            drivingForm_code = tv_drivingform.getTag().toString();
        }

        String fuelType_code = "";
        if(tv_fuelType.getTag()!=null){
            fuelType_code = tv_fuelType.getTag().toString();
        }

        String emissionStandard_code = "";
        if(tv_emissionStandard.getTag()!=null){
            emissionStandard_code = tv_emissionStandard.getTag().toString();
        }

        // The engine is chosen by visible section: the selector section takes engines_list element
        // 0, or an empty Engine if the list is empty. The text section, checked last, builds an
        // Engine holding only the typed producer. With both sections hidden, as for trailers, an
        // empty Engine is sent.
        GetBrandModelBean.Engine engineBrand = new GetBrandModelBean.Engine();
        if(ll_enginebrand.getVisibility()== View.VISIBLE){
            engineBrand = new GetBrandModelBean.Engine();
            if(engines_list.size()>0){
                engineBrand = engines_list.get(0);
            }
        }


        if(ll_enginebrand_et.getVisibility() == View.VISIBLE){
            engineBrand = new GetBrandModelBean.Engine();
            engineBrand.setEngineProducer(et_enginebrand.getText().toString());
        }

        // The tap throttle is checked only after validation has passed and just before the request
        // is built; when it rejects the tap, nothing is sent.
        if (!FastClickUtils.isFastClick()) {
            toast("请勿重复点击");
            return;
        }
        // Picks update or new submission by comparing the loaded model text with brand plus model
        // as entered now. The same text sends UpDataCarDataApi with vehicleCode. Any other text
        // sends SubmitCarDataApi with completionCode instead.
        if(beforeModel.equals(madel)){
            EasyHttp.post(this)
                    .api(new UpDataCarDataApi().setProductionCategory(productionCategory)
                            .setVehicleCode(vehicleCode)
                            .setModel(madel)
                            .setbrands(et_brand.getText().toString())
                            .setmodels(et_model.getText().toString())
                            .setRegDate(tv_regdate.getText().toString())
                            .setVehicleBrandType(tv_vehiclebrandtype.getText().toString())
                            .setVehicleBrandTypeCode(tv_vehiclebrandtype.getTag().toString())
                            .setDrivingForm(drivingForm_code)
                            .setDrivingFormName(tv_drivingform.getText().toString())
                            .setEngineBrand(engineBrand)
                            .setVin(tv_vin.getText().toString())
                            .setVolume(et_tiji.getText().toString())
                            .setPackingBoxSize(packingBoxSize)
                            .setFuelType(fuelType_code)
                            .setFuelTypeName(tv_fuelType.getText().toString())
                            .setEmissionStandard(emissionStandard_code)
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
                    .request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> data) {
                            toast("发布成功");
                            // Posts Event("re") so other EventBus subscribers can react to the
                            // change, then closes this screen.
                            EventBus.getDefault().post(new Event("re"));
                            finish();
                        }
                    });
        }else{
            EasyHttp.post(this)
                    .api(new SubmitCarDataApi()
                            .setProductionCategory(productionCategory)
                            .setCompletionCode(completionCode)
                            .setModel(madel)
                            .setbrands(et_brand.getText().toString())
                            .setmodels(et_model.getText().toString())
                            .setRegDate(tv_regdate.getText().toString())
                            .setVehicleBrandType(tv_vehiclebrandtype.getText().toString())
                            .setVehicleBrandTypeCode(tv_vehiclebrandtype.getTag().toString())
                            .setDrivingForm(drivingForm_code)
                            .setDrivingFormName(tv_drivingform.getText().toString())
                            .setEngineBrand(engineBrand)
                            .setVin(tv_vin.getText().toString())
                            .setVolume(et_tiji.getText().toString())
                            .setPackingBoxSize(packingBoxSize)
                            .setFuelType(fuelType_code)
                            .setFuelTypeName(tv_fuelType.getText().toString())
                            .setEmissionStandard(emissionStandard_code)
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
                    .request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> data) {
                            toast("发布成功");
                            // Same completion as the update branch: toast, Event("re") broadcast,
                            // then finish.
                            EventBus.getDefault().post(new Event("re"));
                            finish();
                        }
                    });
        }
    }

    // 品牌选择对话框
    private void showBrandAndModelDialog(DialogMsgCallBack dialogMsgCallBack) {
        Dialog mDialog = new BaseCommonDialog(getContext());
        List<BrandModelBean> dataListMain = new ArrayList();
        LinearLayout llContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_select_code, null);
        mDialog.setContentView(llContainer);
        mDialog.show();
        llContainer.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        final RecyclerView rv = llContainer.findViewById(R.id.rv);
        //初始化数据
        int[] page = {1};
        // oldCode[0] is the current search text and oldCode[1] the last text queried. Arrays are
        // used so the anonymous listener can change them, and the comparison skips a request when
        // the text is unchanged.
        String[] oldCode = {"", ""};
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        RvAdapter3 rvAdapter = new RvAdapter3(dataListMain);
        EditText esv = llContainer.findViewById(R.id.esv);
        esv.setHint("请选择品牌");
        esv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oldCode[0] = esv.getText().toString();
                if (!oldCode[0].equals(oldCode[1])) {
                    oldCode[1] = oldCode[0];
                    page[0] = 1;
                    // The activity's context is cast to both LifecycleOwner and OnHttpListener, so
                    // this code depends on getContext() returning this activity.
                    EasyHttp.get((LifecycleOwner) ReSetCarActivity.this.getContext())
                            .api(new GetBrandListApi()
                                    .setBrandName(oldCode[0])
                            )
                            .request(new HttpCallback<HttpData<List<BrandModelBean>>>((OnHttpListener) ReSetCarActivity.this.getContext()) {
                                @Override
                                public void onSucceed(HttpData<List<BrandModelBean>> data) {
                                    dataListMain.clear();
                                    dataListMain.addAll(data.getData());
                                    rvAdapter.notifyDataSetChanged();
                                    // Pages hold up to 20 rows. A shorter response, e.g. 13 rows,
                                    // means there is nothing more and load-more ends; exactly 20
                                    // leaves load-more enabled.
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
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener((adapter, view, position) -> {
            mDialog.dismiss();
            // The row is looked up by adapter position in dataListMain, the same list the adapter
            // displays.
            dialogMsgCallBack.onItemClick(dataListMain.get(position).getBrandName(), dataListMain.get(position).getBrandCode());
        });
    }

    /**
     * Hands a picked row's name and code back from the brand and model dialogs.
     */
    public interface DialogMsgCallBack {
        void onItemClick(String name, String code);
    }

    /**
     * Row adapter for the brand dialog; each row shows the brand name in item_dept_code_3.
     */
    static class RvAdapter3 extends BaseQuickAdapter<BrandModelBean, BaseViewHolder> {

        public RvAdapter3(List<BrandModelBean> data) {
            super(R.layout.item_dept_code_3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandModelBean item) {
            // Rows with a missing item are left unfilled rather than failing.
            if (helper != null && item != null) {
                helper.setText(R.id.tv_wzdm, item.getBrandName());
            }
        }
    }

    /**
     * Loads page 1 for the given brand as soon as the dialog opens. The search box then requeries
     * by vehicle code, and scrolling appends further pages. Tapping a row passes the brand name
     * and vehicle code to the callback.
     */
    private void showModelDialog(String brandName,DialogMsgCallBack dialogMsgCallBack) {
        Dialog mDialog = new BaseCommonDialog(getContext());
        List<ModelOnlyBean> dataListMain = new ArrayList();
        LinearLayout llContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_select_code, null);
        mDialog.setContentView(llContainer);
        mDialog.show();

        final RecyclerView rv = llContainer.findViewById(R.id.rv);
        //初始化数据
        int[] page = {1};
        String[] oldCode = {"", ""};
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        RvAdapter4 rvAdapter = new RvAdapter4(dataListMain);
        EditText esv = llContainer.findViewById(R.id.esv);
        esv.setHint("请选择型号");

        EasyHttp.get((LifecycleOwner) getContext())
                .api(new GetModelListApi()
                        .setBrandName(brandName)
                        .setPage(1)
                        .setVehicleCode("  ")
                )
                .request(new HttpCallback<HttpData<List<ModelOnlyBean>>>((OnHttpListener) getContext()) {
                    @Override
                    public void onSucceed(HttpData<List<ModelOnlyBean>> data) {
                        // The first load replaces the list, while load-more below appends; the
                        // same 20-row rule decides whether more pages are offered.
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


        // Moves to the next page and appends it to the list, filtered by the current search text.
        // A failed page is asked for again by the next load-more.
        rvAdapter.setOnLoadMoreListener(() -> {
            page[0] = page[0] + 1;
            EasyHttp.get((LifecycleOwner) getContext())
                    .api(new GetModelListApi()
                            .setBrandName(brandName)
                            .setVehicleCode(oldCode[0])
                            .setPage(page[0])
                    )
                    .request(new HttpCallback<HttpData<List<ModelOnlyBean>>>((OnHttpListener) getContext()) {
                        @Override
                        public void onSucceed(HttpData<List<ModelOnlyBean>> data) {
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
                            page[0] = page[0] - 1;
                            rvAdapter.loadMoreComplete();
                        }
                    });

        });

        esv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//oldCode[0] = 编号
                oldCode[0] = esv.getText().toString();
                if (!oldCode[0].equals(oldCode[1])) {
                    oldCode[1] = oldCode[0];
                    // A new search restarts at page 1, so the next load-more asks for page 2 of
                    // this search, and the response replaces rather than extends the list.
                    page[0] = 1;
                    EasyHttp.get((LifecycleOwner) getContext())
                            .api(new GetModelListApi()
                                    .setBrandName(brandName)
                                    .setVehicleCode(oldCode[0])
                                    .setPage(page[0])
                            )
                            .request(new HttpCallback<HttpData<List<ModelOnlyBean>>>((OnHttpListener) getContext()) {
                                @Override
                                public void onSucceed(HttpData<List<ModelOnlyBean>> data) {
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
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener((adapter, view, position) -> {
            mDialog.dismiss();
            // The model dialog hands back the vehicle code, not a model name, as the code part of
            // the callback.
            dialogMsgCallBack.onItemClick(dataListMain.get(position).getBrandName(),dataListMain.get(position).getVehicleCode());
        });
    }

    // 型号列表加载下一页，追加到打开的型号弹框（ReSetCarLoadMoreListener 调用）
    void onShowModelDialogLoadMore(int[] page, String brandName, String[] oldCode, List<ModelOnlyBean> dataListMain, RvAdapter4 rvAdapter) {
        // Advances the caller's shared page counter before the request, so the dialog's state and
        // this request agree on the page being fetched.
        page[0] = page[0] + 1;
        EasyHttp.get(this)
                .api(new GetModelListApi()
                        .setBrandName(brandName)
                        .setVehicleCode(oldCode[0])
                        .setPage(page[0]))
                .request(new HttpCallback<HttpData<List<ModelOnlyBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ModelOnlyBean>> data) {
                        // Appends to the dialog's list and applies the same rule: fewer than 20
                        // rows ends load-more.
                        dataListMain.addAll(data.getData());
                        rvAdapter.notifyDataSetChanged();
                        if (data.getData().size() < 20) {
                            rvAdapter.loadMoreEnd();
                        } else {
                            rvAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Row adapter for the model dialog; each row shows the vehicle code in the same item layout as
     * the brand rows.
     */
    static class RvAdapter4 extends BaseQuickAdapter<ModelOnlyBean, BaseViewHolder> {

        public RvAdapter4(List<ModelOnlyBean> data) {
            super(R.layout.item_dept_code_3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ModelOnlyBean item) {
            if (helper != null && item != null) {
                helper.setText(R.id.tv_wzdm, item.getVehicleCode());
            }
        }
    }

    /**
     * Requests the dictionary for the given code and opens a centred menu only when the response
     * arrives. The chosen DictBean's value becomes the text and its key the tag, which subData
     * later sends as the code.
     */
    private void getDictList(TextView tv,String type ) {//获取字典数据
        EasyHttp.get(this)
                .api(new GetDictDataApi().setCode(type))
                .request(new HttpCallback<HttpData<List<DictBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DictBean>> data) {
                        new MenuDialog.Builder(getContext())
                                .setGravity(Gravity.CENTER)
                                .setList(data.getData())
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

    /**
     * The dialog's month is 1-based and Calendar's is 0-based, hence the minus one. For example,
     * month 3 is stored as Calendar month 2 and printed back as "03" in yyyy-MM-dd.
     */
    private void selectTime(TextView view) {
        new DateDialog.Builder(getContext())
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        Calendar date = Calendar.getInstance();
                        date.set(Calendar.YEAR, year);
                        date.set(Calendar.MONTH, month - 1);
                        date.set(Calendar.DAY_OF_MONTH, day);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        view.setText(dateFormat.format(date.getTime()));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Variant used for the inspection validity field that keeps only year and month.
     */
    private void selectTime1(TextView view) {
        new DateDialog.Builder(getContext())
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        Calendar date = Calendar.getInstance();
                        date.set(Calendar.YEAR, year);
                        date.set(Calendar.MONTH, month - 1);
                        // The day of month is set to the 1st, so that today's day cannot roll a
                        // shorter month over into the next; only year and month are printed.
                        date.set(Calendar.DAY_OF_MONTH, 1);
                        // Prints only year and month, so the day set above never shows.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                        view.setText(dateFormat.format(date.getTime()));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * The two requests are chained on purpose: the highlight dictionary is fetched only after
     * setDetailsData has filled labelList_bottom, because setLabelData pre-checks items against
     * that list.
     */
    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new GetCarDetailsApi().setCodeId(getString("id")))
                .request(new HttpCallback<HttpData<CarDetailsNewBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CarDetailsNewBean> data) {//车辆详情
                        setDetailsData(data.getData());
                        EasyHttp.get((LifecycleOwner) getContext())
                                .api(new GetDictDataApi()
                                        .setCode("VEHICLE_DESCRIPTION"
                                        ))
                                .request(new HttpCallback<HttpData<List<DictBean>>>(this) {
                                    @Override
                                    public void onSucceed(HttpData<List<DictBean>> data) {
                                        setLabelData(data.getData());
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        super.onFail(e);
                                    }
                                });
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }

    /**
     * Copies the loaded record into the form and the shared fields, then sets which sections show.
     * It does this first by category and then by the mixer rule, and the trailer rule at the end
     * overrides the engine sections. It also installs the series and engine pickers when
     * alternatives exist.
     */
    private void setDetailsData(CarDetailsNewBean data) {//车辆详情数据填充
        ll_tiji_et.setVisibility(View.GONE);
        ll_packingBoxSize_et.setVisibility(View.VISIBLE);
        // Kept for subData: if brand plus model still equals this value on submit, the record is
        // updated in place.
        beforeModel = data.getModel();
        vehicleCode = data.getVehicleCode();
        et_brand.setText(data.getBrands());
        et_model.setText(data.getModels());
        tv_regdate.setText(data.getRegisterDate());
        tv_vehiclebrandtype.setText(data.getCatenaName());
        tv_vehiclebrandtype.setTag(data.getCatenaCode());
        tv_drivingform.setText(data.getDrivingFormName());
        tv_drivingform.setTag(data.getDrivingFormCode());
        // The record's flat engine fields are packed into one Engine and added to engines_list, so
        // the selector path in subData has an engine even if the user never picks one.
        GetBrandModelBean.Engine engine = new GetBrandModelBean.Engine();
        engine.setEngineModel(data.getEngineModel());
        engine.setEngineProducer(data.getEngineProducer());
        engine.setDisplacement(data.getDisplacement());
        engine.setPower(data.getPower());
        engine.setOilConsumption(data.getOilConsumption());
        engines_list.add(engine);
        tv_enginebrand.setText(engine.getEngineProducer()+engine.getEngineModel());
        tv_vin.setText(data.getVin());
        // The check for an empty value comes before substring, which would otherwise be called
        // with -1. The last character is dropped, e.g. a 5-character value keeps its first 4.
        if(!data.getContainerLength().equals("")){
            // 去掉末尾的单位字符
            String containerLength = data.getContainerLength();
            String withoutUnit = containerLength.substring(0,data.getContainerLength().length()-1);
            et_packingBoxSize.setText(withoutUnit);
        }

        tv_fuelType.setText(data.getDynamicName());
        tv_fuelType.setTag(data.getDynamicCode());
        tv_emissionStandard.setText(data.getEmissionName());
        tv_emissionStandard.setTag(data.getEmissionCode());
        tv_totalMass.setText(data.getTotalWeight());
        tv_approvedLoadCapacity.setText(data.getRatedPlyload());
        provinceCodeStr = data.getProvinceCode();
        provinceStr = data.getProvinceName();
        cityCodeStr = data.getCityCode();
        cityStr = data.getCityName();
        tv_address.setText(data.getProvinceName()+data.getCityName());

        tv_time_njq.setText(data.getOperationInspectDate());
        tv_time_yxq.setText(data.getInspectionDate());
        tv_time_dq.setText(data.getInsuranceInspectDate());
        et_preSalePrice.setText(data.getBeforehandPrice());
        et_contacts.setText(data.getContacts());
        et_contactsMobile.setText(data.getContactsMobile());
        url_positive = data.getFrontPhoto();
        url_back = data.getBackPhoto();
        // An empty URL shows the upload placeholder section; otherwise the image view is shown and
        // loaded below.
        if(url_positive.equals("")){
            ll_positive_gone.setVisibility(View.VISIBLE);
            iv_positive.setVisibility(View.GONE);
        }else{
            ll_positive_gone.setVisibility(View.GONE);
            iv_positive.setVisibility(View.VISIBLE);
        }
        if(url_back.equals("")){
            ll_back_gone.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
        }else{
            ll_back_gone.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
        }
        Glide.with(getContext()).load(url_positive).into(iv_positive);
        Glide.with(getContext()).load(url_back).into(iv_back);
        // Holds the saved highlights until setLabelData runs, which is what lets it pre-check
        // them.
        labelList_bottom.clear();
        for(int i = 0 ; i<data.getVehicleDescribes().size();i++){
            CarDetailsNewBean.DescribeNameBean describeNameBean = data.getVehicleDescribes().get(i);
            DescribeBean describeBean = new DescribeBean();
            describeBean.setDescribeCode(describeNameBean.getVehicleDescribeCode());
            describeBean.setDescribeName(describeNameBean.getDescribeName());
            labelList_bottom.add(describeBean);
        }
        // The series picker opens only when the record lists alternative series; otherwise tapping
        // the field does nothing.
        if(data.getCatenasa().size()>0){
            tv_vehiclebrandtype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MenuDialogCatenas.Builder(getContext())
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
        }else{
            tv_vehiclebrandtype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


        // A picker is offered only for more than one engine. With zero or one engine the free-text
        // engine section is shown instead, and subData then takes the engine producer from that
        // text.
        if(data.getEngineBrand().size()>1){
            tv_enginebrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MenuDialogEngenier.Builder(getContext())
                            .setGravity(Gravity.CENTER)
                            .setList(data.getEngineBrand())
                            .setListener(new MenuDialogEngenier.OnListener<GetBrandModelBean.Engine>() {

                                @Override
                                public void onSelected(BaseDialog dialog, int position, GetBrandModelBean.Engine data) {
                                    // Picking an engine replaces the single entry that subData
                                    // reads.
                                    engines_list.clear();
                                    engines_list.add(data);
                                    tv_enginebrand.setText(data.getEngineProducer()+data.getEngineModel());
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
        }else{
            ll_enginebrand.setVisibility(View.GONE);
            ll_enginebrand_et.setVisibility(View.VISIBLE);
        }

        // Each picture is copied with its URL and picture code into img_list_bean and with its URL
        // into img_stringlist. The lists are appended to, not cleared first.
        for(int i = 0;i<data.getVehiclePictures().size();i++){//车辆照片
            ImgUrl imgUrl = data.getVehiclePictures().get(i);
            ImgUrl imgUrl2 = new ImgUrl();
            imgUrl2.setUrl(imgUrl.getUrl());
            imgUrl2.setVehiclePictureCode(imgUrl.getVehiclePictureCode());
            img_list_bean.add(imgUrl2);
            img_stringlist.add(imgUrl.getUrl());
        }

        tv_img_list_size.setText("车源照片(" + img_list_bean.size()+")");
        if (img_list_bean.size() > 0) {
            // The same placeholder drawable is shown while loading and on a load error.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_null_data_banner)
                    .error(R.drawable.img_null_data_banner);
            Glide.with(getContext()).load(img_list_bean.get(0).getUrl().toString()).apply(options).into(iv_top);
            iv_top.setVisibility(View.VISIBLE);
            ll_top_gone.setVisibility(View.GONE);
        }else{
          iv_top.setVisibility(View.GONE);
            ll_top_gone.setVisibility(View.VISIBLE);
        }
        // Category decides the sections: the first two category names hide the cargo and body
        // inputs and show fuel, drive and emission. "挂车类" hides those three and the engine
        // selector and shows the cargo input, and any other category shows cargo, fuel, drive and
        // emission.
        if(data.getCategoryName().equals("客车类")||data.getCategoryName().equals("牵引车")){
            ll_packingBoxSize_et.setVisibility(View.GONE);//隐藏 货箱
            ll_packingBoxSize_tv.setVisibility(View.GONE);//隐藏 货箱
            ll_tiji_et.setVisibility(View.GONE);//隐藏 车身
            ll_fuelType.setVisibility(View.VISIBLE);//是否燃料
            ll_drivingfrom.setVisibility(View.VISIBLE);//是否传动
            ll_emissionStandard.setVisibility(View.VISIBLE);//是否排放
        }else if(data.getCategoryName().equals("挂车类")){
            ll_fuelType.setVisibility(View.GONE);//是否燃料
            ll_drivingfrom.setVisibility(View.GONE);//是否传动
            ll_emissionStandard.setVisibility(View.GONE);//是否排放
            ll_tiji_et.setVisibility(View.GONE);//隐藏车身
            ll_packingBoxSize_et.setVisibility(View.VISIBLE);//显示 货箱
            ll_packingBoxSize_tv.setVisibility(View.GONE);
            ll_enginebrand.setVisibility(View.GONE);
        }else{//货
            ll_packingBoxSize_et.setVisibility(View.VISIBLE);//显示 货箱
            ll_packingBoxSize_tv.setVisibility(View.GONE);
            ll_fuelType.setVisibility(View.VISIBLE);//是否燃料
            ll_drivingfrom.setVisibility(View.VISIBLE);//是否传动
            ll_emissionStandard.setVisibility(View.VISIBLE);//是否排放
            ll_tiji_et.setVisibility(View.GONE);
        }

        // A "专用车" whose production category contains "搅拌" but not "泵" gets the volume input
        // instead of the cargo size, overriding the category rule above.
        if(data.getCategoryName().equals("专用车")&&data.getProductionCategory().contains("搅拌")&&!data.getProductionCategory().contains("泵")){
            ll_packingBoxSize_et.setVisibility(View.GONE);//隐藏 货箱
            ll_packingBoxSize_tv.setVisibility(View.GONE);
            ll_tiji_et.setVisibility(View.VISIBLE);//显示 车身
        }
        et_tiji.setText(data.getVolume());
        et_remark.setText(data.getRemark());


        // Trailer records hide both engine sections, so subData sends an empty Engine for them.
        if(data.getCategoryName().equals("挂车类")){
            ll_enginebrand.setVisibility(View.GONE);
            ll_enginebrand_et.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a three-column grid from the highlight dictionary. Items whose key matches a saved
     * highlight code start checked and are added to add_label_list; tapping an item flips its
     * check mark and keeps add_label_list in step.
     */
    private void setLabelData(List<DictBean> list) {
        //创建3列的表格布局
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        rv_label.setLayoutManager(gridLayoutManager);//设置布局

        submitCatLabelAdapter = new SubmitCatLabelAdapter(getContext());
        rv_label.setAdapter(submitCatLabelAdapter);
        // Every saved code is compared with every dictionary key, so a saved code with no matching
        // key is simply dropped from the selection.
        if (labelList_bottom.size() > 0) {
            for (int i = 0; i < labelList_bottom.size(); i++) {
                String describeCode = labelList_bottom.get(i).getDescribeCode();
                for (int i1 = 0; i1 < list.size(); i1++) {
                    if (list.get(i1).getKey().equals(describeCode)) {
                        list.get(i1).setCheck(true);
                        add_label_list.add(list.get(i1));
                    }
                }
            }
        }
        submitCatLabelAdapter.setNewData(list);

        submitCatLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitCatLabelAdapter.getData().get(position).isCheck()) {
                    submitCatLabelAdapter.getData().get(position).setCheck(false);
                    // The same instance that was added when it was checked is removed here, so the
                    // list and the check marks stay in step.
                    add_label_list.remove(submitCatLabelAdapter.getData().get(position));
                } else {
                    submitCatLabelAdapter.getData().get(position).setCheck(true);
                    add_label_list.add(submitCatLabelAdapter.getData().get(position));
                }
                submitCatLabelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Local paths of the images just picked, handed to upImg.
     */
    private List<String> picSelectList = new ArrayList<>();//拍照上传的地址

    //单张
    private void showImgSelectDialog(int code, int count) {
        XXPermissions.with((Activity) getContext())
                // 申请多个权限
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            ImageSelectActivity.start(1, (BaseActivity) getContext(), new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    picSelectList.clear();
                                    picSelectList.addAll(data);
                                    upImg(picSelectList, code);//上传图片，得到图片地址，提交时使用。
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            // Some permissions were granted but not all, so the picker is not
                            // opened.
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // When a permission was refused permanently, the app opens the system
                        // settings page for this app so the user can grant it there.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Uploads the picked files with type "vehicle" and keeps the first returned URL. Code 110
     * stores it as the front photo and 120 as the back photo, and any other code ignores the
     * response. Each upload then tries recognition, which proceeds only when both URLs are
     * present.
     */
    private void upImg(List<String> picSelectList, int code) {
        List<File> picSelectFList = new ArrayList<>();
        picSelectFList.clear();
        for (int i2 = 0; i2 < picSelectList.size(); i2++) {
            picSelectFList.add(new File(picSelectList.get(i2)));
        }
        EasyHttp.post(this)
                .api(new UpImgListApi()
                        .setImageList(picSelectFList)
                        .setType("vehicle"))
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        if (code == 110) {
                            url_positive = data.getData().get(0);
                            ll_positive_gone.setVisibility(View.GONE);
                            iv_positive.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(url_positive).into(iv_positive);//行驶证正面
                            // If the back photo is still empty, this call only shows a toast
                            // asking for it; recognition starts after the second side has been
                            // uploaded.
                            upImgFrontAndBack(url_positive, url_back);
                        } else if (code == 120) {
                            url_back = data.getData().get(0);
                            ll_back_gone.setVisibility(View.GONE);
                            iv_back.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(url_back).into(iv_back);
                            upImgFrontAndBack(url_positive, url_back);
                        }
                    }
                });
    }

        /**
         * Requires both photo URLs, stopping with a toast for the first empty one. Both URLs are
         * sent for recognition, and the result goes to setFrontData.
         */
        private void upImgFrontAndBack(String front, String back) {//上传行驶证正反面
            if (front.equals("")) {
                toast("请上传正面行驶证");
                return;
            }
            if (back.equals("")) {
                toast("请上传背面行驶证");
                return;
            }
            EasyHttp.post(this)
                    .api(new GetFrontAndBackDataApi()
                            .setFrontPhoto(front)
                            .setBackPhoto(back)
                    )
                    .request(new HttpCallback<HttpData<GetFrontAndBackBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<GetFrontAndBackBean> data) {
                            setFrontData(data.getData());
                            first_no = 0;
                        }
                    });
        }

    /**
     * Stores the recognised code and model, then runs the brand-model lookup with the recognised
     * code, brands and models and an empty model parameter. The result is applied with type
     * "text", which also overwrites the brand and model inputs.
     */
    private void setFrontData(GetFrontAndBackBean data) {
        vehicleNo = data.getOcrCode();
        model = data.getModel();

        String brands = "";
        String modols = "";
        brands = data.getBrands();
        modols = data.getModols();
        EasyHttp.post(this)
                .api(new GetBrandModelDataApi()
                        .setOcrCode(vehicleNo)
                        .setModel("")
                        .setbrands(brands)
                        .setmodels(modols)
                )
                .request(new HttpCallback<HttpData<GetBrandModelBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GetBrandModelBean> data) {//显示获取到的数据
                        setBrandModelData(data.getData(), "text");
                    }
                });
    }

    /**
     * The same lookup without a recognition code, driven only by the brand and model text passed
     * in; type is forwarded to setBrandModelData to decide whether those inputs are overwritten.
     */
    private void setHandData(String brands,String madels,String type ) {
        EasyHttp.post(this)
                .api(new GetBrandModelDataApi()
                        .setModel("")
                        .setbrands(brands)
                        .setmodels(madels)
                        .setOcrCode("")
                )
                .request(new HttpCallback<HttpData<GetBrandModelBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GetBrandModelBean> data) {//显示获取到的数据
                        setBrandModelData(data.getData(), type);
                    }
                });
    }

    /**
     * Applies a brand-model lookup. productionCategory changes only when the response has one, but
     * completionCode is replaced every time. Sections are set by category as in setDetailsData,
     * and each other field is overwritten only when the response value is non-null, so missing
     * values keep what the form had.
     */
    private void setBrandModelData(GetBrandModelBean data, String type) {
        if (data.getProductionCategory() != null) {
            productionCategory = data.getProductionCategory();
        }
        completionCode = data.getCompletionCode();
        if(data.getCategoryName()!=null){
            if (data.getCategoryName().equals("客车类")||data.getCategoryName().equals("牵引车")) {
                ll_packingBoxSize_et.setVisibility(View.GONE);//隐藏 货箱
                ll_packingBoxSize_tv.setVisibility(View.GONE);//隐藏 货箱
                ll_tiji_et.setVisibility(View.GONE);//隐藏 车身
                ll_fuelType.setVisibility(View.VISIBLE);//是否燃料
                ll_drivingfrom.setVisibility(View.VISIBLE);//是否传动
                ll_emissionStandard.setVisibility(View.VISIBLE);//是否排放
            } else if (data.getCategoryName().equals("挂车类")) {
                ll_fuelType.setVisibility(View.GONE);//是否燃料
                ll_drivingfrom.setVisibility(View.GONE);//是否传动
                ll_emissionStandard.setVisibility(View.GONE);//是否排放

                ll_tiji_et.setVisibility(View.GONE);//隐藏车身
                ll_packingBoxSize_et.setVisibility(View.VISIBLE);//显示 货箱
                ll_packingBoxSize_tv.setVisibility(View.GONE);
            } else {
                ll_packingBoxSize_et.setVisibility(View.VISIBLE);//显示 货箱
                ll_packingBoxSize_tv.setVisibility(View.GONE);
                ll_fuelType.setVisibility(View.VISIBLE);//是否燃料
                ll_drivingfrom.setVisibility(View.VISIBLE);//是否传动
                ll_emissionStandard.setVisibility(View.VISIBLE);//是否排放
                ll_tiji_et.setVisibility(View.GONE);
            }

            // Unlike setDetailsData, this mixer check guards against a null production category
            // before calling contains.
            if(data.getCategoryName().equals("专用车")&&data.getProductionCategory()!=null&&(data.getProductionCategory().contains("搅拌")&&!data.getProductionCategory().contains("泵"))){
                ll_packingBoxSize_et.setVisibility(View.GONE);//隐藏 货箱
                ll_packingBoxSize_tv.setVisibility(View.GONE);//隐藏 货箱
                ll_tiji_et.setVisibility(View.VISIBLE);//显示 车身
            }
        }


        // Only the recognition path ("text") writes brand and model into the inputs; the manual
        // path ("edit") keeps the typed text. setSelection moves the cursor to the end of each.
        if (type.equals("text")) {
            et_brand.setText(data.getBrands());
            et_model.setText(data.getModels());
            et_brand.setSelection(data.getBrands().length());
            et_model.setSelection(data.getModels().length());
        }
        if (data.getRegDate() != null) {
            tv_regdate.setText(data.getRegDate());
        }

        if (data.getVehicleBrandType() != null) {
            tv_vehiclebrandtype.setText(data.getVehicleBrandType());
            tv_vehiclebrandtype.setTag(data.getVehicleBrandTypeTag());
        }

        if (data.getFuelTypeName() != null) {
            tv_fuelType.setText(data.getFuelTypeName());
            tv_fuelType.setTag(data.getFuelType());
        }

        if (data.getEmissionStandardName() != null) {
            tv_emissionStandard.setText(data.getEmissionStandardName());
            tv_emissionStandard.setTag(data.getEmissionStandard());
        }
        // A non-empty list of box sizes swaps the typed input for a selector, so subData then
        // reads the size from tv_packingBoxSize.
        if (data.getPackingBoxSize() != null && data.getPackingBoxSize().size() > 0) {
            ll_packingBoxSize_et.setVisibility(View.GONE);
            ll_packingBoxSize_tv.setVisibility(View.VISIBLE);
            tv_packingBoxSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<DictBean> list_box = new ArrayList<>();
                    for (int i = 0; i < data.getPackingBoxSize().size(); i++) {
                        // Every entry gets the key "1"; only the value is used, as the selected
                        // text.
                        DictBean dictBean = new DictBean("1", data.getPackingBoxSize().get(i));
                        list_box.add(dictBean);
                    }
                    new MenuDialog.Builder(getContext())
                            .setGravity(Gravity.CENTER)
                            .setList(list_box)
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
        if (data.getTotalMass() != null) {
            tv_totalMass.setText(data.getTotalMass());
        }
        if (data.getApprovedLoadCapacity() != null) {
            tv_approvedLoadCapacity.setText(data.getApprovedLoadCapacity());
        }


        if (data.getEngineBrand() != null) {

            // More than one engine shows a picker and hides the free-text engine. engines_list
            // changes only when the user picks from that dialog; otherwise it keeps its earlier
            // entry.
            if(data.getEngineBrand().size()>1){

                tv_enginebrand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MenuDialogEngenier.Builder(getContext())
                                .setGravity(Gravity.CENTER)
                                .setList(data.getEngineBrand())
                                .setListener(new MenuDialogEngenier.OnListener<GetBrandModelBean.Engine>() {

                                    @Override
                                    public void onSelected(BaseDialog dialog, int position, GetBrandModelBean.Engine data) {
                                        engines_list.clear();
                                        engines_list.add(data);
                                        tv_enginebrand.setText(data.getEngineProducer()+data.getEngineModel());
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
            }else{
                ll_enginebrand.setVisibility(View.GONE);
                ll_enginebrand_et.setVisibility(View.VISIBLE);
            }
            // Series handling sits inside the engine null check, so a response without an engine
            // list leaves the series field unchanged. Otherwise the first series is preselected,
            // and a picker offers the rest.
            if(data.getCatenasa().size()>0){
                tv_vehiclebrandtype.setText(data.getCatenasa().get(0).getCatenaName());
                tv_vehiclebrandtype.setTag(data.getCatenasa().get(0).getCatenaCode());
                tv_vehiclebrandtype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MenuDialogCatenas.Builder(getContext())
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
                // This also makes the engine selector section visible whenever series exist,
                // whatever the engine count.
                ll_enginebrand.setVisibility(View.VISIBLE);
            }else{
                // With no series, text and tag become empty strings, so subData's empty check on
                // the text then blocks submission until a series is set.
                tv_vehiclebrandtype.setText("");
                tv_vehiclebrandtype.setTag("");
                tv_vehiclebrandtype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        if (data.getActiveDate() != null) {
            tv_time_yxq.setText(data.getActiveDate());
        }

        // Runs last so that, for trailers, it overrides any engine section shown earlier in this
        // method.
        if(data.getCategoryName()!=null&&data.getCategoryName().equals("挂车类")){
                ll_enginebrand.setVisibility(View.GONE);
                ll_enginebrand_et.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the opposite of the base class's setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the bus no longer holds this finished activity or delivers
        // events to it.
        EventBus.getDefault().unregister(this);
    }

}
