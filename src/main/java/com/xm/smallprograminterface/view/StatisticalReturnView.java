/*
 * Stats upload result listener: success or error, each with a message.
 */
package com.xm.smallprograminterface.view;

public interface StatisticalReturnView {

    void onSuccessStatistical(String msg);

    void onErrorStatistical(String msg);
}
