/*
 * Names of the remote service methods the app calls, kept as string constants so that callers pass
 * a name instead of a literal; PostNoticeVoteThread, for example, hands METHOD_POST_NOTICE_VOTE to
 * WebHttpService.getResult. The constants group loosely by feature: sites, notices, lawyer
 * questions, projects and supplies, and the user account. The string value, not the constant name,
 * is what reaches the service.
 */
package com.android.KnowingLife.data.webservice;

public class ServiceInterface {
	/**
	 * The value is the exact method name sent, so it must not be edited to tidy its spelling or
	 * case; renaming the constant itself changes nothing remote.
	 */
	public final static String METHOD_GET_SITE_LIST = "GetSiteList";
	public final static String METHOD_GET_SITE_LISTLIKE = "GetSiteListLike";
	public final static String METHOD_POST_SITE_SEARCH = "PostSiteSearch";
	public final static String METHOD_POST_SITE_OUT="PostSiteOut";
	public final static String METHOD_POST_SITE_JOIN = "PostSiteJoin";
	public final static String METHOD_GET_SITE_MEMBERREMARK="GetSiteMemberRemark";
	public final static String METHOD_POST_SITE_MEMBERREMARK="PostSiteMemberRemark";
	public final static String METHOD_GET_SITE_MEMBERREL="GetSiteMemberRel";
	public final static String METHOD_POST_SITE_MEMBERREL="PostSiteMemberRel";
	public final static String METHOD_GET_SITE_DIR="GetSiteDir";
	public final static String METHOD_GET_SITE_DATA="GetSiteData";
	
	/**
	 * These three lack the METHOD_ prefix, and GET_NOTICE_BODY has the same value as
	 * METHOD_GET_NOTICE_BODY further down, so either name reaches the same call.
	 */
	public final static String GET_SYS_SINGLE_USER_MESSAGE = "GetSysSingleUserMessage";
	public final static String GET_NOTICE_BODY = "GetNoticeBody";
	public final static String POST_NOTICE_SITEBOOK = "PostNoticeSiteBook";
	public final static String METHOD_POST_SYS_USER_LOCAL = "PostSysUserLocal";
	public final static String METHOD_GET_SITE_JOIN_AUDIT="GetSiteJoinAudit";
	/**
	 * The value is "PostSiteAudit", shorter than the constant name suggests.
	 */
	public final static String METHOD_POST_SITE_JOIN_AUDIT="PostSiteAudit";
	public final static String METHOD_POST_SITE_MEMBERCORRECT="PostSiteMemberCorrect";
	public final static String METHOD_GET_SITEUSER_MEMBERCOLLECT="GetSiteUserMemberCollect";
	public final static String METHOD_POST_SITE_MEMBERCOLLECT="PostSiteMemberCollect";
	public final static String METHOD_POST_SITE_IGNORE_RECOM="PostSiteIgnoreRecom";
	public final static String METHOD_POST_SITE_REG="PostSiteReg";//站点注册
	public final static String METHOD_POST_SITE_MEMBERRELMEMO="PostSiteMemberRelMemo";//更改联系人信息

	// 通知
	public final static String METHOD_GET_NOTICE_LIST = "GetNoticeList";
	/**
	 * GetNoticeListUp is a different string from GetNoticeList, so these two constants select
	 * different remote methods.
	 */
	public final static String METHOD_GET_NOTICE_LISTUP = "GetNoticeListUp";
	/**
	 * Despite MEDIA in the constant name, the value sent is GetNoticeSiteList.
	 */
	public final static String METHOD_GET_MEDIA_SITE_LIST="GetNoticeSiteList";
	public final static String METHOD_GET_NOTICE_REMARK="GetNoticeRemark";
	public final static String METHOD_GET_REMARKLIST="GetCcRemarkList";
	public final static String METHOD_POST_REMARK="PostCcRemark";
	public final static String METHOD_GET_MyProject_LIST="GetCcMyPublishProjectList";
	public final static String METHOD_GET_MyAttention_LIST="GetCcMyAttentionProjectList";	
	public final static String METHOD_GET_Project_LIST="GetCcProjectList";
	/**
	 * These two values are repeated by METHOD_GET_LawYerQXDZ_LIST and METHOD_GET_LawYerADDDZ_LIST
	 * below, so cancelling or adding attention reaches one remote method whichever constant is
	 * used.
	 */
	public final static String METHOD_POST_CANCLEAttention="PostCcCancelAttention";
	public final static String METHOD_POST_ADDAttention="PostCcAddAttention";
	
