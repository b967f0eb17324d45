/*
 * Collects shared constants for the media and notice screens: message codes, notice type codes,
 * site type codes, paging values, shared preference key names and an image save path.
 */
package com.android.KnowingLife.util.program;

public class MediaConstant {
    /**
     * The message codes share values across groups (for example 1 is used three times), so each
     * group must go to a different handler.
     */
    public static final int INIT_MEDIA_NOTICE_VIEW = 1;
    public static final int SET_MEDIA_NOTICE_VIEWPAGER = 2;// 设置轮播控件
    public static final int SET_MEDIA_NOTICE_VIEW = 3;// 为每个栏目每个页面设置控件
    public static final int MEDIA_NOTICE_UPDATE_FAILED_ALERT = 4;
    public static final int MOVE_TO_SELECT_TITLE = 1;
    public static final int MEDIA_NOTICE_FRAGMENT_VIEW_SHOW = 2;
    public static final int DIAPLAY_MEDIA_NOTICE_LIST = 1;
    public static final int MAIN_FRAGMENT_VIEW_PAGER_LOAD = 17;
    /**
     * Notice type codes run from 1 to 6.
     */
    public static final int MediaNoticeTypeNotice = 1;
    public static final int MediaNoticeTypeNews = 2;
    public static final int MediaNoticeTypeVote = 3;
    public static final int MediaNoticeTypeSurvey = 4;// 调查问卷
    public static final int MediaNoticeTypeActivity = 5;// 活动
    public static final int MediaNoticeTypeShopping = 6;// 微购物
    public static final int INIT_DATA_AND_VIEW = 0;
    /**
     * This key and selectedMediaSite are reset to empty strings when the user logs out and in
     * pleaseLogin.
     */
    public static final String mediaInfoLastGetTime = "mediaInfoLastGetTime";
    public static final String lastRemarkTime = "lastRemarkTime";
    public static final String mediaNoticeLastUpdateTime = "mediaNoticeLastGetTime";//资讯上次获取的时间tag
    public static final String mediaSiteLastUpdateTime = "mediaSiteLastUpdateTime";//订阅号上次获取时间tag

    /**
     * These fields are not final, so any caller can change them; localSiteType, recommendSiteType
     * and interestSiteType hold the same values as the matching codes in SiteConstant.
     */
    public static int microSiteType = 1;//微网站
    public static int localSiteType = 2;//本地民生
    public static int joinedSiteType = 3;//已加入
    public static int recommendSiteType = 4;//推荐媒体包
    public static int interestSiteType = 5;//推荐媒体

    public static String columnIdAll = "00000000-0000-0000-0000-000000000000";

    public static String selectedMediaSite = "selectedMediaSite";
    public static String selectedMediaSiteColumn = "selectedMediaSiteColumn";
    public static int mediaNoticeOrderType = 1;//订阅号排序方式
    /**
     * Number of items asked for per page.
     */
    public static int mediaNoticePagesize = 20;//订阅号获取取数据的pagesize
    /**
     * Prefix joined with other text to form a key name.
     */
    public static String LAST_REFRESH_TIME = "Last_Time_";

	//sdcard图片存储路径
	public static final String DEFAULT_IMGSAVE_PATH = "/sdcard/Android/data/com.android.KnowingLife/smartIMG/";

}
