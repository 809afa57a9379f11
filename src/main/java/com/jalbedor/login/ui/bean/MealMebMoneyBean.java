/*
 * Pairs a goods id with a money amount, both kept as private fields.
 */
package com.jalbedor.login.ui.bean;

/**
 * 套餐金额
 */
public class MealMebMoneyBean {
    private String goodsId;
    private double money;
}
