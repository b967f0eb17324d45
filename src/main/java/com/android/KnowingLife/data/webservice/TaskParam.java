package com.android.KnowingLife.data.webservice;

/**
 * @function 传递参数存储
 */
public class TaskParam {
	
	//用户登陆，无参 
	public static String[] paraUserLogin= null;
	
	//获取站点地址列表
	public static String[] paraGetSiteList={"allSites", "inSiteCode", "lastGetTime"};
	
	//获取微站栏目列表
	public static String[] paraGetMediaSiteCoulmn={"siteCodes","microCode","lastGetTime","serialNo"};
	
	//获取系统左侧站点地址列表
	public static String[] paraGetMediaLefSiteList={"address"};
	
	//获取网讯列表
	public static String[] paraGetNoticeList={"siteCode","cid","orderType","pageSize","lastGetTime"};
	
	//网讯通列表向上刷新
	public static String[] paraGetNoticeListUp={"siteCode","cid","orderType","headTopIds","pageSize","lastGetTime"};
	
	//获取网讯正文
	public static String[] paraGetNoticeBody={"snid"};
	
	//获取我的评论列表
	public static String[] paraGetNoticeMyRemark={"pageSize","lastRemarkTime"};
	
	//网讯通投票
	public static String[] paraPostNoticeVote={"nid","items"};
	
	//获取网讯通回执列表
	public static String[] paraGetNoticeReceipt={"nid","pageSize","lastBackTime"};
	
	//网讯通调查
	public static String[] paraPostNoticeInvest={"nid","items"};
	
	//网讯通回执
	public static String[] paraPostNoticeReceipt={"nid"};
	
	//顶踩消息
	public static String[] paraPostNoticeUpDown={"nid","direction"};
	
	//消息收藏
	public static String[] paraPostNoticeCollect={"nid","mode"};
	
	//网讯活动报名
	public static String[] paraPostNoticeActiveSign={"nid","name","mobiCode","items"};
	
	//网讯活动取消报名
	public static String[] paraPostNoticeActiveCancel={"nid"};
	
	//网讯收藏列表
	public static String[] paraGetNoticeCollectActicle={"pageSize","lastRemarkTime"};
	
	//网讯评论列表
	public static String[] paraGetNoticeRemark={"nid","pubUid","pageSize","lastRemarkTime"};
	
	//网讯评论
	public static String[] paraPostNoticeRemark={"nid","replyNrid","replyUid","remark","isOwnerVisible"};
	
	//网讯发布
	public static String[] paraPostNoticeBody={"siteCode","columnId","data"};
	
	//我的发表网讯列表
	public static String[] paraGetNoticeMyActicle={"pageSize","lastCreateTime"};
	
	//我的网讯活动报名列表
	public static String[] paraGetNoticeActiveSignList={"nid","pageSize","lastSignTime"};
	
	//财经列表
	public static String[] paraGetFinanceList={"page","size"};
	
	//根据广告位置获取广告信息
	public static String[] paraGetFinanceAdList={};
	
	//修改用户密码
	public static String[] paraPostSysModifyPassword={"oldPass","newPass"};
	
	//注册
	public static String[] paraPostSysUserReg={"mobiCode","password","verifyCode"};
	
	//忘记密码发送验证码
	public static String[] paraSendVerifyCode={"smsType","mobileCode","siteCode","serialNo"};
	
	//电话注册用户发送语音验证码
	public static String[] paraVocieCode={"smsType","mobileCode","siteCode"};
	
	//修改用户信息
	public static String[] paraPostSysUserInfo={"type","value"};
	
	//更改用户头像
	public static String[] paraPostSysUserHead={"data"};
	
	//用户获得积分
	public static String[] paraGetSysTodayTask=null;
	
	//获取用户排行列表
	public static String[] paraGetSysUserRankList=null;
	
	//获取站点审请列表
	public static String[] paraGetSiteJoinAudit=null;
	
	//通过站点申请
	public static String[] paraPostSiteJoinAudit={"siteCode","uid","serialNo","tryMonths","rightCode","groupId","groupRightCode"};
	
	//绑定手机
	public static String[] paraPostSysUserBind={"mobiCode","verifyCode" };

	//机构认证 
	public static String[] paraPostSysUserOrgan={"operate","name"};

	//用户注销
	public static String[] paraPostSysUserLogout=null;

	//初始化城市
	public static String[] paraGetSysRegion={"type","lastGetTime"};

	//请求用户消息
	public static String[] paraGetSysUserMessage={"type","lastGetTime","pageSize"};

	//请求用户信息
	public static String[] paraGetSysUserInfo=null;
	
	//用户推送注册
	public static String[] paraPostSysPushUserReg={"deviceType","serialNo","userToken","deviceToken"};
	
	//请求系统版本
	public static String[] paraGetSysVersion={"sys","sysVer", "appInVer","mode", "siteCode"};
	
	//重置密码
	public static String[] paraPostSysResetPassword={"mobiCode","password","verifyCode"};
	
