/*
 * Stand-in for com.xuexiang.xqrcode.ui.CaptureFragment (XQRCode library, not served by any registry): the
 * scanning screen with the caller's layout (its SurfaceView preview stays empty). The camera is a device, so
 * when the fragment resumes it "sees" the image file whose path is in the argument or system property
 * XQRCode.KEY_SCAN_IMAGE ("xqrcode.image") and reports the decoded text, or a failure if that image holds no
 * QR code. With no image configured it waits, like a camera pointed at nothing.
 */
package com.xuexiang.xqrcode.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;
import com.xuexiang.xqrcode.view.ViewfinderView;

public class CaptureFragment extends Fragment {
    public static final String KEY_LAYOUT_ID = "key_layout_id";
    private QRCodeAnalyzeUtils.AnalyzeCallback analyzeCallback;
    private boolean scanned;

    public void setAnalyzeCallback(QRCodeAnalyzeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(KEY_LAYOUT_ID);
        if (layoutId != 0) return inflater.inflate(layoutId, container, false);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(new SurfaceView(inflater.getContext()));
        root.addView(new ViewfinderView(inflater.getContext(), null));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        String image = getArguments() == null ? null : getArguments().getString(XQRCode.KEY_SCAN_IMAGE);
        if (image == null) image = System.getProperty(XQRCode.KEY_SCAN_IMAGE);
        if (scanned || image == null || image.isEmpty() || getView() == null) return;
        String path = image;
        getView().post(() -> {
            if (scanned || analyzeCallback == null || !isResumed()) return;
            scanned = true;
            QRCodeAnalyzeUtils.analyzeQRCode(path, analyzeCallback);
        });
    }
}
