/*
 * Turns a lease length given in years, months and days into one string, with each number followed
 * by its unit character.
 */
package com.renromex.tutuba.ui.activity.lease;

public class ReturnedTimeUtils {
    private static final String[] LEASE_MONTH = {
            "一个月","二个月","三个月","四个月","五个月","六个月",
            "七个月","八个月","九个月","十个月","十一个月","十二个月"
    };

    private static final String[] CHINESE_NUM = {
            "一","二","三","四","五","六","七","八","九","十"
    };

    /**
     * Any part that is zero or negative is skipped. For example, (1, 0, 15) gives "1年15天", and (0,
     * 0, 0) gives an empty string.
     */
    public static String getLeaseTime(int years , int month ,int day){
        StringBuilder sb = new StringBuilder();
        if (years > 0){
            sb.append(years);
            sb.append("年");
        }
        if (month > 0){
            sb.append(month);
            sb.append("月");
        }
        if (day > 0){
            sb.append(day);
            sb.append("天");
        }
        return sb.toString();
    }
}
