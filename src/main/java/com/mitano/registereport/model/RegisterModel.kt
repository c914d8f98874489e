/*
 * Contract for the model layer that sends an activation ReportBean.
 */
package com.mitano.registereport.model

import com.mitano.registereport.bean.ReportBean

interface RegisterModel {
    fun reportUserRegister(reportBean: ReportBean)
}
