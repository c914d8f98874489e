/*
 * Sends the activation report over the network and only logs the result; the caller gets nothing
 * back.
 */
package com.mitano.registereport.model

import com.mitano.registereport.bean.ReportBean
import com.ym.network.RequestCenter
import com.ym.sdk.utils.LogUtil

class RegisterModelImpl:RegisterModel {
    override fun reportUserRegister(reportBean: ReportBean) {
        // A new service is created on every call, and the path in RegisterService is resolved
        // against this base URL.
        RequestCenter.getInstance().create("https://api.example/applets-trd/vivo/", RegisterService::class.java)
            .reportUserRegister(reportBean)
            .compose(RequestCenter.getInstance().applySchedulers())
            .subscribe({
                         if (it != null) {
                     LogUtil.d("register","激活上报成功:${it.status}")
                 }
            },{
                 LogUtil.e("register","激活上报失败:${it}")
            })

    }
}