	//新增、删除用户标签
	public static String[] paraPostSysUserTag={"tagName","mode"};

	//查看用户标签
	public static String[] paraGetSysUserTag=null;
 
	//用户本地存储
	public static String[] paraGetSysUserLocal={"backFlag"};
	
	//更新用户积分
	public static String[] paraPosetUpdateUserScor={"type","flag"};
	
	//网络同步数据更新所用的接口（目录）
	public static String[] paraGetSiteDir={"siteCode","downType","oldRightCode","newRightCode","isMicroSite","lastGetTime","pageIndex","pageSize"};
	
	//获取手机号码的归属地
	public static String[] paraGetSysLocalPhoneBelong={"phones"};
	
	//网络同步数据更新所用的接口（数据）
	public static String[] paraGetSiteData={"siteCode","downType","oldRightCode","newRightCode","isMicroSite","dirs","lastGetTime","pageIndex","pageSize"};
	
	//请求已收藏的通讯录成员更新列表
	public static String[] paraGetSiteUserMemberCollect={"siteCodes","lastGetTime"};
	
	//获取站点成员关系
	public static String[] paraGetSiteMemberRel={"siteCodes","firstCodes","lastGetTime","pageSize"};
	
	//提交站点成员关系
	public static String[] paraPostSiteMemberRel={"siteCode","mainSMID","slaveSMID","delSlaveSMID"};
	
	//通讯录评论列表
	public static String[] paraGetSiteMemberRemark={"mid","lastRemarkTime","pageSize"};
	
	public static String[] paraGetSiteListLike={"type","pageIndex","pageSize"};
	
	/**
	 * @Description: 项目首页列表
	 */  
	public static String[] paraGetCcProjectList = {"type","orderType","rid","isRecommend","page","pageSize"};
	
	/**
	 * @Description:获取供求列表
	 * type:1:供应；2：求购
	 */  
	public static String[] paraGetCcSupplyList = {"type","queryName","page","pageSize"};
	
	/**
	 * @Description:供求扩展信息
	 */ 
	public static String[] paraGetCcSupplyExtList = {"type","infoType","page","pageSize"};
	
	/**
	 * @Description:获取项目明细
	 * @param 项目id 
	 */ 
	public static String[] paraGetCcProject = {"id","lastGetTime"};
	
	/**
	 * @Description:获取供求明细
	 * @param 供求id 
	 */
	public static String[] paraGetCcSupplyInfo = {"id"};
	
	/**
	 * @Description:发表评论
	 * @param 供求id 
	 */ 
	public static String[] paraPostCcRemark = {"id","replyId","remark","isOwnerVisible"};
	
	/**
	 * @Description:评论列表
	 * @param 供求id 
	 */
	public static String[] paraGetCcRemarkList = {"id","pageSize","lastGetTime"};
	
	/**
	 * @Description:增加收藏
	 * @param id 信息id
	 * @param type 1：项目 2：供求 3：跟踪楼盘 4：金石会员（注：type为4时，infoType字段传0）
	 * @param infoType 0：取消收藏 1：收藏 
	 */
	public static String[] paraPostAddAttention = {"id","type","infoType"};
	
	/**
	 * @Description:修改/发布项目
	 * @param id 为0时是发布新项目 
	 * @param body 项目实体
	 * @param imgData 图片列表
	 * @param deleteId 待删除图片id列表
	 */
	public static String[] paraPostModifyProject = {"id","body","imgData","deleteId"};
	
	/**
	 * @Description:修改/发布供求
	 * @param id 为0时是发布新的供求 
	 * @param body 项目实体
	 * @param imgData 要更新的图片列表
	 * @param deleteId 待删除图片id列表
	 */
	public static String[] paraPostModifySupply = {"id","body","imgData","deleteId"};
	
	/**
	 * @Description:获取我发布的项目列表
	 * @param page 页码 默认从1开始
	 * @param pageSize 每页数量 
	 */
	public static String[] paraGetMyProjectList = {"page","pageSize"};
	
	/**
	 * @Description:获取我关注的项目列表
	 * @param page 页码 默认从1开始
	 * @param pageSize 每页数量 
	 */
	public static String[] paraGetMyAttentionProjectList = {"page","pageSize"};
	
	/**
	 * @Description:修改状态
	 * @param id 供求id 
	 * @param state 状态 1申请中 ,置0开放中，2已撤回，3已成交 （项目）
	 * 				   1进行中 3终止 9已成交 （供求）
	 */
	public static String[] paraPostChangeState = {"id","state"};
	
	/**
	 * @Description:发布项目
	 * @param body 项目实体 json
	 * @param imgData 图片实体列表 json   并压缩
	 */
	public static String[] paraPostCcAddProject = {"body","imgData"};
	
	/**
	 * @Description:法律列表
	 */
	public static String[] paraGetLawYerList = {"queryName","isGetMyQuestion","orderType","page","pageSize"};
	
