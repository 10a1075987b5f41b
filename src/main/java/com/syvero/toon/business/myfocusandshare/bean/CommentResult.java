/*
 * Holds a comment count and a list of comment items; each setter returns this, so both fields can
 * be set in one chained expression.
 */
package com.syvero.toon.business.myfocusandshare.bean;

import java.util.List;

public class CommentResult {
	
	private Integer commentCount;
	//评论列表
	private List<CommentItemBean> commentList;
	
	public Integer getCommentCount() {
		return commentCount;
	}
	public CommentResult setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
		return this;
	}
	public List<CommentItemBean> getCommentList() {
		return commentList;
	}
	public CommentResult setCommentList(List<CommentItemBean> commentList) {
		this.commentList = commentList;
		return this;
	}
	
	
	

}
