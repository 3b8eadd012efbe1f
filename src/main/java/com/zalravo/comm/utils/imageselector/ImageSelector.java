package com.zalravo.comm.utils.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures for a screen: from the gallery (with the camera offered beside it when asked),
 * or straight from the camera. The screen gets them in onActivityResult under its request code,
 * and {@link #obtainPathResult(Intent)} turns the result into file paths.
 */
public class ImageSelector {

    /** Where the last photo taken is written. */
    private static File cameraFile;

    /**
     * @param maxCount how many pictures may be picked at once
     * @param camera   whether the camera is offered beside the gallery
     */
    public static void open(Context context, int maxCount, boolean camera, int requestCode) {
        activity(context).startActivityForResult(pickIntent(context, maxCount, camera), requestCode);
    }

    public static void open(Fragment fragment, int maxCount, boolean camera, int requestCode) {
        fragment.startActivityForResult(pickIntent(fragment.getContext(), maxCount, camera), requestCode);
    }

    /**
     * The gallery picker of {@link #open2}.
     */
    public static Intent getMatisse(Activity activity) {
        return galleryIntent(1);
    }

    /**
     * Opens a picker made by {@link #getMatisse(Activity)} for up to maxCount pictures.
     */
    public static void open2(Activity activity, Intent matisse, int maxCount, boolean camera, int requestCode) {
        matisse.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(camera ? withCamera(activity, matisse) : matisse, requestCode);
    }

    public static void openCamera(Context context, int requestCode) {
        activity(context).startActivityForResult(cameraIntent(context), requestCode);
    }

    public static void openCamera(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(cameraIntent(fragment.getContext()), requestCode);
    }

    /**
     * The screen of a context (a view's context may wrap it).
     */
    private static Activity activity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static Intent pickIntent(Context context, int maxCount, boolean camera) {
        Intent gallery = galleryIntent(maxCount);
        return camera ? withCamera(context, gallery) : gallery;
    }

    private static Intent galleryIntent(int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        return intent;
    }

    private static Intent withCamera(Context context, Intent gallery) {
        Intent chooser = Intent.createChooser(gallery, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(context)});
        return chooser;
    }

    private static Intent cameraIntent(Context context) {
        File dir = new File(context.getCacheDir(), "camera");
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_authority), cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * The paths of the pictures a picker returned: pictures from the gallery are copied to files
     * of the app first; a photo is the file the camera wrote. Empty when nothing was picked.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        Context context = AppCacheManager.getApplication();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPath(context, clip.getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                addPath(context, data.getData(), paths);
            }
        }
        if (paths.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
            paths.add(cameraFile.getAbsolutePath());
            cameraFile = null;
        }
        return paths;
    }

    private static void addPath(Context context, Uri uri, List<String> paths) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (Exception ignore) {
            // An unreadable picture is left out.
        }
    }
}
