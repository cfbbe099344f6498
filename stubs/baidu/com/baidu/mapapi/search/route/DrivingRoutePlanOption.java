// Stand-in for the Baidu Map SDK's DrivingRoutePlanOption: a driving route's ends and policy.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

    PlanNode from;
    PlanNode to;
    DrivingPolicy policy;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public enum DrivingPolicy {
        ECAR_FEE_FIRST
    }
}
