/*
 * Defines the string keys and values the SDK shares between its classes, all as compile-time
 * constants that are inlined wherever they are used.
 */
package com.xm.newcmysdk.utils

const val PARAMETERS = "parameters"

const val KS = "ks"
const val KSX = "ksx"
const val VX = "vx"


const val CP = "cp"

const val AD_LIMIT = "adlimit"

const val LOOP_AD = "loopad"

const val LOG = "log"
// 刷新控制参数
const val LOOP = "loop"

/**
 * PS and AD_SUM hold the same value, so reads and writes through either name hit the same key.
 */
const val PS = "ps"

const val P = "p"

const val AC = "ac"

const val Y = "y"

const val UNLOCK = "UNLOCK"

const val AD_SOURCE = "Ads"

const val XT_AD = "xtad"

const val XM = "xm"
const val VIVO = "vivo"

const val SM = "sm"

const val REG = "reg"

// SP文件名
const val KEY_NAME = "keyName"
//sp百分比
const val SPLIT_TAG = ","
const val WEB_URL = "url"
const val IMAGE_URL = "img"

//启动参数
const val AD_SUM = "ps"
const val AD_MODE = "Mode"
const val NATIVE = "Native"
const val POS_ID = "PosId"
const val TAG = "cmydata"
const val C = "c"
const val O = "o"
const val M = "m"
const val V = "v"
const val A = "a"
const val XMX = "xmx"
