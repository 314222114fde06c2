// Stand-in for the maker's framework class com.u1city.androidframe.Component.ZXingScanner.QRCodeGenerator (also called as QrCodeGenerator): written from its callers in this app.
package com.u1city.androidframe.Component.ZXingScanner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Draws a QR code for a text with zxing and shows it in an image view. */
public class QRCodeGenerator {
    private static final int DEFAULT_SIZE = 400;

    private int width;
    private int height;

    /** Size of the picture in pixels; without it the view's own size is used. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void createQRCode(String content, ImageView view) {
        showQRCode(content, view);
    }

    public void showQrCode(String content, ImageView view) {
        showQRCode(content, view);
    }

    public void showQRCode(String content, ImageView view) {
        int w = width > 0 ? width : (view.getWidth() > 0 ? view.getWidth() : DEFAULT_SIZE);
        int h = height > 0 ? height : (view.getHeight() > 0 ? view.getHeight() : w);
        view.setImageBitmap(encode(content, w, h));
    }

    /** The QR code of {@code content}, or null when there is nothing to encode. */
    private static Bitmap encode(String content, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
