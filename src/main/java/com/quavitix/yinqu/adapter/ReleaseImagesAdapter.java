/*
 * Drives a picture-picker grid that shows image paths as deletable thumbnails. One trailing add
 * tile follows them while fewer than selectMax images are present. Item count and view type both
 * derive from list.size() and selectMax, so the add tile sits at position list.size(). Taps on the
 * add tile, the delete icon and the thumbnail go to three separate callbacks. setList swaps the
 * backing list without notifying, so callers refresh the adapter after changing data.
 */
package com.quavitix.yinqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class ReleaseImagesAdapter extends RecyclerView.Adapter<ReleaseImagesAdapter.ViewHolder> {

    //图片数组
    public List<String> list = new ArrayList<>();
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public OnItemClickListener mItemClickListener;
    public OnItemChildClickListener mItemChildClickListener;
    /**
     * Cap on images; once list.size() reaches it, the add tile is dropped from the count.
     */
    public int selectMax = 9;
    public Context context;
    public LayoutInflater mInflater;
    //上传图片
    @DrawableRes
    public int uploadId = 0;

    /**
     * Called directly when the add tile is tapped, so it must be non-null by then; the constructor
     * sets it.
     */
    public onAddPicClickListener mOnAddPicClickListener;

    public ReleaseImagesAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * True only for the slot just past the last image; with 3 images, only position 3 qualifies.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_release_images, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //少于最大张数时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // uploadId 0 means no custom icon was set, so the default upload_icon is used.
            holder.mImg.setImageResource(uploadId == 0 ? R.mipmap.upload_icon : uploadId);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            holder.ll_del.setVisibility(View.GONE);
        } else {
            holder.ll_del.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemChildClickListener.onItemChildClick(view, position);
                }
            });

            RequestBuilder request = Glide.with(holder.itemView.getContext())
                    .load(list.get(position));
            request.apply(RequestOptions.centerCropTransform());
            ((RequestBuilder) request
                    .placeholder(R.mipmap.loading_failed_picture)
                    .transform(new Transformation[]{new CenterCrop(), DisplayUtils.roundedDisplay(context, 8, true, true, true, true)}))
                    .into(holder.mImg);

            // The preview click is attached only if a listener was set before this row was bound;
            // a listener set later takes effect on the next bind.
            if (mItemClickListener != null) {
                /**
                 * 条目点击预览
                 */
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mItemClickListener.onItemClick(view, position);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 images give 4 items (3 thumbnails plus the add tile). 9 images give
        // 9 items and no add tile, since no position then equals list.size().
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /**
     * 创建ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImg;
        public ImageView ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.add_image);
            ll_del = view.findViewById(R.id.delete_image_btn);
        }
    }

    /**
     * Stores the given list by reference, so later edits to it change what the adapter shows once
     * it is refreshed; no notify call is made here.
     */
    public void setList(List<String> lists) {
        this.list = lists;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int position);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener mItemChildClickListener) {
        this.mItemChildClickListener = mItemChildClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setUploadId(@DrawableRes int uploadId) {
        this.uploadId = uploadId;
    }

}
