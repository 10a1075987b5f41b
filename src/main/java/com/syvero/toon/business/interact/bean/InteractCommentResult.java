package com.syvero.toon.business.interact.bean;

import com.syvero.toon.business.myfocusandshare.bean.CommentResult;

/**
 * 功能描述:互动评论返回参数
 */
public class InteractCommentResult extends CommentResult{

}
