/*
 * Stand-in for com.xuexiang.xqrcode.ui.CaptureActivity (XQRCode library, not served by any registry): the
 * scan screen started for a result. It shows a CaptureFragment and finishes with RESULT_OK and the extras
 * callers read: "result_type" 1 with the text in "result_data", or 2 (and "") when the image holds no QR
 * code. The image is the file named by the Intent extra, else the system property, "xqrcode.image".
 * Extra "com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME" is applied as the screen's theme.
 */
package com.xuexiang.xqrcode.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

public class CaptureActivity extends FragmentActivity implements QRCodeAnalyzeUtils.AnalyzeCallback {
    public static final String KEY_CAPTURE_THEME = "com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(KEY_CAPTURE_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        CaptureFragment fragment = XQRCode.getCaptureFragment(0);
        String image = getIntent().getStringExtra(XQRCode.KEY_SCAN_IMAGE);
        if (image != null) fragment.requireArguments().putString(XQRCode.KEY_SCAN_IMAGE, image);
        fragment.setAnalyzeCallback(this);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        finishWith(XQRCode.RESULT_SUCCESS, result);
    }

    @Override
    public void onAnalyzeFailed() {
        finishWith(XQRCode.RESULT_FAILED, "");
    }

    private void finishWith(int type, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt(XQRCode.RESULT_TYPE, type);
        bundle.putString(XQRCode.RESULT_DATA, data);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
