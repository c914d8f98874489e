/*
 * Builds ad containers and attaches them to the activity's content FrameLayout. The banner helpers
 * create a FrameLayout of wrap-content height, pinned to the top or bottom and centred
 * horizontally. The native helpers inflate a layout, hide it, and let it fill the screen inside
 * the given margins. Every attach goes through runOnUiThread, so when called off the main thread
 * the returned view may not be in the hierarchy yet.
 */
package com.xm.cmycontrol.utils

import android.app.Activity
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.xm.cmycontrol.R

/**
 * 在游戏界面(android.R.id.content)上创建广告容器
 */
object AppUtils {

    /** 小米横幅容器：宽 360dp，与米盟横幅的 viewWidth 一致 */
    fun newXiaomiBannerContainer(activity: Activity, isTop: Boolean, isLandscape: Boolean, marginRight: Int): ViewGroup {
        // The width is fixed at 360dp in pixels, truncated by toInt; for example 945 px at density
        // 2.625.
        return addBanner(activity, isTop, getPx(360).toInt(), marginRight)
    }

    /** 横幅容器：竖屏铺满宽度，横屏为屏幕一半宽 */
    fun newBannerContainer(activity: Activity, isTop: Boolean, isLandscape: Boolean, marginRight: Int): ViewGroup {
        // In landscape the width is half the system screen width, e.g. 2400 px gives 1200; in
        // portrait it is MATCH_PARENT.
        val width = if (isLandscape) Resources.getSystem().displayMetrics.widthPixels / 2 else ViewGroup.LayoutParams.MATCH_PARENT
        return addBanner(activity, isTop, width, marginRight)
    }

    private fun addBanner(activity: Activity, isTop: Boolean, width: Int, marginRight: Int): ViewGroup {
        val container = FrameLayout(activity)
        val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // isTop picks the vertical edge, combined with horizontal centring; rightMargin then moves
        // the centred box left by that many pixels.
        params.gravity = (if (isTop) Gravity.TOP else Gravity.BOTTOM) or Gravity.CENTER_HORIZONTAL
        params.rightMargin = marginRight
        addToContent(activity, container, params)
        return container
    }

    /** 原生容器，含 native_ad_container、fl_close、iv_close */
    fun newNativeView(activity: Activity, left: Int, top: Int, right: Int, bottom: Int): View {
        return inflateNative(activity, R.layout.cmy_native_container, left, top, right, bottom)
    }

    /** 多尺寸原生容器，含 native_ad_container_multi_size、fl_close、iv_close */
    fun newMultiSizeNativeView(activity: Activity, left: Int, top: Int, right: Int, bottom: Int): View {
        return inflateNative(activity, R.layout.cmy_native_container_multi_size, left, top, right, bottom)
    }

    private fun inflateNative(activity: Activity, layout: Int, left: Int, top: Int, right: Int, bottom: Int): View {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // With attachToRoot false the view is not added yet; addToContent adds it later with the
        // params built below.
        val view = LayoutInflater.from(activity).inflate(layout, content, false)
        // The view starts GONE, so nothing appears until a caller makes it visible.
        view.visibility = View.GONE
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins(left, top, right, bottom)
        addToContent(activity, view, params)
        return view
    }

    private fun addToContent(activity: Activity, view: View, params: FrameLayout.LayoutParams) {
        // The content view is looked up again inside the block; runOnUiThread runs the block at
        // once when already on the main thread, and posts it otherwise.
        activity.runOnUiThread { activity.findViewById<FrameLayout>(android.R.id.content).addView(view, params) }
    }
}
