/*
 * Lets the user edit a profile: avatar, nickname, age, gender, region and signature. The form is
 * prefilled from the UserBean singleton when a stored age is present. Region data is read from an
 * asset JSON on a background thread and turned into three index-aligned lists, which drive a
 * three-level picker; a Handler moves the start, success and failure messages back to the thread
 * that created it. Saving uploads a newly picked avatar first, then posts the edit, then fetches
 * the user again, stores it, broadcasts a refresh, returns result 101 and finishes. Leaving is
 * blocked while the user's perfect flag is 0.
 */
package com.quavitix.yinqu.ui.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.JsonBean;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.cache.UserCacheManager;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.utils.ALiUpload.ALiUploadManager;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.GetJsonDataUtil;
import com.quavitix.yinqu.utils.Util.SoftHideKeyBoardUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

public class EditPersonalInformationActivity extends BaseActivity {

    public ImageView barBack;
    public TextView titleEndBtn;
    public ImageView userAvatar;
    public EditText enterYourNickname;
    public TextView ageTv;
    public TextView genderTv;
    public TextView areaTv;
    public EditText editYourPersonalSignature;
    /**
     * Read from the launching intent; when it is false the back arrow is hidden.
     */
    public boolean isShow = true;
    public List<String> genderList = new ArrayList<>();
    public List<String> ageList = new ArrayList<>();
    /**
     * Local path of a newly picked avatar; when it is empty, saving sends the stored headimg
     * instead of uploading.
     */
    public String path = "";
    /**
     * 1 when "男" is chosen, 2 for any other choice; sent as an int.
     */
    public int gender;
    public String headimg = "";
    public String nickname;
    public int age;
    public String province;
    public String city;
    public String area;
    public String content;
    public UserBean mUserBean = UserBean.getInstance();
    public Dialog mDialog;
    public static final int MSG_LOAD_DATA = 1;
    public static final int MSG_LOAD_SUCCESS = 2;
    public static final int MSG_LOAD_FAILED = 3;

    /**
     * Static and index-aligned: options2Items.get(i) lists the cities of province
     * options1Items.get(i), and options3Items.get(i).get(c) lists the areas of that province's
     * city c.
     */
    public static List<JsonBean> options1Items = new ArrayList<>();
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public static boolean isLoaded = false;
    public Thread thread;
    /**
     * A Handler built with the no-argument constructor uses the Looper of the thread that creates
     * it, here the activity's thread, so handleMessage runs there even when initJsonData posts
     * from the worker thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field guards against starting a second parse thread for this
                    // instance if MSG_LOAD_DATA arrives again.
                    if (thread == null) {
                        LogI("Begin Parse Data");
                        thread = new Thread(() -> {
                            initJsonData();
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    LogI("Parse Succeed");
                    // The region picker opens only once isLoaded is set, that is after the first
                    // parse has filled the lists.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    showToast("Parse Failed");
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread: it reads province.json, parses it, then fills the three static
     * lists province by province. A province with two cities adds one list of two city names to
     * options2Items and, to options3Items, one list holding two area lists.
     */
    private void initJsonData() {

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//读取 province.json 数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                /**
                 * 添加地区数据
                 */
                Province_AreaList.add(new ArrayList(jsonBean.get(i).getCityList().get(c).getArea()));
            }

            /*添加城市数据*/
            options2Items.add(CityList);

