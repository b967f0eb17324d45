/*
 * Holds the app's shared constants: key strings for stored settings and intents, numeric codes for
 * site types, site states, notice types, font sizes and registration steps, regex split patterns,
 * and a few URLs built from WebHttpPost fields. Final primitives and final fields set from string
 * literals are compile-time constants, so their values are copied into the classes that use them.
 * The non-final static fields are read at run time, and any code can reassign them for the whole
 * process.
 */
package com.android.KnowingLife.util.program;

import com.android.KnowingLife.data.webservice.WebHttpPost;

/**
 * 常量
 *
 */
public class Constant {
    public static final int SIGNATURE_APP_PROD_CODE = 1; //不用修改

    /**
     * These two texts are key names, not the welcome image data itself, so the code that writes a
     * value and the code that reads it must use this exact text.
     */
    public static final String WELCOME_BG_URL = "welcome_bg_url";
    public static final String WELCOME_BG_NAME = "welcome_bg_name";
    //app自定义数据
    public static final String App_NAME = "四海通";
    /**
     * QRCODE_URL and APP_DOWN_URL_STRING both take WebHttpPost.downUrl when this class is
     * initialized, so they hold the same text. QRCODE_LOG appends a fixed image path to
     * WebHttpPost.serverRoot.
     */
    public static final String QRCODE_URL=WebHttpPost.downUrl;
    public static final String QRCODE_LOG=WebHttpPost.serverRoot+"/Images/dinzhi_logo/white_qrcode.png";
    public static final String APP_DOWN_URL_STRING = WebHttpPost.downUrl;
    /**
     * The value is a name rather than an address, so it can only act as the key under which an
     * address is looked up.
     */
    public static final String S_WEBSERVICE_ADDRESS="WEBSERVICE_ADDRESS";
    public static final String CITY_ID = "CityID";
    ////////////面向产品配置start///////////////
    public static final String[] ARR_COLLECTION_PARAMS = {"uid", "pass", "typeCode","id","opCode"};
    /**
     * Each split pattern doubles its backslashes, so the Java compiler leaves the Unicode escape
     * alone and the regex engine reads it instead. The patterns suit regex methods such as
     * String.split; searched for as plain text, they would look for the backslash sequences
     * themselves. These four fields are not final, so they can be reassigned.
     */
    public static String APP_TABLE_SPLIT_FLAG = "\\u007B\\*\\}";// 数据分表标识
    public static String APP_RECORD_SPLIT_FLAG = "\\u007B\\#\\}";//数据分条标识
    public static String APP_FIELD_SPLIT_FLAG = "\\u007B\\u0024\\}";// 数据分字段标识
    public static String APP_SUBSET_SPLIT_FLAG = "\\u007B\\&\\}";// 子集分割标识
    ////////////面向产品配置end///////////////

/////////////////////////////////////////////////////////////////////////////////

