package com.renromex.tutuba.model;

/**
 * 最近使用，收藏公用的model
 */
public interface RecommendImp {
}