	/**
	 * @Description:法律列表(律师事务所)
	 */
	public static String[] paraGetLawYerLSList = {"queryName","type","page","pageSize"};
	
	/**
	 * @Description:增加点赞
	 */ 
	public static String[] paraGetLawYerListAddDZ = {"id","type","infoType"};
	
	/**
	 * @Description:一键呼叫
	 */ 
	public static String[] paraGetLawYerSaveCall = {"FMPhone"};
	
	/**
	 * @Description:取消点赞
	 */ 
	public static String[] paraGetLawYerListQXDZ = {"id","type","infoType"};
	
	/**
	 * @Description:提问
	 */ 
	public static String[] paraGetLawYerQuestion = {"question","supplement"};
	
	/**
	 * @Description:回答
	 */ 
	public static String[] paraGetLawYerLSQuestion = {"qid","answer"};
	
	/**
	 * @Description:获取律师信息
	 * @param null 无参数
	 */ 
	public static String[] paraGetLawYerUserInfo = {};
	
	/**
	 * @Description:问题明细
	 * @param id 法律ID 
	 */
	public static String[] paraGetLawYerQuestionDetails = {"id"};
	/**
	 * @Description:创业帮列表
	 * @param queryName: 查询条件
	 * 			page：页码   
	 * 			size：每页数量
	 */
	public static String[] paraGetBusinessList = {"queryName","page","size"};
	
	/**
	 * @Description: 发布创业帮
	 * @param body 创业帮实体 json   
	 *        imgData  供更新的图片实体列表 json   并压缩
	 */
	public static String[] PostCcAddBusinessHelp = {"body","imgData"};
	
	/**
	 * @Description: 获取创业帮明细
	 * @param id 创业帮id 
	 * 		  lastGetTime  创业帮明细 版本号
	 */
	public static String[] paraGetBusinessHelpInfo = {"id","lastGetTime"};
	
	/**
	 * @Description: 获取创业帮关注 发表列表
	 * @param FSCode: 用户编号       发表：发表列表(创业帮获取我的发表列表 Type=1)  Type=1;
	 * 							 关注：关注列表(创业帮获取我的关注列表 Type=0)  Type=0;
	 * 		  Type:  0：请求我的关注  1：请求我的发表
	 * 		  page:1//第几页
	 *          size:10 每页显示的记录数
	 */
	public static String[] GetCcBusinessHelpList = {"FSCode","Type","queryName","orderType","page","size"};
	
	/**
	 * @Description:发布供求
	 */
	public static String[] paraPostCcAddSupply = {"body","imgData"};
	
	/**
	 * 获取金石会管家，金石会会员，
	 */
	public static String[] paraGetCcModuleList = {"enabled","lastGetTime"};
	
	/**
	 * 金石会优质推荐
	 */
	public static String[] paraGetCcRecommendList = {"lastGetTime"};
	
	/**
	 * 基础数据字典
	 */
	public static String[] paraGetCcDataDictList = {"type","page","pageSize","lastTime"};
	
	/**
	 * 评论
	 */
	public static String[] paraPostSiteMemberRemark = {"mid","content","score","average"};
	
	/**
	 * 二级注册
	 */
	public static String[] paraPostSiteJoin = {"siteCode","name","mobiCode","mobiCodeIsTest","company","verifyCode"};
	
	/**
	 * 创建站点
	 */
	public static String[] paraPostSiteReg = {"siteName","siteMemo","bid","rid","contact","mobiCode","headData"};
	
	/**
	 * 搜索站点
	 */
	public static String[] paraPostSiteSearch = {"serialNo","bid","rid","address","key","codeFullMatch"};
	
	/**
	 * 退出站点
	 */
	public static String[] paraPostSiteOut = {"serialNo","siteCode"};
	
	/**
	 * 站点屏蔽推荐
	 */
	public static String[] paraPostSiteIgnoreRecom = {"siteCode"};
	
	/**
	 * 通讯录成员校正
	 */
	public static String[] paraPostSiteMemberCorrect = {"siteCode","mid","fieldCode","oldValue","newValue"};
	
	/**
	 * 通讯录收藏
	 */
	public static String[] paraPostSiteMemberCollect = {"mid","mode"};
	
	/**
	 * 添加通讯录关系备注
	 */
	public static String[] paraPostSiteMemberRelMemo = {"mainSMID","slaveSMID","memo"};
	
	/**
	 * 用户本地同步
	 */
	public static String[] paraPostSysUserLocal = {"datas"};
	
	/**
	 * 更新消息阅读状态
	 */
	public static String[] paraPostSysUpdateMsgRead = {"msgId"};
	
	/**
	 * 上传呼叫电话
	 */
	public static String[] paraInsertComingNumber = {"FPhoneNumber","FNewTime"};
	
	/**
	 * 获取单个消息内容
	 */
	public static String[] paraSingleUserMessage = {"mid"};
	
	/**
	 * 推送注册
	 */
	public static String[] paraPostPushReg = {"param"};
}