    /********
     *   个推推送所需的参数
     ***********/
    public static final String GEI_TUI_CODE = "";//各推码
    public static final String F_CHAN__NAME = "";//渠道名，个推那边分渠道统计用的
    public static final String F_CHAN_CODE = "";//渠道码，个推那边分渠道统计用的
    public static final int PUSH_DEMO_RECEIVER_TYPE = 1;
    public static final String S_DETAIL_ADDRESS = "detailAddress";
    public static final String S_CURRENT_DISTRICT = "current_district";
    public static final String S_CURRENT_PROVINCE = "current_province";
    public static final String S_CURRENT_CITY = "current_city";
    public static final String SHARE_APP_ID_WX = "YOUR_WX_APP_ID";
    public static final String SHARE_APP_SECRET_WX = "YOUR_WX_APP_SECRET";
    public static final String SHARE_APP_KEY_QQZONE = "YOUR_QQZONE_APP_KEY";
    public static final String SHARE_APP_ID_QQZONE = "YOUR_QQZONE_APP_ID";
    /**
     * Site type codes run from 0 to 5 with no gaps. Each code names one kind of site, so a site
     * carries exactly one of them.
     */
    public static final int Generic_Site = 0;//普通站点
    public static final int Enterprise_Site = 1;//企业站点
    public static final int Personal_Site = 2;//个人站点
    public static final int Industry_Site = 3;//工事业站点
    public static final int Live_Site = 4;//生活愿站点
    public static final int Super_Site = 5; //代理商
    /**
     * Fixed at 1, the same number as Enterprise_Site. Because it is a separate constant, it does
     * not follow along if that code is ever renumbered.
     */
    public static final int S_SITE_TYPE = 1;
    public static final int FRAGMENT_INDEX = 2;
    public static final String PROJECT_PCD_INFO = "ProvincesortCityDistrict";
    public static final String PROJECT_SORT_TIEMORHOT = "SortTimeOrHot";
    public static final String PROJECT_SORT_RID = "SortRid";
    public static final String S_MODEL="model";
    public static final String S_VERSION_RELEASE="version_release";
    public static final String FIRST_PAGE="first_page";
    public static final String FIRST_CHECK_VERSION="checkVersion";
    public static final String S_INNER_SITE = "";//内部站点
    public static final String S_FACE_ADD = "";//图帕
    public static final String S_CONTACT_APP_CODE = "";//通讯录
    public static final String S_NOTICE_APP_CODE = "";//消息
    public static final int I_ACTIVITY_GO_APPLY = 1;
    public static final String MSG_GET_COUNT_UPDATETIME = "msg_get_count_updatetime";//数量圆点的刷新
    public static final String POINT_NINE = "point";//小圆点
    public static final String NINE_GRID_INSERT_TIME = "nine_grid_insert_time";//图标网格插入的时间标记
    public static final String S_COLLECTION_METHOD = "PostUserCollectionV95";
    /**
     * The site status codes 0 to 3 are consecutive values, not bit flags. Since 3 equals 1 OR 2, a
     * status must be compared for equality, never tested with a mask.
     */
    public static final int I_SITE_STATUS_USABLE = 0;//可用
    public static final int I_SITE_STATUS_DISUSABLE = 1;//不可用
    public static final int I_SITE_STATUS_DELETE = 2;//已删除
    public static final int I_SITE_STATUS_REC = 3;//正在审核
    public static final String S_PUSH_SUBJECT = "pushSubject";
    public static final String S_NOTICE = "notice";
    public static final String CREATE_SHORTCUT = "createShortcut";//创建快捷方式
    /**
     * These whole-number codes are held as floats. Both 1001 and 1002 are exact in float, so
     * comparing them with == against an int code still matches, because Java widens the int to
     * float first.
     */
    public static final float S_ALREADY_LOGIN_OTHER = 1002f;
    public static final float S_PASSWORD_ERROR_FLAG = 1001f;

    public static final String S_IS_INIT_DATA="isInitDataV95";

    /**
     * MY_MESSAGE and RESUME_USER_LOCAL both hold the text "0". They stay separate constants
     * despite the equal value, so changing one does not change the other.
     */
    public static final String MY_MESSAGE="0";

    public static final String S_OUT_PHOTO="out_photo";
    public static final String S_OUT_NAME="out_name";
    public static final String S_OUT_COMPANY="out_company";
    public static final String S_OUT_JOB="out_job";
    public static final String S_OUT_NUMBER="out_number";

    /**
     * An absolute path on external storage that ends in the app's package folder. The trailing
     * slash lets a file name be appended directly, with no separator.
     */
    public static final String S_CACHE_FILE="/sdcard/Android/data/com.android.KnowingLife/";  //No I18N

    /**
     * These three fields are not final, so an assignment anywhere changes them for the whole
     * process. S_NOTICE_DETAIL_FROM starts at 0 each time the process starts.
     */
    public static  String S_WELCOME_IMAGE="welcomeImage";
    public static  String S_WELCOME_NID="welcomeNid";
    public static  int S_NOTICE_DETAIL_FROM=0;
    public static final String B_IS_INIT_SITE="isInitSite";//判断是否已经加载过站点
    public static final String FINGER_PASSWORD_SET="finger_password_set";//判断是否设置指纹密码
    /**
     * CONFIG_PREFERENCE_NAME names the storage file itself, while CURRENT_VERSION and NEW_VERSION
     * are key names inside that file. Passing one kind where the other is expected reads from the
     * wrong store.
     */
    public static final String CONFIG_PREFERENCE_NAME ="StoreVersion";//保存版本号的文件
    public static final String CURRENT_VERSION ="currentVersion";//保存版本号的键名
    public static final String NEW_VERSION ="NewVersionV2";//保存版本号
    public static final String IS_COME_NOTICE="isComeNotice";
    public static final String DOUBLE_SIM_SELECTOR="double_sim_selector";
    public static final String S_FONT_SIZE="FontSize";       //字体大小
    //是否第一次安装
    public static String FIRST_INSTALL="V10_7_0";    //$

