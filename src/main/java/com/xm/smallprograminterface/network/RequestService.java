package com.xm.smallprograminterface.network;

import com.xm.smallprograminterface.bean.Data;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestService {

    /**
     * Form fields go out under the short names a to g, which must match what the server expects.
     */
    @FormUrlEncoded
    /**
     * 上报统计
     * @param appletId 小程序id
     * @param eventType 统计类型
     * @param userMark 用户标识
     * @param packageName 包名
     * @param eventName 事件名
     * @param eventValue 统计值
     * @param userLocalTime 用户本地时间
     */
    @POST(Urls.REPORT)
    Observable<Data> report(@Field("a") String appletId, @Field("b") String eventType,
                            @Field("c") String userMark, @Field("d") String packageName, @Field("e") String eventName, @Field("f") String eventValue, @Field("g") String userLocalTime);

    /**
     * Field order follows the iteration order of the map passed in.
     */
    @FormUrlEncoded
    @POST(Urls.SMALL_PROGRAM)
    Observable<Data> reqParams(@FieldMap Map<String, Object> params);
}
