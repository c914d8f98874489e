/*
 * Shows a one-time consent dialog with tappable agreement and privacy links. If the agreed flag is
 * already stored, enter is called at once and no dialog appears. Otherwise the dialog cannot be
 * dismissed without choosing a button. Agree stores the flag and calls enter; decline calls close
 * and stores nothing, so the dialog appears again on the next check.
 */
package com.ym.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 隐私政策弹窗：同意一次后不再询问
 */
public class PUtil {
    private static final String SP_NAME = "ym_privacy";
    private static final String KEY_AGREED = "privacyAgreed";
    public static final int URL_TYPE_AGREEMENT = 1;
    public static final int URL_TYPE_PRIVACY = 2;

    public static void checkPrivacyPolicy(Activity activity, IEnterCallback callback) {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            callback.enter();
            return;
        }
        String appName = activity.getString(R.string.app_name);
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎来到《" + appName + "》！我们非常重视您的个人信息和隐私保护，请您在使用前仔细阅读");
        appendLink(activity, text, "《用户协议》", URL_TYPE_AGREEMENT);
        text.append("和");
        appendLink(activity, text, "《隐私政策》", URL_TYPE_PRIVACY);
        text.append("。点击“同意”即表示您已阅读并同意上述协议的全部内容。");

        TextView content = new TextView(activity);
        // This is 20dp in pixels, truncated, e.g. 52 at density 2.625; the bottom padding is zero.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        content.setText(text);
        content.setMovementMethod(LinkMovementMethod.getInstance());

        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(content)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is saved before enter runs, so later checks skip the dialog.
                    sp.edit().putBoolean(KEY_AGREED, true).apply();
                    callback.enter();
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.close())
                .show();
    }

    private static void appendLink(Activity activity, SpannableStringBuilder text, String link, int urlType) {
        // The span covers exactly the appended link text, from the old length to the new length.
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // url_type chooses the page to open: 1 for the agreement, 2 for the privacy
                // policy.
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class).putExtra("url_type", urlType));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