    /**
     * Several key texts here end in a suffix such as V2, V3 or 105. Stored values are found only
     * by their exact text, so changing a suffix leaves earlier saved values unreachable, and the
     * flag then reads as never set.
     */
    public static final String IS_SHOW_VERSION_UPDATE="IsShowVersionUpdate105";
    public static final String IS_LOAD_SITE="IsLoadSiteV3";
    public static final String IS_LOAD_MESSAGE="IsLoadMessageV2";
    public static final String IS_UPDATE_AREA="IsUpdateAreaV2";//数据库更新城市
    public static final String IS_UPDATE_MAIN_DB="IsUpdateMainDatabase";//主数据库更新
    public static final String IS_FRIST_INSTALL="IsFristInstall";//是否是安装到本机
    public static final String IS_UPDATE_DATABASE="IsUpdateDatabaseV3";//数据库更新
    /**
     * Plain database file names with no directory part, so where each file lives is decided by the
     * code that opens it.
     */
    public static final String S_DB_AREA="area.db";
    public static final String S_DB_TEL="tel.db";
    public static final String OLD_USER_ID="oldUserID";//老的用户userId
    public static final String MJOIN_SITE_CODE="sitecode";
    public static final String MJOIN_SITE_NAME="sitename";
    public static final String MJOIN_SITE_AUDIT_MODE="auditmode";
    public static final String MJOIN_SITE_COME_ACTIVITY="comefrom";
    public static final String MJOIN_SITE_FLAG="flag";
    public static final String MJOIN_SITE_SHOW_FLAG="showflag";
    //推送
    public static final String GE_TUI_ID="getuiID";
    public static final String RESUME_USER_LOCAL="0";//本地的Push（消息）
    public static final String FIRST_AREArrr=null;
    public static final String FIRST_AREA="first";
    public static final String FIRST_COME_INDEX="firstComIndex";
    /**
     * The number in each guide field name matches the number in its text. For example, "guide_"
     * plus 3 builds the same key as GUIDE_3.
     */
    public static final String GUIDE_1="guide_1";
    public static final String GUIDE_2="guide_2";
    public static final String GUIDE_3="guide_3";
    public static final String GUIDE_4="guide_4";
    public static final String GUIDE_5="guide_5";
    public static final String GUIDE_6="guide_6";
    public static final String IS_LOCK="isLock";
    public static final String SITE_DOWNLOAD_TIME="site_download_time";
    public static final String SITE_MEMBER_COLLECT="siteMemberCollect";
    public static final String IS_USE_SYSTEM_CALL_KEYBROAD="userSystemCallKeybroad";
    public static final String IS_CALL_KEYBROAD_OPEN_UP_DEFAULT="callKeybroadOpenUpDefault";
    public static final String DO_NOT_SHOW="doNotShow";

    public static final String S_NOTICE_R_NAME="NoticeRName";
    public static final String S_NOTICE_R_AREA_ONE="NoticeRAreaOne";
    public static final String S_NOTICE_R_AREA_TWO="NoticeRAreaTwo";
    public static final String S_NOTICE_LAST_GET_TIME="NoticeLastGetTime";
    public static  final String S_NOTICE_R_S_CODE="NoticeRSCode";
    public static final String S_NOTICE_R_S_NAME="NoticeRSName";
    public static final String S_NOTICE_R_S_UP_NAME="NoticeRSUpName";
    public static final String S_NOTICE_R_S_LAST_GET_TIME="NoticeRSLastGetTime";
    public static final String NO_SHOW_ANYMORE="noShowAnyMore";
    public static final String NOTICE_SITE="noticeSite";//站点ID
    public static final String NOTICE_TYPE="noticeType";//类型
    public static final String From_SDM_Manager="FromSDMManager";
    public static final String From_Project_Manager="FromProjectManager";
    public static final String SupplyDemand_TypeInfo="SupplyDemandTypeInfo";//开启供求二级界面
    public static final String USER_GRADE_INFO="UserGradeInfo";    //开启用户二级等级
    public static final String USER_BIND_INFO="UserBindInfo";   //用户绑定信息
    public static final String NOTICE_SITE_NAME="noticeSiteName";

