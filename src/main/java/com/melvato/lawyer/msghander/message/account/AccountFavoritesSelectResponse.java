/*
 * Reply to a favorites query: return code, message, the echoed kind and a list of entries.
 * Favorites has one shape for every kind, so each entry fills only the fields of its kind and
 * leaves the rest null. Callers choose which getters to read by type.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.List;

/**
 * 收藏查询返回：type 为请求的收藏类型，list 为该类型的收藏
 */
public class AccountFavoritesSelectResponse {

	private String returnCode;

	private String msg;

	// 收藏类型 0 律师 2 观点 3 新闻
	private String type;

	/**
	 * No default is assigned, so this is null when the reply has no list.
	 */
	private List<Favorites> list;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}

	public String getType() {
		return type;
	}

	public List<Favorites> getList() {
		return list;
	}

	/**
	 * 一条收藏：律师用 uuid（律师userId）、name、selfPath、welCome；观点、新闻用 uuid、title、picTiny、description、pubTime
	 */
	public static class Favorites {

		private String uuid;

		private String name;

		/**
		 * Null for viewpoint and news entries, which use picTiny instead.
		 */
		private String selfPath;

		private String welCome;

		private String title;

		private String picTiny;

		private String description;

		/**
		 * Kept as unparsed text; no date format is applied here.
		 */
		private String pubTime;

		public String getUuid() {
			return uuid;
		}

		public String getName() {
			return name;
		}

		public String getSelfPath() {
			return selfPath;
		}

		public String getWelCome() {
			return welCome;
		}

		public String getTitle() {
			return title;
		}

		public String getPicTiny() {
			return picTiny;
		}

		public String getDescription() {
			return description;
		}

		public String getPubTime() {
			return pubTime;
		}
	}
}
