package com.zalravo.comm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR or bar code from a picture file. The three parse types are three tries, each reading
 * harder pictures: "TYPE_ONE" the plain read, "TYPE_TWO" a harder read, "TYPE_ZERO" a harder read
 * on a coarser black and white image.
 */
public class QRCodeDecoder {

    private static final int MAX_SIDE = 1024;

    /**
     * The code's text, or null when none is found.
     */
    public static String syncDecodeQRCode(Context context, String path, String parseType) {
        Bitmap bitmap = load(path);
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            boolean plain = TextUtils.equals("TYPE_ONE", parseType);
            if (!plain) {
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            }
            BinaryBitmap binary = TextUtils.equals("TYPE_ZERO", parseType)
                    ? new BinaryBitmap(new GlobalHistogramBinarizer(source))
                    : new BinaryBitmap(new HybridBinarizer(source));
            return new MultiFormatReader().decode(binary, hints).getText();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    private static Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
