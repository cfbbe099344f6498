package com.renromex.tutuba.ui.activity.stake;

import java.util.List;

/**
 * The current stake round: its two sides (left and right) and the middle, how many users take
 * part, when the result is drawn ("yyyy-MM-dd HH:mm:ss"), and the user's own stakes if staked.
 */
public class StakeInformationModel {
    private String id;
    private String leftName;
    private String leftImage;
    private String middelName;
    private String middleImage;
    private String rightName;
    private String rightImage;
    private String remark;
    private String estimateLotteryTime;
    private int userNum;
    private boolean staked;
    private List<StakeParticipateInfo> stakeParticipateInfos;

    public String getId() {
        return id;
    }

    public String getLeftName() {
        return leftName;
    }

    public String getLeftImage() {
        return leftImage;
    }

    public String getMiddelName() {
        return middelName;
    }

    public String getMiddleImage() {
        return middleImage;
    }

    public String getRightName() {
        return rightName;
    }

    public String getRightImage() {
        return rightImage;
    }

    public String getRemark() {
        return remark;
    }

    public String getEstimateLotteryTime() {
        return estimateLotteryTime;
    }

    public int getUserNum() {
        return userNum;
    }

    public boolean isStaked() {
        return staked;
    }

    public List<StakeParticipateInfo> getStakeParticipateInfos() {
        return stakeParticipateInfos;
    }

    /**
     * The plant paint the user put on one side; stakeInfo is "left" or "right".
     */
    public static class StakeParticipateInfo {
        private String stakeInfo;
        private Double plantPaint;

        public String getStakeInfo() {
            return stakeInfo;
        }

        public Double getPlantPaint() {
            return plantPaint;
        }
    }
}
