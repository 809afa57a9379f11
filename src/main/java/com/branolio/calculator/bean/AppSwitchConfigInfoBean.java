/*
 * Holds a result code, a message and a nested configuration payload with one boolean switch and
 * one integer setting, exposed through getters and setters.
 */
package com.branolio.calculator.bean;

import java.io.Serializable;

public class AppSwitchConfigInfoBean implements Serializable {

    private int code;
    private String Msg;
    private ConofigBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }


    public ConofigBean getData() {
        return data;
    }

    public void setData(ConofigBean data) {
        this.data = data;
    }

    public class ConofigBean {
        private boolean isOpenAD;
        private int isShowOrder;

        /**
         * The boolean field is named isOpenAD, so its accessors are isOpenAD and setOpenAD, while
         * the integer isShowOrder keeps get and set prefixes.
         */
        public boolean isOpenAD() {
            return isOpenAD;
        }

        public void setOpenAD(boolean openAD) {
            isOpenAD = openAD;
        }

        public int getIsShowOrder() {
            return isShowOrder;
        }

        public void setIsShowOrder(int isShowOrder) {
            this.isShowOrder = isShowOrder;
        }
    }
}
