package com.ym.privacy;

/**
 * 隐私政策弹窗结果
 */
public interface IEnterCallback {
    /**
     * 同意（或之前已同意），进入游戏
     */
    void enter();

    /**
     * 不同意
     */
    void close();
}
