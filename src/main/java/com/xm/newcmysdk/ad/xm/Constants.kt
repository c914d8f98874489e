/*
 * Log tag and source name shared by the ad classes in this package.
 */
package com.xm.newcmysdk.ad.xm

const val TAG = "xiaomiad"
const val AD_SOURCE_NAME = "xm"
