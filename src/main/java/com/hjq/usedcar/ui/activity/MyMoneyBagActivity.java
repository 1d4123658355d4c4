/*
 * Shows the wallet: it loads the balance and the list of bound bank cards, and lets the user add a
 * card, delete one by long press, or go on to withdrawal. initData fires two independent POST
 * requests, one whose balance goes into tv_money and one whose cards go into cardAdapter and set
 * haveCard. It runs on every onResume, on pull-to-refresh and after a successful delete. The
 * withdrawal button reads haveCard and the shown balance text, so both reflect whatever the latest
 * responses left behind.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.DeleteCardApi;
import com.hjq.usedcar.http.request.GetCardListApi;
import com.hjq.usedcar.http.request.GetYueMoneyApi;
import com.hjq.usedcar.http.response.CardBean;
import com.hjq.usedcar.http.response.GetMoneyBean;
import com.hjq.usedcar.ui.adapter.CardAdapter;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.hjq.usedcar.utils.UserPreference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 *    desc   : 我的钱包
 */
public final class MyMoneyBagActivity extends MyActivity {


    private TextView tv_add_card;
    private TextView tv_money;
    private RecyclerView rv;
    private CardAdapter cardAdapter;
    private LinearLayout ll_ljtx;
    /**
     * Set only by the card list response: true when it held at least one card, false for an empty
     * list. It stays false until the first response arrives, so withdrawal is refused before then.
     */
    private boolean haveCard=false;
    private SmartRefreshLayout smart_refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.my_money_bag_activity;
    }

    @Override
    protected void initView() {
        tv_add_card=findViewById(R.id.tv_add_card);
        tv_money=findViewById(R.id.tv_money);
        rv=findViewById(R.id.rv);
        ll_ljtx=findViewById(R.id.ll_ljtx);
        smart_refresh=findViewById(R.id.smart_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        cardAdapter = new CardAdapter(getContext());
        rv.setAdapter(cardAdapter);
        // Pull-to-refresh re-runs both requests. finishRefresh is called right after they are
        // started, so the indicator closes without waiting for the responses.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                smart_refresh.finishRefresh();
            }
        });
        // The card list request carries no paging parameters, so only pull-to-refresh is offered.
        smart_refresh.setEnableLoadMore(false);
        tv_add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),AddCardActivity.class);
                // Forwards the values getString returns for idname and identityNo to
                // AddCardActivity under the same extra keys.
                intent.putExtra("idname",getString("idname"));
                intent.putExtra("identityNo",getString("identityNo"));
                getContext().startActivity(intent);
            }
        });
        ll_ljtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(haveCard){
                    Intent intent=new Intent(getContext(),WithdrawalActivity.class);
                    // Passes the balance as the text currently shown, which is whatever the last
                    // successful balance response set, or the layout's initial text if none has
                    // arrived.
                    intent.putExtra("money",tv_money.getText().toString());
                    getContext().startActivity(intent);
                }else{
                    toast("未绑定银行卡，请先去绑定银行卡");
                }

            }
        });

        cardAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                new MessageDialog.Builder(getContext())
                        // 标题可以不用填写
                        .setTitle("")
                        // 内容必须要填写
                        .setMessage("确定要删除该银行卡吗？")
                        // 确定按钮文本
                        .setConfirm("删除")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // position is the one captured at the long press. The card number
                                // is read from the adapter's data only when the user confirms, and
                                // deleteCard reloads the whole screen on success.
                                deleteCard(cardAdapter.getData().get(position).getBankCardNo());
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                // Returning true consumes the long press, so no click handling follows it.
                return true;
            }
        });
    }

    /**
     * Deletes one card for the stored bizUserId. On success it calls initData, so the balance, the
     * list and haveCard are rebuilt from the server rather than by removing the row locally.
     * Failures go to the default handler and leave the list unchanged.
     */
    private void deleteCard(String cardNo){
        EasyHttp.post(this)
                .api(new DeleteCardApi().setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId")).setcardNo(cardNo))
                .request(new HttpCallback<HttpData<GetMoneyBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetMoneyBean> data) {
                        initData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void onResume() {
        // Reloading here means that returning from AddCardActivity or WithdrawalActivity shows the
        // new card list and balance.
        initData();
        super.onResume();
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new GetYueMoneyApi().setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId")))
                .request(new HttpCallback<HttpData<GetMoneyBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetMoneyBean> data) {
                        tv_money.setText(data.getData().getAllAmountl());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
        // newBuilder copies the globally configured OkHttp client's settings into a fresh builder.
        // The 10,000 ms read, write and connect timeouts therefore apply only to the card list
        // request, and the shared client is left untouched.
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        EasyHttp.post(this)
                .api(new GetCardListApi().setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId")))
                .client(builder.build())
                .request(new HttpCallback<HttpData<List<CardBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CardBean>> data) {
                        // Example: an empty list sets haveCard to false and empties the adapter; a
                        // list with two cards sets it to true and shows two rows.
                        if(data.getData().size()>0){
                            haveCard=true;
                        }else{
                            haveCard=false;
                        }
                        cardAdapter.setNewData(data.getData());
                        cardAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }
}
