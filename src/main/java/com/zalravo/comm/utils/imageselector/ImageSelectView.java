/*
 * Shows a read-only grid of pictures. setImgList copies the given list into images, and the
 * adapter draws each picture through ImagePreviewActivity.load. A tap starts ImagePreviewActivity
 * with the whole list at the tapped position, without delete. Cells are square, four to a row,
 * with 8 dp between them.
 */
package com.zalravo.comm.utils.imageselector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.R;
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures in a grid of four; a tap opens them large at the one tapped.
 */
public class ImageSelectView extends RecyclerView {

    /**
     * The view keeps its own copy of the pictures, refilled by setImgList.
     */
    private final List<EImage> images = new ArrayList<>();

    public ImageSelectView(@NonNull Context context) {
        this(context, null);
    }

    public ImageSelectView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setNestedScrollingEnabled(false);
        addItemDecoration(new CommItemGirdDecoration(ResUtil.dp2px(8)));
        setAdapter(new ImageAdapter());
    }

    /**
     * This view only shows the pictures given to it; no picture is picked here.
     */
    public void setCanSelect(boolean canSelect) {
    }

    /**
     * A null list clears the grid. Any list fully replaces the pictures shown before.
     */
    public void setImgList(ArrayList<EImage> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    private class ImageAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Measuring with the width spec as the height spec makes each picture square
                    // at its column's width.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            ImagePreviewActivity.load(imageView, images.get(position),
                    Options.creator().setError(R.drawable.base_img_error_small).setPlaceholder(R.drawable.base_img_placeholder_small));
            // The position is read at tap time. The list is serialized when the preview starts, so
            // later setImgList calls don't change a preview that is already open. The view's
            // Context is used, and the start overload adds a new task if that Context isn't an
            // Activity.
            imageView.setOnClickListener(v -> ImagePreviewActivity.start(getContext(), images, holder.getLayoutPosition()));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
