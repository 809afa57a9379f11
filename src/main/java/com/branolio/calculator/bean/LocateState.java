package com.branolio.calculator.bean;

/**
 * 定位状态
 */

public class LocateState {

    // 未定位
    public static final int INIT = 999;
    // 定位中
    public static final int LOCATING = 111;
    // 定位失败
    public static final int FAILED = 666;
    // 定位成功
    public static final int SUCCESS = 888;
}
