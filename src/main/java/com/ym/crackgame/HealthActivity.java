/*
 * Shows a splash screen for 2.5 seconds, then launches UnityPlayerActivity by class name and
 * finishes itself. Depending on YMSDK.ydk and the softCompany parameter, it may first fill in and
 * reveal a software and company notice.
 */
package com.ym.crackgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xs.wdss.mi.R;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;

public class HealthActivity extends Activity {
    private static final String TAG = "Health";
    /**
     * Read once, when the class is initialised, so it holds whatever YMSDK returned at that
     * moment.
     */
    private static final String SOFT_COMPANY = YMSDK.getParams("softCompany");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView. The flags hide the navigation
        // and status bars for the splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.health_activity);
        // The notice stays hidden unless two conditions hold: YMSDK.ydk is empty or one of the two
        // listed codes, and softCompany is non-empty.
        if (("".equals(YMSDK.ydk) || "404".equals(YMSDK.ydk) || "103".equals(YMSDK.ydk)) && !"".equals(SOFT_COMPANY)) {
            LogUtil.d(TAG, "显示软著信息");
            showSoftCompany();
        }
        // Posted on the main looper, so startGameActivity runs on the UI thread 2500 ms after
        // creation.
        new Handler(Looper.getMainLooper()).postDelayed(this::startGameActivity, 2500);
    }

    private void showSoftCompany() {
        ((TextView) findViewById(R.id.health_soft_tv)).setText(getString(R.string.soft_string, SOFT_COMPANY));
        ((TextView) findViewById(R.id.health_company_tv)).setText(getString(R.string.company_string, SOFT_COMPANY));
        findViewById(R.id.soft_company_linearLayout).setVisibility(View.VISIBLE);

    }

    private void startGameActivity() {
        try {
            // The class is resolved by name at run time. If the lookup or startActivity throws,
            // the trace is printed and finish is skipped, so the splash stays open.
            Class<?> clazz = Class.forName("com.ym.crackgame.UnityPlayerActivity");
            startActivity(new Intent(this, clazz));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
