/*
 * Lets the user pick up to nine images with a fixed crop ratio, write a caption, and hand both
 * back to the caller. The ratio code arrives as the "Ratio" extra. initView opens the picker at
 * once and gives the same choice to the adapter's add-picture tile. Picked paths build up in
 * paths, which feeds the thumbnail grid, the full-screen viewer and the final result, while
 * imageNum tracks how many more images the picker may return. The release button returns content
 * and paths with result code 101, or shows a toast when no image is chosen.
 */
package com.quavitix.yinqu.ui.find;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.ReleaseImagesAdapter;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.utils.Util.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.vansz.glideimageloader.GlideImageLoader;

public class ReleaseActivity extends BaseActivity {
    //布局id
    public EditText recordYourBeauty;
    public TextView wordCount;
    public TextView releaseBtn;
    public ReleaseImagesAdapter imagesAdapter;
    /**
     * Remaining image slots, passed as maxSelectNum to each picker call. onActivityResult
     * subtracts the number picked and each delete adds one back. Example: from 9, picking 4 leaves
     * 5 for the next picker.
     */
    public int imageNum=9;
    /**
     * Latest caption text, updated by the TextWatcher on every edit and sent as the "content"
     * extra.
     */
    public String content = "";
    /**
     * Image paths in selection order. The picker result appends to it and a delete removes by
     * adapter position, so positions here must match the grid's.
     */
    public List<String> paths = new ArrayList<>();
    public RecyclerView imagesRv;
    /**
     * Crop ratio code from the intent: 11 selects 1:1 and 34 selects 3:4. Any other value, such as
     * the default 0, opens no picker.
     */
    public int Ratio;
    /**
     * Full-screen viewer, created on a thumbnail tap and destroyed in onDestroy.
     */
    public Transferee transferee;


