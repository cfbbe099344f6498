/*
 * Integer codes compared with WalletDetail.getFlowType(); only cashout changes how an amount is
 * displayed.
 */
package com.renromex.tutuba.ui.activity.more.wallet;

public enum  WalletFlowType {
    commission(10), cashout(20), salary(30);

    WalletFlowType(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
