/*
 * Stand-in for com.xuexiang.xqrcode.XQRCode (XQRCode library, not served by any registry): the entry points
 * the app uses, a scanning fragment with a custom layout and a QR bitmap with an optional logo, the latter
 * encoded with ZXing. There is no camera: the scan screens decode the image file named by the system
 * property (or CaptureActivity Intent extra) KEY_SCAN_IMAGE, see ui.CaptureFragment.
 */
package com.xuexiang.xqrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.LayoutRes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.xuexiang.xqrcode.ui.CaptureFragment;

import java.util.EnumMap;
import java.util.Map;

public class XQRCode {
    /** System property / CaptureActivity extra: path of the image the stand-in "camera" sees. */
    public static final String KEY_SCAN_IMAGE = "xqrcode.image";
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_DATA = "result_data";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    private static final int QR_SIZE = 400;

    public static CaptureFragment getCaptureFragment(@LayoutRes int layoutId) {
        CaptureFragment fragment = new CaptureFragment();
        Bundle args = new Bundle();
        args.putInt(CaptureFragment.KEY_LAYOUT_ID, layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    /** A black-on-white QR code of content, QR_SIZE pixels square, with logo (if any) in the middle fifth. */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("content does not fit a QR code", e);
        }
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            int side = Math.min(w, h) / 5;
            Rect dst = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            new Canvas(bitmap).drawBitmap(logo, null, dst, null);
        }
        return bitmap;
    }
}
