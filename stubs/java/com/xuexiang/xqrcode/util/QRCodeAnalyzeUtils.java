/*
 * Stand-in for com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils (XQRCode library, not served by any registry):
 * the scan result callback the app implements, and decoding of a QR code in a bitmap or image file,
 * handed on to ZXing.
 */
package com.xuexiang.xqrcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeAnalyzeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    public static void analyzeQRCode(String path, AnalyzeCallback callback) {
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // unreadable: reported as a failed scan
        }
        analyzeQRCode(bitmap, callback);
    }

    public static void analyzeQRCode(Bitmap bitmap, AnalyzeCallback callback) {
        String text = decode(bitmap);
        if (text == null) callback.onAnalyzeFailed();
        else callback.onAnalyzeSuccess(bitmap, text);
    }

    /** The text of the QR code in bitmap, or null if there is none (or no bitmap). */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
