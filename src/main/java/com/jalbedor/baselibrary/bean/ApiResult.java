/*
 * Response envelope that holds a status code, a message and a payload of type T.
 */
package com.jalbedor.baselibrary.bean;

/**
 * 通用返回
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;
}
