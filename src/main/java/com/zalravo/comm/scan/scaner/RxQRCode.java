/*
 * Draws a black-and-white QR code bitmap from a text: builder() keeps the content, codeSide() sets
 * the side in pixels (400 unless set), and into() encodes and paints it.
 */
package com.zalravo.comm.scan.scaner;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code: RxQRCode.builder(text).codeSide(300).into() gives a 300 x 300 bitmap.
 */
public class RxQRCode {

    private final String content;
    private int side = 400;

    private RxQRCode(String content) {
        this.content = content;
    }

    public static RxQRCode builder(String content) {
        return new RxQRCode(content);
    }

    public RxQRCode codeSide(int side) {
        this.side = side;
        return this;
    }

    public Bitmap into() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        // A margin of one module keeps the quiet zone around the code narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // ZXing scales the matrix to at least the side asked for, so a side of 300 normally gives
        // 300 × 300 = 90,000 pixels, black where a module is set and white elsewhere.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
