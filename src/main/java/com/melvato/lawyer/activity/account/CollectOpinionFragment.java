package com.melvato.lawyer.activity.account;

public class CollectOpinionFragment extends CollectNewsFragment{
	/**
	 * 收藏类型
	 */
	public CollectOpinionFragment(){
		this.type = "2";
		this.opinionType = 0;
	}

}
