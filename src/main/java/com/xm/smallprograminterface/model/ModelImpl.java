/*
 * Fetches an applet's key-value configuration over the network and turns it into a map keyed by
 * sort index, plus a descending list of those indexes. When the request fails, times out or
 * returns no entries, it falls back to a copy cached in shared preferences. A timeout task and the
 * request callbacks share one AtomicBoolean, so only the first of them answers the listener, with
 * onPositioning followed by onSuccess or onFailure. wxMap, positionList and position are instance
 * state rebuilt by each processing pass; statistics reports use a separate call and listener.
 */
package com.xm.smallprograminterface.model;

import android.os.Build;

import com.google.gson.JsonSyntaxException;
import com.xm.smallprograminterface.bean.Data;
import com.xm.smallprograminterface.bean.KvvoBean;
import com.xm.smallprograminterface.bean.ValuesBean;
import com.xm.smallprograminterface.network.RequestService;
import com.xm.smallprograminterface.network.Urls;
import com.xm.smallprograminterface.utils.JsonUtils;
import com.xm.smallprograminterface.utils.SharedPreferencesUtils;
import com.xm.smallprograminterface.utils.ThreadPoolUtil;
import com.ym.network.RequestCenter;
import com.ym.sdk.utils.AppUtils;
import com.ym.sdk.utils.LogUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ModelImpl implements SmallProgramModel {

    /**
     * Delay handed to the thread pool's cancelable schedule; if no response has claimed the flag
     * by then, the cached data is reported instead.
     */
    private static final int TIME_OUT = 8000;
    private final String TAG = "xmsdk";
    private HashMap<Integer, HashMap<String, String>> wxMap = new HashMap<>();
    /**
     * Index into positionList just after the last saved position, wrapping to 0; set by
     * dataProcessing.
     */
    private int position = 0;
    private ArrayList<Integer> positionList = new ArrayList<>();

    @Override
    public synchronized void loadSmallProgram(String url, String imei, String packageName, String smallProgramId, String time, OnLoadSmallProgramDetailListener onLoadSmallProgramDetailListener) {
        // 超时后改用本地缓存数据；超时与请求结果只处理先到的一个
        AtomicBoolean answered = new AtomicBoolean();
        ThreadPoolUtil.getInstance().cancelableSchedule(() -> {
            if (answered.compareAndSet(false, true)) getLocalData(smallProgramId, onLoadSmallProgramDetailListener);
        }, TIME_OUT);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("appletId", smallProgramId);
        map.put("userMark", imei);
        map.put("packageName", packageName);
        map.put("userLocalTime", time);
        map.put("model", Build.MODEL);
        map.put("brand", Build.BRAND);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("network", AppUtils.INSTANCE.getSimState()
                .concat(AppUtils.INSTANCE.getNetworkState()));
        //请求小程序键值配置
        final Observable<Data> observable = RequestCenter.getInstance().create(url, RequestService.class).reqParams(map);

        observable.compose(RequestCenter.getInstance().applySchedulers())
                .subscribe(data -> {
                    // A response arriving after the timeout has already answered is dropped, so
                    // the listener never hears twice for one load.
                    if (!answered.compareAndSet(false, true)) return;
                    ThreadPoolUtil.getInstance().cancelable();
                    dataProcessing(smallProgramId, data);
                    if (data != null) {
                        // Only these three ydk codes overwrite the cached code and the serialized
                        // response that getLocalData later reads.
                        if ("99".equals(data.getYdk()) || "66".equals(data.getYdk()) || "103".equals(data.getYdk())) {
                            SharedPreferencesUtils.getInstance().setYdkData(data.getYdk());
                            SharedPreferencesUtils.getInstance().setLocalData(JsonUtils.serialize(data));
                        }
                        // An empty map after processing means no usable entries: 403 and 404 are
                        // reported as failure with code "1", and any other code falls back to the
                        // cache.
                        if (wxMap.size() == 0) {
                            if (data.getYdk().equals("404") || data.getYdk().equals("403")) {
                                onLoadSmallProgramDetailListener.onPositioning(data.getYdk());
                                onLoadSmallProgramDetailListener.onFailure("1", smallProgramId, new Exception("错误码:" + data.getError() + "，错误信息:" + data.getErrorMsg()));
                            } else {
                                LogUtil.d(TAG, "参数请求失败，取出缓存数据");
                                getLocalData(smallProgramId, onLoadSmallProgramDetailListener);
                            }
                        } else {
                            onLoadSmallProgramDetailListener.onPositioning(data.getYdk());
                            onLoadSmallProgramDetailListener.onSuccess(smallProgramId, wxMap, positionList, data.getYdk());
                        }
                    }
                }, throwable -> {
                    // Logged before the flag check, so a late error after the timeout is still
                    // logged but otherwise ignored.
                    LogUtil.d(TAG, "参数请求失败，取出缓存数据: " + throwable);
                    if (!answered.compareAndSet(false, true)) return;
                    ThreadPoolUtil.getInstance().cancelable();
                    getLocalData(smallProgramId, onLoadSmallProgramDetailListener);
                });
    }

    /**
     * The cached ydk is sent first, then the cached JSON is reprocessed; if that yields null,
     * dataProcessing returns at once and the maps from the last pass are reported.
     */
    private void getLocalData(String smallProgramId, OnLoadSmallProgramDetailListener onLoadSmallProgramDetailListener) {
        onLoadSmallProgramDetailListener.onPositioning(SharedPreferencesUtils.getInstance().getYdkData());
        dataProcessing(smallProgramId, JsonUtils.deserialize(SharedPreferencesUtils.getInstance().getLocalData(), Data.class));
        onLoadSmallProgramDetailListener.onSuccess(smallProgramId, wxMap, positionList, SharedPreferencesUtils.getInstance().getYdkData());
    }

    /**
     * Posts the event to the report server; success passes the server's code and message to the
     * listener, and transport errors go to onFailure as text.
     */
    @Override
    public void statisticsSmallProgram(String url, String imei, String packageName, String appID, String programID, String eventName, String eventValue, String userLocalTime, OnStatisticsReturnDetailListener onStatisticsReturnDetailListener) {
        RequestCenter.getInstance().create(Urls.getReportUrl(), RequestService.class).report(appID, programID, imei, packageName, eventName, eventValue, userLocalTime)
                .compose(RequestCenter.getInstance().applySchedulers())
                .subscribe(data -> {
                    // If reading the code or message throws IllegalStateException or
                    // JsonSyntaxException, success is still reported, with code 0 and a null
                    // message.
                    try {
                        onStatisticsReturnDetailListener.onSuccess("回传码：" + data.getError() + ", 回传信息：" + data.getErrorMsg());
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        onStatisticsReturnDetailListener.onSuccess("回传码：" + "0" + ", 回传信息：" + null);
                    }
                }, throwable -> {
                    onStatisticsReturnDetailListener.onFailure("上报失败" + ", 原因：" + throwable.toString());
                });
    }

    /**
     * 把返回数据整理成按sortIndex分组的map，并按sortIndex倒序排列位置列表，
     * 再根据已保存的位置计算下一个位置
     */
    private void dataProcessing(String smallProgramId, Data data) {
        // A null response leaves wxMap, positionList and position untouched.
        if (data == null) return;
        wxMap = new HashMap<>();
        int hashPosition = -1;
        // With no kvvo list, wxMap stays empty while positionList and position keep their previous
        // values.
        if (null == data.getKvvo()) return;
        for (KvvoBean kvvo : data.getKvvo()) {
            HashMap<String, String> map = new HashMap<>();
            for (ValuesBean value : kvvo.getValues()) {
                map.put(value.getValue(), value.getValueDetails());
            }
            // Written after the values, so a value literally named keyName is replaced by the
            // key's name.
            map.put("keyName", kvvo.getKey().getKeyName());
            // The same id is read on each pass of the loop; any nonzero stored value becomes
            // hashPosition, while zero leaves it at -1.
            int hash = SharedPreferencesUtils.getInstance().getData(smallProgramId);
            if (hash != 0) hashPosition = hash;
            // Entries sharing a sortIndex overwrite each other, so the later one wins.
            wxMap.put(kvvo.getKey().getSortIndex(), map);
        }
        positionList = new ArrayList<>(wxMap.keySet());
        Collections.sort(positionList);
        Collections.reverse(positionList);
        // Example: sort indexes {1,3,5} give [5,3,1]; a saved 3 sits at index 1, so position is 2;
        // a saved 1 gives 3, which wraps to 0 below; an unknown or absent one gives indexOf -1, so
        // position 0.
        position = positionList.indexOf(hashPosition) + 1;
        if (position >= positionList.size())
            position = 0;
    }
}
