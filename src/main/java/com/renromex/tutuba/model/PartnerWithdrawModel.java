/*
 * Pairs one PartnerWithdrawMonth title with one PartnerWithdrawLog content; the no-argument
 * constructor leaves both null.
 */
package com.renromex.tutuba.model;

public class PartnerWithdrawModel {
    private PartnerWithdrawLog content;
    private PartnerWithdrawMonth title;

    public PartnerWithdrawModel() {
    }

    /**
     * Parameters come title first and content second, the reverse of the field declarations, so
     * positional calls must follow this order.
     */
    public PartnerWithdrawModel(PartnerWithdrawMonth title, PartnerWithdrawLog content) {
        this.content = content;
        this.title = title;
    }

    public PartnerWithdrawLog getContent() {
        return content;
    }

    public void setContent(PartnerWithdrawLog content) {
        this.content = content;
    }

    public PartnerWithdrawMonth getTitle() {
        return title;
    }

    public void setTitle(PartnerWithdrawMonth title) {
        this.title = title;
    }
}
