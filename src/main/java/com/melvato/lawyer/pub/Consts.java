/*
 * Global constants shared across the app: numeric and string codes for user type, consult and
 * dialogue types, favorites, opinion and news posts, push tags, user status and area levels, plus
 * Bundle keys, image settings and the local storage folder. Every member is public static final.
 * DIR_PATH is built once, when the class loads, from the device's external storage root and ends
 * in a slash, so a file name can be appended directly. The dialogue gap timeSeporator works out to
 * 1000*60*3 = 180000 ms, or three minutes.
 */
package com.melvato.lawyer.pub;

import android.os.Environment;

//此类用于定义全局数据
public class Consts {
    //运行不同项目 需要重新配置用户类型 0 律师 1 我的律师端 2 律师端到家 3到家律师帮
    public static final int USERTYPE  = 1;
    //成功返回码
    public static final int SUCCESS_CODE = 0;  
    //设备平台标识
    public static final  int REGPLATFORM = 0;//安卓
    //设备渠道标识
    public static final int REGCHANNEL = 0;
    
    //用于计算对话时间间隔 单位 毫秒ms
    public static final long timeSeporator = 1000*60*3;
    
    //本地存储路径文件夹
    public static final String DIR_PATH = Environment.getExternalStorageDirectory()+"/melvaTo/";
    public static final String CONSULT_THUMBNAIL_NAME = "THUMBNAIL";//缩略图文件名
    //不同图片类型
    public static final String IMAGE_TYPE_JPEG = "jpg";
    public static final String IMAGE_TYPE_PNG = "png";
    //图片用途类型
    public static final int IMAGE_USERTYPE_HEAD = 0;
    /**
     * The IMAGE_USERTYPE_* codes run 0 to 3 in the order head, question, news, point, while the
     * favorites codes below run lawyer, question, point, news, so the two sets differ for news and
     * point.
     */
    public static final int IMAGE_USERTYPE_QUESTION = 1;
    public static final int IMAGE_USERTYPE_NEWS = 2;
    public static final int IMAGE_USERTYPE_POINT = 3;
    //图片路径分隔符
    public static final String IMG_LEFTLINE = "/";
    public static final String IMG_UNDERLINE = "_";
    /**
     * The Java literal "\\\\" is the two-character string \\, and as a regular expression, for
     * example in String.split, it matches one backslash.
     */
    public static final String IMG_RIGHTLINE = "\\\\";
    //图片压缩率
    public static final int IMG_COMPRESS_PERCENT_LOW = 60;
    /**
     * Both values are percentages, so they stay within 0 to 100.
     */
    public static final int IMG_COMPRESS_PERCENT_HIGH = 100;
    
    /**
     * These values are key strings, not price amounts.
     */
    public static final String COLLOCATION_PHONEPRICE = "lawyer_phoneprice";//电话价格
    public static final String COLLOCATION_TEXTPRICE = "lawyer_textprice";//图文价格
    /**
     * These ints follow the same order as the ACCOUNT_FAVORITES_SELECT_TYPE_* strings, so
     * String.valueOf(USER_COLLECT_TYPE_POINT) gives "2", which equals
     * ACCOUNT_FAVORITES_SELECT_TYPE_POINT.
     */
    public static final int USER_COLLECT_TYPE_lawyer = 0;
    public static final int USER_COLLECT_TYPE_QUESTION = 1;
    public static final int USER_COLLECT_TYPE_POINT = 2;
    public static final int USER_COLLECT_TYPE_NEWS = 3;
    /**
     * These are boxed Integer, not int, so they are not compile-time constants and cannot serve as
     * switch case labels.
     */
    public static final Integer QUESTION_HAVE_NEW_MESSAGE = 1;
    public static final Integer QUESTION_HAVE_READ_MESSAGE = 0;
    public static final String ACCOUNT_FAVORITES_SELECT_TYPE_LAWYER = "0";
    public static final String ACCOUNT_FAVORITES_SELECT_TYPE_QUESTION = "1";
    public static final String ACCOUNT_FAVORITES_SELECT_TYPE_POINT = "2";
    public static final String ACCOUNT_FAVORITES_SELECT_TYPE_NEWS = "3";
  
    //Bundle对话方式
    public static final String CONSULT_QUESTIONID = "questionID";
    /**
     * These are Bundle extra keys, and sender and receiver must use the same string for a value to
     * arrive.
     */
    public static final String DIALOGUE_TRANS_PARA_TYPE = "CONSULT_TYPE";//咨询类型
    public static final String DIALOGUE_TRANS_PARA_IMG_PATH = "IMAGE_PATH";//预览图万路径
    public static final String DIALOGUE_TRANS_PARA_QUESTION_STATUS = "QUESTION_STATUS";//问题状态
    
    //对话消息类型
    public static final int DIALOGUE_TYPE_TEXT = 0;
    public static final int DIALOGUE_TYPE_IMG = 1;
    
    public static final int DIALOGUE_SEND_MSG_STATUS_SENDING = 0;//正在发送
    public static final int DIALOGUE_SEND_MSG_STATUS_SENDOK = 1;//发送成功

    //对话图片尺寸
    public static final float CONSULT_DIALOGUE_IMG_SIZE = 300;//图片框尺寸 单位dp
    /**
     * Both sizes are in dp, so they must be scaled by screen density before they are used as pixel
     * sizes.
     */
    public static final float CONSULT_DIALOGUE_IMG_THUMBNAIL_SIZE = 30;//图片缩略图尺寸 单位dp
    public static final int CONSULT_DIALOGUE_IMG_REDUSS_3 = 3;//图片尺寸缩小比例
    public static final int CONSULT_DIALOGUE_IMG_REDUSS_7 = 7;//图片尺寸缩小比例
    
