/*
 * Retrofit endpoint that POSTs the ReportBean as the body to userReqJson and emits the parsed
 * ResponseBean.
 */
package com.mitano.registereport.model

import com.mitano.registereport.bean.ReportBean
import com.mitano.registereport.bean.ResponseBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface RegisterService {
    @POST("userReqJson")
    fun reportUserRegister(@Body reportBean: ReportBean): Observable<ResponseBean>
}
