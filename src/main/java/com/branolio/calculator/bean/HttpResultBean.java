/*
 * Holds a result code, a message and an AdResult payload with a boolean switch and a list of
 * Isoreder entries, each carrying one integer sdktype.
 */
package com.branolio.calculator.bean;

import java.io.Serializable;
import java.util.List;

public class HttpResultBean implements Serializable{

    private int code;
    private String Msg;
    private AdResult data;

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


    public AdResult getData() {
        return data;
    }

    public void setData(AdResult data) {
        this.data = data;
    }


    /**
     * Static nested, so it can be created without an enclosing HttpResultBean, unlike Isoreder,
     * which is a non-static inner class.
     */
    public static class AdResult {
        private List<Isoreder> isOreder;
        private boolean isopenad;

        public List<Isoreder> getIsOreder() {
            return isOreder;
        }

        public void setIsOreder(List<Isoreder> isOreder) {
            this.isOreder = isOreder;
        }

        public void setIsopenad(boolean isopenad) {
            this.isopenad = isopenad;
        }

        /**
         * Boolean getter named with a get prefix rather than is.
         */
        public boolean getIsopenad() {
            return isopenad;
        }
    }

    public class Isoreder {
        private int sdktype;

        public void setSdktype(int sdktype) {
            this.sdktype = sdktype;
        }

        public int getSdktype() {
            return sdktype;
        }
    }
}
