/*
 * Shows a list of FindListBean images in a RecyclerView, with an optional single placeholder row
 * when the list is empty. The data list, the showEmptyView flag and the empty container together
 * decide the item count and view type: real rows when data exists, one empty row at position 0
 * when the list is empty and the flag is set, otherwise nothing. Each real row loads its image
 * twice through Glide, once center-cropped into the view and once as a raw bitmap whose size sets
 * the row height. onCreateViewHolder stores the parent's context, which the bind step later uses
 * for those loads.
 */
package com.quavitix.yinqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.FindListBean;
import com.quavitix.yinqu.utils.Util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class FindCopyAdapter extends RecyclerView.Adapter<FindCopyAdapter.BaseViewHolder> {
    /**
     * getItemViewType returns only these two values: TYPE_EMPTY for the placeholder row and
     * TYPE_ITEM for every data row.
     */
    public static final int TYPE_EMPTY = 2;

    public static final int TYPE_ITEM = 1;

    public FrameLayout mEmptyLayout;
    public OnItemClickListener mItemClickListener;
    public Context mContext;

    public List<FindListBean> dataList;
    //是否显示emptyView
    public boolean showEmptyView = false;



    public FindCopyAdapter(){
        dataList = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     *  自定义emptyView
     */
    public void setEmptyView(View view) {
        // showEmptyView(true) notifies only if the flag was false, and the container is filled
        // right after within the same call.
        showEmptyView(true);
        // The container is built once and reused, so layout params are copied only from the first
        // view passed in; later views are just swapped in as its sole child.
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(view.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A view without layout params leaves the container at match-parent size; otherwise
            // its own width and height are copied onto the container.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                params.width = lp.width;
                params.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(params);
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view);
    }

    /**
     * @return 获取emptyView
     */
    public View getEmptyView() {
        return mEmptyLayout;
    }

    /**
     * @return 是否显示emptyView
     */
    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    /**
     * @param show 是否显示emptyView
     */
    public void showEmptyView(boolean show) {
        // An unchanged value is skipped, so repeated calls do not trigger a full refresh.
        if (show != showEmptyView) {
            showEmptyView = show;
            notifyDataSetChanged();
        }
    }

    public boolean isEmptyPosition(int position) {
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        // All three must hold: with an empty list and the flag set, position 0 is the placeholder;
        // with one bean, position 0 is a normal row.
        return position == 0 && showEmptyView && count == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            // The placeholder holder wraps the single container that setEmptyView creates, so that
            // method must run before an empty row is shown.
            return new BaseViewHolder(getEmptyView());
        }
        return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_content, parent, false));
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The placeholder row gets no data and no click listener.
        if (!isEmptyPosition(position)) {
            holder.setData(dataList.get(position), position);
            // A fresh listener is set on every bind, replacing the one left from the holder's
            // previous row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is not null-checked, so a click before setOnItemClickListener
                    // throws. The position is the holder's current one, not the one at bind time.
                    mItemClickListener.onItemClick(view,holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = dataList != null ? dataList.size() : 0;
        // Three beans give 3 whatever the flag; no beans give 1 with the flag set and 0 without
        // it.
        if (count > 0) {
            return count;
        }
        if (showEmptyView) {
            return 1;
        }

        return 0;
    }

    public void replaceAll(List<FindListBean> models) {
        dataList.clear();
        // A null or empty argument leaves the list cleared, so the placeholder appears if the flag
        // is on.
        if(models!=null && models.size()>0){
            dataList.addAll(models);
        }
        notifyDataSetChanged();
    }

    public void addData(int position, List<FindListBean> list) {
        // position must lie between 0 and the current size; the inserted range starts there and
        // spans list.size() rows.
        dataList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void removeData(int position) {
        // Removing shifts each later row up by one, and notifyItemRemoved tells the view about
        // exactly that single removal.
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * Used as is for the placeholder, where setData does nothing; OneViewHolder overrides setData
     * for real rows.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(FindListBean bean, int position) {

        }
    }

    public class OneViewHolder extends BaseViewHolder {

        public ImageView ivImage;

        public OneViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.find_iv);
        }

        @Override
        public void setData(FindListBean bean,int position) {
            // The params object is read now and changed later inside the size callback, then set
            // again so the new height takes effect.
            ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
            if(bean!=null){
                RequestBuilder<Bitmap> request = Glide.with(mContext).asBitmap();
                request.load(bean.getImage());
                request.apply(RequestOptions.centerCropTransform());
                request.into(ivImage);
                // This second request loads the uncropped bitmap only to read its pixel width and
                // height.
                RequestBuilder<Bitmap> sizeRequest = Glide.with(mContext).asBitmap();
                sizeRequest.load(bean.getImage());
                sizeRequest.into(new SimpleTarget< Bitmap >() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition< ? super Bitmap > transition) {
                                float width = resource.getWidth();
                                float height = resource.getHeight();
                                // viewW is the screen width in pixels less a 37 dp margin
                                // converted by DisplayUtils.
                                float viewW = mContext.getResources().getDisplayMetrics().widthPixels- DisplayUtils.dp2px(mContext,37);
                                // The bitmap's aspect ratio is applied to viewW and the result
                                // halved: if viewW is 969 px, a 1000 by 800 bitmap gives 800 * 969
                                // / 1000 / 2 = 387.6, truncated to 387.
                                lp.height = (int) (height * viewW / width / 2);

                                ivImage.setLayoutParams(lp);
                            }
                        });
            }
        }
    }
}
