/*
 * Property delegate holding one String, empty until first set; reads return the last value
 * written, whatever the owner or property.
 */
package com.xm.cmycontrol

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 广告参数委托：保存每个广告平台的参数
 */
class AdParameterDelegate : ReadWriteProperty<Any?, String> {
    private var value: String = ""

    override fun getValue(thisRef: Any?, property: KProperty<*>): String = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        this.value = value
    }
}
