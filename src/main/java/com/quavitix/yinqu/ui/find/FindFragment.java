/*
 * Shows a two-column grid of nearby posts, fetched page by page for the current longitude and
 * latitude, and runs the flow that publishes a new post. The first load and every pull-to-refresh
 * go through setData, which resets to page one and calls requestMessage. Later pages come from the
 * adapter's load-more callback, which raises pageIndex, and requestMessage lowers it again when a
 * later page fails. Publishing starts in onActivityResult with the text and image paths returned
 * by ReleaseActivity: ALiUploadManager uploads the files, then findUpLoad posts the returned
 * paths, while the upload panel shows progress and offers retry or dismissal. Two local broadcasts
 * switch between the grid and the positioning-failed panel, and initView dereferences
 * uploadProgressBar, so FindFragment_ViewBinding must have set the view fields first.
 */
package com.quavitix.yinqu.ui.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.FindAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.ALiUpload.ALiUploadManager;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.quavitix.yinqu.utils.Util.AndroidUtil;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.quavitix.yinqu.utils.Util.PermissionUtil;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

public class FindFragment extends BaseFragment {

    public ImageView uploadImg;
    public ProgressBar uploadProgressBar;
    public ConstraintLayout uploadBody;
    public TextView uploadText;
    public TextView clickRetryTv;

    /**
     * Corner radius in pixels for both progress-bar layers; it is read once in initView, so
     * changing it later does not reshape the bar.
     */
    public int roundRadius = 15; // 圆角半径
    /**
     * Kept so the broadcast receivers can look up positioningFailedLl when that field is still
     * null.
     */
    public View contentView;

    public RecyclerView findRv;
    public RefreshLayout refreshLayout;
    /**
     * Created with no data; the adapter receives findListBeans through setNewData when page one
     * arrives.
     */
    public FindAdapter findAdapter = new FindAdapter(null);
    /**
     * The same list the adapter displays after page one, appended to for later pages; item clicks
     * index into it by position, so it must stay in step with the adapter.
     */
    public List<FindListBean> findListBeans = new ArrayList<>();

    /**
     * Page number sent as firstNum. setData sets it to 1, load-more raises it, and a failed later
     * page lowers it.
     */
    public int pageIndex = 1;
    /**
     * Page size sent as num; a page with fewer items than this is treated as the last one.
     */
    public int pageCount = 10;

