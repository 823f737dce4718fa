/*
 * Builds the screen for composing and posting a wish with a label, text, images, an optional place
 * and a date-time. initData fills a 4-column label grid, where a tap stores the label's tab id in
 * tabs. The image grid lets the user pick, preview and remove images, kept in paths, while
 * imageNum counts the slots left. onActivityResult takes in both picked images and the searched
 * place, and the date popup writes time. On post, onViewClicked checks the text and label, uploads
 * any paths, then releaseCard sends every field to "/App/Wish/add" and finishes the host activity
 * with result 103.
 */
package com.quavitix.yinqu.ui.wish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.ChooseLabelFreeAdapter;
import com.quavitix.yinqu.adapter.ReleaseImagesAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.LabelBean;
import com.quavitix.yinqu.bean.SearchResultBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.utils.ALiUpload.ALiUploadManager;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.vansz.glideimageloader.GlideImageLoader;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.hitomi.tilibrary.transfer.Transferee;
import com.google.gson.reflect.TypeToken;

public class SeekingToHaveFunFragment extends BaseFragment {

    public RecyclerView chooseLabelRv;
    public RecyclerView imagesRv;
    public EditText enterContent;
    public TextView chooseDate;
    public TextView chooseAddress;
    public TextView postAWishBtn;

    /**
     * Images still allowed in one pick. It starts at 9, is lowered by each returned pick, raised
     * by each removal and passed to the picker as maxSelectNum.
     */
    public int imageNum = 9;
    public ChooseLabelFreeAdapter chooseLabelAdapter = new ChooseLabelFreeAdapter(null);
    public ReleaseImagesAdapter imagesAdapter;

    /**
     * Labels in the same order as the adapter shows them, so a click position indexes straight
     * into this list.
     */
    public List<LabelBean> labelBeans = new ArrayList<>();
    public String content = "";
    public String addressName = "";
    /**
     * Zero in a coordinate means no place was picked; releaseCard then sends an empty string
     * instead of the number.
     */
    public double addressLng = 0;
    public double addressLat = 0;
    /**
     * Local file paths of picked images, in grid order; the full-screen preview reads them and the
     * upload sends them.
     */
    public List<String> paths = new ArrayList<>();
    public String date;
    /**
     * Empty until the date popup is confirmed, and posted as it stands, so an empty value goes out
     * when no date was chosen.
     */
    public String time = "";//日期加上时间
    /**
     * Tab id of the chosen label; 0 means none is chosen and blocks posting.
     */
    public int tabs = 0;
    public Dialog mDialog;
    public Transferee transferee;
    /**
     * Set by the time picker or, on the first confirm without a change, from the current clock;
     * once set it is reused by later popups.
     */
    public String mTime = "";//小时:分钟
    public String mHour = "";//小时
    public String mMinute = "";//分钟

