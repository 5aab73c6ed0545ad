/*
 * Reuses the news favorites screen for saved opinions by switching its request type and adapter
 * type in the constructor.
 */
package com.melvato.lawyer.activity.account;

import com.melvato.lawyer.pub.Consts;

public class CollectOpinionFragment extends CollectNewsFragment{
	/**
	 * 收藏类型
	 */
	public CollectOpinionFragment(){
		this.type = Consts.ACCOUNT_FAVORITES_SELECT_TYPE_POINT;
		this.opinionType = Consts.OPINION_PARA_TYPE_POINT;
	}

}
