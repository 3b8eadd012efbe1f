package com.example.liblease;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.example.liblease.fragment.LeaseFileBaseFragment;
import com.example.liblease.fragment.LeaseMultiFileFragment;
import com.example.liblease.fragment.LeaseSingleFileFragment;
import com.google.gson.Gson;

import java.util.List;

/**
 * Helpers of the lease screens: the upload fragments they stack into a container, empty views and
 * the JSON that carries a request or a draft between screens.
 */
public class LeaseUtils {

    private static final Gson GSON = new Gson();

    public static View creatEmptyView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static String creatJson(Object data) {
        return GSON.toJson(data);
    }

    /**
     * Adds a one-image upload fragment to containerId in transaction; the caller commits it.
     * minHeight is the height of its bottom divider in dp.
     */
    public static LeaseSingleFileFragment creatSingleFile(int containerId, FragmentTransaction transaction, String title,
                                                          String hintText, boolean edit, boolean showRedStart, int minHeight) {
        return creatSingleFile(containerId, transaction, title, hintText, edit, showRedStart, minHeight, false, 0);
    }

    /**
     * The same, showing the sample image resId in a photo notice before an image is picked.
     */
    public static LeaseSingleFileFragment creatSingleFileHaveModle(int containerId, FragmentTransaction transaction, String title,
                                                                   String hintText, boolean edit, boolean showRedStart, int minHeight, int resId) {
        return creatSingleFile(containerId, transaction, title, hintText, edit, showRedStart, minHeight, true, resId);
    }

    private static LeaseSingleFileFragment creatSingleFile(int containerId, FragmentTransaction transaction, String title, String hintText,
                                                           boolean edit, boolean showRedStart, int minHeight, boolean showMoudle, int resId) {
        LeaseSingleFileFragment fragment = new LeaseSingleFileFragment();
        fragment.setData(title, hintText, edit, showRedStart, minHeight, showMoudle, resId);
        transaction.add(containerId, fragment);
        return fragment;
    }

    /**
     * Adds a several-image upload fragment to containerId in transaction and to fragments; its
     * flag is its own hashCode, the key of its images in getSelectImageList().
     */
    public static LeaseMultiFileFragment creatMultiFile(List<LeaseFileBaseFragment> fragments, int containerId, FragmentTransaction transaction,
                                                        String title, String hintText, int maxSize, boolean edit, boolean showRedStart) {
        LeaseMultiFileFragment fragment = new LeaseMultiFileFragment();
        fragment.setData(title, hintText, maxSize, edit, showRedStart);
        fragment.setFlag(fragment);
        fragments.add(fragment);
        transaction.add(containerId, fragment);
        return fragment;
    }
}
