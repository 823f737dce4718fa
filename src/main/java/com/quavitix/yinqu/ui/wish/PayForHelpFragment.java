/*
 * Builds and submits a paid help request from a form. Tab labels fetched from the server fill a
 * four-column grid, and images picked in a gallery fill a three-column grid. The address comes
 * back from a search activity and the date from a bottom popup. Text watchers copy the typed
 * content, money and phone into string fields, so submission reads those fields rather than the
 * views. Submitting checks content and money, takes the selected tab, uploads any images, then
 * posts every field to the wish endpoint; on success it returns result 103 to the host activity
 * and finishes it. The edit texts, date, address and button views are set by the view binding
 * class, while both grids are looked up in initView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.ChooseLabelPayAdapter;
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

import com.vansz.glideimageloader.GlideImageLoader;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.google.gson.JsonObject;
import com.hitomi.tilibrary.transfer.Transferee;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.google.gson.reflect.TypeToken;

public class PayForHelpFragment extends BaseFragment {

    /**
     * Only the two RecyclerViews are looked up in initView. The other six views are assigned by
     * the binding class and must be set before initListener runs, since it adds watchers to the
     * edit texts.
     */
    public RecyclerView chooseLabelRv;
    public EditText enterContent;
    public TextView chooseAddress;
    public TextView chooseDate;
    public RecyclerView imagesRv;
    public EditText inputMoney;
    public EditText inputCellphoneNumber;
    public TextView postAWishBtn;

    /**
     * Loading dialog shown while a post is in flight; it is dismissed on upload failure and on
     * both outcomes of the post request.
     */
    public Dialog mDialog;
    /**
     * Created on the first image tap and destroyed in onDestroy; stays null if no preview was ever
     * opened.
     */
    public Transferee transferee;
    public ReleaseImagesAdapter imagesAdapter;
    /**
     * Remaining image slots out of nine, passed to the gallery as its maximum selection. It drops
     * by the number picked in onActivityResult and rises by one on each delete. Example: picking 4
     * leaves 5, and deleting one makes it 6.
     */
    public int imageNum = 9;
    /**
     * Tab id sent with the post. It is set from the last selected label on submit and keeps its
     * previous value (0 at first) if no label is selected.
     */
    public int tabs;
    /**
     * Starts with no data; initData fills it once the tab list arrives.
     */
    public ChooseLabelPayAdapter chooseLabelAdapter = new ChooseLabelPayAdapter(null);
    public List<LabelBean> labelBeans = new ArrayList<>();

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_pay_for_help;
    }

    @Override
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        // Fetches the tab list with an empty parameter map; the label grid shows nothing until
        // this succeeds.
        request("/App/Tab/List", map, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject response) {
                // errcode 1 means success. -1 opens the login screen, but only when
                // Constant.loginCount is 1. Any other code shows the server's errmsg.
                if (response.get("errcode").getAsInt() == 1) {
                    labelBeans = mGson.fromJson(response.get("data").getAsJsonArray(),
                            new TypeToken<List<LabelBean>>() {
                            }.getType());

                    chooseLabelAdapter.setNewData(labelBeans);
                } else if (response.get("errcode").getAsInt() == -1 && Constant.loginCount == 1) {
                    startActivity(new Intent(getActivity(), LogInActivity.class));
                } else {
                    showToast(response.get("errmsg").getAsString());
                }
            }

            // A network failure leaves the label grid empty and shows no message.
            @Override
            public void onFailed(JsonObject response) {

            }
        });
    }

    /**
     * Sets up both grids, then the listeners; initListener runs last because it uses
     * imagesAdapter.
     */
    @Override
    public void initView(View view) {
        //初始化标签
        chooseLabelRv = view.findViewById(R.id.choose_label_rv);
        // Vertical scrolling is turned off, so the grid never scrolls by itself.
        GridLayoutManager mChooseLabelLayout = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        chooseLabelRv.setLayoutManager(mChooseLabelLayout);
        chooseLabelRv.setAdapter(chooseLabelAdapter);

        //初始化图片
        imagesRv = view.findViewById(R.id.release_wish_image_rv);
        GridLayoutManager mImagesLayout = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        imagesRv.setLayoutManager(mImagesLayout);
        imagesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The column is position mod 3, and every cell gets 45 px below it. Horizontal
                // insets total 30 px in each column, so cells stay equal in width and both gaps
                // between columns are 45 px. Example: position 4 gives 4 % 3 = 1, the middle
                // column, so 15 px on each side.
                if ((parent.getChildLayoutPosition(view) % 3) == 0) {
                    outRect.set(0, 0, 30, 45);
                } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
                    outRect.set(15, 0, 15, 45);
                } else {
                    outRect.set(30, 0, 0, 45);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
        // The add tile in the grid opens the gallery, limited to the current number of free slots.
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

    /**
     * Wires the image grid's tap and delete callbacks and the three text watchers; it needs
     * imagesAdapter and the bound edit texts to be set.
     */
    private void initListener() {
        imagesAdapter.setOnItemClickListener(new ReleaseImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview reads the same paths list the grid shows. It opens at the tapped
                // position and binds to the add_image view of each grid item.
                transferee = Transferee.getDefault(getActivity());
                TransferConfig.Builder config = TransferConfig.build()
                        .setSourceUrlList(paths)
                        .setMissPlaceHolder(R.mipmap.user_default_avatar)
                        .setErrorPlaceHolder(R.mipmap.user_default_avatar)
                        .setProgressIndicator(new ProgressPieIndicator())
                        .setImageLoader(GlideImageLoader.with(getActivity().getApplicationContext()))
                        .setBackgroundColor(Color.parseColor("#000000"))
                        .setDuration(300)
                        .setOffscreenPageLimit(2)
                        .setNowThumbnailIndex(position)
                        .enableJustLoadHitPage(true)
                        .enableDragClose(false)
                        .enableHideThumb(false);

                transferee.apply(config.bindRecyclerView(imagesRv, R.id.add_image)).show();
            }
        });
        imagesAdapter.setOnItemChildClickListener(new ReleaseImagesAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Removes the entry from the list shared with the adapter, redraws the grid and
                // frees one slot for the next gallery pick.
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
                // Stores the trimmed text, so a body made only of spaces counts as empty when
                // posting.
                content = s.toString().trim();
            }
        });
        inputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                money = s.toString().trim();
            }
        });
        inputCellphoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
            }
        });
    }

    // 打开相册选择图片
    public void chooseImg_1_1() {
        // Cropping is on with a 1:1 starting ratio, but free-style crop lets the user change it.
        // The picks come back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)// 是否显示拍照按钮
                .maxSelectNum(imageNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .isPreviewImage(true)
                .isGif(false)
                .enableCrop(true)
                .circleDimmedLayer(false)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(1000)// 小于1000kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Form state read by releaseCard. mTime, mHour and mMinute hold the popup's time as
     * zero-padded text. time holds the combined date and time shown in chooseDate.
     */
    public String date;
    public String mTime = "";
    public String mHour = "";
    public String mMinute = "";
    public String content = "";
    public String addressName = "";
    /**
     * Zero means no location has been picked; releaseCard sends an empty string instead of 0.
     */
    public double addressLng = 0, addressLat = 0;
    public String money = "";
    public String phone = "";
    /**
     * Local image paths, shared by reference with imagesAdapter through setList and used as the
     * preview's source list.
     */
    public List<String> paths = new ArrayList<>();
    public String targetAddress = "";
    public String receivingAddress = "";
    public String time = "";

    /**
     * Receives clicks from the three views wired in the binding class. The address pick returns to
     * onActivityResult under request code 100.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_address:

                startActivityForResult(new Intent(getActivity(), SearchLocationActivity.class), 100);
                break;

            case R.id.choose_date:
                hideInputManger();
                popup();
                break;
            // Content and money are the only fields checked. If either is empty, a toast is shown
            // and nothing is sent.
            case R.id.post_a_wish_btn:
                //发布愿望
                if (content.equals("")) {
                    showToast("请输入发布内容");
                    break;
                }
                if (money.equals("")) {
                    showToast("请输入卡片赏金");
                    break;
                }
                // The button stays disabled until the upload fails or the post request returns,
                // which blocks a second submission in the meantime.
                mDialog = DialogUtils.showLoadingDialog(getActivity(), "发布中...");
                postAWishBtn.setEnabled(false);

                // Every label's item view is checked, so if several are selected the one at the
                // highest position wins.
                for (int i = 0; i < labelBeans.size(); i++) {
                    if (chooseLabelAdapter.getViewByPosition(chooseLabelRv, i, R.id.item_label_content).isSelected()) {
                        tabs = labelBeans.get(i).getTabId();
                    }
                }

                // With images, the list returned by the upload is what gets posted. Without
                // images, the empty local list is sent as the image value.
                if (paths.size() > 0) {
                    ALiUploadManager.getInstance().uploadFiles(getActivity(), paths, new ALiUploadManager.ALiCallBacks() {
                        @Override
                        public void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            showToast("图片上传失败");
                            mDialog.dismiss();
                            postAWishBtn.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(List<String> paths) {
                            releaseCard(paths);
                        }

                        @Override
                        public void process(long currentSize, long totalSize, double progress) {

                        }
                    });
                } else {
                    releaseCard(paths);
                }
                break;
        }
    }

    /**
     * Builds the post body from the form fields and sends it; wishType is fixed at "1".
     */
    private void releaseCard(List<String> paths) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("wishType", "1");
        map.put("content", content);
        map.put("image", paths);
        // Example: with no address chosen, both coordinates are 0.0, so both keys are sent as
        // empty strings; a picked location sends its numbers.
        map.put("addressLng", addressLng == 0 ? "" : addressLng);
        map.put("addressLat", addressLat == 0 ? "" : addressLat);
        map.put("addressName", addressName);
        // lng and lat come from Const, separate from the chosen address coordinates above.
        map.put("lng", Const.LONGITUDE);
        map.put("lat", Const.LATITUDE);
        map.put("targetAddress", targetAddress);
        map.put("receivingAddress", receivingAddress);
        map.put("time", time);
        map.put("money", money);
        map.put("phone", phone);
        map.put("tabs", tabs);
        request("/App/Wish/add", map, new OnDZHttpListener() {

            @Override
            public void onFailed(JsonObject response) {
                mDialog.dismiss();
                postAWishBtn.setEnabled(true);
            }

            @Override
            public void onSucceed(JsonObject response) {
                mDialog.dismiss();
                postAWishBtn.setEnabled(true);
                // The dialog is closed and the button re-enabled before errcode is checked, so a
                // rejected post leaves the form ready to retry.
                if (response.get("errcode").getAsInt() == 1) {
                    // Broadcasts refreshWishFragment, then hands the tab id back through the
                    // host's own intent with result code 103 and closes it. With no activity
                    // attached, only the broadcast happens.
                    sendBroadcast(getActivity(), "refreshWishFragment");
                    if (getActivity() != null) {
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("tabs", tabs);
                        getActivity().setResult(103, intent);
                        getActivity().finish();
                    }
                } else {
                    showToast(response.get("errmsg").getAsString());
                }
            }
        });
    }

    /**
     * Shows a full-width bottom popup with date and time pickers and dims the window behind it to
     * 60% opacity until the popup is dismissed.
     */
    public void popup() {
        View popupView = View.inflate(getActivity(), R.layout.popup_date, null);
        TextView cancelBtn = popupView.findViewById(R.id.cancel_btn);
        TextView confirmBtn = popupView.findViewById(R.id.confirm_btn);
        TimePicker timePicker = popupView.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // Blocking descendant focus keeps the pickers' inner input fields from taking focus.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        DatePicker datePicker = popupView.findViewById(R.id.date_picker);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // Passing them as FrameLayout depends on DatePicker and TimePicker both being FrameLayout
        // subclasses.
        resizePicker(datePicker);
        resizePicker(timePicker);

        popupView.setFocusable(true);
        popupView.setFitsSystemWindows(true);
        PopupWindow myPopup = new PopupWindow(getActivity());
        myPopup.setContentView(popupView);
        // Width is the full screen width in pixels, and height wraps the pickers.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        myPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopup.setWidth(screenWidth);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A background drawable is set together with outside touchable, so a tap outside the popup
        // dismisses it.
        myPopup.setBackgroundDrawable(dw);
        myPopup.setFocusable(true);
        myPopup.setOutsideTouchable(true);
        myPopup.setAnimationStyle(R.style.popupWindowBottomAnim);
        myPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // 弹窗显示时调暗背景
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getActivity().getWindow().setAttributes(attributes);
        // Restores full opacity on every dismissal, whether by confirm, cancel or an outside tap.
        myPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePicker months start at 0, hence the +1. Month and day are not padded, so
                // month 3, day 5 ends in "-3-5".
                date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                // If the time picker was never moved, the current clock time is used, padded to
                // two digits: 9:05 becomes "09:05".
                if (mTime.isEmpty()) {
                    Calendar mCalendar = Calendar.getInstance();
                    if (mCalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                        mHour = "0" + mCalendar.get(Calendar.HOUR_OF_DAY);
                    } else {
                        mHour = String.valueOf(mCalendar.get(Calendar.HOUR_OF_DAY));
                    }
                    if (mCalendar.get(Calendar.MINUTE) < 10) {
                        mMinute = "0" + mCalendar.get(Calendar.MINUTE);
                    } else {
                        mMinute = String.valueOf(mCalendar.get(Calendar.MINUTE));
                    }
                    mTime = mHour + ":" + mMinute;
                }

                // Joins date and time with a space, and this string is what releaseCard sends as
                // time.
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
        // Each change rebuilds mTime with two-digit padding; for example, hour 7 and minute 30
        // give "07:30". Confirm uses it as is.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                if (hourOfDay < 10) {
                    mHour = "0" + hourOfDay;
                } else {
                    mHour = String.valueOf(hourOfDay);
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
     * Gives every NumberPicker found inside the given picker the fixed width set by
     * resizeNumberPicker.
     */
    private void resizePicker(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /*
     * 得到viewGroup里面的numberpicker组件
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Depth-first search that descends only into LinearLayout children, collecting
        // NumberPickers found at this level.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    // The first nested LinearLayout that yields any pickers returns its list at
                    // once. Pickers collected at this level and in later siblings are then left
                    // out.
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /*
     * 调整numberpicker大小
     */
    private void resizeNumberPicker(NumberPicker np) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each picker gets one sixth of the screen width after subtracting 50 px, plus 10 px of
        // margin on each side. Example: 1080 px wide gives (1080 - 50) / 6 = 171 px.
        int num = (screenWidth - 50) / 6;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(num, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        np.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results need RESULT_OK and non-null data; the location result is checked
        // separately by result code 102.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // 图片选择结果回调
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < images.size(); i++) {
                    // Path choice for each image: the compressed file first, then the cropped
                    // file, then on Android 10 and up the getAndroidQToPath copy, otherwise the
                    // original path.
                    if (images.get(i).isCompressed()) {
                        paths.add(images.get(i).getCompressPath());
                    } else if (images.get(i).isCut()) {
                        paths.add(images.get(i).getCutPath());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        paths.add(images.get(i).getAndroidQToPath());
                    } else {
                        paths.add(images.get(i).getPath());
                    }
                }
                // New picks are appended to paths, so earlier images stay. The adapter is given
                // the same list again and redrawn.
                imagesAdapter.setList(paths);
                imagesAdapter.notifyDataSetChanged();
                // Free slots drop by the number returned, matching the maxSelectNum passed to the
                // gallery.
                imageNum -= images.size();
            }
        }
        // Address search result from SearchLocationActivity: result code 102 for request 100,
        // carrying a SearchResultBean under "location".
        if (resultCode == 102) {
            if (requestCode == 100) {
                if (data != null) {
                    SearchResultBean bean = data.getParcelableExtra("location");
                    if (bean != null) {
                        // An empty or null name keeps the previous addressName, and a null
                        // location keeps the previous coordinates; the label is still refreshed
                        // either way.
                        if (bean.getName() != null && !bean.getName().isEmpty()) {
                            addressName = bean.getName();
                        }
                        if (bean.getLocation() != null) {
                            addressLng = bean.getLocation().longitude;
                            addressLat = bean.getLocation().latitude;
                        }
                        chooseAddress.setText(addressName);
                    } else {
                        showToast("address is null");
                    }
                }
            }

        }
    }

    /**
     * Releases the image preview if one was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (transferee != null) {
            transferee.destroy();
        }
    }
}
