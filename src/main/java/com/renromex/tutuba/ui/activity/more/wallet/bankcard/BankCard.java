/*
 * Holds one bank card of the wallet with getters only; Serializable, so it can travel in an Intent
 * or Bundle.
 */
package com.renromex.tutuba.ui.activity.more.wallet.bankcard;

import java.io.Serializable;

public class BankCard implements Serializable {
    private String id;
    /**
     * The card number is a String, so leading zeros and long numbers are kept intact.
     */
    private String cardNo;
    private String cardCategory;
    private String bankInfoName;
    private String bankInfoAddress;

    public String getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardCategory() {
        return cardCategory;
    }

    public String getBankInfoName() {
        return bankInfoName;
    }

    public String getBankInfoAddress() {
        return bankInfoAddress;
    }
}
