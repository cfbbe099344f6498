/*
 * Read-only row of one worker's signing state for a project agreement: worker id, name, mobile and
 * avatar, then an int signature status and the signature time kept as text. The status is compared
 * by value, and this class does not turn it into a boolean.
 */
package com.renromex.tutuba.project;

/**
 * A worker asked to sign a project agreement; signatureStatus 1 means signed.
 */
public class ProjectAgreementUser {
    private String workerId;
    private String name;
    private String mobile;
    private String avatarUrl;
    private int signatureStatus;
    private String signatureTime;

    public String getWorkerId() {
        return workerId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getSignatureStatus() {
        return signatureStatus;
    }

    public String getSignatureTime() {
        return signatureTime;
    }
}
