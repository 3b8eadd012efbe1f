/*
 * Keeps one list of EProcessFile entries, which the upload callbacks edit and the adapter draws,
 * plus a trailing "+" cell while the list is shorter than maxCount. A caller first passes the
 * picked local paths to onUpLoadStart. It then reports each upload through onUpLoadFileSuccess or
 * onUpLoadFileError with the same path, because entries are matched by that path. Every change
 * redraws the whole grid. Taps go back through OnItemSelectListener, and an entry is removed only
 * when the caller calls deleteImage.
 */
package com.zalravo.comm.utils.imageselector;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.R;
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of pictures being uploaded: each shows its local file (or its uploaded address) with a
 * circle while it uploads and a mark when the upload failed; a last "+" cell picks more while
 * fewer than the most allowed are shown.
 * <p>
 * A tap on "+" asks for as many as are left, on a failed picture retries its upload, on an
 * uploaded one opens the uploaded pictures at it; the corner "×" (with delete on) asks to delete.
 */
public class ImageSelectProgressView extends RecyclerView {

    /**
     * Entries are kept in grid order. An entry's tag holds its local path, which is how find
     * matches upload reports. Entries given through setNewData may have no tag, only an image URL.
     */
    private final List<EProcessFile> data = new ArrayList<>();
    /**
     * maxCount limits both how many entries onUpLoadStart adds and whether the "+" cell shows.
     */
    private int maxCount = 9;
    private boolean delete;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Kept so that setShowSize can change the column count after construction.
     */
    private final GridLayoutManager layoutManager;

    public ImageSelectProgressView(@NonNull Context context) {
        this(context, null);
    }

