/*
 * Shows a vehicle's full configuration as one long scrolling page in five sections, with a
 * horizontal title strip that both drives and follows the scroll position. initView binds the
 * views, fills the strip from listTitle and wires two listeners. Tapping a title scrolls the
 * NestedScrollView to that section's header. Each scroll event works out which header tops bracket
 * scrollY and checks the matching title through setPosition. initData requests the car details by
 * id, and setConfigureData copies the bean's fields into the text views; the title indices 0 to 4
 * and the header order in the layout must agree for both directions to stay in step.
 */
package com.hjq.usedcar.ui.activity;

import android.util.Log;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetCarDetailsApi;
import com.hjq.usedcar.http.response.CarDetailsBean;
import com.hjq.usedcar.ui.adapter.CarAllConfigTitleAdapter;
import com.hjq.usedcar.ui.bean.CarAllCofigTitleData;

import java.util.ArrayList;
import java.util.List;

public final class CarAllConfigureActivity extends MyActivity  {

    private CarAllConfigTitleAdapter mCarAllConfigTitleAdapter ;
    private RecyclerView rv_title;

    /**
     * Title order matters: indices 0 to 4 are what the scroll listener passes to setPosition, and
     * each title string is matched literally in the click listener, so reordering or renaming an
     * entry needs the same change in both places. Only the first entry starts checked, so one
     * title is selected before any interaction.
     */
    private List<CarAllCofigTitleData> listTitle = new ArrayList<CarAllCofigTitleData>() {{
        add(new CarAllCofigTitleData("车辆参数",true));
        add(new CarAllCofigTitleData("车型参数",false));
        add(new CarAllCofigTitleData("发动机参数",false));
        add(new CarAllCofigTitleData("轮胎参数",false));
        add(new CarAllCofigTitleData("新能源参数",false));
    }};
    /**
     * Section header views; their getTop() values serve both as scroll targets for a title tap and
     * as the boundaries between sections in the scroll listener.
     */
    private TextView tv_clcs;
    private TextView tv_cxcs;
    private TextView tv_fdjcs;
    private TextView tv_ltcs;
    private TextView tv_xnycs;
    private NestedScrollView nsv;

    @Override
    protected int getLayoutId() {
        return R.layout.car_all_configure_activity;
    }