    /**
     * Opens the gallery picker with camera, preview, no GIFs and a 1:1 crop that may still be
     * adjusted freely. The result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    public void chooseImg_1_1() {
        PictureSelector.create(ReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .maxSelectNum(imageNum)
                .minSelectNum(1)
                .isPreviewImage(true)
                .isGif(false)
                .enableCrop(true)
                .circleDimmedLayer(false)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(1000)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Same chain as chooseImg_1_1 but with a 3:4 crop.
     */
    public void chooseImg_3_4() {
        PictureSelector.create(ReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .maxSelectNum(imageNum)
                .minSelectNum(1)
                .isPreviewImage(true)
                .isGif(false)
                .enableCrop(true)
                .circleDimmedLayer(false)
                .withAspectRatio(3, 4)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(1000)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Same chain with a 4:3 crop and 100 in place of 1000 for minimumCompressSize(...). No Ratio
     * value in this class calls it.
     */
    public void chooseImg_4_3() {
        PictureSelector.create(ReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .maxSelectNum(imageNum)
                .minSelectNum(1)
                .isPreviewImage(true)
                .isGif(false)
                .enableCrop(true)
                .circleDimmedLayer(false)
                .withAspectRatio(4, 3)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public Object getLayout() {
        return R.layout.activity_release;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Launches the picker straight away so the user lands in the gallery. The result arrives
        // later through onActivityResult, which uses the imagesAdapter set up below.
        Ratio = getIntent().getIntExtra("Ratio", 0);
        switch (Ratio) {
            case 11:
                chooseImg_1_1();
                break;
            case 34:
                chooseImg_3_4();
                break;
        }

        setBackLister();
        // Caption counter, kept in step by the TextWatcher in initListener.
        wordCount.setText("0/100");
        imagesRv = findViewById(R.id.images_rv);
        // Three columns, with vertical scrolling turned off in the grid itself.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        imagesRv.setLayoutManager(layoutManager);
        imagesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The position modulo 3 gives the column. Each column gets 30 px of horizontal
                // inset in total, so cells stay equal in width. Column 0 has 30 on the right,
                // column 1 has 15 on each side, column 2 has 30 on the left, and every cell has 45
                // below. Example: position 4 is column 1, so it gets 15 and 15.
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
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
        // The add tile reopens the picker with the same ratio code as initView, and imageNum
        // limits the count to the free slots.
        imagesAdapter = new ReleaseImagesAdapter(this, new ReleaseImagesAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                switch (Ratio) {
                    case 11:
                        chooseImg_1_1();
                        break;
                    case 34:
                        chooseImg_3_4();
                        break;
                }
            }
        });
        imagesRv.setAdapter(imagesAdapter);
    }

    @Override
    public void initListener() {
        // Needs imagesAdapter from initView. A tap opens the viewer over paths at the tapped
        // position, bound to imagesRv with add_image as the thumbnail view id. Drag closes it.
        imagesAdapter.setOnItemClickListener(new ReleaseImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                transferee = Transferee.getDefault(ReleaseActivity.this);
                transferee.apply(TransferConfig.build()
                        .setSourceUrlList(paths)
                        .setMissPlaceHolder(R.mipmap.user_default_avatar)
                        .setErrorPlaceHolder(R.mipmap.user_default_avatar)
                        .setProgressIndicator(new ProgressPieIndicator())
                        .setImageLoader(GlideImageLoader.with(getApplicationContext()))
                        .setBackgroundColor(Color.parseColor("#000000"))
                        .setDuration(300L)
                        .setOffscreenPageLimit(2)
                        .setNowThumbnailIndex(position)
                        .enableJustLoadHitPage(true)
                        .enableDragClose(true)
                        .enableDragHide(false)
                        .enableHideThumb(false)
                        .enableScrollingWithPageChange(false)
                        .bindRecyclerView(imagesRv, R.id.add_image))
                        .show();

            }

        });

        imagesAdapter.setOnItemChildClickListener(new ReleaseImagesAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Removes the path at the tapped position, redraws the grid and frees one slot for
                // the next pick.
                paths.remove(position);
                imagesAdapter.notifyDataSetChanged();
                imageNum+=1;
            }
        });

        recordYourBeauty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the text for release and shows its length over 100; for example, 12
                // characters gives "12/100".
                content = s.toString();
                String countForm = s.length() + "/100";
                wordCount.setText(countForm);
            }
        });
    }

    /**
     * Release button handler. The button is disabled first so a second tap cannot send twice. With
     * no images it shows a toast asking for images and enables the button again. Otherwise the
     * starting intent carries content and paths back with result code 101, which
     * SelectRatioActivity waits for.
     */
    public void onViewClicked(View view) {
        releaseBtn.setEnabled(false);
        if (paths.size()==0){
            showToast("请先上传图片");
            releaseBtn.setEnabled(true);
        }else {
            Intent intent = getIntent();
            intent.putExtra("content",content);
            // The cast sends the list as one Serializable extra. The ArrayList behind paths is
            // serializable.
            intent.putExtra("paths", (Serializable) paths);
            setResult(101,intent);
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful picker result. A cancelled pick or null data leaves paths
        // unchanged.
        if (resultCode==RESULT_OK&&requestCode==PictureConfig.CHOOSE_REQUEST){
            if (data==null)
                return;
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // New picks are appended, so paths keeps the images from earlier picks.
            for (int i = 0; i < selectList.size(); i++) {
                // Picks the path to keep in priority order: the cut path, then the compressed one;
                // otherwise, from Android Q on, the copied Q path, and below Q, getPath().
                if (selectList.get(i).isCut()) {
                    paths.add(selectList.get(i).getCutPath());
                }else if (selectList.get(i).isCompressed()){
                    paths.add(selectList.get(i).getCompressPath());
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        paths.add(selectList.get(i).getAndroidQToPath());
                    } else {
                        paths.add(selectList.get(i).getPath());
                    }

                }
            }
            imagesAdapter.setList(paths);
            imagesAdapter.notifyDataSetChanged();
            // Takes the picked count off the free slots. Example: 6 free and 2 picked leaves 4.
            imageNum-=selectList.size();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The viewer exists only after a thumbnail tap, so it may still be null here.
        if (transferee!=null){
            transferee.destroy();
        }
    }
}
