/*
 * Dialog at the bottom of the screen that walks the user through province, city and district, all
 * taken from CityListLoader. One RecyclerView serves every level: show(province, city) records the
 * current picks in mProvince and mCity and loads the next level's list, and the item click decides
 * from those two fields which level a tap belongs to. setProvince and setCity pre-select levels,
 * setIgnoreArea stops after the city, and complete dismisses before reporting names and codes.
 * Tapping the province or city header steps back to that level.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.ui.bean.CityInfoBean;
import com.hjq.usedcar.utils.CityListLoader;

/**
 *    desc   : 省市区选择对话框（数据来自 CityListLoader），依次选省、市、区县
 */
public final class AddressDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final ImageView mCloseView;
        private final TextView mProvinceView;
        private final TextView mCityView;
        private final TextView mAreaView;
        /**
         * One list shared by all three levels; show swaps its data.
         */
        private final BaseQuickAdapter<CityInfoBean, BaseViewHolder> mAdapter;

        /** 已选的省、市，为 null 时正在选这一级 */
        private CityInfoBean mProvince;
        private CityInfoBean mCity;
        /** 不选区县：选完城市即完成 */
        private boolean mIgnoreArea;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            setGravity(Gravity.BOTTOM);

            mCloseView = findViewById(R.id.iv_address_closer);
            mProvinceView = findViewById(R.id.tv_address_province);
            mCityView = findViewById(R.id.tv_address_city);
            mAreaView = findViewById(R.id.tv_address_area);
            RecyclerView recyclerView = findViewById(R.id.rv_address_list);
            // The district header is not registered, so only the province and city headers step
            // back.
            setOnClickListener(mCloseView, mProvinceView, mCityView);

            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            mAdapter = new BaseQuickAdapter<CityInfoBean, BaseViewHolder>(R.layout.item_str) {
                @Override
                protected void convert(BaseViewHolder helper, CityInfoBean item) {
                    helper.setText(R.id.tv, item.getName());
                }
            };
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                CityInfoBean item = mAdapter.getItem(position);
                // No province means the tap picks a province; a province without a city means it
                // picks a city and opens its districts unless they are skipped; otherwise it picks
                // a district. Example: with mIgnoreArea set, the tap after choosing a province
                // goes straight to complete with an empty district name and code.
                if (mProvince == null) {
                    show(item, null);
                } else if (mCity == null && !mIgnoreArea) {
                    show(mProvince, item);
                } else if (mCity == null) {
                    complete(item, "", "");
                } else {
                    complete(mCity, item.getName(), item.getId());
                }
            });
            // Opens at the province level.
            show(null, null);
        }

        /**
         * 默认省份：打开时直接列出该省的城市
         */
        public Builder setProvince(String name) {
            // Matches by exact name; an unknown name leaves the dialog at the province level.
            for (CityInfoBean province : CityListLoader.getInstance().getProListData()) {
                if (province.getName().equals(name)) {
                    show(province, null);
                }
            }
            return this;
        }

        /**
         * 默认城市（在默认省份内）：打开时直接列出该市的区县
         */
        public Builder setCity(String name) {
            // Only acts once setProvince has found a province, so call setProvince first;
            // otherwise nothing changes.
            if (mProvince != null) {
                for (CityInfoBean city : mProvince.getCityList()) {
                    if (city.getName().equals(name)) {
                        show(mProvince, city);
                    }
                }
            }
            return this;
        }

        /**
         * 不选择区县
         */
        public Builder setIgnoreArea() {
            mIgnoreArea = true;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 切换到下一级待选的列表，顶部显示已选的省、市
         */
        private void show(CityInfoBean province, CityInfoBean city) {
            // Both fields are overwritten together, so passing a null city also clears an earlier
            // city pick.
            mProvince = province;
            mCity = city;
            mProvinceView.setText(province == null ? "请选择" : province.getName());
            mCityView.setText(city == null ? "请选择" : city.getName());
            // The city header appears once a province is chosen and the district header once a
            // city is chosen.
            mCityView.setVisibility(province == null ? View.GONE : View.VISIBLE);
            mAreaView.setVisibility(city == null ? View.GONE : View.VISIBLE);
            // The deepest chosen level decides: a chosen city lists its districts, a chosen
            // province its cities, otherwise all provinces.
            if (city != null) {
                mAdapter.setNewData(city.getCityList());
            } else if (province != null) {
                mAdapter.setNewData(province.getCityList());
            } else {
                mAdapter.setNewData(CityListLoader.getInstance().getProListData());
            }
        }

        private void complete(CityInfoBean city, String area, String areaCode) {
            // Dismisses before calling back; mProvince is read afterwards, and every path into
            // complete has already chosen a province.
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), mProvince.getName(), city.getName(), area,
                        mProvince.getId(), city.getId(), areaCode);
            }
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mCloseView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (v == mProvinceView) {
                // 点已选的省份重新选省
                show(null, null);
            } else if (v == mCityView && mProvince != null) {
                // Returns to the chosen province's city list; the city header is ignored while no
                // province is chosen.
                show(mProvince, null);
            }
        }
    }

    /**
     * onCancel has an empty default, so a listener may implement only onSelected.
     */
    public interface OnListener {

        /**
         * 选择完成后回调，不选区县时区县名和编码为空字符串
         */
        void onSelected(BaseDialog dialog, String province, String city, String area,
                        String provinceCode, String cityCode, String areaCode);

        /**
         * 点击关闭时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
