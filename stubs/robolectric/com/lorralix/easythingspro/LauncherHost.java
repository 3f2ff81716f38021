/*
 * Host run (not a test): starts the app from its launcher under Robolectric, the app's host here, and prints
 * what the launcher screen shows. Run it with
 *     mvn -B test -Dtest=LauncherHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.lorralix.easythingspro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherHost {

    @Test
    public void showLauncher() {
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        System.out.println("== " + hello.getClass().getSimpleName() + " ==");
        print(hello.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
