/*
 * Holds a code, a message, a success flag and a list of strings, with a toString that prints all
 * four.
 */
package com.branolio.calculator.bean;

import java.util.List;

public class NeedFixVersion {

    private int Code;
    private String Msg;
    private boolean Success;
    private List<String> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public List<String> getData() {
        return Data;
    }

    public void setData(List<String> Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        // Example: Code 0, Msg "ok", Success true and Data ["a"] print as NeedFixVersion{Code=0,
        // Msg='ok', Success=true, Data=[a]}; a null Msg prints as 'null'.
        return "NeedFixVersion{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Success=" + Success +
                ", Data=" + Data +
                '}';
    }
}
