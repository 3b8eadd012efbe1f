/*
 * Shows one picture slot that moves between a blank select state, a local file with an upload
 * spinner or retry icon, and an uploaded image, and forwards taps to an OnItemSelectListener. The
 * current EProcessFile in image is the shared state. initView, setImageData, the upload callbacks
 * and deleteImage replace or update it, then redraw through setImageRes, which sets every child
 * view's visibility and picture from it. An image URL equal to EMPTY means blank, an empty URL
 * means not yet uploaded, and a non-empty URL means the upload finished.
 */
package com.example.liblease.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.liblease.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;

import java.util.ArrayList;
import java.util.List;

public class LeaseSingleFileView extends LinearLayout implements View.OnClickListener {
    /**
     * 为-1时，固定为显示选择图片
     */
    private final static String EMPTY = "-1";

    ImageView ivSelect;
    ImageView ivDel;
    ImageView ivFail;
    ProgressBar progress;

    /**
     * Null until setOnItemSelectListener is called; every click branch checks it, so taps before
     * then are ignored.
     */
    private OnItemSelectListener listener;

    /**
     * setImageData stores the caller's own object here, so the later upload callbacks change that
     * same object.
     */
    private EProcessFile image;

    public LeaseSingleFileView(Context context) {
        super(context);
        initView();
    }


    public LeaseSingleFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LeaseSingleFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout and wires all three clickable children to onClick. It then shows the
     * blank state, and must run before any setter because setImageRes reads the child views.
     */
    private void initView() {
        inflate(getContext(), R.layout.lease_single_file_layout, this);
        setOrientation(VERTICAL);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        ivDel = (ImageView) findViewById(R.id.ivDel);
        ivFail = (ImageView) findViewById(R.id.ivFail);
        progress = (ProgressBar) findViewById(R.id.progress);
        ivSelect.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        ivFail.setOnClickListener(this);

        image = new EProcessFile();
        image.setImagUrl(EMPTY);
        setImageRes(image);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A blank slot asks the owner to pick one picture (surplus 1). Otherwise the current entry
        // is sent as a one-item list for preview, with 1 as the position.
        if (R.id.iv_select == id) {
            if (null == listener) {
                return;
            }
            if (TextUtils.equals(EMPTY, image.getImagUrl())) {
                listener.onSelectImageClick(1);
            } else {
                ArrayList<EProcessFile> eProcessFiles = new ArrayList<>();
                eProcessFiles.add(image);
                listener.onLookImageClick(eProcessFiles, 1);
            }
        }

        // Delete carries no argument because the view holds only one entry.
        if (R.id.ivDel == id && null != listener) {
            listener.onDelateClick();
        }

        // Retry passes the tag, which onUpLoadStart set to the local file path.
        if (R.id.ivFail == id && null != listener) {
            listener.onUpImageClick(image.getTag());
        }
    }

    /**
     * Read only on the next setImageRes, so call setDelete before setting data; it hides or shows
     * the delete icon for non-blank slots only.
     */
    private boolean delete = true;

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setImageData(EProcessFile data) {
        image = data;
        setImageRes(image);
    }

    public EProcessFile getImageData() {
        return image;
    }

    /**
     * 上传文件开始
     */
    public void onUpLoadStart(List<String> file) {
        // A fresh entry replaces the current one. With a null or empty list, the view is not
        // redrawn and still shows the old picture. The same entry is marked loading and re-tagged
        // on each pass, so [a, b] leaves tag b.
        image = new EProcessFile();
        if (null != file && !file.isEmpty()) {
            List<EProcessFile> temp = new ArrayList<>(file.size());
            for (String s : file) {
                image.setLoading();
                image.setTag(s);
                temp.add(image);
            }
            setImageRes(image);
        }
    }

    /**
     * 上传文件成功
     */
    public void onUpLoadFileSuccess(String old, String url) {
        // The URL goes on the current entry, hiding the spinner and retry icon. Because its tag is
        // still set, setImageRes keeps showing the local file rather than loading the network
        // copy.
        image.setImagUrl(url);
        image.setSuccess();
        setImageRes(image);
    }

    /**
     * 上传文件失败
     */
    public void onUpLoadFileError(String old) {
        // The URL stays empty, so setImageRes shows the retry icon over the local file.
        image.setFail();
        setImageRes(image);
    }

    /**
     * 删除某个图片
     */
    public void deleteImage() {
        // Resets to a new blank entry rather than clearing the old one, which a caller of
        // getImageData may still hold.
        image = new EProcessFile();
        image.setImagUrl(EMPTY);
        setImageRes(image);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 单个图片点击事件
     */
    public interface OnItemSelectListener {

        /**
         * 选择图片
         */
        void onSelectImageClick(int surplus);

        /**
         * 上传文件
         */
        void onUpImageClick(String file);

        /**
         * 查看
         */
        void onLookImageClick(List<EProcessFile> file, int currentPosition);

        /**
         * 删除
         */
        void onDelateClick();
    }


    /**
     * 为 -1 时固定显示默认选择图片
     */
    private void setImageRes(EProcessFile item) {
        //默认显示选择图片
        if (TextUtils.equals(EMPTY, item.getImagUrl())) {
            ivDel.setVisibility(View.INVISIBLE);
            ivFail.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
            //选择图片
            ivSelect.setImageResource(R.drawable.base_selector_view_photo_2);
        } else {
            // A blank slot always hides the delete icon; the delete flag only matters once
            // something is shown.
            if (delete) {
                //删除
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.INVISIBLE);
            }
            //判断是网络url还是本地文件
            if (TextUtils.isEmpty(item.getImagUrl())) {
                //判断是否加载失败
                if (item.getFail()) {
                    // Failure wins when both flags are set. If neither is set, the spinner and
                    // retry icon keep whatever visibility they had before.
                    ivFail.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.INVISIBLE);
                } else if (item.getLoading()) {
                    ivFail.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                }
                // Without a local path there is nothing to show, so the error picture and retry
                // icon override what the flags chose above.
                if (TextUtils.isEmpty(item.getTag())) {
                    ivFail.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.INVISIBLE);
                    ivSelect.setImageResource(R.drawable.base_img_error_defualt);
                } else {
                    //刚拍摄时还没上传到服务器。先显示本地加载中。
                    loadFileImage(item.getTag(), ivSelect);
                }

            } else {
                // Once a URL exists the upload has finished, so the progress bar and retry icon are
                // hidden.
                progress.setVisibility(View.INVISIBLE);
                ivFail.setVisibility(View.INVISIBLE);
                // A tag means the picture came from this device, so the local copy is preferred
                // even after upload.
                if (TextUtils.isEmpty(item.getTag())) {
                    //加载网络图片
                    loadURLImage(item.getImagUrl(), ivSelect);
                } else {
                    //加载本地图片
                    loadFileImage(item.getTag(), ivSelect);
                }
            }
        }
    }

    private void loadFileImage(String file, ImageView iv) {
        ImgUtil.loadFile(iv, file, Options.creator()
                .setError(R.drawable.base_img_error_defualt)
                .setPlaceholder(R.drawable.base_img_placeholder_defualt));
    }

    private void loadURLImage(String url, ImageView iv) {
        // The stored value is turned into a full address by HttpURLConfig.getUrlImage before
        // loading.
        ImgUtil.loadUrl(iv, HttpURLConfig.getUrlImage(url), Options.creator()
                .setError(R.drawable.base_img_error_defualt)
                .setPlaceholder(R.drawable.base_img_placeholder_defualt));
    }

}
