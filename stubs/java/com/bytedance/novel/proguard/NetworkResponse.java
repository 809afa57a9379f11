// Stand-in for the ByteDance novel SDK web bridge (not served): the answer to a request.
package com.bytedance.novel.proguard;

public class NetworkResponse {
    private final int status;
    private final String response;

    public NetworkResponse(int status, String response) {
        this.status = status;
        this.response = response;
    }

    public boolean isSuccess() {
        return status >= 200 && status < 300;
    }

    public int status() {
        return status;
    }

    public String response() {
        return response;
    }
}
