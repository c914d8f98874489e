/*
 * Shows either the user agreement or the privacy policy in a WebView built in code, chosen by the
 * int extra "url_type". onCreate reads the extra and then calls initView. initView wires the back
 * button, builds and configures the WebView, adds it to the container and loads the URL from
 * getReqParams, which appends query parameters through getReqUrl. onDestroy detaches and destroys
 * that WebView, so it relies on initView having run first.
 */
package com.ym.privacy;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ym.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PrivacyPolicyActivity extends Activity {
    /**
     * Stays 0 when there is no intent; otherwise falls back to PUtil.URL_TYPE_AGREEMENT when the
     * extra is absent.
     */
    private int urlType = 0;
    private FrameLayout web_view_container;
    private WebView web_view;
    private static final String GAME_NAME = "gameName";
    private static final String PACKAGE_NAME = "packageName";
    private static final String TAG = "privacy";
    public static final String PRIVACY_POLICY_URL = "https://privacy.studio.example/privacy_policy.html";
    public static final String USER_AGREEMENT_URL = "https://privacy.studio.example/agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);
        if (getIntent() != null) {
            urlType = getIntent().getIntExtra("url_type", PUtil.URL_TYPE_AGREEMENT);
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        web_view_container = findViewById(R.id.web_view_container);
        // Made with the application context and added to the container by hand, so onDestroy can
        // remove it and then destroy it.
        web_view = new WebView(getApplicationContext());
        webSetting();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(layoutParams);
        web_view.setWebViewClient(new WebViewClient());
        web_view_container.addView(web_view);
        web_view.loadUrl(getReqParams());
    }

    private void webSetting() {
        WebSettings webSetting = web_view.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
    }

    private String getReqParams() {
        Map<String, String> params = new HashMap<>();
        String url;
        // Any urlType other than the agreement value selects the privacy policy, which also sends
        // the app name as gameName.
        if (urlType == PUtil.URL_TYPE_AGREEMENT) {
            params.put(PACKAGE_NAME, this.getPackageName());
            url = getReqUrl(USER_AGREEMENT_URL, params);
        } else {
            params.put(GAME_NAME, getString(R.string.app_name));
            params.put(PACKAGE_NAME, this.getPackageName());
            url = getReqUrl(PRIVACY_POLICY_URL, params);
        }
        LogUtil.d(TAG, "getReqParams: " + url);
        return url;
    }

    /**
     * Skips entries whose key or value is null and joins the rest as key=value, with a leading ?
     * and then &. Values pass through Uri.encode and keys are left as given. For example,
     * packageName "a b" on the agreement URL gives agreement.html?packageName=a%20b. The order
     * follows the map's iteration order, which HashMap does not fix, and an empty map returns the
     * URL unchanged.
     */
    public static String getReqUrl(final String url, final Map<String, String> params) {
        boolean first = true;
        StringBuilder sb = new StringBuilder(url);
        for (String key : params.keySet()) {
            if (key == null || params.get(key) == null) {
                continue;
            }

            if (first) {
                sb.append("?");
                first = false;
            } else {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            sb.append(Uri.encode(params.get(key)));
        }

        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        web_view_container.removeAllViews();
        web_view.destroy();
    }
}
