package com.xm.cmycontrol.control

/***
 * ad position
 */

data class Position(
    val isTop: Boolean = false,//Whether it is displayed at the top
    val isLandscape: Boolean = false,//Whether to display in landscape mode
    val marginLeft: Int = 0,//Display Margin Left
    val marginTop: Int = 0,//Display Margin Top
    val marginRight: Int = 0,//Display Margin Right
    val marginBottom: Int = 0//Display Margin Bottom
)
