package com.branolio.calculator.bean;

import java.io.Serializable;

/**
 * 贷款数据
 */

public class LoanBean implements Serializable {

    /**
     * 贷款总额
     */
    public double ze = 0;

    /**
     * 年限
     */
    public double nx = 0;

    /**
     * 利率
     */
    public double rate = 0;

    /**
     * 公积金贷款金额
     */
    public double ze1 = 0;

    /**
     * 公积金利率
     */
    public double rate1 = 0;

    /**
     * 还款方式
     */
    public int fangshi = 0;
}
