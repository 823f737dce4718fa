/*
 * Shows a paged two-column staggered feed of posts for the stored location, and runs a publish
 * flow in which a picker result uploads images behind a progress banner and then posts the text
 * and uploaded paths. requestMessage loads the page it is given; setData resets to page 1, and
 * pull-to-refresh, load-more and the "refreshFindFragment" broadcast all lead into it. The fields
 * paths and content hold the pending post between onActivityResult and a retry tap on the banner.
 * refreshLayout, findRv and the layout manager are created in initView, so initView has to run
 * before initListener or initData use them.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.FindCopyAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.utils.ALiUpload.ALiUploadManager;
import com.quavitix.yinqu.utils.Header.WaterDropHeader.WaterDropHeader;
import com.quavitix.yinqu.utils.Util.AndroidUtil;
import com.quavitix.yinqu.utils.Util.PermissionUtil;
import com.quavitix.yinqu.utils.View.SWImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.RequestOptions;

public class FindCopyFragment extends BaseFragment {
    /**
     * Corner radius for both layers of the upload progress drawable built in initView, passed to
     * GradientDrawable.setCornerRadius.
     */
    public int roundRadius = 15;
    public RecyclerView findRv;
    public RefreshLayout refreshLayout;
    @BindView(R.id.upload_img)
    public SWImageView uploadImg;
    @BindView(R.id.upload_progress_bar)
    public ProgressBar uploadProgressBar;
    @BindView(R.id.upload_body)
    public ConstraintLayout uploadBody;
    @BindView(R.id.upload_text)
    public TextView uploadText;
    @BindView(R.id.click_retry_tv)
    public TextView clickRetryTv;
    @BindView(R.id.positioning_failed_ll)
    public LinearLayout positioningFailedLl;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public FindCopyAdapter findAdapter = new FindCopyAdapter();
    public List<FindListBean> findListBeans = new ArrayList<>();
    /**
     * 1-based number of the last page requested; it is sent as "firstNum", and pageCount is both
     * the page size and the short-page threshold.
     */
    public int pageIndex = 1;
    public int pageCount = 10;
    /**
     * Local image paths of the pending post, kept after a failed upload so a banner tap can resend
     * them.
     */
    public List<String> paths = new ArrayList<>();
    /**
     * Text of the pending post, sent by findUpLoad together with the uploaded images.
     */
    public String content = "";
    public View contentView;
    public LocalReceiver localReceiver;
    public FailLocalReceiver failLocalReceiver;


    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // When Const.STATUS is false no request is made and the refresh ends as failed.
                if (Const.STATUS) {
                    setData();
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page number rises before the request and steps back when it fails, so the next
                // try asks for the same page.
                requestMessage(++pageIndex);
            }
        });

        findRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //当滑动停止的时候，防止图片位置错位
                int[] firstItemPositions = new int[2];
                // Fills one entry per span, so the two-slot array matches the two spans set in
                // initView; while the empty view has dropped the span count to 1, only slot 0 is
                // written.
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(firstItemPositions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当右边的第一个可见项position为1或者左边的第一个可见项位置为1的时候，瀑布流控件会出现空白区域
                    // 所以当RecyclerView的滚动状态为未滚动时，就要重新对瀑布流控件布局进行调整了（程序上，不是我们看到的页面）
                    if (firstItemPositions[0] == 1 || firstItemPositions[1] == 1) {
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        findAdapter.setOnItemClickListener(new FindCopyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in findListBeans, which requestMessage keeps in the
                // same order as the adapter, and the post's id goes to the details screen under
                // "id".
                startActivity(new Intent(getActivity(), FindDetailsActivity.class).putExtra("id", findListBeans.get(position).getId()));
            }
        });

        // A long press dismisses the banner and disables it, so no tap can start a retry until a
        // new upload shows it again.
        uploadBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                uploadBody.setVisibility(View.GONE);
                clickRetryTv.setVisibility(View.GONE);
                uploadBody.setEnabled(false);
                return true;
            }
        });
    }

    /**
     * Sends the location and page number, and on errcode 1 either replaces (page 1) or appends
     * (later pages) both findListBeans and the adapter. On any failure both refresh and load-more
     * are closed as failed, so whichever gesture started the request stops spinning.
     */
    private void requestMessage(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        map.put("firstNum", index);
        map.put("num", pageCount);
        request("/App/Release/List", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject result) {
                int errcode = result.get("errcode").getAsInt();
                if (errcode == 1) {
                    JsonObject data = result.get("data").getAsJsonObject();
                    JsonArray findsArry = data.get("list").getAsJsonArray();
                    List<FindListBean> finds = mGson.fromJson(findsArry, new TypeToken<List<FindListBean>>() {
                    }.getType());
                    refreshLayout.finishLoadMore(true);
                    // Page 1 clears list and adapter before filling them, so a refresh never
                    // duplicates old rows; later pages are inserted at the adapter's current end.
                    if (index == 1) {
                        findListBeans.clear();
                        findAdapter.removeAll();
                        findListBeans.addAll(finds);
                        findAdapter.replaceAll(findListBeans);
                    } else {
                        findListBeans.addAll(finds);
                        findAdapter.addData(findAdapter.getItemCount(), finds);
                    }
                    // A short page ends paging: with pageCount 10, a reply of 7 posts turns off
                    // load-more until resetNoMoreData is called by LocalReceiver.
                    if (finds.size() < pageCount) {
                        refreshLayout.setNoMoreData(true);
                    }
                    // With no posts the grid drops to one span so the empty view can take the full
                    // width; any data switches it back to two columns.
                    if (findListBeans.size() == 0) {
                        staggeredGridLayoutManager.setSpanCount(1);
                        findAdapter.setEmptyView(getEmptyView());
                    } else {
                        staggeredGridLayoutManager.setSpanCount(2);
                    }
                    refreshLayout.finishRefresh(true);
                } else {
                    showToast(result.get("errmsg").getAsString());
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    // Only pages above 1 are rolled back, because page 1 always comes from
                    // setData, which sets pageIndex to 1 itself.
                    if (index > 1) pageIndex--;
                }
            }

            @Override
            public void onFailed(JsonObject result) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (index > 1) pageIndex--;
            }
        });

    }

    /**
     * Publishes the post with content, the image paths from the uploader and the location. On
     * success it hides the banner, reloads page 1 and broadcasts "refreshMineFindFragment"; on an
     * error code or a failed request it leaves the banner up with the retry hint.
     */
    public void findUpLoad(List<String> paths) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("image", paths);
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        request("/App/Release/add", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject result) {
                int errcode = result.get("errcode").getAsInt();
                if (errcode == 1) {
                    showToast("发布成功");
                    paths.clear();
                    uploadBody.setVisibility(View.GONE);
                    setData();
                    sendBroadcast(getActivity(), "refreshMineFindFragment");
                } else {
                    showToast(result.get("errmsg").getAsString());
                    // As after a failed upload: a tap on the banner retries, a long press drops it.
                    uploadBody.setEnabled(true);
                    clickRetryTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(JsonObject result) {
                // A failed request leaves the same retry state as an error code from the server.
                uploadBody.setEnabled(true);
                clickRetryTv.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_find;
    }

    @Override
    public void initData() {
        // autoRefresh runs the refresh listener set in initListener, which loads page 1 through
        // setData when Const.STATUS is set.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView(View view) {
        contentView = view;
        // These views are looked up here by hand; the @BindView fields are filled by
        // FindCopyFragment_ViewBinding.
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The receivers let other screens trigger a reload ("refreshFindFragment") or show the
        // location-failed panel ("positioningFailed"); onDestroyView unregisters them.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter localReceiverFilter = new IntentFilter();
        localReceiverFilter.addAction("refreshFindFragment");
        localReceiver = new LocalReceiver();
        IntentFilter failReceiverFilter = new IntentFilter();
        failReceiverFilter.addAction("positioningFailed");
        failLocalReceiver = new FailLocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, localReceiverFilter);
        localBroadcastManager.registerReceiver(failLocalReceiver, failReceiverFilter);
        findRv = view.findViewById(R.id.find_rv);
        findRv.setHasFixedSize(true);
        findRv.setItemAnimator(null);
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items on its own
        // to close gaps, which is why the scroll listener calls invalidateSpanAssignments when
        // scrolling stops.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        findRv.setLayoutManager(staggeredGridLayoutManager);
        findRv.setAdapter(findAdapter);
        // The progress drawable is a rounded grey background under a rounded main-colour layer
        // clipped from the left; ProgressBar finds the two layers by the ids set below.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(roundRadius);
        bgDrawable.setColor(getResources().getColor(R.color.color_CECECE));

        ClipDrawable clipDrawable;
        GradientDrawable progress = new GradientDrawable();
        progress.setCornerRadius(roundRadius);
        progress.setColor(getResources().getColor(R.color.main_color));
        //进度图层从左往右水平截取
        clipDrawable = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] drawArray = new Drawable[]{bgDrawable, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawArray);
        layerDrawable.setId(0, android.R.id.background);  //设置的id和声明控件时候的android:id的名字一样
        layerDrawable.setId(1, android.R.id.progress);
        uploadProgressBar.setProgressDrawable(layerDrawable);  //设置进度条样式
        // 10000 matches the ClipDrawable level range, and the upload progress, a percentage, is
        // scaled by 100 to fit it.
        uploadProgressBar.setMax(10000);
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both receivers registered in initView, so later broadcasts no longer reach
        // views of the destroyed layout.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(localReceiver);
        localBroadcastManager.unregisterReceiver(failLocalReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the screen started by shoot_btn; only result code 101 with data
        // carries "content" and "paths".
        if (requestCode == 100 && resultCode == 101 && data != null) {
            content = data.getStringExtra("content");
            // When "paths" is missing the field becomes null and no upload starts.
            paths = (List<String>) data.getSerializableExtra("paths");
            if (paths != null) {
                // The banner stays disabled while uploading so a tap cannot start a second upload;
                // onError or a failed publish enables it again to allow a retry.
                uploadBody.setEnabled(false);
                uploadProgressBar.setProgress(0);
                uploadText.setText("0%");
                uploadBody.setVisibility(View.VISIBLE);
                clickRetryTv.setVisibility(View.GONE);
                // The first picked image is shown center-cropped as the banner thumbnail.
                RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(paths.get(0));
                requestBuilder.apply(RequestOptions.centerCropTransform());
                requestBuilder.into(uploadImg);
                // Each callback updates the banner: progress moves the bar, success hands the
                // uploaded paths to findUpLoad, and an error enables the banner with the retry
                // hint.
                ALiUploadManager.getInstance().uploadFiles(getActivity(), paths, new ALiUploadManager.ALiCallBacks() {
                    @Override
                    public void process(long currentSize, long totalSize, double progress) {
                        // For example, progress 37.25 sets the bar to 3725 of 10000 and the text
                        // to "37.25%".
                        uploadProgressBar.setProgress((int) (progress * 100));
                        uploadText.setText((new DecimalFormat("0.00")).format(progress) + "%");
                    }

                    @Override
                    public void onSuccess(List<String> paths) {
                        // The list handed in here, which shadows the field, is what gets
                        // published; the field keeps the local paths for a retry.
                        findUpLoad(paths);
                    }

                    @Override
                    public void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        uploadBody.setEnabled(true);
                        clickRetryTv.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }


    /**
     * Handles the three views the binding class wires to this method.
     */
    @OnClick({R.id.shoot_btn, R.id.upload_body, R.id.open_position_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shoot_btn:
                startActivityForResult(new Intent(getActivity(), SelectRatioActivity.class), 100);
                break;
            // A banner tap is the retry; it only arrives while the banner is enabled, which
            // happens after a failed upload or failed publish, and it resends the stored paths.
            case R.id.upload_body:
                clickRetryTv.setVisibility(View.GONE);
                uploadBody.setEnabled(false);
                // The bar is not reset here, so it keeps its last value until the first progress
                // callback arrives.
                ALiUploadManager.getInstance().uploadFiles(getActivity(), paths, new ALiUploadManager.ALiCallBacks() {
                    @Override
                    public void process(long currentSize, long totalSize, double progress) {
                        uploadProgressBar.setProgress((int) (progress * 100));
                        uploadText.setText((new DecimalFormat("0.00")).format(progress) + "%");
                    }

                    @Override
                    public void onSuccess(List<String> paths) {
                        findUpLoad(paths);
                    }

                    @Override
                    public void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        uploadBody.setEnabled(true);
                        clickRetryTv.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.open_position_btn:
                // Without location permission it asks for it; with permission it hands off to
                // AndroidUtil.openPositioningService.
                if (!PermissionUtil.checkPermission(getActivity(), PermissionUtil.positionPermission)) {
                    PermissionUtil.requestPermission(getActivity(), PermissionUtil.positionPermission);
                } else {
                    AndroidUtil.openPositioningService(view.getContext());
                }
                break;
        }
    }

    /**
     * On "refreshFindFragment", hides the location-failed panel, shows the list, reloads it and
     * re-enables load-more. positioningFailedLl is looked up from contentView when the bound field
     * is null.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (positioningFailedLl == null) {
                positioningFailedLl = contentView.findViewById(R.id.positioning_failed_ll);
            }
            positioningFailedLl.setVisibility(View.GONE);
            findRv.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
            refreshLayout.resetNoMoreData();
        }
    }

    /**
     * On "positioningFailed", shows the location-failed panel in place of the list, with the same
     * fallback lookup of positioningFailedLl.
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
     * Resets to page 1, so requestMessage replaces the list instead of appending to it.
     */
    public void setData() {
        pageIndex = 1;
        requestMessage(pageIndex);
    }

}
