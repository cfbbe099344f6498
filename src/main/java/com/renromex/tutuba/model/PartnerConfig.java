/*
 * Mutable holder for a partner configuration: top-level numeric settings and a state string, plus
 * a list of PartnerDivideConfigsEntity rows whose own fields are stored as given. Values enter
 * only through setters and leave through getters, with no validation, conversion or derived value
 * anywhere in the file. Unset primitives read as 0 or 0.0 and unset references as null, so
 * getPartnerDivideConfigs returns null, not an empty list, until the list is set.
 */
package com.renromex.tutuba.model;

import java.util.List;

public class PartnerConfig {

    private int ageLimit;
    private double redPacketFee;
    private double fee;
    private double teamShareRatio;
    private int id;
    private String state;
    private int redPacketDay;
    private double primaryIncome;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * adding to or removing from the list on either side changes what this config holds.
     */
    private List<PartnerDivideConfigsEntity> partnerDivideConfigs;

    public void setAgeLimit(int ageLimit) {
        this.ageLimit = ageLimit;
    }

    public void setRedPacketFee(double redPacketFee) {
        this.redPacketFee = redPacketFee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setTeamShareRatio(double teamShareRatio) {
        this.teamShareRatio = teamShareRatio;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRedPacketDay(int redPacketDay) {
        this.redPacketDay = redPacketDay;
    }

    public void setPrimaryIncome(double primaryIncome) {
        this.primaryIncome = primaryIncome;
    }

    public void setPartnerDivideConfigs(List<PartnerDivideConfigsEntity> partnerDivideConfigs) {
        this.partnerDivideConfigs = partnerDivideConfigs;
    }

    public int getAgeLimit() {
        return ageLimit;
    }

    public double getRedPacketFee() {
        return redPacketFee;
    }

    public double getFee() {
        return fee;
    }

    public double getTeamShareRatio() {
        return teamShareRatio;
    }

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public int getRedPacketDay() {
        return redPacketDay;
    }

    public double getPrimaryIncome() {
        return primaryIncome;
    }

    public List<PartnerDivideConfigsEntity> getPartnerDivideConfigs() {
        return partnerDivideConfigs;
    }

    /**
     * Declared without static, so each instance belongs to an enclosing PartnerConfig; outside
     * code creates one with config.new PartnerDivideConfigsEntity() instead of a plain new.
     */
    public class PartnerDivideConfigsEntity {

        private int configId;
        private int lessThan;
        private double fee;
        private int id;
        /**
         * Nothing here relates lessThan to greateThan; both are plain ints stored as given, so any
         * ordering between them is left to the caller.
         */
        private int greateThan;
        private String state;

        public void setConfigId(int configId) {
            this.configId = configId;
        }

        public void setLessThan(int lessThan) {
            this.lessThan = lessThan;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setGreateThan(int greateThan) {
            this.greateThan = greateThan;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getConfigId() {
            return configId;
        }

        public int getLessThan() {
            return lessThan;
        }

        public double getFee() {
            return fee;
        }

        public int getId() {
            return id;
        }

        public int getGreateThan() {
            return greateThan;
        }

        public String getState() {
            return state;
        }
    }
}
