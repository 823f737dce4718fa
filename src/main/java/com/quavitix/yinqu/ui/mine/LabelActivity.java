/*
 * Lets the user pick labels from a four-column grid that does not scroll, then submit them.
 * initData loads the label list from /App/Tab/List into labelBeans and the adapter, and tapping a
 * cell flips its selected state and colours. The selection lives only in the cell views.
 * onViewClicked (bound to determine_btn) walks labelBeans by position and collects the tabId of
 * each selected cell. It then posts the ids to /App/Tab/add and, on success, broadcasts
 * "refreshTab" and closes.
 */
package com.quavitix.yinqu.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.ChooseLabelMineAdapter;
import com.quavitix.yinqu.bean.LabelBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class LabelActivity extends BaseActivity {

    public RecyclerView labelRv;

    public ChooseLabelMineAdapter chooseLabelMineAdapter = new ChooseLabelMineAdapter(null);

    public List<LabelBean> labelBeans = new ArrayList<>();
    /**
     * Holds the tab ids gathered from selected cells at submit time; they are sent as one list
     * parameter.
     */
    public List<Integer> tabId = new ArrayList<>();

    @Override
    public Object getLayout() {
        statusBarDarkFont = false;
        return R.layout.activity_label;
    }

    @Override
    public void initListener() {
        chooseLabelMineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The view's selected flag is the only record of a choice. White text on the
                // translucent background means unselected, and orange text on white means
                // selected.
                if (view.isSelected()) {
                    view.setSelected(false);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    view.setBackground(getResources().getDrawable(R.drawable.bg_round_10_33ffffff));
                } else {
                    view.setSelected(true);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_FF8A00));
                    view.setBackground(getResources().getDrawable(R.drawable.bg_round_10_ffffff));
                }
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setBackLister();
        labelRv = findViewById(R.id.label_rv);

        // Four columns with vertical scrolling switched off, so the grid itself never scrolls.
        labelRv.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        labelRv.setAdapter(chooseLabelMineAdapter);
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initData() {
        request("/App/Tab/List", new HashMap<>(), new OnDZHttpListener() {

            @Override
            public void onSucceed(JsonObject result) {
                if (result.get("errcode").getAsInt() == 1) {
                    // labelBeans is replaced whole, so the indexes used on submit line up with the
                    // adapter's rows.
                    labelBeans = mGson.fromJson(result.get("data").getAsJsonArray(),
                            new TypeToken<List<LabelBean>>() {
                            }.getType());
                    chooseLabelMineAdapter.setNewData(labelBeans);
                } else if (result.get("errcode").getAsInt() == -1 &&
                        Constant.loginCount == 1) {
                    // errcode -1 opens login only while Constant.loginCount is 1; otherwise errmsg
                    // is shown.
                    startActivity(new Intent(LabelActivity.this, LogInActivity.class));
                } else {
                    showToast(result.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject result) {

            }
        });
    }

    @OnClick(R.id.determine_btn)
    public void onViewClicked() {
        // Rebuild the selection on every submit so retries don't send duplicates
        tabId.clear();
        // Position i in labelBeans is matched to adapter row i. For example, if cells 0 and 3 are
        // selected, tabId becomes the tabIds of labelBeans[0] and labelBeans[3].
        for (int i = 0; i < labelBeans.size(); i++)
            if (chooseLabelMineAdapter.getViewByPosition(labelRv, i, R.id.item_label_content).isSelected()) {
                tabId.add(labelBeans.get(i).getTabId());
            }

        Map<String, Object> params = new HashMap<>();
        params.put("tabId", tabId);
        request("/App/Tab/add", params, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject result) {
                // On success, listeners for "refreshTab" are told to reload and this screen
                // closes. An error message leaves the selection in place for another try.
                if (result.get("errcode").getAsInt() == 1) {
                    sendBroadcast(LabelActivity.this, "refreshTab");
                    finish();
                } else {
                    showToast(result.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject result) {

            }
        });
    }

}