    @Override
    public void initData() {
        // Fetches the labels. On errcode 1 it drops two labels and shows the rest. On errcode -1
        // with Constant.loginCount equal to 1 it opens the login screen, and otherwise it shows
        // the server message. onFailed does nothing, so the grid stays empty.
        request("/App/Tab/List", new HashMap(), new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject jsonResult) {
                if (jsonResult.get("errcode").getAsInt() == 1) {
                    labelBeans = mGson.fromJson(jsonResult.get("data").getAsJsonArray(), new TypeToken<List<LabelBean>>() {
                    }.getType());
                    // Removing while walking forward would skip the item that slides into slot i,
                    // so i steps back after each removal; with [A, 助力, 赏金, B] both middle items go
                    // and B is still checked.
                    for (int i = 0; i < labelBeans.size(); i++) {
                        if (labelBeans.get(i).getName().equals("助力") || labelBeans.get(i).getName().equals("赏金")) {
                            labelBeans.remove(i);
                            i--;
                        }
                    }
                    chooseLabelAdapter.setNewData(labelBeans);
                } else {
                    if (jsonResult.get("errcode").getAsInt()==-1&&Constant.loginCount==1){
                        startActivity(new Intent(getActivity(),LogInActivity.class));
                    }else {
                        showToast(jsonResult.get("errmsg").getAsString());
                    }
                }
            }

            @Override
            public void onFailed(JsonObject jsonResult) {

            }
        });
    }

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_seeking_to_have_fun;
    }

    @Override
    public void initView(View rootView) {
        chooseLabelRv = rootView.findViewById(R.id.choose_label_rv);
        // Four labels per row, and the grid itself never scrolls vertically.
        GridLayoutManager labelLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        chooseLabelRv.setLayoutManager(labelLayoutManager);
        chooseLabelRv.setAdapter(chooseLabelAdapter);
        // Records the tapped label's tab id, repaints every cell grey, then paints the tapped one
        // in the main colour, so only one label looks selected at a time.
        chooseLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            tabs = labelBeans.get(position).getTabId();
            for (int i = 0; i < labelBeans.size(); i++) {
                View contentView = chooseLabelAdapter.getViewByPosition(chooseLabelRv, i, R.id.item_label_content);
                ((TextView) contentView).setTextColor(getResources().getColor(R.color.color_A9A9A9));
                contentView.setBackground(getResources().getDrawable(R.drawable.bg_round_10_eeeeee));
            }
            ((TextView) view).setTextColor(getResources().getColor(R.color.color_FFFFFF));
            view.setBackground(getResources().getDrawable(R.drawable.bg_round_10_main_color));
        });

        imagesRv = rootView.findViewById(R.id.release_wish_image_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        imagesRv.setLayoutManager(gridLayoutManager);
        imagesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets depend on the column in a 3-wide grid: the left column gets 30px on its
                // right, the middle 15px on each side, the right 30px on its left. Each cell loses
                // 30px of width, the gaps between cells are 45px, and every cell has 45px below.
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.set(0, 0, 30, 45);
                } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
                    outRect.set(15, 0, 15, 45);
                } else {
                    outRect.set(30, 0, 0, 45);
                }
            }

            @Override
            public void onDraw(@androidx.annotation.NonNull Canvas c, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(@androidx.annotation.NonNull Canvas c, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
        // Tapping the add tile opens the picker.
        imagesAdapter = new ReleaseImagesAdapter(getActivity(), new ReleaseImagesAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                chooseImg_1_1();
            }
        });
        imagesAdapter.setUploadId(R.mipmap.photo_upload_icon);
        imagesRv.setAdapter(imagesAdapter);
        initListener();
    }

    public void chooseImg_1_1() {
        // Opens the gallery with the camera, square 1:1 crop and GIFs allowed, and asks for at
        // least 1 image and at most imageNum. The result arrives in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .maxSelectNum(imageNum)
                .minSelectNum(1)
                .isEnableCrop(true)
                .isCompress(false)//是否压缩
                .isGif(true)// 是否显示gif图片
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .minimumCompressSize(1000)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }
    private void initListener() {
        // Tapping an image opens a full-screen viewer over paths, starting at the tapped position.
        // The Transferee is kept in a field so onDestroy can release it.
        imagesAdapter.setOnItemClickListener(new ReleaseImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                transferee = Transferee.getDefault(getActivity());
                TransferConfig config = TransferConfig.build()
                        .setSourceUrlList(paths)
                        .setMissPlaceHolder(R.mipmap.user_default_avatar)
                        .setErrorPlaceHolder(R.mipmap.user_default_avatar)
                        .setProgressIndicator(new ProgressPieIndicator())
                        .setImageLoader(GlideImageLoader.with(getActivity().getApplicationContext()))
                        .setBackgroundColor(Color.parseColor("#000000"))
                        .setDuration(300L)
                        .setOffscreenPageLimit(2)
                        .setNowThumbnailIndex(position)
                        .enableJustLoadHitPage(true)
                        .enableDragClose(true)
                        .enableDragHide(false)
                        .enableHideThumb(false)
                        .enableScrollingWithPageChange(false)
                        .bindRecyclerView(imagesRv, R.id.add_image);
                transferee.apply(config).show();
            }
        });
        imagesAdapter.setOnItemChildClickListener(new ReleaseImagesAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // Removes the image and frees its slot for the next pick; with 3 images shown,
                // imageNum goes from 6 to 7.
                paths.remove(position);
                imagesAdapter.notifyDataSetChanged();
                imageNum++;
            }
        });
        enterContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed, so text made only of spaces counts as empty when posting.
                content = s.toString().trim();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned image adds one path, chosen in order: the compressed file, else the
        // cropped file, else on Android 10 (Q) and later the getAndroidQToPath copy, else the
        // original path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < localMedias.size(); i++) {
                    if (localMedias.get(i).isCompressed()) {
                        paths.add(localMedias.get(i).getCompressPath());
                    } else if (localMedias.get(i).isCut()) {
                        paths.add(localMedias.get(i).getCutPath());
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            paths.add(localMedias.get(i).getAndroidQToPath());
                        } else {
                            paths.add(localMedias.get(i).getPath());
                        }
                    }
                }
                imagesAdapter.setList(paths);
                imagesAdapter.notifyDataSetChanged();
                // With 9 free slots and 4 images returned, imageNum becomes 5, which caps the next
                // pick.
                imageNum = imageNum - localMedias.size();
            }
        }
        // Place search result, read only for request 100 with result code 102. A blank name keeps
        // the previous addressName, and missing coordinates keep the previous ones.
        if (resultCode == 102) {
            if (requestCode == 100 && data != null) {
                SearchResultBean location = data.getParcelableExtra("location");
                if (location != null) {
                    if (location.getName() != null && !location.getName().isEmpty()) {
                        addressName = location.getName();
                    }
                    if (location.getLocation() != null) {
                        addressLng = location.getLocation().longitude;
                        addressLat = location.getLocation().latitude;
                    }
                    chooseAddress.setText(addressName);
                    LogUtils.d("addressName:" + addressName + "," + "addressLng:" + addressLng + "," + "addressLat:" + addressLat);
                } else {
                    showToast("address is null");
                }
            }
        }
    }

    /**
     * transferee is set only after an image was previewed, hence the null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (transferee != null) {
            transferee.destroy();
        }
    }

    /**
     * Click handler that the view binding wires to the date, place and post views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_date://选择时间
                hideInputManger();
                popup();
                break;
            case R.id.choose_address:
                Intent intent = new Intent(getActivity(), SearchLocationActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.post_a_wish_btn://发布
                // Both checks return before the loading dialog or the button change, so a refused
                // post leaves the screen as it was.
                if (content.equals("")) {
                    showToast("请输入发布内容");
                    return;
                }
                if (tabs == 0) {
                    showToast("请选择卡片类型");
                    return;
                }
                // The dialog and the disabled button stop a second post while this one runs. The
                // upload error callback and both request callbacks undo both.
                mDialog = DialogUtils.showLoadingDialog(getActivity(), "发布中...");
                postAWishBtn.setEnabled(false);
                LogI("chooseTabs-wanle：" + tabs);
                if (paths.size() > 0) {
                    // Uploads all local files first, then posts the paths the upload manager
                    // returns instead of the local ones.
                    ALiUploadManager.getInstance().uploadFiles(getActivity(), paths, new ALiUploadManager.ALiCallBacks() {
                        @Override
                        public void onSuccess(List<String> successPaths) {
                            releaseCard(successPaths);
                        }

                        @Override
                        public void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            showToast("图片上传失败");
                            postAWishBtn.setEnabled(true);
                            mDialog.dismiss();
                        }

                        @Override
                        public void process(long currentSize, long totalSize, double progress) {

                        }
                    });
                } else {
                    // With no images, paths is empty here, so the post carries an empty image
                    // list.
                    releaseCard(paths);
                }
                break;
        }
    }

    /**
     * Builds the post body from the fragment's fields and sends it; wishType is always "2".
     */
    private void releaseCard(List<String> successPaths) {
        Map map = new HashMap<>();
        map.put("wishType", "2");
        map.put("content", content);
        map.put("image", successPaths);
        // Unset coordinates go out as empty strings rather than 0.0, while a picked place sends
        // its numbers.
        map.put("addressLng", addressLng == 0 ? "" : addressLng);
        map.put("addressLat", addressLat == 0 ? "" : addressLat);
        map.put("addressName", addressName);
        // lng and lat come from Const and are separate from the chosen place's coordinates.
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        map.put("time", time);
        map.put("tabs", tabs);
        request("/App/Wish/add", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject jsonResult) {
                mDialog.dismiss();
                postAWishBtn.setEnabled(true);
                if (jsonResult.get("errcode").getAsInt() == 1) {
                    // On success it broadcasts "refreshWishFragment", returns the chosen tab id to
                    // the caller with result code 103 and closes the host activity. The null check
                    // covers a fragment no longer attached when the reply arrives.
                    sendBroadcast(getActivity(), "refreshWishFragment");
                    if (getActivity() != null) {
                        Intent data = getActivity().getIntent();
                        data.putExtra("tabs", tabs);
                        getActivity().setResult(103, data);
                        getActivity().finish();
                    }
                } else {
                    showToast(jsonResult.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject jsonResult) {
                mDialog.dismiss();
                postAWishBtn.setEnabled(true);
            }
        });
    }

    /**
     * Shows a full-width popup at the bottom with a 24-hour time picker and a date picker, and
     * dims the activity window to 60% opacity until the popup is dismissed.
     */
    public void popup() {
        View contentView = View.inflate(getActivity(), R.layout.popup_date, null);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        TextView confirmBtn = contentView.findViewById(R.id.confirm_btn);
        TimePicker timePicker = contentView.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
        // values change only by scrolling.
        timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        DatePicker datePicker = contentView.findViewById(R.id.date_picker);
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Narrows the inner number pickers so the columns fit side by side in the popup.
        resizePicker(datePicker);
        resizePicker(timePicker);
        contentView.setFocusable(true);
        contentView.setFitsSystemWindows(true);
        PopupWindow myPopup = new PopupWindow(getActivity());
        myPopup.setContentView(contentView);
        DisplayMetrics d = getResources().getDisplayMetrics();
        myPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(d.widthPixels);
        myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
        // Restores full opacity on any dismissal, whether by confirm, cancel or a touch outside.
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePicker months start at 0, so 1 is added. Month and day are not zero-padded,
                // so month index 2 and day 5 give "…-3-5".
                date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                // If the time picker was never moved, the current clock time is padded and used,
                // e.g. 9:05 becomes "09:05".
                if (mTime.isEmpty()) {
                    Calendar c = Calendar.getInstance();
                    if (c.get(Calendar.HOUR_OF_DAY) < 10) {
                        mHour = "0" + c.get(Calendar.HOUR_OF_DAY);
                    } else {
                        mHour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                    }
                    if (c.get(Calendar.MINUTE) < 10) {
                        mMinute = "0" + c.get(Calendar.MINUTE);
                    } else {
                        mMinute = String.valueOf(c.get(Calendar.MINUTE));
                    }
                    mTime = mHour + ":" + mMinute;
                }
                // Joins date and time with a space, shows the result on the date field and closes
                // the popup.
                time = date + " " + mTime;
                chooseDate.setText(time);
                myPopup.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPopup.dismiss();
            }
        });
        // Each change rewrites mTime with a two-digit hour and minute; hour 7 and minute 30 give
        // "07:30".
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                if (hour < 10) {
                    mHour = "0" + hour;
                } else {
                    mHour = String.valueOf(hour);
                }
                if (minute < 10) {
                    mMinute = "0" + minute;
                } else {
                    mMinute = String.valueOf(minute);
                }
                mTime = mHour + ":" + mMinute;
            }
        });
    }

    /**
     * Depth-first search for NumberPickers that collects direct children and recurses into
     * LinearLayouts. The first nested LinearLayout that yields any picker is returned alone,
     * dropping pickers found so far and skipping later siblings. A null group gives an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void resizePicker(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 调整numberpicker大小
     */
    private void resizeNumberPicker(NumberPicker np) {
        // A sixth of the screen width less 50px, using integer division. On a 1080px-wide screen
        // each picker is (1080 - 50) / 6 = 171px wide, plus 10px margins on each side.
        int width = (getResources().getDisplayMetrics().widthPixels - 50) / 6;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        np.setLayoutParams(params);
    }
}