    public ImageSelectProgressView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new GridLayoutManager(context, 4);
        setLayoutManager(layoutManager);
        setNestedScrollingEnabled(false);
        addItemDecoration(new CommItemGirdDecoration(ResUtil.dp2px(8)));
        setAdapter(new ImageAdapter());
    }

    /**
     * @param maxCount the most pictures the grid takes
     * @param columns  the pictures in a row
     */
    public void setShowSize(int maxCount, int columns) {
        // Lowering maxCount below the current size keeps every existing entry; it only hides the
        // "+" cell.
        this.maxCount = maxCount;
        // A column count below 1 becomes 1, because GridLayoutManager needs a positive span count.
        layoutManager.setSpanCount(Math.max(1, columns));
        notifyChanged();
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
        notifyChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    /**
     * The entries are copied into the view's own list, and a null list clears the grid.
     */
    public void setNewData(List<EProcessFile> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyChanged();
    }

    /**
     * The pictures uploaded, in the grid's order.
     */
    public List<EProcessFile> getDataList() {
        // An entry counts as uploaded whenever its image URL is non-empty. That includes entries
        // loaded through setNewData that never went through an upload here.
        List<EProcessFile> list = new ArrayList<>();
        for (EProcessFile file : data) {
            if (!TextUtils.isEmpty(file.getImagUrl())) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * Every picture, uploading and failed ones too.
     */
    public List<EProcessFile> getAllData() {
        // Returns a copy, so callers can't change the grid's list behind the adapter.
        return new ArrayList<>(data);
    }

    public void deleteImage(int position) {
        // A position outside the list is ignored.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyChanged();
        }
    }

    /**
     * Shows the picked files as uploading (up to the most allowed).
     */
    public void onUpLoadStart(List<String> paths) {
        if (paths == null) {
            return;
        }
        // Adding stops once the grid is full. For example, with maxCount 9, 7 entries shown and 4
        // paths picked, only the first 2 paths are added and the other 2 are dropped without
        // notice.
        for (String path : paths) {
            if (data.size() >= maxCount) {
                break;
            }
            EProcessFile file = new EProcessFile();
            // The path becomes the entry's tag and marks it as uploading. If the same path appears
            // twice, find always updates the earlier entry.
            file.setTag(path);
            file.setLoading();
            data.add(file);
        }
        notifyChanged();
    }

    public void onUpLoadFileSuccess(String path, String url) {
        // A path that isn't in the list, such as one deleted while its upload was running, changes
        // nothing.
        EProcessFile file = find(path);
        if (file != null) {
            file.setImagUrl(url);
            file.setSuccess();
            notifyChanged();
        }
    }

    public void onUpLoadFileError(String path) {
        EProcessFile file = find(path);
        if (file != null) {
            file.setFail();
            notifyChanged();
        }
    }

    private EProcessFile find(String path) {
        for (EProcessFile file : data) {
            if (TextUtils.equals(file.getTag(), path)) {
                return file;
            }
        }
        return null;
    }

    private void notifyChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The "+" cell sits after the last entry while fewer than maxCount entries are shown.
     */
    private boolean showAdd() {
        return data.size() < maxCount;
    }

    /**
     * getLayoutPosition can return -1 while the layout is changing, and that case is dropped here.
     */
    private void onClickItem(int position) {
        if (onItemSelectListener == null || position < 0) {
            return;
        }
        // Any position past the entries is the "+" cell. It reports how many pictures still fit:
        // with maxCount 9 and 6 entries, the surplus is 3.
        if (position >= data.size()) {
            onItemSelectListener.onSelectImageClick(maxCount - data.size());
            return;
        }
        EProcessFile file = data.get(position);
        // A failed entry turns back to uploading, and its path goes to the listener to upload
        // again. The caller must report the new outcome through onUpLoadFileSuccess or
        // onUpLoadFileError.
        if (file.getFail()) {
            file.setLoading();
            notifyChanged();
            onItemSelectListener.onUpImageClick(file.getTag());
        } else if (!TextUtils.isEmpty(file.getImagUrl())) {
            List<EProcessFile> uploaded = getDataList();
            onItemSelectListener.onLookImageClick(uploaded, uploaded.indexOf(file));
        }
    }

    private class ImageAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(new Cell(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Cell cell = (Cell) holder.itemView;
            // The position is read when the tap happens, not when the cell is bound, so the tap
            // still finds the right entry after inserts or removals.
            cell.setOnClickListener(v -> onClickItem(holder.getLayoutPosition()));
            if (position >= data.size()) {
                cell.showAdd();
                return;
            }
            EProcessFile file = data.get(position);
            Options options = Options.creator().setError(R.drawable.base_img_error_small).setPlaceholder(R.drawable.base_img_placeholder_small);
            // A non-empty tag means a local file is shown. Otherwise the entry came from
            // setNewData, and its URL is resolved on the image server.
            if (!TextUtils.isEmpty(file.getTag())) {
                ImgUtil.loadFile(cell.image, file.getTag(), options);
            } else {
                ImgUtil.loadUrl(cell.image, HttpURLConfig.getUrlImage(file.getImagUrl()), options);
            }
            // Every mark is set explicitly because cells are reused, and a reused cell may still
            // show a "+" or another entry's state.
            cell.progress.setVisibility(file.getLoading() ? VISIBLE : GONE);
            cell.fail.setVisibility(file.getFail() ? VISIBLE : GONE);
            cell.tvAdd.setVisibility(GONE);
            // The "×" is hidden while an entry is uploading, so an upload in progress can't be
            // asked to delete.
            cell.delete.setVisibility(delete && !file.getLoading() ? VISIBLE : GONE);
            cell.delete.setOnClickListener(v -> {
                if (onItemSelectListener != null) {
                    // This only reports the tap. The entry stays in the grid until the caller
                    // calls deleteImage with the same grid position.
                    onItemSelectListener.onDelateClick(holder.getLayoutPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is the entries plus one for the "+" cell while there is room. For example,
            // 9 entries with maxCount 9 give 9 cells, with no "+".
            return data.size() + (showAdd() ? 1 : 0);
        }
    }

    /**
     * A square cell: the picture, its upload state marks and the delete corner.
     */
    private static class Cell extends FrameLayout {

        final ImageView image;
        final ProgressBar progress;
        final ImageView fail;
        final TextView delete;
        final TextView tvAdd;

        Cell(Context context) {
            super(context);
            // The cell fills its column's width, and onMeasure then makes the height match.
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tvAdd = new TextView(context);
            tvAdd.setText("+");
            tvAdd.setTextSize(30);
            tvAdd.setGravity(Gravity.CENTER);
            tvAdd.setTextColor(ResUtil.getResColor(R.color.text_99));
            tvAdd.setBackgroundColor(ResUtil.getResColor(R.color.comm_divider_e3));
            addView(tvAdd, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progress = new ProgressBar(context);
            addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            fail = new ImageView(context);
            fail.setImageResource(R.drawable.base_warning);
            fail.setScaleType(ImageView.ScaleType.CENTER);
            fail.setBackgroundColor(Color.parseColor("#50000000"));
            addView(fail, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setGravity(Gravity.CENTER);
            delete.setBackgroundColor(ResUtil.getResColor(R.color.text_red));
            int size = ResUtil.dp2px(20);
            addView(delete, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }

        /**
         * The picture is cleared so that a reused cell doesn't keep an earlier entry's image
         * behind the "+".
         */
        void showAdd() {
            image.setImageDrawable(null);
            tvAdd.setVisibility(VISIBLE);
            progress.setVisibility(GONE);
            fail.setVisibility(GONE);
            delete.setVisibility(GONE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring with the width spec as the height spec makes the cell square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface OnItemSelectListener {

        /**
         * @param surplus how many more pictures the grid takes
         */
        void onSelectImageClick(int surplus);

        /**
         * Upload this file again.
         */
        void onUpImageClick(String file);

        /**
         * @param file     the uploaded pictures
         * @param position the one tapped among them
         */
        void onLookImageClick(List<EProcessFile> file, int position);

        /**
         * The position is the grid position, which is the index deleteImage expects.
         */
        void onDelateClick(int position);
    }
}
