/*
 * Shows a dialog that has no title bar, is sized to its content and centred on screen, fills it
 * with the progressdialog layout and stays open when the user touches outside it. The one-argument
 * constructor applies the progressbar style, and the other two pass the caller's theme or cancel
 * settings straight to Dialog.
 */
package com.lorralix.commonpart.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lorralix.commonpart.R;

public class ProgressbarDialog extends Dialog {
    public ProgressbarDialog(Context context) {
        super(context, R.style.progressbar);
    }

    public ProgressbarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProgressbarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so this call
        // comes ahead of the layout below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);

        setContentView(R.layout.progressdialog);
        setCanceledOnTouchOutside(false);
    }
}
