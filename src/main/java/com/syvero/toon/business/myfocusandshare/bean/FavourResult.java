/*
 * Holds a like count and a list of like entries; each setter returns the same instance, so calls
 * can be chained.
 */
package com.syvero.toon.business.myfocusandshare.bean;

import java.util.List;

/**
 * 点赞列表
 */
public class FavourResult {
	
	private Integer likeCount;
	private List<FavourResultBean> likeList;
	
	public Integer getLikeCount() {
		return likeCount;
	}
	public FavourResult setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
		return this;
	}
	public List<FavourResultBean> getLikeList() {
		return likeList;
	}
	public FavourResult setLikeList(List<FavourResultBean> likeList) {
		this.likeList = likeList;
		return this;
	}
}
