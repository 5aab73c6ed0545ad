/*
 * Holds the server addresses as interface constants, each built by appending a path to a base
 * address. The HTTPS base URL comes from the system property goserver.url, and the HTTP base from
 * goserver.http; each has a built-in default. Both are read once, when the interface is
 * initialised, so setting the properties afterwards changes nothing. Most endpoints end with a
 * slash because MsgSender's GET calls and uploadImg append the URL-encoded JSON message straight
 * after the address.
 */
package com.melvato.lawyer.msghander;

/**
 * URL 常量
 */
public interface RequestUrl {
	/**
	 * URL 定义
	 */
	
	// login
	String URL = System.getProperty("goserver.url", "https://www.counsel-app.example/GoServer/");
	/**
	 * Like the other URL-based constants, its address ends with a slash, so a message appended by
	 * a GET call follows the path directly.
	 */
	String ACCOUNT_LOGIN_ADD = URL + "account/lawyerlogin/";

	// register
	String ACCOUNT_REGISTER_ADD = URL + "account/lawyerregister/";
	String ACCOUNT_REGISTER_CHECKPHONE = URL + "account/checkphone/";
	/**
	 * Built on the goserver.http base, which has no trailing slash, hence the leading slash before
	 * the page path. It names a page, so nothing is appended to it.
	 */
	String ACCOUNT_REGISTER_PROVISION = System.getProperty("goserver.http", "http://www.counsel-app.example/GoServer") + "/html/serviceAgreement.html";

	// quick ask
	String CONSULT_QUESTION_ADD = URL + "advisory/createquestionpost/";
	String CONSULT_FREE_SELECT = URL + "advisory/advisoryLawyerSelect/";
	String CONSULT_GRAB_QUESTION = URL + "advisory/grabquestion/";
	String CONSULT_QUESTION_CLOSE = URL + "advisory/closequestion/";

	// consult
	String CONSULT_CHARGE_SELECT = URL + "advisory/advisoryHistoryLawyerSelect/";
	String CONSULT_BUFFER_LIST_UPDATE = URL + "advisory/advisoryHistoryBufferSelect/";
	/**
	 * Holds the same address as CONSULT_DETAIL_SELECT. Because async results are keyed by the API
	 * string, responses from either constant carry equal keys.
	 */
	String CONSULT_QUESTION_DIALOGUE_SELECT = URL + "advisory/advisoryDetailSelect/";
	String CONSULT_DETAIL_SELECT = URL + "advisory/advisoryDetailSelect/";
	
	// mine
	String ACCOUNT_FAVORITES_INSERT = URL + "account/favoritesInsert/";
	String ACCOUNT_FAVORITES_SELECT = URL + "account/favoritesSelect/";
	String ADDRESSINFO_SELECT = URL + "account/addressInfoSelect/";
	String ACCOUNT_LAYWERACTIVE_GET = URL + "account/lawyerRankSelect/";
	/**
	 * Holds the same address as ACCOUNT_PERSONALINFO_GET.
	 */
	String ACCOUNT_PERSONALINFOGET = URL + "account/lawyerinfoget/";
	String ACCOUNT_PERSONALINFO_GET = URL + "account/lawyerinfoget/";
	String ACCOUNT_PERSONALINFO_SAVE = URL + "account/lawyerinfosave/";
	String ACCOUNT_ADDVICE_ADD = URL + "account/advice/";
	String ACCOUNT_UPDATE = URL + "account/updateApp/";
	/**
	 * Like ACCOUNT_REGISTER_PROVISION, it joins a page path to the goserver.http base with a
	 * leading slash.
	 */
	String ACCOUNT_USER_MANUAL = System.getProperty("goserver.http", "http://www.counsel-app.example/GoServer") + "/html/helpLaw.html";
	String USERINFO_GET = URL + "account/customerinfoget/";
	String UPDATEPASS = URL + "account/lawyerpwdchange/";
	String LAWYER_PRICE_UPDATE = URL + "account/priceUpdate/";
	String LAWYER_PRICE_GET = URL + "account/priceSelect/";
	String LAWYERTIMESELECT = URL + "account/lawyerTimeSelect/";
	String LAWYERTIMEUPDATE = URL + "account/lawyerTimeUpdate/";
	String GET_LAWYERINCOME = URL + "account/lawyerIncomeSelect/";
	String LAWYERREQUIREDINFOSAVE = URL + "account/lawyerrequiredinfosave/";
	String PASSWORDSET = URL + "account/passwordSet/";
	String QUERYUSERTAG = URL + "pushmsg/queryusertag/";
	
	//opinion
	String OPINION_TOP_SELECT = URL + "viewpoint/viewpointTopSelect/";
	String OPINION_SELECT = URL + "viewpoint/viewpointSelect/";
	String VIEW_POINT_DETAIL_SELECT = URL + "viewpoint/viewpointDetailSelect/";
	String VIEW_POINT_COMMENT_INSERT = URL+"viewpoint/viewpointCommentInsert/";
	String VIEW_POINT_COMMENT_SELECT = URL+"viewpoint/viewpointCommonCommentSelect/";
	String VIEW_POINT_COMMENT_HOT_SELECT = URL+"viewpoint/viewpointHotCommentSelect/";
	String VIEW_POINT_COMMENT_UP_DOWN_INSERT = URL+"viewpoint/viewpointCommentUpDownInsert/";
	
	// service
	String SERVICE_PRICE_UPDATE = URL + "advisory/doEcSvAct/";
	String SERVICE_ADD = URL + "advisory/addSv4Lawyer/";
	String SERVICE_DELETE = URL + "advisory/delEcSvAct/";
	String SERVICE_QUERY = URL + "advisory/queryEcSvAct/";
	
	//template
	String TEMPLATE_SELECT = URL + "account/templateSelect/";
	String TEMPLATE_DELETE = URL + "account/templateDelete/";
	String TEMPLATE_INSERT = URL + "account/templateInsert/";
	String TEMPLATE_UPDATE = URL + "account/templateUpdate/";
	
	/**
	 * The trailing slash is concatenated separately, but the result has the same shape as the
	 * other endpoints.
	 */
	String LAWYER_GET_DETAIL = URL + "searchlawyer/lawyerDetailSelect" + "/";
	// image upload
	String UPLOAD_IMAGE = URL + "file/upload/";
	
	//register device to server
	String REGISTER_DEVICE = URL + "account/setapp/";
	
	//get lawtype list
	String GET_LAWTYPELIST = URL + "admin/getlawtypelist/";
	// Get Platform Para
	String GET_PLATFORMPARA = URL + "account/platformParaSelect/";
	
	//检测手机号码（忘记密码）
	String CHECKPHONETOSETPS = URL + "account/checkPhoneToSetPs/";
	
	// 设置标签
	String SETTAG = URL + "pushmsg/settag/";
	//删除标签
	String DELETETAG = URL + "pushmsg/deletetag/";
	
	/**
	 * The bare HTTP base with no trailing slash, unlike URL.
	 */
	String IMAGE_URL = System.getProperty("goserver.http", "http://www.counsel-app.example/GoServer");
}
