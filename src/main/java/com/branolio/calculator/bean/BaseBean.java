/*
 * Common base with a result code defaulting to 0 and an empty message.
 */
package com.branolio.calculator.bean;

public class BaseBean {

    public int code = 0;//接口调用结果标识
    public String msg = ""; //接口调用结果描述
}
