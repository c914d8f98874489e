/*
 * Covers an activity with a full-screen, non-cancellable dialog that holds a translucent dark
 * overlay and a large spinner, and dismisses it by itself after five seconds. The dialog field
 * doubles as the "showing" flag: showLoadingView returns at once while it is set, and destroyAlert
 * clears it. At most one overlay therefore exists at a time, while the overlay layout is built
 * once and reused across shows.
 */
package com.ym.crackgame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.enptyallot.R;
import com.ym.sdk.utils.LogUtil;

final class LoadingProgressBar {
    private static final String TAG = "loadingBar";
    private RelativeLayout pRelativeLayout;
    private Dialog dialog;
    /**
     * Static, so all instances share it. The timeout runs on the main thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    void showLoadingView(Activity activity) {
        // A call made while the overlay is up is ignored. This also keeps a second 5000 ms
        // dismissal from being scheduled.
        if (dialog != null) return;
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown first. hideNavigation, getScreenSize and the attribute changes below
        // all work through dialog.getWindow().
        dialog.show();
        hideNavigation();
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        int[] size = getScreenSize();
        // Sizes the dialog to the whole display. For example, a 1080x2340 reading gives width 1080
        // and height 2340, so the overlay covers the screen.
        dialogParams.width = size[0];
        dialogParams.height = size[1];
        dialogParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(dialogParams);
        // A transparent window background leaves only the #70000000 layout to tint what lies
        // underneath.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        showProgressBar(activity);
    }

    private void showProgressBar(Activity activity) {
        LogUtil.d(TAG, "show progressBar");
        // Built on the first show only. Later shows reuse the same layout and spinner.
        if (pRelativeLayout == null) {
            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
            pRelativeLayout = new RelativeLayout(activity);
            pRelativeLayout.setBackgroundColor(Color.parseColor("#70000000"));
            pRelativeLayout.setGravity(Gravity.CENTER);
            pRelativeLayout.addView(progressBar);
        }
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cached layout may still be attached to an earlier, dismissed dialog. A view can have
        // only one parent, so it is detached before being added again.
        if (pRelativeLayout.getParent() != null) {
            ((ViewGroup) pRelativeLayout.getParent()).removeView(pRelativeLayout);
        }
        dialog.addContentView(pRelativeLayout, progressParams);
        // Each show schedules exactly one dismissal 5000 ms later. This is the only path to
        // destroyAlert, so the overlay closes after five seconds whatever the ad does.
        UI_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroyAlert();
            }
        }, 5000);
    }

    /**
     * Nulling dialog lets the next showLoadingView build a fresh dialog, while pRelativeLayout is
     * kept.
     */
    private void destroyAlert() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void hideNavigation() {
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Returns {width, height} in pixels, as reported by Display.getSize for the dialog window's
     * display.
     */
    private int[] getScreenSize() {
        Point point = new Point();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(point);
        return new int[]{point.x, point.y};
    }
}
