/*
 * Provides one shared RequestCenter through a nested holder class. It forwards Rx thread
 * scheduling to RxSchedulers and service creation by base URL to RetrofitClient.
 */
package com.ym.network;

import io.reactivex.ObservableTransformer;

import unnamed.RetrofitClient;
import unnamed.RxSchedulers;

/**
 * @describe : 网络请求中心
 */
public class RequestCenter {

    public static class RequestCenterHolder {
        /**
         * The holder's static initializer creates this the first time the holder class is used,
         * and the JVM runs that initializer once.
         */
        private static RequestCenter instance = new RequestCenter();

        private RequestCenterHolder() {
        }

        public static RequestCenter getInstance() {
            return instance;
        }
    }

    private RequestCenter() {
    }

    public static RequestCenter getInstance() {
        return RequestCenterHolder.getInstance();
    }

    //请求的线程调度管理
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return RxSchedulers.applySchedulers();
    }

   //创建接口对象
    public <T> T create(String baseUrl, Class<T> service) {
        return RetrofitClient.getInstance().createService(baseUrl,service);
    }
}