    ///////新版账号信息////////
    public static final String USER_NAME="UserNameV2";
    public static final String USER_PASSWORD="UserPasswordV2";
    public static final String USER_ID="userId";
    public static final String USER_ICON="userIcon";
    public static final String USER_ICON_LINK="userIconLink";
    public static final String USER_NICKNAME="uesrNickName";
    public static final String USER_TRUE_COMPANY="userTrueCompany";
    public static final String USER_TRUE_NAME="userTrueName";
    public static final String USER_QQ="userQQ";
    public static final String USER_MOBILE_NUM="userMobileNum";
    public static final String USER_EMAIL_ACCOUNT="userEmailAccount";
    public static final String USER_STATUS="StatusCode";
    public static final String IS_AUTO_LOAD_IMAGE="autoLoadImg";//自动加载图片
    public static final String IS_OPEN_INCOMING_SHOW="IsOpenIncomingShowV2";//是否开启来电显示
    public static final String IS_OPEN_OUTGOINF_SHOW="IsOpenOutgoingShowV2";//开启去电显示
    public static final String IS_OPEN_LOCAL_PRIORITY="IsLocalPriorityV2";//本地优先
    public static final String IS_OPEN_NOTICE_BAR_ICON="openNoticeBarIcon";//本开状态显示
    public static final String IS_SHOW_LOCALCONTACT="isShowLocalContact";
    /**
     * Not final, unlike its neighbours, so its key text can be replaced at run time for every
     * reader in the process.
     */
    public static String IS_OPEN_LOCAL_NOTICE = "is_open_local_notice";//地方信息提示

    public static final String IS_OPEN_SMS_SHOW="IsOpenSmsShowV3";//开启短信显示
    public static final String IS_OPEN_SMS_BACK="IsOpenSmsBack";//开启短信返回
    public static final String SMS_CALL_BACK_DAYS="SmsCallBackDays";//回呼的天数
    public static final String SMS_CALL_BACK_CONTENT="SmsCallBackContent";
    public static final String JOIN_SITE_NAME="JoinSiteNameV2";//加入的站点名称
    public static final String JOIN_COMPANY_NAME="JoinCompanyNameV2";//加入的公司名称
    public static final String JOIN_NUMBER="JoinNumberV2";//加入号码
    public static String IS_INIT_NOTICE_FIRST = "is_init_notice_first";//第一次初始化

    public static final String IS_MESSAGE_ALERT_SOUND_SWITCH="messageAlertSoundSwitch";//消息提醒声开关
    public static final String IS_MESSAGE_ALERT_SHAKE="messageAlertShake";//消息提醒振动开关
    public static final String IS_NEW_MESSAGE_ALERT="newMessageAlret";//新消息提醒开关
    public static final String IS_BROADCAST_VOICE_BY_HEADSET="broadcastVoiceByHeadset";//耳机来电是否语音播报
    public static final String IS_CHECK_UPDATE="checkUpdate";//检查版本更新

    /**
     * I_POSI_X/I_POSI_Y and S_FV_X/S_FV_Y further down are two separate key pairs with different
     * texts. A position stored under one pair is not seen through the other.
     */
    public static final String I_POSI_X="posiX";
    public static final String I_POSI_Y="posiY";
    public static final String IS_DOWNLOAD_PITURE_ONLY_IN_WIFI="downloadPitureOnlyInWifi";//是否在从WiFi自动下载图片
    public static final String IS_UPDATE_CONTACT_IN_WIFI="updateContactInWifi";

    public static final String IS_LOCAL_MEDIA_PLATFORM="localMediaPlatform";//是否调用本地电话

    public static final String IS_OPEN_DIAL_TONE="DialToneV2";
    public static final String IS_OPEN_DIAL_VIBRATE="DialVibrateV2";

    public static  String S_FV_X="float_view_x";//浮动按钮位置
    public static  String S_FV_Y="float_view_y";
    public static  String S_NOTICE_LEFT_LOCATION="notice_left_location";
    public static  String S_NOTICE_LEFT_LOCATION_NAME="notice_left_location_name";
    public static String IS_PUSH_TAG__INITIALIZE="is_push_tag_initialize";
    public static final String SELECT_SEX_INDEX="SelectSexIndex";

    public static final String RECORD_TIME="RecordTimeV2";
    public static final String SUM_WEIGHT="sumWeightV2";
    public static final String CHOOSE_CITY="ChooseCity";//选择的城市
    //供求、商机筛选条件信息
    public static final String FindOrBA_TypeInfo="FindOrBATypeInfo";
    public static String S_SITE_LIST_REFRESH_PROMPT="siteListRefreshPrompt";
    public static String S_APP_UID="appUid";
    public static String S_TRAFFIC_TOTAL="traffic_total";//流量统计
    public static String S_APP_NEW_NOTICE_COUNT="appNewNoticeCount";
    public static String S_REGION_NEW_NOTICE_COUNT="regionNewNoticeCount";
    public static String S_SYN_CALL_LOG_DATE="sys_call_log_date";
    /**
     * Takes the value 5, the one missing from the I_NOTICE group below, and matches
     * I_NOTICE_TYPE_ACTIVE.
     */
    public static final int I_ACTIVITY=5;//获取数据所需

