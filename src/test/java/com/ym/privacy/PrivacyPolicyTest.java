/*
 * Checks PUtil.checkPrivacyPolicy's dialog. Its two clickable spans open PrivacyPolicyActivity
 * with the agreement and the policy URL plus query parameters, and clicking them calls neither
 * callback method. After one acceptance, a second check calls enter directly without showing a new
 * dialog.
 */
package com.ym.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ym.sdk.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私弹窗的两个链接打开协议页；同意一次后不再询问
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest extends AppTestBase {
    /**
     * Records callback calls in order, so tests can check both which methods ran and how often.
     */
    private final List<String> results = new ArrayList<>();
    private final IEnterCallback callback = new IEnterCallback() {
        @Override
        public void enter() {
            results.add("enter");
        }

        @Override
        public void close() {
            results.add("close");
        }
    };

    /**
     * Clicks the span, takes the intent the host recorded, and builds the page from it. The
     * WebView is read as the first child of its container, the back button is pressed (which must
     * finish the page), and the URL the WebView last loaded is returned.
     */
    private String openLink(Activity host, ClickableSpan link) {
        // A null view is passed; the spans here are expected to act without using it.
        link.onClick(null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view_container)).getChildAt(0);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void linksOpenAgreementAndPolicyPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PUtil.checkPrivacyPolicy(host, callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spanned text = (Spanned) ((TextView) shadowOf(dialog).getView()).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);

        // Spans come back in text order: the first is the user agreement, the second the privacy
        // policy.
        assertEquals(PrivacyPolicyActivity.USER_AGREEMENT_URL + "?packageName=com.xs.wdss.mi", openLink(host, links[0]));
        String policy = openLink(host, links[1]);
        assertTrue(policy, policy.startsWith(PrivacyPolicyActivity.PRIVACY_POLICY_URL + "?"));
        // The game name is expected URL-encoded, so the check uses Uri.encode rather than the raw
        // text.
        assertTrue(policy, policy.contains("gameName=" + Uri.encode("王的山水")) && policy.contains("packageName=com.xs.wdss.mi"));
        // Opening the links must not call enter or close.
        assertTrue(results.isEmpty());
    }

    @Test
    public void acceptedOnceIsNotAskedAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PUtil.checkPrivacyPolicy(host, callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting calls enter once; idling runs the work posted after the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PUtil.checkPrivacyPolicy(host, callback);
        // The same latest dialog shows that no new dialog was shown, and the second enter comes
        // straight from the saved acceptance.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[enter, enter]", results.toString());
    }
}