    //（目前）咨询类型
    public static final int CONSULT_TYPE_FREE = 0;//没类型 免费
    public static final int CONSULT_TYPE_TEXT = 1;//图文
    public static final int CONSULT_TYPE_PHONE = 2;//电话
    public static final int CONSULT_TYPE_TEXTALL = 10;//全部
    /**
     * This shares the value 10 with CONSULT_TYPE_TEXTALL, so the two cannot be told apart by
     * value.
     */
    public static final int CONSULT_TYPE_FREE_AND_TEXT = 10;//全部
    /**
     * This is an all-zero timestamp in year-month-day hour:minute:second layout, and with month
     * and day 00 it is no real calendar date.
     */
    public static final String DEFAULT_TIME = "0000-00-00 00:00:00";
    public static final String PUSH_MSG_USER_ID = "PUSH_MSG_USER_ID";
    public static final String PUSH_MSG_CHANNEL_ID = "PUSH_MSG_CHANNEL_ID";
    
    /**
     * Push tags are strings and are not declared in numeric order, so compare them with equals.
     */
    public static final String PUSHTYPE_SYSTAG = "2";//系统公告
    public static final String PUSHTYPE_NOTICETAG = "0";//通知公告
    public static final String PUSHTYPE_NEWSTAG = "1";//习律堂
    
    /** 标记用户的登录状态 */
    public static final String USER_ISLOGIN = "isLogin";
    /**
     * This sentinel string marks a user who has not logged in.
     */
    public static final String USER_NOT_LOGIN = "_______NOT_____LOGIN______";
    /** 用户登录信息 */
    public static final String USER_INFO = "loginInfo";
    public static final String USER_USERID = "userId";
    public static final String USER_REGPHONE = "regPhone";
    public static final String USER_ISFIRST = "first";
    public static final String USER_PASSWD = "passwd";
    public static final String USER_STATUS = "status";
    /**
     * Status codes are strings ("5", "0", "2", "3"), and no "1" or "4" is defined here.
     */
    public static final String USER_STATUS_REGISTER = "5";
    public static final String USER_STATUS_AUDITING = "0";
    public static final String USER_STATUS_APPROVAL = "2";
    public static final String USER_STATUS_UNAPPROVED = "3";
    public static final int UPDATEPAGETYPE_ACCOUNT = 0;
    public static final int UPDATEPAGETYPE_HOME = 1;
    //个人免费 自由问答传递参数
    public static final String QUESTIONTEMPLATE_CONTENT = "questiontemplate_content";
    public static final String QUESTIONTEMPLATE_UUID = "questiontemplate_uuid";
    public static final String IS_FROM_QUESTIONTEMPLATEACTIVITY = "is_from_questiontemplateactivity";
    //法规观点新闻模块传递参数
    public static final String OPINION_POINT_PARA_VIEWPOINTUUID = "viewpointUuid";
    public static final String OPINION_PARA_TYPE = "opinionType";
    
    //法规观点新闻 0观点 1 法规
    public static final int OPINION_PARA_TYPE_POINT = 0;
    public static final int OPINION_PARA_TYPE_NEWS = 1;
    /**
     * These are per-load counts; for example, both points and news take 3 top items and 5 content
     * items.
     */
    public static final int OPINION_POINT_TOP_NUM = 3;//广告个数
    public static final int OPINION_POINT_CONTENT_NUM = 5;//每次下载问题个数
    public static final int OPINION_POINT_COMMENT_TOP_NUM = 10;//评论顶部个数 热帖
    public static final int OPINION_POINT_COMMENT_COMMON_NUM = 30;//评论常规
    public static final int OPINION_NEWS_TOP_NUM = 3;//广告个数
    public static final int OPINION_NEWS_CONTENT_NUM = 5;//每次下载问题个数
    
    /**
     * Comment types use TOP 0 and COMMON 1, the reverse of the ones digit in the post types below.
     */
    public static final int OPINION_POINT_COMMENT_TYPE_TOP = 0;//评论类型 置顶贴
    public static final int OPINION_POINT_COMMENT_TYPE_COMMON = 1;//评论类型 常规贴
    /**
     * The tens digit gives the category (1 point, 2 news) and the ones digit gives placement (1
     * top, 0 common), so 21 is a pinned news post.
     */
    public static final int OPINION_POINT_TYPE_POINT_TOP = 11;//观点置顶贴
    public static final int OPINION_POINT_TYPE_POINT_COMMON = 10;//观点常规贴
    public static final int OPINION_POINT_TYPE_NEWS_TOP = 21;//法规置顶贴
    public static final int OPINION_POINT_TYPE_NEWS_COMMON = 20;//法规常规贴
    public static final int OPINION_POINT_COMMENT_DOWN = 1;//评论刷新类型 下拉
    public static final int OPINION_POINT_COMMENT_UP = 0;//评论刷新类型 上表
    /**
     * These repeat OPINION_POINT_TYPE_NEWS_TOP and OPINION_POINT_TYPE_NEWS_COMMON (21 and 20), so
     * either name matches the same posts.
     */
    public static final int OPINION_NEWS_TYPE_TOP = 21;//法规置顶贴
    public static final int OPINION_NEWS_TYPE_COMMON = 20;//法规常规贴
    
    /**
     * Area levels run 1 to 3 from the broadest level to the narrowest.
     */
    public static final int AREATYPE_PROVINCE = 1;// 省
    
	public static final int AREATYPE_CITY = 2;// 区
	
	public static final int AREATYPE_STREET = 3;// 街道
	
}
