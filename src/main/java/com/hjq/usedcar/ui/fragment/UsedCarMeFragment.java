/*
 * Builds the profile tab of the main screen: a header with avatar, name and verification badge,
 * four counter tiles, six order-status shortcuts, a dealer or wallet entry, a customer-service
 * call, settings and logout. Each onResume refetches the profile with a GET keyed by the stored
 * phone. The success callback fills fields (jump, authenticationFlag, customerMobile, icon, name,
 * idname, identityNo, iscarDealers) that the click listeners set up in initView read later, so a
 * click before the first successful load sees the defaults "0" or null. Logout wipes preferences,
 * blanks the Authorization header and sends the IM logout on a background task.
 */
package com.hjq.usedcar.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CreateMembersApi;
import com.hjq.usedcar.http.request.UsedCarMeFragmentApi;
import com.hjq.usedcar.http.response.CreateMembersBean;
import com.hjq.usedcar.http.response.UsedCarMeFragmentBean;
import com.hjq.usedcar.ui.activity.AboutActivity;
import com.hjq.usedcar.ui.activity.CarDealersTrueNameActivity;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.MyCorCorRActivity;
import com.hjq.usedcar.ui.activity.MyMoneyBagActivity;
import com.hjq.usedcar.ui.activity.MyOrderActivity;
import com.hjq.usedcar.ui.activity.NewSettingActivity;
import com.hjq.usedcar.ui.activity.PersionInfoActivity;
import com.hjq.usedcar.ui.activity.TobeCarDealersActivity;
import com.hjq.usedcar.ui.activity.TrueNameActivity;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.hjq.usedcar.ui.im.IMClientManager;
import com.hjq.usedcar.ui.im.MainImActivity;
import com.hjq.usedcar.ui.login.PhoneRegisterActivity;
import com.hjq.usedcar.utils.MediaManager;
import com.hjq.usedcar.utils.UserPreference;

import java.util.List;

import net.x52im.mobileimsdk.android.core.LocalDataSender;

/**
 * Typed on MainActivity through MyFragment, so the inherited helpers used here (findViewById,
 * startActivity(Class), toast, hideDialog, finish) come from that base class.
 */
public final class UsedCarMeFragment extends MyFragment<MainActivity> {
    private View top_view;
    private ImageView iv_icon;
    private TextView tv_name, tv_status, tv_1, tv_2, tv_3, tv_4, tv_login_out, tv_dsk, tv_dswk, tv_isdealers, tv_iscar_dealers_show;
    private LinearLayout ll_1, ll_2, ll_3, ll_4, ll_persion, ll_customer, ll_about,
            ll_order_all, ll_dqht, ll_dsk, ll_dgh, ll_dswk, ll_ywc, ll_tobecar_dealers,ll_setting;
    /**
     * Defaults of "0" for authenticationFlag and jump decide what the header and dealer tiles do
     * until initData succeeds: the header opens TrueNameActivity and the dealer tile posts a
     * create-member request.
     */
    private String authenticationFlag = "0", customerMobile, jump = "0", bizUserId,idname,identityNo;


    public static UsedCarMeFragment newInstance() {
        return new UsedCarMeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_me_fragment;
    }

    /**
     * Forwarded as extras by all four counter tiles; they stay null until a profile load succeeds.
     */
    private String icon, name;

