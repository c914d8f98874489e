/*
 * Stats upload outcome listener: success or failure, each with a message.
 */
package com.xm.smallprograminterface.model;

public interface OnStatisticsReturnDetailListener {

    void onSuccess(String msg);

    void onFailure(String msg);
}