    /**
     * Local image paths from ReleaseActivity, kept so that a tap on the upload panel re-uploads
     * the same files.
     */
    public List<String> paths = new ArrayList<>();
    /**
     * Post text from ReleaseActivity, sent by findUpLoad.
     */
    public String content = "";
    public LinearLayout positioningFailedLl;
    public LocalReceiver localReceiver;
    public FailLocalReceiver failLocalReceiver;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_find;
    }

    @Override
    public void initData() {
        // When Const.STATUS is false no request is made, and the refresh is closed as failed so
        // the header does not keep spinning.
        if (Const.STATUS) {
            setData();
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void initView(View view) {
        this.contentView = view;
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new FalsifyFooter(getActivity()));
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshFindFragment");

        localReceiver = new LocalReceiver();
        IntentFilter failIntentFilter = new IntentFilter();
        failIntentFilter.addAction("positioningFailed");

        failLocalReceiver = new FailLocalReceiver();
        // Both receivers are registered on the local broadcast manager, so only broadcasts sent
        // inside this app with these exact action strings reach them; onDestroyView unregisters
        // them.
        broadcastManager.registerReceiver(localReceiver, intentFilter);
        broadcastManager.registerReceiver(failLocalReceiver,failIntentFilter);

        findRv = view.findViewById(R.id.find_rv);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        findRv.setLayoutManager(gridLayoutManager);
        findRv.setAdapter(findAdapter);

        /**
         * i. setCornerRadius中的值是圆角的半径;
         * ii. new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL) 表示横向从左到右裁剪显示
         * 当前的Drawable为顶层显示，进度条就是把顶层的内容从左侧按进度比例进行显示
         **/
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(roundRadius);
        bg.setColor(getResources().getColor(R.color.color_CECECE));

        GradientDrawable progress = new GradientDrawable();
        progress.setCornerRadius(roundRadius);
        progress.setColor(getResources().getColor(R.color.main_color));

        ClipDrawable clipDrawable = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        // 背景的drawable也要放进去，其实也可以不放，这样的话背景就是透明的
        Drawable[] drawables = {bg, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // ProgressBar finds its layers by these ids and sets the level of the clip layer from the
        // progress, so the clipped foreground grows from the left over the grey background.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        uploadProgressBar.setProgressDrawable(layerDrawable);
        // The bar runs from 0 to 10000 because the upload callback sets progress * 100; a progress
        // of 42.5 gives 4250, which is 42.5% of the bar.
        uploadProgressBar.setMax(10000);

        // Must run after refreshLayout is assigned above, because initListener registers on it.
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.unregisterReceiver(localReceiver);
        broadcastManager.unregisterReceiver(failLocalReceiver);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (Const.STATUS) {
                    setData();
                } else {
                    FindFragment.this.refreshLayout.finishRefresh(false);
                }
            }
        });

        findAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The post id comes from findListBeans at the clicked position and is passed to
                // FindDetailsActivity under the key id.
                startActivity(new Intent(getActivity(), FindDetailsActivity.class).putExtra("id", findListBeans.get(position).getId()));
            }
        });

        // A long press dismisses a pending or failed upload. Disabling the panel stops a later tap
        // from retrying, and returning true consumes the event, so no click follows.
        uploadBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showToast("取消成功");
                uploadBody.setVisibility(View.GONE);
                clickRetryTv.setVisibility(View.GONE);
                uploadBody.setEnabled(false);
                return true;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the startActivityForResult call for shoot_btn. Only result code
        // 101 is handled; any other result leaves the panel as it was.
        if (requestCode == 100 && resultCode == 101) {
            if (data == null) {
                return;
            } else {
                content = data.getStringExtra("content");
                // The field is overwritten even when the extra is missing; in that case it becomes
                // null and nothing is shown or uploaded.
                paths = (List<String>) data.getSerializableExtra("paths");
                if (paths != null) {
                    // The panel is disabled while uploading and publishing and re-enabled only on
                    // a failure, so a tap retries only after one.
                    uploadBody.setEnabled(false);
                    uploadProgressBar.setProgress(0);
                    uploadText.setText("0%");
                    uploadBody.setVisibility(View.VISIBLE);
                    clickRetryTv.setVisibility(View.GONE);
                    // The first path is used as the thumbnail, so the list must hold at least one
                    // entry.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(paths.get(0));
                    requestBuilder.apply(RequestOptions.centerCropTransform());
                    requestBuilder.transform(DisplayUtils.roundedDisplay(getActivity(), 2)).into(uploadImg);
                    ALiUploadManager.getInstance().uploadFiles(getActivity(), paths, new ALiUploadManager.ALiCallBacks() {
                        @Override
                        public void onSuccess(final List<String> path) {
                            // The paths reported after upload, not the local ones, are what
                            // findUpLoad publishes.
                            findUpLoad(path);
                        }

                        @Override
                        public void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            uploadBody.setEnabled(true);
                            clickRetryTv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void process(long currentSize, long totalSize, double progress) {
                            // The code treats progress as a percentage: 42.5 moves the bar to 4250
                            // of 10000 and the label reads "42.50%".
                            uploadProgressBar.setProgress((int) (progress * 100));
                            uploadText.setText(new DecimalFormat("0.00").format(progress) + "%");
                        }
                    });
                }
            }
        }
    }

    /**
     * Shared click handler for the three views that FindFragment_ViewBinding wires; the view id
     * selects the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shoot_btn:
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), ReleaseActivity.class).putExtra("Ratio", 11), 100);
                break;
            case R.id.upload_body:
                // Retry re-uploads the paths field kept from onActivityResult, with the same
                // callbacks as the first attempt.
                clickRetryTv.setVisibility(View.GONE);
                uploadBody.setEnabled(false);
                ALiUploadManager.getInstance().uploadFiles(getActivity(), paths, new ALiUploadManager.ALiCallBacks() {
                    @Override
                    public void onSuccess(final List<String> path) {
                        findUpLoad(path);
                    }

                    @Override
                    public void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        uploadBody.setEnabled(true);
                        clickRetryTv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void process(long currentSize, long totalSize, double progress) {
                        uploadProgressBar.setProgress((int) (progress * 100));
                        uploadText.setText(new DecimalFormat("0.00").format(progress) + "%");
                    }
                });
                break;
            case R.id.open_position_btn:
                // If location permission is missing it is only requested; the positioning service
                // is opened on a later tap, once permission is held.
                if (!PermissionUtil.checkPermission(getActivity(), PermissionUtil.positionPermission)) {
                    PermissionUtil.requestPermission(getActivity(), PermissionUtil.positionPermission);
                } else {
                    AndroidUtil.openPositioningService(view.getContext());
                }
                break;
        }
    }


    /**
     * Handles refreshFindFragment: it brings the grid back and starts a refresh. autoRefresh fires
     * the refresh listener, which reaches setData.
     */
    public class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The binding normally sets this field; the lookup here covers a null field.
            if (positioningFailedLl == null) {
                positioningFailedLl = contentView.findViewById(R.id.positioning_failed_ll);
            }
            positioningFailedLl.setVisibility(View.GONE);
            findRv.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Handles positioningFailed by showing the failure panel in place of the grid, without making
     * a request.
     */
    public class FailLocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (positioningFailedLl == null) {
                positioningFailedLl = contentView.findViewById(R.id.positioning_failed_ll);
            }
            positioningFailedLl.setVisibility(View.VISIBLE);
            findRv.setVisibility(View.GONE);
        }
    }

    /**
     * Every reload from page one passes through here, so the page number is reset before
     * requestMessage runs.
     */
    public void setData() {
        pageIndex = 1;
        requestMessage(pageIndex);
    }

    /**
     * 获取发现动态列表
     *
     * @param index 页码
     */
    private void requestMessage(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", Const.LONGITUDE);   // 经度
        map.put("lat", Const.LATITUDE);   // 纬度
        map.put("firstNum", index);// 第几页
        map.put("num", pageCount);// 每页条数
        request("/App/Release/List", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject data) {
                // errcode 1 is success. errcode -1 opens the login screen only while
                // Constant.loginCount is 1. Any other code shows errmsg.
                if (data.get("errcode").getAsInt() == 1) {
                    JsonObject dataJsonObject = data.get("data").getAsJsonObject();
                    List<FindListBean> lists = mGson.fromJson(dataJsonObject.get("list").getAsJsonArray(), new TypeToken<List<FindListBean>>() {
                    }.getType());
                    // On page one the list is emptied and handed to the adapter before the new
                    // items are appended, so the adapter shows them.
                    if (index == 1) {
                        findListBeans.clear();
                        findAdapter.setNewData(findListBeans);
                    }
                    findListBeans.addAll(lists);
                    if (index == 1) {
                        // The load-more listener is installed only when page one is full. With
                        // pageCount 10, a first page of 10 items installs it; a first page of 7
                        // does not, and loadMoreEnd follows below.
                        if (pageCount <= lists.size()) {
                            findAdapter.setOnLoadMoreListener(() -> requestMessage(++pageIndex), findRv);
                        }
                    }

                    if (index == 1 && lists.size() == 0) {
                        findAdapter.setEmptyView(getEmptyView());
                    }
                    // For example, page 3 returning 4 of 10 items ends loading, and a full page
                    // leaves loading open for the next one.
                    if (lists.size() < pageCount) {
                        findAdapter.loadMoreEnd();
                    } else {
                        findAdapter.loadMoreComplete();
                    }
                    refreshLayout.finishRefresh(true);
                }else if (data.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    startActivity(new Intent(getActivity(), LogInActivity.class));
                }else {
                    showToast(data.get("errmsg").getAsString());
                    refreshLayout.finishRefresh(false);
                    // A later page that failed is asked for again on the next load.
                    if (index > 1) pageIndex--;
                    findAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailed(JsonObject data) {
                refreshLayout.finishRefresh(false);
                // A transport failure is handled like an error code: the refresh is closed and a
                // failed later page is requested again on the next load.
                if (index > 1) pageIndex--;
                findAdapter.loadMoreFail();
            }
        });
    }


    /**
     * 发布发现动态
     *
     * @param paths 已上传的图片地址
     */
    public void findUpLoad(List<String> paths) {
        LogI("-=-=-=-==================" + Const.LONGITUDE);
        LogI("-=-=-=-==================" + Const.LATITUDE);
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // image carries the remote paths returned by the upload.
        params.put("image", paths);
        params.put("lng", Const.LONGITUDE);
        params.put("lat", Const.LATITUDE);

        request("/App/Release/add", params, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject data) {
                if (data.get("errcode").getAsInt() == 1) {
                    // paths here is the parameter, the uploaded list, not the field holding the
                    // local files.
                    paths.clear();
                    uploadBody.setVisibility(View.GONE);
                    // Reloads page one so the new post appears, then sends refreshMineFindFragment
                    // through the base-class helper.
                    setData();
                    sendBroadcast(getActivity(), "refreshMineFindFragment");
                } else {
                    showToast(data.get("errmsg").getAsString());
                    // As after a failed upload: a tap on the panel retries, a long press drops it.
                    uploadBody.setEnabled(true);
                    clickRetryTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(JsonObject data) {
                // A transport failure leaves the same retry state as an error response.
                uploadBody.setEnabled(true);
                clickRetryTv.setVisibility(View.VISIBLE);
            }
        });
    }

}