    @Override
    protected void initView() {
        top_view = findViewById(R.id.top_view);
        // bringToFront only reorders a view among its own parent's children, so the header is
        // drawn above any sibling it overlaps in the layout.
        top_view.bringToFront();
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_status = findViewById(R.id.tv_status);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_3 = findViewById(R.id.ll_3);
        ll_4 = findViewById(R.id.ll_4);
        tv_login_out = findViewById(R.id.tv_login_out);
        ll_persion = findViewById(R.id.ll_persion);
        ll_customer = findViewById(R.id.ll_customer);
        ll_about = findViewById(R.id.ll_about);
        ll_order_all = findViewById(R.id.ll_order_all);
        ll_dqht = findViewById(R.id.ll_dqht);
        ll_dsk = findViewById(R.id.ll_dsk);
        ll_dgh = findViewById(R.id.ll_dgh);
        ll_dswk = findViewById(R.id.ll_dswk);
        ll_ywc = findViewById(R.id.ll_ywc);
        tv_dsk = findViewById(R.id.tv_dsk);
        tv_dswk = findViewById(R.id.tv_dswk);
        ll_tobecar_dealers = findViewById(R.id.ll_tobecar_dealers);
        ll_setting = findViewById(R.id.ll_setting);
        tv_isdealers = findViewById(R.id.tv_isdealers);
        tv_iscar_dealers_show = findViewById(R.id.tv_iscar_dealers_show);
        tv_iscar_dealers_show.bringToFront();

        // The role is read once, when the view is built. Only "sell" gets the payee wording, and
        // any other stored value gets the payer wording. A role change therefore shows up only
        // after the view is recreated.
        if (UserPreference.getSettingString(getContext(), "roles").equals("sell")) {
            tv_dsk.setText("待收款");
            tv_dswk.setText("待收尾款");
        } else {
            tv_dsk.setText("待付款");
            tv_dswk.setText("待付尾款");
        }
        // The four counter tiles open the same screen and differ only in "type": "1" is the tile
        // showing the collection count, "2" concern, "3" release and "4" history, matching tv_1 to
        // tv_4 as filled in initData.
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext(), MyCorCorRActivity.class);
                intent1.putExtra("icon", icon);
                intent1.putExtra("name", name);
                intent1.putExtra("type", "1");
                getContext().startActivity(intent1);
            }
        });

        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext(), MyCorCorRActivity.class);
                intent1.putExtra("icon", icon);
                intent1.putExtra("name", name);
                intent1.putExtra("type", "2");
                getContext().startActivity(intent1);
            }
        });
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext(), MyCorCorRActivity.class);
                intent1.putExtra("icon", icon);
                intent1.putExtra("name", name);
                intent1.putExtra("type", "3");
                getContext().startActivity(intent1);
            }
        });
        ll_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext(), MyCorCorRActivity.class);
                intent1.putExtra("icon", icon);
                intent1.putExtra("name", name);
                intent1.putExtra("type", "4");
                getContext().startActivity(intent1);
            }
        });

        // Logout order matters: cleanAllKey wipes every stored setting, so isGuide is written back
        // straight after it. The login screen is started with CLEAR_TOP. The Authorization header
        // is emptied so later EasyHttp requests no longer carry the old token. login_outIm runs
        // before finish() so the IM release and background logout are already under way when the
        // host closes.
        tv_login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreference.cleanAllKey(getContext());
                UserPreference.setSettingBoolean(getContext(), "isGuide", true);
                Intent intent = new Intent(getContext(), PhoneRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                EasyConfig.getInstance().addHeader("Authorization", "");
                login_outIm();
                finish();
            }
        });
        ll_persion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "0" and "1" lead anywhere; authenticationFlag is assigned in initData only
                // for those two values, so it otherwise keeps its previous value.
                if (authenticationFlag.equals("0")) {
                    Intent intent = new Intent(getContext(), TrueNameActivity.class);
                    startActivity(intent);
                } else if (authenticationFlag.equals("1")) {
                    Intent intent = new Intent(getContext(), PersionInfoActivity.class);
                    startActivity(intent);
                }

            }
        });
        ll_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until initData has supplied a non-empty number, tapping customer service does
                // nothing and no dialog appears.
                if (customerMobile == null || customerMobile.equals("")){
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
                                // The CALL_PHONE permission is requested only after the user
                                // confirms the number shown in the dialog.
                                callSome();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }
        });
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutActivity.class);
            }
        });
        // The six order shortcuts open one screen with "type" values "1" to "6": all orders,
        // ll_dqht, ll_dsk, ll_dgh, ll_dswk and ll_ywc, in that order. The dsk and dswk labels are
        // role-dependent, but their type values are not.
        ll_order_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("type", "1");
                getContext().startActivity(intent);
            }
        });
        ll_dqht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("type", "2");
                getContext().startActivity(intent);
            }
        });
        ll_dsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("type", "3");
                getContext().startActivity(intent);
            }
        });
        ll_dgh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("type", "4");
                getContext().startActivity(intent);
            }
        });
        ll_dswk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("type", "5");
                getContext().startActivity(intent);
            }
        });
        ll_ywc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("type", "6");
                getContext().startActivity(intent);
            }
        });

        // jump is set by initData. With "0" the code first posts a create-member request, and the
        // next screen opens only if that request succeeds. "1" opens the dealer real-name screen
        // and "2" opens the wallet. Any other value does nothing.
        ll_tobecar_dealers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jump.equals("0")) {
                    tobeCarDealers();
                } else if (jump.equals("1")) {
                    Intent intent = new Intent(getContext(), CarDealersTrueNameActivity.class);
                    // bizUserId is taken from preferences rather than the field; both initData and
                    // tobeCarDealers write that key.
                    intent.putExtra("bizUserId", UserPreference.getSettingString(getContext(), "bizUserId"));
                    intent.putExtra("idname", idname);
                    intent.putExtra("identityNo", identityNo);
                    getContext().startActivity(intent);
                } else if (jump.equals("2")) {
                    Intent intent = new Intent(getContext(), MyMoneyBagActivity.class);
                    intent.putExtra("idname", idname);
                    intent.putExtra("identityNo", identityNo);
                    getContext().startActivity(intent);
                }
            }
        });

        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewSettingActivity.class);
                intent.putExtra("customerMobile",customerMobile);
                // iscarDealers is null if no profile load has succeeded yet, and the extra is then
                // passed as null.
                intent.putExtra("iscarDealers",iscarDealers);
                getContext().startActivity(intent);
            }
        });
    }

    private String iscarDealers;

    /**
     * Posts CreateMembersApi. On success the returned bizUserId is both sent as an extra and
     * persisted, replacing the value initData stored earlier. On failure only the base callback's
     * handling runs, and no screen is opened.
     */
    private void tobeCarDealers() {
        EasyHttp.post(this)
                .api(new CreateMembersApi())
                .request(new HttpCallback<HttpData<CreateMembersBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CreateMembersBean> data) {
                        Intent intent = new Intent(getContext(), TobeCarDealersActivity.class);
                        intent.putExtra("bizUserId", data.getData().getBizUserId());
                        UserPreference.setSettingString(getContext(), "bizUserId", data.getData().getBizUserId());
                        intent.putExtra("idname",idname);
                        intent.putExtra("identityNo",identityNo);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * The IM client and MediaManager are released at once on the calling thread. Only the network
     * logout goes to an AsyncTask, and its result is reported back on the main thread in
     * onPostExecute.
     */
    private void login_outIm() {
        IMClientManager.getInstance(getContext()).release();
        MediaManager.release();
        // 在后台发出注销请求
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                // -1 marks "not sent": if sendLoginout throws, code stays -1, and onPostExecute
                // shows the failure toast ending in "错误码是：-1！".
                int code = -1;
                try {
                    // 发送注销请求
                    code = LocalDataSender.getInstance().sendLoginout();
                } catch (Exception e) {
                }

                // resetInitFlag runs whatever the send returned or threw, so the IM client's init
                // flag is reset even after a failed logout.
                IMClientManager.getInstance(getContext()).resetInitFlag();
                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                // Only a return code of 0 counts as success and is merely logged; every other
                // code, including the -1 sentinel, shows the failure toast.
                if (code == 0) {
                    Log.d(MainImActivity.class.getSimpleName(), "注销登陆请求已完成！");
                } else {
                    // toast() needs no Context, which is gone once the finished host has let this
                    // fragment go.
                    toast("注销登陆请求发送失败。错误码是：" + code + "！");
                }
            }
        }.execute();
    }

    /**
     * XXPermissions.with needs an Activity, so the fragment's context is cast to one. Once every
     * requested permission is granted, ACTION_CALL places the call directly to customerMobile
     * without opening the dialer first.
     */
    private void callSome() {
        XXPermissions.with(((Activity) getContext()))
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // A partial grant shows a toast and places no call. Any exception from
                        // starting the call is printed and swallowed.
                        if (isAll) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + customerMobile);
                                intent.setData(data);
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else{
                            Toast.makeText(getContext(), "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial; the user is then sent to the app's
                        // system permission page, because asking again would not show a prompt.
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
     * Any leftover dialog is hidden, then the profile is refetched every time the tab resumes.
     * Counts, dealer state and verification status therefore reflect changes made on other
     * screens. The fetch is started before super.onResume().
     */
    @Override
    public void onResume() {
        hideDialog();
        initData();
        super.onResume();
    }

    /**
     * GET request keyed by the stored "phone" preference; all header state and click targets are
     * derived from its response.
     */
    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new UsedCarMeFragmentApi()
                        .setPhone(UserPreference.getSettingString(getContext(), "phone")))
                .request(new HttpCallback<HttpData<UsedCarMeFragmentBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UsedCarMeFragmentBean> data) {
                        // The server's bizUserId is persisted on every load, overwriting any value
                        // tobeCarDealers stored before.
                        bizUserId = data.getData().getBizUserId();
                        UserPreference.setSettingString(getContext(), "bizUserId", bizUserId);
                        iscarDealers = data.getData().getIsCarDealers();
                        // Worked cases: isCarDealers "0" gives jump "0". isCarDealers "1" with
                        // CarDealersauthenticationFlag "0" gives jump "1"; the label stays 申请会员
                        // and the badge stays hidden. Any flag other than "0" gives jump "2", the
                        // 我的钱包 label and a visible badge.
                        if (data.getData().getIsCarDealers().equals("0")) {//0是申请成为认证车商，1是提交成为专业车商资料，2是我的钱包
                            jump = "0";
                            tv_isdealers.setText("申请会员");
                            tv_iscar_dealers_show.setVisibility(View.GONE);
                        } else {
                            if (data.getData().getCarDealersauthenticationFlag().equals("0")) {
                                jump = "1";
                                tv_isdealers.setText("申请会员");
                                tv_iscar_dealers_show.setVisibility(View.GONE);
                            } else {
                                jump = "2";
                                tv_isdealers.setText("我的钱包");
                                tv_iscar_dealers_show.setVisibility(View.VISIBLE);
                            }
                        }
                        // icon and name are filled only here, so the counter screens opened before
                        // a successful load receive neither.
                        icon = data.getData().getAvatar();
                        name = data.getData().getPersonName();
                        idname = data.getData().getName();
                        identityNo = data.getData().getIdentityNo();
                        // Placeholder and error image are both the default avatar, so a missing or
                        // failing avatar URL still shows a picture. circleCrop clips it to a
                        // circle.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.img_avator)//占位
                                .error(R.mipmap.img_avator);//异常占位
                        Glide.with(getContext())
                                .load(data.getData().getAvatar())//一般为url，也可以为资源
                                .circleCrop()
                                .apply(options)
                                .into(iv_icon);
                        tv_name.setText(data.getData().getPersonName());
                        // The counts are set as returned by the server, in the order collection,
                        // concern, release, history, matching the type values the counter tiles
                        // pass on.
                        tv_1.setText(data.getData().getCollectionNum());
                        tv_2.setText(data.getData().getConcernNum());
                        tv_3.setText(data.getData().getReleaseNum());
                        tv_4.setText(data.getData().getHistoryNum());
                        // Setting customerMobile here enables the customer-service tile and fills
                        // the extra passed to settings.
                        customerMobile = data.getData().getCustomerMobile();
                        // Only the "0" branch sets a background (gray). The "1" branch changes
                        // just the text and text color, so the background keeps whatever the
                        // layout or an earlier "0" load set.
                        if (data.getData().getAuthenticationFlag().equals("0")) {
                            tv_status.setText("未实名认证");
                            tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            tv_status.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_line_gray_50));
                            authenticationFlag = data.getData().getAuthenticationFlag();
                        } else if (data.getData().getAuthenticationFlag().equals("1")) {
                            tv_status.setText("已实名认证");
                            tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));
                            authenticationFlag = data.getData().getAuthenticationFlag();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }

    /**
     * 判断当前的 Activity 是否处理沉浸式状态栏
     */
    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of MyFragment's default, so this tab's status-bar handling is the
        // reverse of what the base class chooses.
        return !super.isStatusBarEnabled();
    }
}
