/*
 * Passes each report unchanged to its own RegisterModelImpl; report() builds a new presenter per
 * call, so each report also gets a new model.
 */
package com.mitano.registereport.presenter

import com.mitano.registereport.bean.ReportBean
import com.mitano.registereport.model.RegisterModel
import com.mitano.registereport.model.RegisterModelImpl

class RegisterPreImpl:RegisterPre {
    private val registerModel: RegisterModel = RegisterModelImpl()

    override fun reportUserRegister(reportBean: ReportBean) {
        registerModel.reportUserRegister(reportBean)
    }


}
