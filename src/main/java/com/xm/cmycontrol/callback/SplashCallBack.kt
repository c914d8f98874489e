/*
 * Splash outcome listener for show, failure and close events, with no data passed.
 */
package com.xm.cmycontrol.callback

/**
 * 开屏回调
 */
interface SplashCallBack {
    fun onAdShow()

    fun onAdFailed()

    fun onAdClose()
}
