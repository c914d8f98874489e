/*
 * Entry point to the applet SDK, built as an eager singleton around one PresenterImpl. init gives
 * the presenter a context, then starts the config load with an adapter view that relays the
 * presenter's callbacks to the caller's view. statistics likewise initialises the presenter with
 * the activity and hands the report on. Because one presenter is shared, each init call replaces
 * the view and silent flag used by callbacks of any earlier load.
 */
package com.xm.smallprograminterface;

import android.app.Activity;
import android.content.Context;

import com.xm.smallprograminterface.presenter.PresenterImpl;
import com.xm.smallprograminterface.presenter.SmallProgramPresenter;
import com.xm.smallprograminterface.view.SmallProgramView;
import com.xm.smallprograminterface.view.StatisticalReturnView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * description： 小程序入口类
 *
 */
public class WXDataSDK {

    private SmallProgramPresenter smallProgramPresenter;
    private static WXDataSDK wxDataSDK = new WXDataSDK();

    private WXDataSDK() {
        smallProgramPresenter = new PresenterImpl();
    }

    public static WXDataSDK getInstance() {
        return wxDataSDK;
    }

    public void init(Context context, String appID, boolean isSilent, final SmallProgramView smallProgramView) {
        // Presenter init only acts on its first call, so the context from the first init or
        // statistics call is the one kept.
        smallProgramPresenter.init(context);
        smallProgramPresenter.loadSmallProgram(appID, new SmallProgramView() {
            @Override
            public void addSmallProgram(HashMap<Integer, HashMap<String, String>> wxMap, ArrayList<Integer> positionList, String ydk) {
                smallProgramView.addSmallProgram(wxMap, positionList, ydk);
            }

            @Override
            public void requestFailed(String code) {
                // SmallProgramView's own requestFailed runs before the failure code reaches the
                // caller's view.
                super.requestFailed(code);
                smallProgramView.requestFailed(code); //返回失败信息
            }

            @Override
            public void onPositioning(String ydk) { // 返回定位的ydk
                smallProgramView.onPositioning(ydk);
            }
        }, isSilent);
    }

    void statistics(Activity activity, String programID, String programType, String key, String value, ArrayList<Integer> positionList, StatisticalReturnView statisticalReturnView) {
        smallProgramPresenter.init(activity);

        smallProgramPresenter.statisticsSmallProgram(programID, programType, key, value, positionList, statisticalReturnView);
    }
}
