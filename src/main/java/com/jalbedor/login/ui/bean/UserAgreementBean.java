/*
 * Status code plus a detail object that carries the service-terms address and the privacy-policy
 * address as strings, read through getters.
 */
package com.jalbedor.login.ui.bean;

/**
 * 渠道的协议地址
 */
public class UserAgreementBean {
    private int code;
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private String serviceTerms;
        private String privacyPolicyUrl;

        public String getServiceTerms() {
            return serviceTerms;
        }

        public String getPrivacyPolicyUrl() {
            return privacyPolicyUrl;
        }
    }
}