	// lawyer
	public final static String METHOD_GET_LawYer_LIST = "GetCcQuestionList";
	public final static String METHOD_GET_LawYer_LS_LIST = "GetCcLawyerQuestionList";
	public final static String METHOD_GET_LawYer_Details_LIST = "GetCcQuestionDetails";
	/**
	 * Both values are post calls, a lawyer answer and a new question, although the constant names
	 * start with GET.
	 */
	public final static String METHOD_GET_LsQuestion = "PostCcLawyerAnswer";
	public final static String METHOD_GET_Question = "PostCcAddQuestion";
	/**
	 * These two repeat the values of METHOD_POST_CANCLEAttention and METHOD_POST_ADDAttention
	 * instead of having lawyer-specific names.
	 */
	public final static String METHOD_GET_LawYerQXDZ_LIST = "PostCcCancelAttention";
	public final static String METHOD_GET_LawYerADDDZ_LIST = "PostCcAddAttention";
	
	// 事务
	public final static String METHOD_GET_Module_LIST = "GetCcModuleList";
	public final static String METHOD_GET_Recommend_LIST = "GetCcRecommendList";
	public final static String METHOD_GET_DataDict_LIST = "GetCcDataDictList";
	// 记录呼叫的通话信息
	public final static String METHOD_GET_Call_LIST = "PostCallLog";
	public final static String METHOD_POST_MODIFY_PROJECT = "PostCcModifyProject";
	public final static String METHOD_POST_USER_BIND = "PostSysUserBind";
	public final static String METHOD_SEND_VERIFY_CODE = "PostSysSendVerifyCode";
	
	/**
	 * Grouped with the lawyer constants, but the value is GetCcConfigInfo.
	 */
	public final static String METHOD_LawYer_GET_UserInfo = "GetCcConfigInfo";
	// 添加项目
	public final static String METHOD_POST_CcAddProject = "PostCcAddProject";
	// 添加供需
	public final static String METHOD_POST_CcAddSupply = "PostCcAddSupply";
	// 修改供需
	public final static String METHOD_POST_MODIFY_SUPPLY = "PostCcModifySupply";
	
	public final static String METHOD_POST_SYS_MODIFY_PASSWORD = "PostSysModifyPassword";
	// 修改供需状态
	public final static String METHOD_POST_CHANGESTATE = "PostCcChangeState";
	// 个人信息
	public final static String METHOD_GET_SYS_USER_INFO = "GetSysUserInfo";
	public final static String METHOD_GET_SYS_USER_TAG = "GetSysUserTag";
	// 用户本地化信息
	public final static String METHOD_GET_SYS_USER_LOCAL = "GetSysUserLocal";

	// 修改个人信息
	public final static String METHOD_POST_SYS_USER_INFO = "PostSysUserInfo";
	// 修改个人头像信息
	public final static String METHOD_POST_SYS_USER_HEAD = "PostSysUserHead";
	
	public static final String METHOD_POST_SYS_USER_LOGOUT = "PostSysUserLogout";
	// 注册
	public static final String METHOD_POST_SYS_USER_REG = "PostSysUserReg";
	// 重置密码
	public static final String METHOD_POST_SYS_RESET_PASSWORD = "PostSysResetPassord";
	// 供需展示信息
	public static final String METHOD_GET_SupplyInfo = "GetCcSupplyInfo";
	// APP版本信息
	public static final String METHOD_GET_SYS_VERSION = "GetSysVersion";
	// 项目详情
	public static final String METHOD_GET_Project = "GetCcProject";
	// 融资界面的广告词
	public static final String METHOD_GET_FINANCEAD_LIST = "GetCcFinanceImages";
	
