/*
 * Short source name constants; Routers registers its sources under the literal "xm", which equals
 * XM.
 */
package com.xm.cmycontrol.control

/**
 * 广告源简称
 */
object ADSourceName {
    const val XM = "xm"
    const val O = "o"
    const val V = "v"
    const val KS = "ks"
}
