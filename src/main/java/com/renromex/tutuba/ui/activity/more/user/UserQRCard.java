package com.renromex.tutuba.ui.activity.more.user;

/**
 * What the invitation poster shows: the inviter, the member count, the poster and the QR text.
 */
public class UserQRCard {
    private String userName;
    private String headAddress;
    private String posterModel;
    private String qrCodeContent;
    private int numberOfInvitations;

    public String getUserName() {
        return userName;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public String getPosterModel() {
        return posterModel;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public int getNumberOfInvitations() {
        return numberOfInvitations;
    }
}