    @Override
    protected void initView() {
        mCarAllConfigTitleAdapter = new CarAllConfigTitleAdapter(this);
        rv_title = findViewById(R.id.rv_title);
        tv_clcs = findViewById(R.id.tv_clcs);
        tv_cxcs = findViewById(R.id.tv_cxcs);
        tv_fdjcs = findViewById(R.id.tv_fdjcs);
        tv_ltcs = findViewById(R.id.tv_ltcs);
        tv_xnycs = findViewById(R.id.tv_xnycs);
        nsv = findViewById(R.id.nsv);
        tv = findViewById(R.id.tv);
        tv_cyh = findViewById(R.id.tv_cyh);
        tv_cyd = findViewById(R.id.tv_cyd);
        tv_cllx = findViewById(R.id.tv_cllx);
        tv_syxz = findViewById(R.id.tv_syxz);
        tv_ppxh = findViewById(R.id.tv_ppxh);
        tv_zcrq = findViewById(R.id.tv_zcrq);
        tv_fzrq = findViewById(R.id.tv_fzrq);
        tv_jyyxq = findViewById(R.id.tv_jyyxq);
        tv_bxdqr = findViewById(R.id.tv_bxdqr);
        tv_rllx = findViewById(R.id.tv_rllx);
        tv_ckg = findViewById(R.id.tv_ckg);
        tv_zzl = findViewById(R.id.tv_zzl);
        tv_zbzl = findViewById(R.id.tv_zbzl);
        tv_hdzzl = findViewById(R.id.tv_hdzzl);
        tv_hdzrs = findViewById(R.id.tv_hdzrs);
        tv_gczl = findViewById(R.id.tv_gczl);
        tv_pfbz = findViewById(R.id.tv_pfbz);
        tv_zj = findViewById(R.id.tv_zj);
        tv_fbsxt = findViewById(R.id.tv_fbsxt);
        tv_hxcc = findViewById(R.id.tv_hxcc);
        tv_zs = findViewById(R.id.tv_zs);
        tv_thps = findViewById(R.id.tv_thps);
        tv_zh = findViewById(R.id.tv_zh);
        tv_bgaz = findViewById(R.id.tv_bgaz);
        tv_jjlqj = findViewById(R.id.tv_jjlqj);
        tv_qxhx = findViewById(R.id.tv_qxhx);
        tv_zgcs = findViewById(R.id.tv_zgcs);
        tv_qdxs = findViewById(R.id.tv_qdxs);
        tv_fdjxh = findViewById(R.id.tv_fdjxh);
        tv_fdjscs = findViewById(R.id.tv_fdjscs);
        tv_zdml = findViewById(R.id.tv_zdml);
        tv_pl = findViewById(R.id.tv_pl);
        tv_yh = findViewById(R.id.tv_yh);
        tv_lts = findViewById(R.id.tv_lts);
        tv_ltgg = findViewById(R.id.tv_ltgg);
        tv_qlj = findViewById(R.id.tv_qlj);
        tv_hlj = findViewById(R.id.tv_hlj);
        tv_xnybj = findViewById(R.id.tv_xnybj);
        tv_xnylb = findViewById(R.id.tv_xnylb);
        tv_djgl = findViewById(R.id.tv_djgl);
        tv_cnzz = findViewById(R.id.tv_cnzz);
        tv_wjcd = findViewById(R.id.tv_wjcd);
        // The titles sit in one horizontal, non-reversed row, which moveToPosition later scrolls
        // to keep the checked title in view.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        rv_title.setLayoutManager(manager);
        rv_title.setAdapter(mCarAllConfigTitleAdapter);
        mCarAllConfigTitleAdapter.setNewData(listTitle);

        // A tap on an already-checked title does nothing; otherwise every title is unchecked, the
        // tapped one is checked and the whole list is redrawn, so one title stays checked.
        mCarAllConfigTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            CarAllCofigTitleData carAllCofigTitleData = mCarAllConfigTitleAdapter.getData().get(position);
            if (!carAllCofigTitleData.getChecked()) {
                for (CarAllCofigTitleData all : mCarAllConfigTitleAdapter.getData()) {
                    if (all.getChecked()) {
                        all.setChecked(false);
                    }
                }
                carAllCofigTitleData.setChecked(true);
                mCarAllConfigTitleAdapter.notifyDataSetChanged();
                // Scroll the content to the section that belongs to the selected title
                if (carAllCofigTitleData.getTitle().equals("车辆参数")) {
                    // smoothScrollTo animates, so onScrollChange also fires for the in-between
                    // offsets and may briefly check the titles of sections passed on the way; the
                    // tapped title stays checked only if the final scrollY lands inside its range.
                    nsv.smoothScrollTo(0,tv_clcs.getTop());
                }
                if (carAllCofigTitleData.getTitle().equals("车型参数")) {
                    nsv.smoothScrollTo(0,tv_cxcs.getTop());
                }
                if (carAllCofigTitleData.getTitle().equals("发动机参数")) {
                    nsv.smoothScrollTo(0,tv_fdjcs.getTop());
                }
                if (carAllCofigTitleData.getTitle().equals("轮胎参数")) {
                    nsv.smoothScrollTo(0,tv_ltcs.getTop());
                }
                if (carAllCofigTitleData.getTitle().equals("新能源参数")) {
                    nsv.smoothScrollTo(0,tv_xnycs.getTop());
                }
            }
        });

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Logs the offset and every header top on each event, which shows the actual
                // boundaries the tests below compare against.
                Log.d(TAG, "onScrollChange: "+"scrollY: "+scrollY);
                Log.d(TAG, "onScrollChange: "+"tv_clcs.getTop(): "+tv_clcs.getTop());
                Log.d(TAG, "onScrollChange: "+"tv_cxcs.getTop(): "+tv_cxcs.getTop());
                Log.d(TAG, "onScrollChange: "+"tv_fdjcs.getTop(): "+tv_fdjcs.getTop());
                Log.d(TAG, "onScrollChange: "+"tv_ltcs.getTop(): "+tv_ltcs.getTop());
                Log.d(TAG, "onScrollChange: "+"tv_xnycs.getTop(): "+tv_xnycs.getTop());

                // Each range runs from one header's top up to, but not including, the next
                // header's top. With tops 0, 800, 1500, 2100 and 2600, a scrollY of 1000 passes
                // only the second test and selects index 1, while 2600 or more selects 4. The
                // tests assume the tops rise in layout order, and setPosition runs on every scroll
                // event even when the section has not changed.
                if (scrollY < tv_cxcs.getTop()){
                    setPosition(0);
                }
                if (tv_cxcs.getTop() <= scrollY && scrollY < tv_fdjcs.getTop()) {
                    setPosition(1);
                }
                if (tv_fdjcs.getTop() <= scrollY && scrollY < tv_ltcs.getTop()){
                    setPosition(2);
                }
                if (tv_ltcs.getTop() <= scrollY && scrollY < tv_xnycs.getTop()){
                    setPosition(3);
                }
                if (tv_xnycs.getTop() <= scrollY){
                    setPosition(4);
                }
            }
        });
    }

    /**
     * Makes index k the only checked title and brings it into view in the strip; k has to be a
     * valid index into the adapter data, which holds the five entries of listTitle.
     */
    private void setPosition(int k) {
        for (CarAllCofigTitleData all : mCarAllConfigTitleAdapter.getData()) {
            if (all.getChecked()) {
                all.setChecked(false);
            }
        }
        mCarAllConfigTitleAdapter.getData().get(k).setChecked(true);
        mCarAllConfigTitleAdapter.notifyDataSetChanged();
        moveToPosition(k);
    }

    /**
     * Reads the layout positions of the first and last attached children of the strip. When n lies
     * between them, the item is already laid out and scrollToPosition just jumps; otherwise
     * smoothScrollToPosition animates the strip until it appears.
     */
    public void moveToPosition(int n) {
        int firstItem = rv_title.getChildLayoutPosition(rv_title.getChildAt(0));
        int lastItem = rv_title.getChildLayoutPosition(rv_title.getChildAt(rv_title.getChildCount() - 1));
        if (n >= firstItem && n <= lastItem){
            rv_title.getChildAt(n - firstItem).getTop();
            rv_title.scrollToPosition(n);
        }else{
            rv_title.smoothScrollToPosition(n);
        }
    }

    @Override
    protected void initData() {
        // Fetches the car details for the value of getString("id"). On success the payload goes
        // straight into setConfigureData; on failure the base callback handles it and
        // setConfigureData never runs, so the views keep the layout's own text.
        EasyHttp.get(this)
                .api(new GetCarDetailsApi().setCodeId(getString("id")))
                .request(new HttpCallback<HttpData<CarDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CarDetailsBean> data) {
                        setConfigureData(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Value views filled by setConfigureData; tv is the caption that is rewritten when tv_hxcc
     * shows a volume instead of container dimensions.
     */
    private TextView tv,tv_cyh,tv_cyd,tv_cllx,tv_syxz,tv_ppxh,tv_zcrq,tv_fzrq,tv_jyyxq,tv_bxdqr,tv_rllx,
    tv_ckg,tv_zzl,tv_zbzl,tv_hdzzl,tv_hdzrs,tv_gczl,tv_pfbz,tv_zj,tv_fbsxt,tv_hxcc,tv_zs,tv_thps,
    tv_zh,tv_bgaz,tv_jjlqj,tv_qxhx,tv_zgcs,tv_qdxs,tv_fdjxh,tv_fdjscs,tv_zdml,tv_pl,tv_yh,tv_lts,
    tv_ltgg,tv_qlj, tv_hlj, tv_xnybj, tv_xnylb, tv_djgl, tv_cnzz, tv_wjcd;

    /**
     * Copies the bean's fields into the views. Fields behind a null check leave the layout's text
     * in place when absent, while the others are passed to setText as they are.
     */
    private void setConfigureData(CarDetailsBean carDetailsBean) {
            tv_cyh.setText(carDetailsBean.getVehicleCode());
            tv_cyd.setText(carDetailsBean.getSourceAddress());
            tv_cllx.setText(carDetailsBean.getCategoryName());
            tv_syxz.setText(carDetailsBean.getUseCharacter());
            if (carDetailsBean.getModel() != null){
                tv_ppxh.setText(carDetailsBean.getModel());
            }
            if (carDetailsBean.getRegDate() != null){
                tv_zcrq.setText(carDetailsBean.getRegDate());
            }
            if (carDetailsBean.getIssueDate() != null){
                tv_fzrq.setText(carDetailsBean.getIssueDate());
            }
            if (carDetailsBean.getInspectionDate() != null){
                tv_jyyxq.setText(carDetailsBean.getInspectionDate());
            }
            if (carDetailsBean.getInsuranceInspectDate() != null){
                tv_bxdqr.setText(carDetailsBean.getInsuranceInspectDate());
            }
            if (carDetailsBean.getDynamicName() != null){
                tv_rllx.setText(carDetailsBean.getDynamicName());
            }
            // Joins length, width and height with '*', skipping absent parts: 6, 2 and 3 give
            // "6*2*3", a missing height gives "6*2*", and a missing length gives "2*3".
            String ck = "";
            if (carDetailsBean.getLength() != null){
                ck = ck + carDetailsBean.getLength() + "*";
            }
            if (carDetailsBean.getWidth() != null){
                ck = ck + carDetailsBean.getWidth() + "*";
            }
            if (carDetailsBean.getHeight() != null){
                ck = ck + carDetailsBean.getHeight();
            }
            tv_ckg.setText(ck);
            if (carDetailsBean.getTotalWeight() != null){
                tv_zzl.setText(carDetailsBean.getTotalWeight());
            }
            if (carDetailsBean.getCurbWeight() != null){
                tv_zbzl.setText(carDetailsBean.getCurbWeight());
            }
            if (carDetailsBean.getRatedPlyload() != null){
                tv_hdzzl.setText(carDetailsBean.getRatedPlyload());
            }
            tv_hdzrs.setText(carDetailsBean.getRatedPassengers());
            tv_gczl.setText(carDetailsBean.getTrailerWeight());
            if (carDetailsBean.getEmissionName() != null){
                tv_pfbz.setText(carDetailsBean.getEmissionName());
            }
            tv_zj.setText(carDetailsBean.getWheelbase());
            tv_fbsxt.setText(carDetailsBean.getAbsFlag());
            // Built the same way as ck from the container getters, but shown only by the else
            // branch below.
            String hxcc = "";
            if (carDetailsBean.getContainerLength() != null){
                hxcc = hxcc + carDetailsBean.getContainerLength() + "*";
            }
            if (carDetailsBean.getContainerWeight() != null){
                hxcc = hxcc + carDetailsBean.getContainerWeight() + "*";
            }
            if (carDetailsBean.getContainerHeight() != null){
                hxcc = hxcc + carDetailsBean.getContainerHeight();
            }
            // tv_hxcc changes only when both names are present. When the category equals the given
            // name and the series name contains the given text, it shows getVolume() and tv is
            // relabelled with a volume unit; otherwise it shows the joined container size.
            if (carDetailsBean.getCategoryName() != null && carDetailsBean.getCatenaName() != null){
                if (carDetailsBean.getCategoryName().equals("专用车")
                        && carDetailsBean.getCatenaName().contains("搅拌车")){
                    tv_hxcc.setText(carDetailsBean.getVolume());
                    tv.setText("体积（m³）");
                }else{
                    tv_hxcc.setText(hxcc);
                }
            }
            tv_zs.setText(carDetailsBean.getWheelbaseCount());
            tv_thps.setText(carDetailsBean.getSpringBladeCount());
            tv_zh.setText(carDetailsBean.getWheelbaseWeight());
            tv_bgaz.setText(carDetailsBean.getSuspendedSaddle());
            tv_jjlqj.setText(carDetailsBean.getDepartureAngle());
            tv_qxhx.setText(carDetailsBean.getSuspension());
            tv_zgcs.setText(carDetailsBean.getMaxSpeed());
            if (carDetailsBean.getDrivingFormName() != null){
                tv_qdxs.setText(carDetailsBean.getDrivingFormName());
            }
            tv_fdjxh.setText(carDetailsBean.getEngineModel());
            tv_fdjscs.setText(carDetailsBean.getEngineProducer());
            if (carDetailsBean.getHorsepower() != null){
                tv_zdml.setText(carDetailsBean.getHorsepower());
            }
            tv_pl.setText(carDetailsBean.getPower());
            tv_yh.setText(carDetailsBean.getOilConsumption());
            tv_lts.setText(carDetailsBean.getTireCount());
            tv_ltgg.setText(carDetailsBean.getTireSpecification());
            tv_qlj.setText(carDetailsBean.getTireDistanceBefore());
            tv_hlj.setText(carDetailsBean.getTireDistanceAfter());
            tv_xnybj.setText(carDetailsBean.getClearEnergyType());
            tv_xnylb.setText(carDetailsBean.getElectricModel());
            tv_djgl.setText(carDetailsBean.getElectricPower());
            tv_cnzz.setText(carDetailsBean.getEnergyStorage());
            tv_wjcd.setText(carDetailsBean.getExternalCharging());
    }


}
