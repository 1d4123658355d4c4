/*
 * Search entry screen that loads hot searches and the user's search history into two tag layouts,
 * offers completions while the user types, and hands the chosen text to SearchAllActivity. Two
 * paths lead there: tapping a completion, or any editor action on the search field. Each passes
 * the text along with the city and citycode this screen was started with, then closes this screen.
 * Tapping a tag only fills the search field, which through the text watcher starts a completion
 * request. Deleting history calls the delete API and then reruns initData to redraw both tag
 * layouts.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.DeleteSearchHistoryApi;
import com.hjq.usedcar.http.request.GetCompleteListApi;
import com.hjq.usedcar.http.request.GetSearchHistoryListApi;
import com.hjq.usedcar.http.response.SearchHistoryBean;
import com.hjq.usedcar.ui.adapter.SortListScreenItemAdapter;
import com.hjq.usedcar.ui.adapter.StringListAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public final class SearchActivity extends MyActivity {

    private EditText et_search;
    private TextView tv_cancle;
    private RecyclerView rv_complete;
    private StringListAdapter stringListAdapter;
    private TagFlowLayout rv_searchHot,rv_searchHistory;
    private SortListScreenItemAdapter sortListScreenItemAdapter;
    private LinearLayout ll_hot,ll_history,ll_delete;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void initView() {
        et_search =findViewById(R.id.et_search);
        tv_cancle =findViewById(R.id.tv_cancle);
        rv_complete =findViewById(R.id.rv_complete);
        rv_searchHot =findViewById(R.id.rv_searchHot);
        rv_searchHistory =findViewById(R.id.rv_searchHistory);
        ll_hot =findViewById(R.id.ll_hot);
        ll_history =findViewById(R.id.ll_history);
        ll_delete =findViewById(R.id.ll_delete);

        // Completions are shown in a vertical list whose visibility getComplete switches on and
        // off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_complete.setLayoutManager(linearLayoutManager);
        stringListAdapter = new StringListAdapter(getContext());
        rv_complete.setAdapter(stringListAdapter);
        stringListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(),SearchAllActivity.class);
                // The tapped completion string becomes the search content; city and citycode are
                // passed through unchanged from this screen's own extras.
                intent.putExtra("content",stringListAdapter.getData().get(position));
                intent.putExtra("city",getString("city"));
                intent.putExtra("citycode",getString("citycode"));
                getContext().startActivity(intent);
                // Finishing removes the search screen, so going back from the results skips it.
                finish();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Intent intent = new Intent(getContext(),SearchAllActivity.class);
                intent.putExtra("content",et_search.getText().toString());
                intent.putExtra("city",getString("city"));
                intent.putExtra("citycode",getString("citycode"));
                getContext().startActivity(intent);
                finish();
                return true;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Each edit starts its own thread. After 500 ms that thread reads the live
                // Editable, so its request carries the text as it stands when the pause ends, not
                // when the edit happened.
                Thread th = new Thread(){
                    public void run(){
                        super.run();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // getComplete is called from this background thread, not from the main
                        // thread.
                        getComplete(editable.toString());
                    }
                };
                th.start();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (EasyHttp.delete((LifecycleOwner) getContext())).api(new DeleteSearchHistoryApi())
                        .request(new HttpCallback<HttpData<String>>((OnHttpListener) getContext()) {
                            @Override
                            public void onSucceed(HttpData<String> result) {
                                // Reloads hot searches and history so the cleared history
                                // disappears from its tag layout.
                                initData();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });
            }
        });
    }

    //GetCompleteListApi
    private void getComplete(String content){
        (EasyHttp.get(this)).api(new GetCompleteListApi().setPrefix(content))
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> result) {
                        // An empty result only hides the list; the adapter keeps its old items
                        // until a non-empty result replaces them with setNewData.
                        if(result.getData().size() > 0){
                            rv_complete.setVisibility(View.VISIBLE);
                            stringListAdapter.setNewData(result.getData());
                        }else{
                            rv_complete.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void initData() {
        (EasyHttp.get(this)).api(new GetSearchHistoryListApi())
                .request(new HttpCallback<HttpData<SearchHistoryBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SearchHistoryBean> result) {
                        // Each tag is a TextView inflated from item_flow without being attached,
                        // because the TagFlowLayout adds it to itself.
                        rv_searchHot.setAdapter(new TagAdapter<String>(result.getData().getHotSearch()) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView to= (TextView) LayoutInflater.from(getContext())
                                        .inflate(R.layout.item_flow,
                                                rv_searchHot, false);
                                to.setText(s);
                                return to;
                            }
                        });
                        rv_searchHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // Setting the text fires the text watcher above, so a tag tap also
                                // brings up completions for that word; the cursor is then moved to
                                // the end.
                                et_search.setText(result.getData().getHotSearch().get(position));
                                et_search.setSelection(result.getData().getHotSearch().get(position).length());
                                // Returning true marks the tap as handled.
                                return true;
                            }
                        });

                        // History tags use the same item layout as the hot searches.
                        rv_searchHistory.setAdapter(new TagAdapter<String>(result.getData().getSearchHistory()) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView to= (TextView) LayoutInflater.from(getContext())
                                        .inflate(R.layout.item_flow,
                                                rv_searchHistory, false);
                                to.setText(s);
                                return to;
                            }
                        });
                        rv_searchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // As with hot searches, this fills the field, which triggers
                                // completions, and puts the cursor at the end.
                                et_search.setText(result.getData().getSearchHistory().get(position));
                                et_search.setSelection(result.getData().getSearchHistory().get(position).length());
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
}
