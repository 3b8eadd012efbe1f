/*
 * Shows a camera preview on a SurfaceView it creates itself and looks for a QR or bar code one
 * frame at a time. The camera opens when the surface is created and is released when the surface
 * or the view is destroyed. Each frame comes through a one-shot preview callback, is decoded on
 * the computation scheduler and returns on the main thread. There a miss asks for the next frame,
 * while a hit sets done and calls the listener.
 */
package com.zalravo.comm.scan;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The camera view of the scan screens. It reads preview frames until one holds a QR or bar code
 * and hands that to the OnScanListener (once; a new fragment scans again).
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private boolean saveCodeFile;
    private OnScanListener listener;
    /**
     * Set once a code is read; after that onPreviewFrame ignores frames and nextFrame stops asking
     * for them.
     */
    private boolean done;
    /**
     * The decode in flight, disposed on release so that its result is not delivered after the
     * camera is gone.
     */
    private Disposable decoding;

    /**
     * @param saveCodeFile also keep the frame the code was read from, as RxCodeResult.getCodeFile()
     */
    public void setOnScanListener(boolean saveCodeFile, OnScanListener listener) {
        this.saveCodeFile = saveCodeFile;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SurfaceView surfaceView = new SurfaceView(inflater.getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none, which leaves the view blank.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Only the shown preview turns 90 degrees; the frames handed to onPreviewFrame keep
            // the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame, and nextFrame registers it again after
            // each miss, so at most one frame is decoded at a time.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // A failure anywhere in opening or setting up the camera releases what was taken,
            // leaving no preview.
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (done || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // An error thrown while decoding, such as a failed image save, is handled like a miss and
        // asks for another frame.
        decoding = Observable.fromCallable(() -> decode(data, width, height))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDecoded, e -> nextFrame());
    }

    private RxCodeResult decode(byte[] data, int width, int height) throws Exception {
        RxCodeResult result = new RxCodeResult();
        try {
            // The whole frame is the scan area: the leading width×height bytes of the preview data
            // are used as luminance, unrotated and not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            result.setResult(read.getText());
        } catch (Exception notFound) {
            return result;
        }
        if (saveCodeFile) {
            File file = new File(requireContext().getCacheDir(), "scan_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // The preview bytes are read as NV21, the camera's default preview format, and
                // saved at JPEG quality 90 in the cache directory under a time-stamped name.
                new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
            }
            result.setCodeFile(file.getPath());
        }
        return result;
    }

    private void onDecoded(RxCodeResult result) {
        if (result.getResult() == null) {
            nextFrame();
            return;
        }
        done = true;
        if (listener != null) {
            listener.handleDecode(result);
        }
    }

    private void nextFrame() {
        if (camera != null && !done) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void release() {
        if (decoding != null) {
            decoding.dispose();
        }
        if (camera != null) {
            // The callback is cleared before stopPreview, so no frame arrives after the camera is
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    public interface OnScanListener {

        void handleDecode(RxCodeResult result);
    }
}