	public static final String METHOD_GET_SYS_USER_RANK_LIST = "GetSysUserRankList";
	//业务经验部分接口
	public static final String METHOD_GET_BusinessHelp_LIST="GetCcBusinessHelpList";
	public static final String METHOD_PostCcAddBusinessHelp_LIST="PostCcAddBusinessHelp";
	public static final String METHOD_GET_Business_HelpInfo="GetCcBusinessHelpInfo";
	public static final String METHOD_GET_Business_LIST="GetCcBusinessList";
	public final static String METHOD_GET_SUPPLYEXT_LIST = "GetCcSupplyExtList";
	public final static String METHOD_GET_SUPPLY_LIST = "GetCcSupplyList";
	// 获取金融界面的信息详情
	public static final String METHOD_GET_FINANCE_LIST = "GetCcFinanceList";
	// 获取新闻的信息详情
	public static final String METHOD_POST_NOTICEBODY = "PostNoticeBody";
	/**
	 * Same value as GET_NOTICE_BODY above, while PostNoticeBody on the previous line is a separate
	 * name.
	 */
	public static final String METHOD_GET_NOTICE_BODY = "GetNoticeBody";
	// 新闻的评论
	public static final String METHOD_POST_NOTICE_REMARK = "PostNoticeRemark";
	// 新闻的投票
	public static final String METHOD_POST_NOTICE_VOTE = "PostNoticeVote";
	// 活动报名
	public static final String METHOD_GET_NOTICEACTIVE_SIGNLIST = "GetNoticeActiveSignList";
    public static final String METHOD_POST_NOTICE_ACTIVESIGN = "PostNoticeActiveSign";
    public static final String METHOD_POST_NOTICE_ACTIVECANCEL = "PostNoticeActiveCancel";
    public static final String METHOD_POST_NOTICE_INVEST = "PostNoticeInvest";
    
	// 文章
	public final static String METHOD_POST_NOTICE_COLLECT = "PostNoticeCollect";
    public final static String METHOD_POST_NOTICE_UPDOWN = "PostNoticeUpDown";
	public final static String METHOD_POST_NOTICE_RECEIPT = "PostNoticeReceipt";
    public final static String METHOD_Get_Notice_Receipt = "GetNoticeReceipt";
    public final static String METHOD_GET_NOTICE_COLLECT_ACTICLE = "GetNoticeCollectActicle";
    public final static String METHOD_GET_NOTICE_MYREMARK = "GetNoticeMyRemark";
    public final static String METHOD_GET_NOTICE_MYACTICLE = "GetNoticeMyActicle";
    /**
     * This is the only camelCase constant in the class, and its value ends in V100, which is part
     * of the name sent.
     */
    public final static String methodPostPushReg = "PostPushRegV100";
	//更新未读信息
    public final static String METHOD_POST_SYS_UPDATE_MSG_READ = "PostSysUpdateMsgRead";
	
	/**
	 * The constant omits SYS, but the value is PostSysUpdateUserScore.
	 */
	public static final String METHOD_UPDATE_USER_SCORE = "PostSysUpdateUserScore";
	public static final String METHOD_POST_SYS_PUSH_USER_REG = "PostSysPushUserReg";
	
	/**
	 * This is a distinct string from GetNoticeSiteList, which METHOD_GET_MEDIA_SITE_LIST sends.
	 */
	public final static String METHOD_GET_MEDIA_LEFT_SITE_LIST="GetNoticeLeftSiteList";//获取客户端左侧站点下的新闻订阅列表
	
	public final static String METHOD_USER_LOGIN = "PostSysUserLogin";
	public final static String METHOD_GET_SYS_USER_MESSAGE = "GetSysUserMessage";
	/**
	 * The constant says REGION, but the value is the general GetSysData call.
	 */
	public final static String METHOD_GET_SYS_REGION = "GetSysData";
	public final static String METHOD_SYS_VOICE_CODE = "GetSysVoiceCode";
	public static final String METHOD_POST_SYS_TAG = "PostSysUserTag";
	public static final String METHOD_SYS_USER_ORGAN = "PostSysUserOrgan";
	// 得到今日的任务
	public static final String METHOD_GET_SYS_TODAY_TASK = "GetSysTodayTask";
	public static final String METHOD_GET_CLO_VOIP_INFO = "GetSysCloVoipInfo";
	public final static String METHOD_GET_SYS_LOCALPHONEBELONG = "GetSysLocalPhoneBelong";
}
