/*
 * Sits between the SDK entry point and ModelImpl: it initialises device parameters and preferences
 * once, starts config loads and statistic reports on the model, and receives the model's callbacks
 * itself as both listener types. Load results are relayed to the stored SmallProgramView and, when
 * the load was silent, also handed to DataTool. Report results go to the stored
 * StatisticalReturnView or, if none, to this class's own logging methods. The view, silent flag
 * and report view are fields overwritten by each call, so callbacks reach whichever were set last.
 */
package com.xm.smallprograminterface.presenter;

import android.content.Context;

import com.xm.smallprograminterface.model.DataTool;
import com.xm.smallprograminterface.model.ModelImpl;
import com.xm.smallprograminterface.model.OnLoadSmallProgramDetailListener;
import com.xm.smallprograminterface.model.OnStatisticsReturnDetailListener;
import com.xm.smallprograminterface.model.PhoneParameter;
import com.xm.smallprograminterface.model.SmallProgramModel;
import com.xm.smallprograminterface.network.Urls;
import com.xm.smallprograminterface.utils.SharedPreferencesUtils;
import com.xm.smallprograminterface.view.SmallProgramView;
import com.xm.smallprograminterface.view.StatisticalReturnView;
import com.ym.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PresenterImpl implements SmallProgramPresenter,
        OnLoadSmallProgramDetailListener, OnStatisticsReturnDetailListener,
        StatisticalReturnView {

    private SmallProgramModel smallProgramModel;
    private SmallProgramView smallProgramView;
    private StatisticalReturnView statisticalReturnView;
    private boolean isInit = false;
    private String appletId;
    private boolean isStoringData;
    private String TAG = "xmsdk";
    private String programID;
    private String programType;

    public PresenterImpl() {
        smallProgramModel = new ModelImpl();
    }

    /**
     * Sets only the type and id that obtainXMSDKData passes to DataTool; no model is created by
     * this constructor.
     */
    public PresenterImpl(String programType, String programID) {
        this.programType = programType;
        this.programID = programID;
    }

    @Override
    public void init(Context context) {
        // The guard turns later init calls into no-ops, so contexts passed after the first are
        // ignored.
        if (!isInit) {
            isInit = true;
            PhoneParameter.getInstance().init(context);
            SharedPreferencesUtils.getInstance().init(context);
        }
    }

    @Override
    public void loadSmallProgram(String smallProgramId, SmallProgramView smallProgramView, boolean isSilent) {
        this.smallProgramView = smallProgramView;
        // isSilent is kept as the flag that decides whether onSuccess also copies results into
        // DataTool.
        this.isStoringData = isSilent;
        this.appletId = smallProgramId;
        // The package name sent is the app's package name with the blacklist version appended to
        // it.
        smallProgramModel.loadSmallProgram(Urls.getReqParamsUrl(), PhoneParameter.getInstance().getIMEI(), PhoneParameter.getInstance().getPackageName() + PhoneParameter.getInstance().getBlacklistVersion(),
                smallProgramId, PhoneParameter.getInstance().getUserLocalTime(), this);
    }

    @Override
    public void statisticsSmallProgram(String smallProgramId, String programID, String programType, String key, ArrayList<Integer> positionList, StatisticalReturnView statisticalReturnView) {
        //上报前保存该小程序的位置列表
        SharedPreferencesUtils.getInstance().setData(smallProgramId, positionList);
        // The list was just stored under the same id that ModelImpl.dataProcessing reads when
        // choosing the next position; a null view passed here is replaced by this object once the
        // result arrives.
        this.statisticalReturnView = statisticalReturnView;
        smallProgramModel.statisticsSmallProgram(Urls.getReportUrl(), PhoneParameter.getInstance().getIMEI(), PhoneParameter.getInstance().getPackageName() + PhoneParameter.getInstance().getBlacklistVersion(),
                smallProgramId, programID, programType, key, PhoneParameter.getInstance().getUserLocalTime(), this);
    }

    @Override
    public HashMap<String, String> obtainXMSDKData() {
        return DataTool.getInstance().extractData(programType, programID);
    }

    @Override
    public void stmLog() {
        DataTool.getInstance().stm();
    }

    @Override
    public void onSuccess(String smallProgramId, HashMap<Integer, HashMap<String, String>> wxMap,
                          ArrayList<Integer> positionList, String ydk) {
        if (isStoringData) {
            DataTool.getInstance().addData(smallProgramId, wxMap);
        }
        smallProgramView.addSmallProgram(wxMap, positionList, ydk);
    }

    @Override
    public void onFailure(String code, String smallProgramId, Exception e) {
        // Only the exception message reaches the view; the code is not used, and the applet id
        // appears just in the log line.
        smallProgramView.requestFailed(e.getMessage());
        LogUtil.e(TAG, smallProgramId + "接口初始化失败，" + e.getMessage());
    }

    @Override
    public void onPositioning(String ydk) {
        smallProgramView.onPositioning(ydk);
    }

    /**
     * Overload for report results, separate from the four-argument load success above.
     */
    @Override
    public void onSuccess(String msg) {
        // With no caller view, this object becomes the receiver and the result is only logged; it
        // stays so until the next report sets a view.
        if (statisticalReturnView == null) {
            statisticalReturnView = this;
        }
        statisticalReturnView.onSuccessStatistical(msg);
    }

    @Override
    public void onFailure(String msg) {
        if (statisticalReturnView == null) {
            statisticalReturnView = this;
        }
        statisticalReturnView.onErrorStatistical(msg);
    }

    @Override
    public void onSuccessStatistical(String msg) {
        LogUtil.d(TAG, "统计成功：" + msg);
    }

    @Override
    public void onErrorStatistical(String msg) {
        LogUtil.e(TAG, "统计失败：" + msg);
    }
}