    ///////////////////////////初次加载界面所需///////////////////////////////////////
    public static final int I_NOTICE=1;
    public static final int I_PUBLISH=2;
    public static final int I_NEWS=3;
    public static final int I_TOPIC=4;
    public static final int I_VOTE=6;
    public static final int I_SURVEY=7;


    /**
     * The registration step codes 0 to 3 reuse numbers also held by the font and notice-type
     * codes. A bare value therefore does not tell which group it came from.
     */
    public static final int LOGIN_REGISTER_TO_LOGIN=0;  //注册到登录
    public static final int I_REGISTER_VERTIFY_MAIL=1;  //验证邮箱
    public static final int I_REGISTER_SEND_VERTIFY_MAIL=2;//发送验证邮箱
    public static final int I_REGISTER_CHANGE_MAIL=3;//邮箱验证后更能签到分数
    /**
     * Font sizes are ordered small to big as 0, 1 and 2, so a larger code means a larger size, and
     * the codes can index a three-entry array.
     */
    public static final int I_FONT_SMALL=0;
    public static final int I_FONT_MIDDLE=1;
    public static final int I_FONT_BIG=2;
    /**
     * Notice type codes run from 0 to 8 with no gaps. 0 (intro) and 8 (sale) have no counterpart
     * in the I_NOTICE group above.
     */
    public static final int I_NOTICE_TYPE_INTRO=0;
    public static final int I_NOTICE_TYPE_NOTICE=1;
    public static final int I_NOTICE_TYPE_PUBLISH=2;
    public static final int I_NOTICE_TYPE_NEWS=3;

    public static final int I_NOTICE_TYPE_TOPIC=4;
    public static final int I_NOTICE_TYPE_ACTIVE=5;
    public static final int I_NOTICE_TYPE_VOTE=6;
    public static final int I_NOTICE_TYPE_SURVEY=7;
    public static final int I_NOTICE_TYPE_SALE=8;
    /********************签到积分***************/

    public static final String IG_TOTAL_IG="igTotalIg";
    public static final String IG_MOON_COUNT="igMoonCount";
    public static final String IG_SUN_COUNT="igSunCount";
    public static final String IG_STAR_COUNT="igStarCount";
    public static final String IG_IC_COUNT="igIcCount";
    public static final String IG_CURRENT_GOLDEN="igCurrentGolden";
    public static final String IG_NEXT_GRADES="igNextGrades";
    public static final String IG_CURRENT_GRADES_NAME="igCurrentGradesName";
    public static final String IG_NEXT_GRADES_NAME="igNextGradesName";


    public static final String GET_SITEDIRDATE_FORMAT="SiteDirDateFormat";
    public static final String GET_DATE_FORMAT="DateFormat";
    public static final String GET_TUI_TO_MESSAGE_INFO="getTuiToMessageInfo";
    public static final String CHAT_IS_MY_SELF="isSelf";
    public static final String SMS_NUMBER_LIST="numberList";
    public static final String SMS_NAME_LIST="nameList";
    /**
     * These seven VoIP keys are not final, so their texts can be swapped at run time. Code that
     * stores a value and code that reads it agree only if both run after the same assignment.
     */
    public static String S_Main_Account ="mainAccount";
    public static String S_SUB_AccountSid ="subAccountSid";
    public static String S_SUB_Token ="subToken";
    public static String S_voip_Account ="voipAccount";
    public static String S_voip_Pwd ="voipPwd";
    public static String S_voip_Domain ="voipDomain";
    public static String S_voip_Port ="voipPort";
    public static String Is_Contact_Initialized="Is_Contact_initialized";
    public static final String LAST_LOGIN_TIME="LastLoginTime";
    public static final String IMAGE_DATE="ImageDateV2";
    /**
     * A process-wide mutable flag that starts as true. Readers see the last value any code
     * assigned, and a new process resets it to true.
     */
    public static boolean isNoticeLeftRefreshList =true;//控制消息最左边分组滑回listview第一个位置

    public static final String REMEMBER_USER_ID="rememberUserId";   //是否要送保存用户ID
    /**
     * A final boolean set to false, which makes it a compile-time constant. A test on it is
     * settled when the using class is compiled, so changing it requires those classes to be
     * rebuilt.
     */
    public static final boolean B_IS_HAVE_APP_NOTICE=false;//是否有常规网校APPCODE的
    /**
     * The stored key texts begin with F; the B_ prefix exists only in the field names, so the
     * exact text must be used when saving or reading.
     */
    public static final String B_IS_EMAIL_Test="FIsEmailTest";   //是否输入的email已经认证过，但是要强制重新认证
    public static final String B_IS_PHONE_Test="FIsPhoneTest";   //是否输入的手机号已经认证过，但是要强制重新认证
}
