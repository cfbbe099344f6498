/*
 * Integer codes telling paid salary apart from deducted salary.
 */
package com.renromex.tutuba.ui.activity.work;

/**
 * @Title: SalaryPaidType.java
 * @Description: 支出工资的类型：已支付、已扣款
 */
public class SalaryPaidType {
    public static final int PAID = 1;
    public static final int DEDUCTION = 2;

}
