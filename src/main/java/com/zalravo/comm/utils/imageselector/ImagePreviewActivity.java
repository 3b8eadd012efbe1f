/*
 * The picture list arrives as a Gson JSON string in the launching intent, along with a start page
 * and a delete switch. The screen is built in code, and a ViewPager pages through the images list.
 * Deleting removes the current entry from that list, writes the remaining list back as JSON under
 * the same extra key, and redraws the pager. The static onActivityResult parses that extra again
 * for the caller. The package-level load decides where each picture comes from, and
 * ImageSelectView uses it as well.
 */
package com.zalravo.comm.utils.imageselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each, from the one asked for. With delete on, the
 * picture shown can be removed, and the pictures left go back to the caller's request code
 * (read with {@link #onActivityResult(Intent)}).
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * EXTRA_IMAGES carries the list both into the screen and back out in the result, so the
     * launching helpers and onActivityResult share the same key.
     */
    private static final String EXTRA_IMAGES = "extra_images";
    private static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_DELETE = "extra_delete";

    /**
     * This list is owned by the activity. The adapter's page count, the index label and
     * deleteCurrent all read or change it.
     */
    private final List<EImage> images = new ArrayList<>();
    private ViewPager viewPager;
    private TextView tvIndex;

    public static void start(Context context, List<EImage> images) {
        start(context, images, 0);
    }

    /**
     * A Context that isn't an Activity has no task to start into, so this overload asks for a new
     * task when it is given one.
     */
    public static void start(Context context, List<EImage> images, int position) {
        Intent intent = intent(context, images, position, false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, List<EImage> images, int position, boolean delete) {
        context.startActivity(intent(context, images, position, delete));
    }

    /**
     * Only the startActivityForResult overloads let the caller receive the list that is left after
     * deletions.
     */
    public static void start(Activity activity, List<EImage> images, int position, boolean delete, int requestCode) {
        activity.startActivityForResult(intent(activity, images, position, delete), requestCode);
    }

    public static void start(Fragment fragment, List<EImage> images, int position) {
        fragment.startActivity(intent(fragment.getContext(), images, position, false));
    }

    public static void start(Fragment fragment, List<EImage> images, int position, boolean delete, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), images, position, delete), requestCode);
    }

    private static Intent intent(Context context, List<EImage> images, int position, boolean delete) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // A null list is sent as "[]". Because the list travels as JSON, the screen works on its
        // own copy, and deleting pages never touches the caller's list.
        intent.putExtra(EXTRA_IMAGES, new Gson().toJson(images == null ? new ArrayList<EImage>() : images));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_DELETE, delete);
        return intent;
    }

    /**
     * The pictures left after a preview with delete; empty when all were removed.
     */
    public static List<EImage> onActivityResult(Intent data) {
        // A null Intent gives an empty list, as does a missing or empty extra. This happens, for
        // example, when the screen closed before any delete set a result.
        List<EImage> list = data == null ? null : parse(data.getStringExtra(EXTRA_IMAGES));
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns null when the extra is missing or empty. Both callers turn null into an empty list.
     */
    private static List<EImage> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<EImage>>() {
        }.getType());
    }

    /**
     * Shows a picture: its local path, else its network address (one without a scheme is on the
     * image server), else its image id on the image server.
     */
    static void load(ImageView view, EImage image, Options options) {
        // The order of preference is the local path first, then the network address, then the
        // image id.
        if (!TextUtils.isEmpty(image.getPath())) {
            ImgUtil.loadFile(view, image.getPath(), options);
        } else if (!TextUtils.isEmpty(image.getNetUrl())) {
            String url = image.getNetUrl();
            ImgUtil.loadUrl(view, url.contains("://") ? url : HttpURLConfig.getUrlImage(url), options);
        } else {
            ImgUtil.loadUrl(view, HttpURLConfig.getUrlImage(image.getImageId()), options);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, images stays empty: the pager shows no pages and the index
        // label is blank.
        List<EImage> list = parse(getIntent().getStringExtra(EXTRA_IMAGES));
        if (list != null) {
            images.addAll(list);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        viewPager.setAdapter(new ImageAdapter());
        root.addView(viewPager);

        int padding = ResUtil.dp2px(14);
        tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setPadding(padding, padding, padding, padding);
        root.addView(tvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // The delete label is added only when the launch asked for delete. Without it, the screen
        // only shows pictures.
        if (getIntent().getBooleanExtra(EXTRA_DELETE, false)) {
            TextView tvDelete = new TextView(this);
            tvDelete.setText(R.string.base_delete);
            tvDelete.setTextColor(Color.WHITE);
            tvDelete.setPadding(padding, padding, padding, padding);
            tvDelete.setOnClickListener(v -> deleteCurrent());
            root.addView(tvDelete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        // Leaving to a new page updates the "n/total" label. The explicit showIndex below covers
        // the first page, because jumping to the page that is already current may fire no
        // onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The requested position is clamped into range. For example, position 7 with 3 pictures
        // opens page 2, shown as "3/3". With no pictures, min gives -1 and max raises it to 0.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)), false);
        showIndex();
    }

    private void showIndex() {
        // The label counts from 1: the first of 4 pictures shows "1/4".
        tvIndex.setText(images.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void deleteCurrent() {
        if (images.isEmpty()) {
            return;
        }
        // The result is set again after every delete, so the caller gets the latest list however
        // the screen is closed afterwards.
        images.remove(viewPager.getCurrentItem());
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGES, new Gson().toJson(images));
        setResult(RESULT_OK, data);
        // Removing the last picture closes the screen, with "[]" as the result.
        if (images.isEmpty()) {
            finish();
            return;
        }
        // Together with POSITION_NONE, this rebuilds every page so the removed picture's view
        // doesn't linger. The pager keeps its index but clamps it to the new count, so deleting
        // the last page shows the new last page.
        viewPager.getAdapter().notifyDataSetChanged();
        showIndex();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping a picture closes the preview.
            imageView.setOnClickListener(v -> finish());
            load(imageView, images.get(position), Options.creator().setError(R.drawable.base_img_error_defualt).setPlaceholder(R.drawable.base_img_placeholder_defualt));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged drop and recreate all pages.
         * Without this, the pager would keep showing pages that no longer match the list.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
