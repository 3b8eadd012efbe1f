/*
 * Checks how ImageSelectProgressView tracks uploads and routes taps. One upload batch of two local
 * paths is started; one path succeeds with a stored URL and the other fails. getDataList then
 * returns only the uploaded picture with its URL, while getAllData keeps both, with the failed one
 * flagged. Once the view is laid out, tapping the failed cell asks the listener to retry that
 * local path and marks the item as loading again. Tapping the add cell asks for more pictures and
 * passes how many places are left.
 */
package com.zalravo.comm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectProgressViewTest {

    @Test
    public void onlyUploadedPicturesAreHandedOnAndAFailedOneIsRetried() {
        new AppCacheManager.Builder(RuntimeEnvironment.getApplication()).setCachePath("test").build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelectProgressView view = new ImageSelectProgressView(activity);
        // The view must be attached as content so that it is laid out and its view holders exist.
        activity.setContentView(view);
        List<String> calls = new ArrayList<>();
        // The listener records each call as a string, so one assertion checks both the order of
        // the calls and their arguments.
        view.setOnItemSelectListener(new ImageSelectProgressView.OnItemSelectListener() {
            @Override
            public void onSelectImageClick(int surplus) {
                calls.add("select " + surplus);
            }

            @Override
            public void onUpImageClick(String file) {
                calls.add("retry " + file);
            }

            @Override
            public void onLookImageClick(List<EProcessFile> file, int position) {
            }

            @Override
            public void onDelateClick(int position) {
            }
        });
        // With these sizes and two pictures held, the add cell later reports a surplus of 1.
        view.setShowSize(3, 4);
        view.onUpLoadStart(Arrays.asList("/a.jpg", "/b.jpg"));
        view.onUpLoadFileSuccess("/a.jpg", "files/a.jpg");
        view.onUpLoadFileError("/b.jpg");

        // Only the upload that succeeded counts as data, and it carries the stored URL, not the
        // local path.
        assertEquals(1, view.getDataList().size());
        assertEquals("files/a.jpg", view.getDataList().get(0).getImagUrl());
        assertEquals(2, view.getAllData().size());
        assertTrue(view.getAllData().get(1).getFail());

        // Cell 1 is the failed upload, cell 2 the "+" with one place left.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null until the layout pass, which is why the
        // looper is idled first. Position 0 is the uploaded picture.
        View failed = view.findViewHolderForAdapterPosition(1).itemView;
        View add = view.findViewHolderForAdapterPosition(2).itemView;
        failed.performClick();
        add.performClick();
        assertEquals(Arrays.asList("retry /b.jpg", "select 1"), calls);
        // A retry tap puts the failed item back into the loading state.
        assertTrue(view.getAllData().get(1).getLoading());
    }
}
