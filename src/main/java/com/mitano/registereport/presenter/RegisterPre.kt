/*
 * Contract for the presenter that forwards activation reports to the model.
 */
package com.mitano.registereport.presenter

import com.mitano.registereport.bean.ReportBean

interface RegisterPre {
    fun reportUserRegister(reportBean: ReportBean)
}