            /*添加地区数据*/
            options3Items.add(Province_AreaList);
        }

        // This message is also sent after parseData has reported a failure; in that case the lists
        // hold only the provinces parsed before the error.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses the text as a JSON array and turns each element into a JsonBean through Gson. Any
     * exception ends the loop, posts MSG_LOAD_FAILED and returns the entries collected so far,
     * which is empty if the array itself could not be read.
     */
    private ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * ageList holds "1" to "99", so the index of an age is age - 1: for age 25 the picker starts
     * on index 24, which holds "25".
     */
    private void showAge() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // The chosen string is turned back into an int; with an empty list the age becomes 0.
            age = ageList.size() > 0 ? Integer.parseInt(ageList.get(options1)) : 0;
            ageTv.setText(String.valueOf(age));
        }).build();

        pickerView.setPicker(ageList);
        pickerView.setSelectOptions(age - 1);
        pickerView.show();
    }

    private void showGender() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String gender = genderList.size() > 0 ? genderList.get(options1) : "";
            genderTv.setText(gender);
            if (gender.equals("男")) {
                this.gender = 1;
            } else {
                this.gender = 2;
            }
        }).build();
        pickerView.setPicker(genderList);
        pickerView.show();
    }

    /**
     * 选中的省、市、区
     */
    public String optx1;
    public String optx2;
    public String optx3;

    /**
     * Each level falls back to "" when its list is empty. For selections (3, 1, 0), province is
     * the text of options1Items[3], city is options2Items[3][1], area is options3Items[3][1][0],
     * and areaTv shows the three joined by single spaces.
     */
    private void showOptionsPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            optx1 = (options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "");
            province = optx1;
            optx2 = (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "");
            city = optx2;
            optx3 = (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3) : "");
            area = optx3;
            String tx = optx1 + " " + optx2 + " " + optx3;
            areaTv.setText(tx);
        })
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @Override
    public void initListener() {
        // nickname and content are kept up to date with the two text fields, trimmed, because
        // findUpLoad reads these fields and not the views.
        enterYourNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nickname = s.toString().trim();
            }
        });
        editYourPersonalSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString().trim();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isShow = getIntent().getBooleanExtra("isShow", true);
        barBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        setTitle("个人资料");
        titleEndBtn.setText("完成");
        // Starts the background region parse as soon as the view is set up, so the area picker
        // becomes available once it has finished.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        genderList.add("男");
        genderList.add("女");
        // Ages 1 to 99 as strings; showAge depends on this order to map an age to an index.
        for (int i = 1; i <= 99; i++) {
            ageList.add(String.valueOf(i));
        }
        // A non-zero stored age is taken as the sign that a profile already exists; only then are
        // the views and the working fields filled. Otherwise nickname, province, city, area and
        // content stay null until the user edits them.
        if (mUserBean.age != 0) {
            if (mUserBean.headimg.isEmpty()) {
                Glide.with(this)
                        .load(R.mipmap.user_default_avatar)
                        .into(userAvatar);
            } else {
                Glide.with(this)
                        .load(mUserBean.headimg)
                        .into(userAvatar);
            }
            enterYourNickname.setText(mUserBean.nickname);
            ageTv.setText(String.valueOf(mUserBean.age));
            if (mUserBean.gender == 1) {
                gender = 1;
                genderTv.setText("男");
            } else {
                gender = 2;
                genderTv.setText("女");
            }
            // The region text is shown only when a province is stored, so an empty profile leaves
            // the label blank instead of showing spaces.
            if (mUserBean.province != null && !mUserBean.province.isEmpty()) {
                areaTv.setText(mUserBean.province + " " + mUserBean.city + " " + mUserBean.area);
            }
            editYourPersonalSignature.setText(mUserBean.content);
            // The stored values are copied into the working fields so that saving without changes
            // resubmits the current profile.
            headimg = mUserBean.headimg;
            nickname = mUserBean.nickname;
            age = mUserBean.age;
            province = mUserBean.province;
            city = mUserBean.city;
            area = mUserBean.area;
            content = mUserBean.content;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or came back without data are ignored, and path keeps its
        // previous value.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used. Its cropped path is preferred, then
                    // its compressed path, then its original path. The image is only previewed
                    // here; the upload happens when the user saves.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result.get(0).isCut()) {
                        path = result.get(0).getCutPath();
                    } else if (result.get(0).isCompressed()) {
                        path = result.get(0).getCompressPath();
                    } else {
                        path = result.get(0).getPath();
                    }

                    Glide.with(this).load(path)
                            .placeholder(R.mipmap.loading_failed_picture)
                            .into(userAvatar);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the profile is marked incomplete, back shows a tip and the screen stays open.
        if (UserBean.getInstance().perfect == 0) {
            ProfileHelper.showCompleteTip();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding sets up the view fields and the debounced click listeners, which every later use
        // of the views depends on.
        ButterKnife.bind(this);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_edit_personal_information;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPlay() {

    }

    /**
     * Dispatches by view id for the six clickable views wired up by the binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_back:
                if (UserBean.getInstance().perfect == 0) {
                    ProfileHelper.showCompleteTip();
                    return;
                }
                finish();
                break;
            case R.id.title_end_btn:
                // The dialog is dismissed once the reload succeeds, and on every error path.
                mDialog = DialogUtils.showLoadingDialog(this, "上传中...");
                // 选了新头像时先上传图片，再提交资料
                if (!path.isEmpty()) {
                    // On success, the URL returned by the upload becomes the headimg sent with the
                    // edit.
                    ALiUploadManager.getInstance().uploadFile(EditPersonalInformationActivity.this, path, new ALiUploadManager.ALiCallBack() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                            findUpLoad(url);
                        }

                        @Override
                        public void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            showToast("图片上传失败");
                            mDialog.dismiss();
                        }

                        @Override
                        public void process(long currentSize, long totalSize, double progress) {

                        }
                    });
                } else {
                    // With no new avatar, the stored headimg URL is sent back unchanged.
                    findUpLoad(mUserBean.headimg);
                }

                break;
            case R.id.upload_modify_avatar:
                chooseAvatar(this);

                break;
            case R.id.age_btn:
                hideSoftKeyboard();
                showAge();
                break;
            case R.id.gender_btn:
                hideSoftKeyboard();
                showGender();
                break;
            case R.id.area_btn:
                // Taps are ignored until the region parse has reported success.
                if (!isLoaded) {
                    return;
                }
                hideSoftKeyboard();
                // The old region is cleared before the picker opens, so the region stays empty
                // until the picker's selection callback fills all three levels.
                province = "";
                city = "";
                area = "";
                areaTv.setText("");
                showOptionsPickerView();
                break;
        }
    }

    /**
     * Sends the working fields as the edit request, with gender as an int and age as a string. If
     * that succeeds, it fetches the user again and uses the fresh copy to update the singleton,
     * local storage and the user cache.
     */
    public void findUpLoad(String headimg) {
        Map<String, Object> param = new HashMap<>(16);
        param.put("nickname", nickname);
        param.put("headimg", headimg);
        param.put("province", province);
        param.put("city", city);
        param.put("area", area);
        param.put("gender", gender);
        param.put("age", String.valueOf(age));
        param.put("content", content);
        request("/App/User/edit", param, new OnDZHttpListener() {
            @Override
            public void onSucceed(JsonObject response) {
                // errcode 1 counts as success; any other value shows the server's errmsg.
                if (response.get("errcode").getAsInt() == 1) {
                    HashMap<String, Object> map = new HashMap<>();
                    request("/App/User/get", map, new OnDZHttpListener() {

                        @Override
                        public void onSucceed(JsonObject response) {
                            mDialog.dismiss();
                            UserBean.getInstance().setUserLogin(response.get("data").getAsJsonObject());
                            UserBean.getInstance().saveToLocal(EditPersonalInformationActivity.this);
                            UserCacheManager.save(UserBean.getInstance().username, UserBean.getInstance().userId, UserBean.getInstance().nickname, UserBean.getInstance().headimg);
                            // Tells the mine fragment to refresh and show the new profile.
                            sendBroadcast(EditPersonalInformationActivity.this, "refreshMineFragment");
                            Intent intent = getIntent();
                            // Returns result code 101 with the launching intent so the caller can
                            // tell that the profile was saved.
                            setResult(101, intent);
                            finish();
                        }

                        @Override
                        public void onFailed(JsonObject response) {
                            mDialog.dismiss();
                        }
                    });
                } else {
                    mDialog.dismiss();
                    showToast(response.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailed(JsonObject response) {
                mDialog.dismiss();
            }
        });
    }
}
