/*
 * Holds two string keys naming the user and privacy agreements.
 */
package com.branolio.calculator.constant;

public class ADConstant {
    public static final String USERAGREEMENT = "user_agreement";
    public static final String PRIVACYAGREEMENT = "privacy_agreement";
}
