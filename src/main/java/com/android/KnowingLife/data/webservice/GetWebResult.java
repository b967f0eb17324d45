/*
 * Turns a task identifier and a positional argument list into one started AsyncTask for a
 * web-service call, and hands that task back to the caller. The single static method switches on a
 * TASK_ID_LIST constant. It casts the objList entries the chosen task needs, builds the task with
 * the caller's TaskCallBack and, where the task takes one, a Context, and starts it at once. Some
 * cases choose between serial execute() and a fresh cached thread pool by platform API level,
 * while others always call execute(). Constants without a case are only logged, and the method
 * then returns null.
 */
package com.android.KnowingLife.data.webservice;

import android.content.Context;
import android.os.AsyncTask;

import com.android.KnowingLife.component.BusinessAssist.bean.MciCcProjectBodyBase;
import com.android.KnowingLife.component.BusinessAssist.bean.MciCcSupplyPostInfo;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelpPostInfo;
import com.android.KnowingLife.component.BusinessAssist.business.task.GetBusinessListTask;
import com.android.KnowingLife.component.BusinessAssist.business.task.GetCcBusinessHelpInfoTask;
import com.android.KnowingLife.component.BusinessAssist.business.task.GetCcBusinessHelpListTask;
import com.android.KnowingLife.component.BusinessAssist.business.task.PostCcAddBusinessHelpTask;
import com.android.KnowingLife.component.BusinessAssist.finance.task.GetFinanceAdListTask;
import com.android.KnowingLife.component.BusinessAssist.finance.task.GetFinanceCompanyDetailsTask;
import com.android.KnowingLife.component.BusinessAssist.finance.task.GetFinanceListTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerCallLogTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerLSQuestionTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListAddDZTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListItemDetailTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListLSTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListQXDZTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerListTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerQuestionTask;
import com.android.KnowingLife.component.BusinessAssist.lawyer.webservice.GetLawYerUserInfoTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcDataDictListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcModuleListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcMyAttentionProjectListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcMyPublishProjectListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcProjectListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcProjectTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcRecommendListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcRemarkListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcSupplyExtListTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcSupplyInfoTask;
import com.android.KnowingLife.component.BusinessAssist.task.GetCcSupplyListTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcAddAttentionTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcAddProjectTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcAddSupplyTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcCancelAttentionTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcChangeStateTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcModifyProjectTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcModifySupplyTask;
import com.android.KnowingLife.component.BusinessAssist.task.PostCcRemarkTask;
import com.android.KnowingLife.data.webservice.webtask.GetIMMessageTask;
import com.android.KnowingLife.data.webservice.webtask.GetMediaLeftSiteListTask;
import com.android.KnowingLife.data.webservice.webtask.GetMediaSiteListTask;
import com.android.KnowingLife.data.webservice.webtask.GetNoticeListTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteDataTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteDirTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteJoinAuditTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteListLikeTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteListTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteMemberRelTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteMemberRemarkTask;
import com.android.KnowingLife.data.webservice.webtask.GetSiteUserMemberCollectTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysDataTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysLocalPhoneBelongTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysRegionTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysSingleUserMessageTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysTodayTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysUserInfoTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysUserLocalTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysUserMessageTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysUserRankListTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysUserTagTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysVersionTask;
import com.android.KnowingLife.data.webservice.webtask.GetSysVoiceCodeTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteAuditTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteIgnoreRecomTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteJoinTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteMemberCollectTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteMemberCorrectTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteMemberRelMemoTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteMemberRelTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteMemberRemarkTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteOutTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteRegTask;
import com.android.KnowingLife.data.webservice.webtask.PostSiteSearchTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysModifyPasswordTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysPushUserRegTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysResetPassordTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUpdateMsgReadTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUpdateUserScoreTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUserBindTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUserHeadTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUserInfoTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUserLocalTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUserLogoutTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUserOrganTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUserRegTask;
import com.android.KnowingLife.data.webservice.webtask.PostSysUserTagTask;
import com.android.KnowingLife.data.webservice.webtask.SendVerifyCodeTask;
import com.android.KnowingLife.util.entity.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Has no instance state: all work goes through the static dispatcher and the TAG constant, so no
 * object of this class is needed to start a task.
 */
public class GetWebResult {

	/*
	 * 根据任务ID创建并启动相应的任务
	 * 
	 * TASK_ID_LIST 任务ID列表 TaskCallBack 执行结束任务的回调 List<Object> 参数列表,
	 * 如果是数字要转换相应的数字类型
	 */
	public static AsyncTask getWebResultByCallBack(Context context,
			TASK_ID_LIST task_id, List<Object> objList, TaskCallBack callBack) {

		// mTask stays null unless a case assigns it, so the default branch returns null. Otherwise
		// it holds the value of execute() or executeOnExecutor(), which AsyncTask returns as the
		// same task instance, so the caller can cancel it or query its status. objList is read
		// strictly by position. A missing index throws IndexOutOfBoundsException and an entry of
		// the wrong class throws ClassCastException. Both are thrown while the constructor
		// arguments are evaluated, so in those cases no task is built or started.
		AsyncTask mTask = null;

		// Switching on a null task_id throws NullPointerException before any case runs. Each case
		// defines its own objList layout, and callers must build the list in exactly that order.
		// For example, METHOD_POST_UPDATE_USER_SCORE needs two Integer values at positions 0 and
		// 1, while METHOD_GET_SITE_DIR_TASK needs eight mixed entries.
		switch (task_id) {
		// 更新用户MPOINT信息
		case METHOD_POST_UPDATE_USER_SCORE:
			// This task takes callBack before context, the reverse of most site tasks. It is
			// started with plain execute() at any API level. Both entries must already be Integer
			// objects: a boxed Long or a numeric String fails the cast.
			mTask = new PostSysUpdateUserScoreTask(callBack, context,
					(Integer) objList.get(0), (Integer) objList.get(1))
					.execute();
			break;
		// 获取圈子列表
		case METHOD_GET_SITE_LIST_TASK:
			// API level 10 and below have no executeOnExecutor, so those devices must use
			// execute(). From API 11 on, execute() runs tasks one at a time on a single background
			// thread. The else branch hands the task to its own thread pool instead, so it does
			// not wait behind other queued tasks.
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Position 0 is cast to the raw List type, which checks only that the object is a
				// List, so the element types are not verified at this point. Positions 1 and 2
				// must be Strings.
				mTask = new GetSiteListTask(context, callBack,
						(List) objList.get(0),
						(String) objList.get(1), (String) objList.get(2))
						.execute();
			} else {
				// Each pass through this branch creates a new Executors.newCachedThreadPool(), so
				// tasks started here never share a pool with one another or with AsyncTask's own
				// executors.
				mTask = new GetSiteListTask(context, callBack,
						(List) objList.get(0),
						(String) objList.get(1), (String) objList.get(2))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;

		case METHOD_GET_SITE_DIR_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Eight entries are read, indices 0 to 7. Positions 2, 3 and 7 arrive as Strings
				// and are parsed with Integer.parseInt, while positions 1 and 6 must already be
				// Integer objects and position 4 a Boolean. For example, "20" at position 2
				// becomes the int 20, but "2.5" throws NumberFormatException before the task
				// exists.
				mTask = new GetSiteDirTask(callBack, (String) objList.get(0),
						(Integer) objList.get(1),
						Integer.parseInt((String) objList.get(2)),
						Integer.parseInt((String) objList.get(3)),
						(Boolean) objList.get(4), (String) objList.get(5),
						(Integer) objList.get(6),
						Integer.parseInt((String) objList.get(7))).execute();
			} else {
				// The same eight argument expressions appear in both branches, so any change to
				// this objList layout must be made in both constructor calls, or the two API
				// ranges will read the list differently.
				mTask = new GetSiteDirTask(callBack, (String) objList.get(0),
						(Integer) objList.get(1),
						Integer.parseInt((String) objList.get(2)),
						Integer.parseInt((String) objList.get(3)),
						(Boolean) objList.get(4), (String) objList.get(5),
						(Integer) objList.get(6),
						Integer.parseInt((String) objList.get(7)))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
		case METHOD_GET_SYS_LOCALPHONEBELONG_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// The List<String> cast is unchecked: at runtime only List is verified. A list
				// holding non-String elements therefore passes here and is not caught by this
				// method.
				mTask = new GetSysLocalPhoneBelongTask(callBack,
						(List<String>) objList.get(0)).execute();
			} else {
				mTask = new GetSysLocalPhoneBelongTask(callBack,
						(List<String>) objList.get(0))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;

		case METHOD_GET_SITE_DATA_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Nine entries are read. Positions 2, 3 and 8 are numeric Strings parsed to int,
				// positions 1 and 7 are Integer, 4 is Boolean, 5 is a raw List, and 0 and 6 are
				// Strings. The layout matches METHOD_GET_SITE_DIR_TASK with an extra List inserted
				// at position 5. That shifts the later String, Integer and parsed entries one
				// place along, to 6, 7 and 8 instead of 5, 6 and 7.
				mTask = new GetSiteDataTask(callBack, (String) objList.get(0),
						(Integer) objList.get(1),
						Integer.parseInt((String) objList.get(2)),
						Integer.parseInt((String) objList.get(3)),
						(Boolean) objList.get(4), (List) objList.get(5),
						(String) objList.get(6), (Integer) objList.get(7),
						Integer.parseInt((String) objList.get(8))).execute();
			} else {
				// Both branches must keep the same nine positions and parse the same three String
				// entries, or the same caller list will behave differently by API level.
				mTask = new GetSiteDataTask(callBack, (String) objList.get(0),
						(Integer) objList.get(1),
						Integer.parseInt((String) objList.get(2)),
						Integer.parseInt((String) objList.get(3)),
						(Boolean) objList.get(4), (List) objList.get(5),
						(String) objList.get(6), (Integer) objList.get(7),
						Integer.parseInt((String) objList.get(8)))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;

		case METHOD_GET_SITEUSER_MEMBERCOLLECT_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Position 0 is a raw List and position 1 a String. As with the other raw List
				// casts, the element type is left unchecked here.
				mTask = new GetSiteUserMemberCollectTask(callBack,
						(List) objList.get(0),
						(String) objList.get(1)).execute();
			} else {
				mTask = new GetSiteUserMemberCollectTask(callBack,
						(List) objList.get(0),
						(String) objList.get(1))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
		// 圈子内成员关系
		case METHOD_GET_SITE_MEMBERREL_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Two Lists come first, then a String. Position 3 is a numeric String parsed to
				// int, so "1" becomes 1 and a non-numeric value throws NumberFormatException.
				mTask = new GetSiteMemberRelTask(callBack,
						(List) objList.get(0),
						(List) objList.get(1), (String) objList.get(2),
						Integer.parseInt((String) objList.get(3))).execute();
			} else {
				mTask = new GetSiteMemberRelTask(callBack,
						(List) objList.get(0),
						(List) objList.get(1), (String) objList.get(2),
						Integer.parseInt((String) objList.get(3)))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
		case METHOD_POST_SITE_MEMBERREL_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Reads two Strings followed by two List<String> values. Both generic casts check
				// only that the objects are Lists.
				mTask = new PostSiteMemberRelTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(List<String>) objList.get(2), (List<String>) objList.get(3))
						.execute();
			} else {
				mTask = new PostSiteMemberRelTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(List<String>) objList.get(2), (List<String>) objList.get(3))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
		case METHOD_POST_SITE_MEMBERREMARK_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Positions 2 and 3 must be Integer objects, not numeric Strings. Unlike the
				// directory, data and member-relation cases, nothing in this layout is parsed.
				mTask = new PostSiteMemberRemarkTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(Integer) objList.get(2), (Integer) objList.get(3))
						.execute();
			} else {
				mTask = new PostSiteMemberRemarkTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(Integer) objList.get(2), (Integer) objList.get(3))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			// 圈子内查询人
		case METHOD_POST_SITE_SEARCH_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Five Strings at positions 0 to 4, then a Boolean at position 5. A String such as
				// "true" at position 5 throws ClassCastException rather than being parsed.
				mTask = new PostSiteSearchTask(callBack, (String) objList.get(0),
						(String) objList.get(1), (String) objList.get(2),
						(String) objList.get(3), (String) objList.get(4),
						(Boolean) objList.get(5)).execute();
			} else {
				mTask = new PostSiteSearchTask(callBack, (String) objList.get(0),
						(String) objList.get(1), (String) objList.get(2),
						(String) objList.get(3), (String) objList.get(4),
						(Boolean) objList.get(5))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			// 退出圈子
		case METHOD_POST_SITE_OUT_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Two Strings, positions 0 and 1. Any further entries in objList are ignored, as
				// in every case, since each case reads only its own indices.
				mTask = new PostSiteOutTask(callBack, (String) objList.get(0),
						(String) objList.get(1)).execute();
			} else {
				mTask = new PostSiteOutTask(callBack, (String) objList.get(0),
						(String) objList.get(1))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			// 忽略推荐的圈子
		case METHOD_POST_SITE_IGNORE_RECOM_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Reads a single String from position 0.
				mTask = new PostSiteIgnoreRecomTask(callBack,
						(String) objList.get(0)).execute();
			} else {
				mTask = new PostSiteIgnoreRecomTask(callBack,
						(String) objList.get(0))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			// 加入圈子
		case METHOD_POST_SITE_JOIN_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Position 3 is the only non-String entry and must be a Boolean. Positions 0 to 2
				// and 4 to 5 are Strings, six entries in all.
				mTask = new PostSiteJoinTask(callBack, (String) objList.get(0),
						(String) objList.get(1), (String) objList.get(2),
						(Boolean) objList.get(3), (String) objList.get(4),
						(String) objList.get(5)).execute();
			} else {
				mTask = new PostSiteJoinTask(callBack, (String) objList.get(0),
						(String) objList.get(1), (String) objList.get(2),
						(Boolean) objList.get(3), (String) objList.get(4),
						(String) objList.get(5))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			// 圈子注册
		case METHOD_POST_SITE_REG_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Seven Strings at positions 0 to 6. None are converted, so each must already be a
				// String instance.
				mTask = new PostSiteRegTask(callBack, (String) objList.get(0),
						(String) objList.get(1), (String) objList.get(2),
						(String) objList.get(3), (String) objList.get(4),
						(String) objList.get(5), (String) objList.get(6)).execute();
			} else {
				mTask = new PostSiteRegTask(callBack, (String) objList.get(0),
						(String) objList.get(1), (String) objList.get(2),
						(String) objList.get(3), (String) objList.get(4),
						(String) objList.get(5), (String) objList.get(6))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
		case METHOD_GET_SITE_MEMBERREMARK_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Two Strings, then an Integer at position 2.
				mTask = new GetSiteMemberRemarkTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(Integer) objList.get(2)).execute();
			} else {
				mTask = new GetSiteMemberRemarkTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(Integer) objList.get(2))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			// 根据范围获取圈子列表
		case METHOD_GET_SITE_LISTLIKE_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// All three entries must be Integer objects.
				mTask = new GetSiteListLikeTask(callBack,
						(Integer) objList.get(0), (Integer) objList.get(1),
						(Integer) objList.get(2)).execute();
			} else {
				mTask = new GetSiteListLikeTask(callBack,
						(Integer) objList.get(0), (Integer) objList.get(1),
						(Integer) objList.get(2))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;

			// 获取商务助手模块列表
		case METHOD_GET_Module_LIST_TASK:
			// From here through METHOD_POST_CcAddSupply_TASK every case calls plain execute() with
			// no API-level branch. On API 11 and above these tasks share AsyncTask's default
			// serial executor and run one after another. Position 0 is a Boolean and position 1 a
			// String.
			mTask = new GetCcModuleListTask(callBack, (Boolean) objList.get(0),
					(String) objList.get(1)).execute();
			break;

			// 获取推荐供求列表
		case METHOD_GET_Recommend_LIST_TASK:
			mTask = new GetCcRecommendListTask(callBack, (String) objList.get(0))
					.execute();
			break;

			// 根据ParentDataDictID获取字典列表
		case METHOD_GET_DataDict_LIST_TASK:
			// Three Integer values come first, then a String at position 3. The Integer positions
			// are not parsed, so numeric Strings there fail the cast.
			mTask = new GetCcDataDictListTask(callBack, (Integer) objList.get(0),
					(Integer) objList.get(1), (Integer) objList.get(2),
					(String) objList.get(3)).execute();
			break;

			// 修改供给
		case METHOD_POST_MODIFY_SUPPLY_TASK:
			// Position 1 is the MciCcSupplyPostInfo object itself. The lists at positions 2 and 3
			// are cast to List<String> and List<Integer>, and their elements are not checked here.
			mTask = new PostCcModifySupplyTask(callBack, (String) objList.get(0),
					(MciCcSupplyPostInfo) objList.get(1),
					(List<String>) objList.get(2), (List<Integer>) objList.get(3))
					.execute();
			break;
			// 供给详情
		case METHOD_GET_SupplyInfo_TASK:
			// Reads a single String from position 0.
			mTask = new GetCcSupplyInfoTask(callBack, (String) objList.get(0))
					.execute();
			break;

			// 获取金融列表
		case METHOD_GET_FINANCE_LIST_TASK:
			// Two Integer values, positions 0 and 1.
			mTask = new GetFinanceListTask(callBack, (Integer) objList.get(0),
					(Integer) objList.get(1)).execute();
			break;
			// 获取金融首页轮播广告
		case METHOD_GET_FINANCEAD_LIST_TASK:
			// Reads nothing from objList, so objList may be null or empty for this case. The same
			// holds for every case that passes only callBack and, where present, context.
			mTask = new GetFinanceAdListTask(callBack).execute();
			break;
			// 获取金融公司详情
		case METHOD_GET_FINANCE_COMPANYDETAIL_TASK:
			mTask = new GetFinanceCompanyDetailsTask(callBack, (String) objList.get(0))
					.execute();
			break;
			// 获取供求列表
		case METHOD_GET_Project_LIST_TASK:
			// Six entries in the order String, Integer, String, String, Integer, Integer.
			mTask = new GetCcProjectListTask(callBack, (String) objList.get(0),
					(Integer) objList.get(1), (String) objList.get(2),
					(String) objList.get(3), (Integer) objList.get(4),
					(Integer) objList.get(5)).execute();
			break;
			// 根据ModuleID获取供给列表
		case METHOD_GET_Supply_LIST_TASK:
			// Two Strings, then two Integer values.
			mTask = new GetCcSupplyListTask(callBack, (String) objList.get(0),
					(String) objList.get(1), (Integer) objList.get(2),
					(Integer) objList.get(3)).execute();
			break;

			// 根据ParentSupplyID获取供给列表
		case METHOD_GET_SupplyExt_LIST_TASK:
			// Starts with an Integer rather than the String that METHOD_GET_Supply_LIST_TASK takes
			// first, so a list built for one supply-list case cannot be reused for the other.
			mTask = new GetCcSupplyExtListTask(callBack, (Integer) objList.get(0),
					(String) objList.get(1), (Integer) objList.get(2),
					(Integer) objList.get(3)).execute();
			break;
			// 获取供求详情
		case METHOD_GET_Project_TASK:
			mTask = new GetCcProjectTask(callBack, (String) objList.get(0),
					(String) objList.get(1)).execute();
			break;
			// 添加评论
		case METHOD_POST_REMARK_TASK:
			// Three Strings followed by a Boolean at position 3.
			mTask = new PostCcRemarkTask(callBack, (String) objList.get(0),
					(String) objList.get(1), (String) objList.get(2),
					(Boolean) objList.get(3)).execute();
			break;
			// 获取评论列表
		case METHOD_GET_REMARKLIST_TASK:
			// String, Integer, String, in that order.
			mTask = new GetCcRemarkListTask(callBack, (String) objList.get(0),
					(Integer) objList.get(1), (String) objList.get(2))
					.execute();
			break;
			// 关注
		case METHOD_POST_ADDATTENTION_TASK:
			// Reads a String, then two Integer values. METHOD_POST_CANCLEATTENTION_TASK reads the
			// same layout, so one objList fits either case.
			mTask = new PostCcAddAttentionTask(callBack, (String) objList.get(0),
					(Integer) objList.get(1), (Integer) objList.get(2)).execute();
			break;
			// 取消关注
		case METHOD_POST_CANCLEATTENTION_TASK:
			mTask = new PostCcCancelAttentionTask(callBack, (String) objList
					.get(0), (Integer) objList.get(1), (Integer) objList.get(2))
					.execute();
			break;

			// 修改供求
		case METHOD_POST_MODIFY_PROJECT_TASK:
			// Same shape as METHOD_POST_MODIFY_SUPPLY_TASK, except that position 1 must be an
			// MciCcProjectBodyBase.
			mTask = new PostCcModifyProjectTask(callBack, (String) objList.get(0),
					(MciCcProjectBodyBase) objList.get(1),
					(List<String>) objList.get(2), (List<Integer>) objList.get(3))
					.execute();
			break;

			// 我的我发起的供求列表
		case METHOD_GET_MYPROJECT_LIST_TASK:
			// Two Integer values; METHOD_GET_MYATTENTIONPROJECT_LIST_TASK reads the same layout.
			mTask = new GetCcMyPublishProjectListTask(callBack,
					(Integer) objList.get(0), (Integer) objList.get(1)).execute();
			break;
			// 我关注的供求列表
		case METHOD_GET_MYATTENTIONPROJECT_LIST_TASK:
			mTask = new GetCcMyAttentionProjectListTask(callBack,
					(Integer) objList.get(0), (Integer) objList.get(1)).execute();
			break;
			// 更改供求的状态
		case METHOD_POST_CHANGESTATE_RASK:
			// A String, then an Integer at position 1.
			mTask = new PostCcChangeStateTask(callBack, (String) objList.get(0),
					(Integer) objList.get(1)).execute();
			break;

			// 获取用户真实姓名和手机号码
		case METHOD_GET_LawYer_USERINFO_TASK:
			// Reads no objList entries.
			mTask = new GetLawYerUserInfoTask(callBack).execute();
			break;

			// 获得律师列表
		case METHOD_GET_LawYer_LIST_TASK:
			// Five entries: a String, a Boolean, then three Integer values.
			mTask = new GetLawYerListTask(callBack, (String) objList.get(0),
					(Boolean) objList.get(1), (Integer) objList.get(2),
					(Integer) objList.get(3), (Integer) objList.get(4))
					.execute();
			break;
			// 获得律师、律所列表
		case METHOD_GET_LawYer_LIST_LS_TASK:
			// A String, then three Integer values.
			mTask = new GetLawYerListLSTask(callBack, (String) objList.get(0),
					(Integer) objList.get(1), (Integer) objList.get(2),
					(Integer) objList.get(3)).execute();
			break;
			// 获得律师们添加的地址列表
		case METHOD_GET_LawYer_LISTADDDZ_TASK:
			// A String, then two Integer values; METHOD_GET_LawYer_LISTQXDZ_TASK uses the same
			// layout.
			mTask = new GetLawYerListAddDZTask(callBack, (String) objList.get(0),
					(Integer) objList.get(1), (Integer) objList.get(2))
					.execute();
			break;
			// 获得我的咨询记录
		case METHOD_GET_LawYer_Call_TASK:
			mTask = new GetLawYerCallLogTask(callBack, (String) objList.get(0))
					.execute();
			break;
			// 获取权限地址列表
		case METHOD_GET_LawYer_LISTQXDZ_TASK:
			mTask = new GetLawYerListQXDZTask(callBack, (String) objList.get(0),
					(Integer) objList.get(1), (Integer) objList.get(2))
					.execute();
			break;
			// 获取就近律师下的问题类型列表
		case METHOD_GET_LawYer_QUESTION_TASK:
			// Position 1 is a List<String>, while METHOD_GET_LawYer_LSQUESTION_TASK takes a plain
			// String in that position.
			mTask = new GetLawYerQuestionTask(callBack, (String) objList.get(0),
					(List<String>) objList.get(1)).execute();
			break;
			// 获取律师律所下的问题类型列表
		case METHOD_GET_LawYer_LSQUESTION_TASK:
			mTask = new GetLawYerLSQuestionTask(callBack, (String) objList.get(0),
					(String) objList.get(1)).execute();
			break;
			// 获取一个律师的详细信息
		case METHOD_GET_LawYer_LIST_DETAILS_TASK:
			mTask = new GetLawYerListItemDetailTask(callBack,
					(String) objList.get(0)).execute();
			break;
			// 获取商务助手列表
		case METHOD_GET_Business_LIST_TASK:
			// A String, then two Integer values.
			mTask = new GetBusinessListTask(callBack, (String) objList.get(0),
					(Integer) objList.get(1), (Integer) objList.get(2))
					.execute();
			break;
			// 获取商务商助详情
		case METHOD_GET_Business_HelpInfo_TASK:
			mTask = new GetCcBusinessHelpInfoTask(callBack,
					(String) objList.get(0), (String) objList.get(1)).execute();
			break;
			// 发布商务商助
		case METHOD_PostCcAddBusinessHelp_TASK:
			// Unlike the other cases that carry a body object, this one reads the body from
			// position 0 and has no leading String. The list at position 1 is an unchecked
			// List<String> cast.
			mTask = new PostCcAddBusinessHelpTask(callBack,
					(MciCcBusinessHelpPostInfo) objList.get(0),
					(List<String>) objList.get(1)).execute();
			break;
			// 获取我的商务助手
		case METHOD_GET_BusinessHelp_LIST_TASK:
			// Six entries: String, Integer, String, Integer, Integer, Integer.
			mTask = new GetCcBusinessHelpListTask(callBack,
					(String) objList.get(0), (Integer) objList.get(1),
					(String) objList.get(2), (Integer) objList.get(3),
					(Integer) objList.get(4), (Integer) objList.get(5))
					.execute();
			break;
			// 发表供求
		case METHOD_POST_CcAddProject_TASK:
			// The cast is to ArrayList, not List, so position 1 must be an ArrayList or a subclass
			// of it. Any other List implementation throws ClassCastException here.
			// METHOD_POST_CcAddSupply_TASK has the same requirement.
			mTask = new PostCcAddProjectTask(callBack,
					(MciCcProjectBodyBase) objList.get(0), (ArrayList<String>) objList
							.get(1)).execute();
			break;

			// 发表供给
		case METHOD_POST_CcAddSupply_TASK:
			mTask = new PostCcAddSupplyTask(callBack,
					(MciCcSupplyPostInfo) objList.get(0), (ArrayList<String>) objList
							.get(1)).execute();
			break;
			// 圈子纠错
		case METHOD_POST_SITE_MEMBERCORRECT_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// The API-level branch returns for these site cases. Position 2 is an Integer
				// among four Strings.
				mTask = new PostSiteMemberCorrectTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(Integer) objList.get(2), (String) objList.get(3),
						(String) objList.get(4)).execute();
			} else {
				mTask = new PostSiteMemberCorrectTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(Integer) objList.get(2), (String) objList.get(3),
						(String) objList.get(4))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			// 圈子内成员收藏
		case METHOD_POST_SITE_MEMBERCOLLECT_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// This task takes context before callBack, the reverse of
				// PostSysUpdateUserScoreTask. Constructor order varies from task to task, so check
				// the order whenever a case is added or edited.
				mTask = new PostSiteMemberCollectTask(context, callBack,
						(String) objList.get(0), (Integer) objList.get(1))
						.execute();
			} else {
				mTask = new PostSiteMemberCollectTask(context, callBack,
						(String) objList.get(0), (Integer) objList.get(1))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			// 圈子内，添加备注和标签
		case METHOD_POST_SITE_MEMBERRELMEMO_TASK:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				// Three Strings, positions 0 to 2.
				mTask = new PostSiteMemberRelMemoTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(String) objList.get(2)).execute();
			} else {
				mTask = new PostSiteMemberRelMemoTask(callBack,
						(String) objList.get(0), (String) objList.get(1),
						(String) objList.get(2))
						.executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;

			// 媒体圈下面的圈子列表
		case METHOD_GET_MEDIA_SITE_LIST_TASK:
			// Uses plain execute() at every API level, although it reads the same
			// List-then-Strings pattern as METHOD_GET_SITE_LIST_TASK, plus a fourth String at
			// position 3.
			mTask = new GetMediaSiteListTask(context, callBack,
					(List) objList.get(0), (String) objList.get(1),
					(String) objList.get(2), (String) objList.get(3)).execute();
			break;

			// 媒体圈的左边导航
		case METHOD_GET_MEDIA_LEFT_SITE_LIST_TASK:
			// The String goes to execute() as the AsyncTask parameter rather than to the
			// constructor, so it reaches the task's doInBackground argument array instead of its
			// fields.
			mTask = new GetMediaLeftSiteListTask(context, callBack).execute(
					(String) objList.get(0));
			break;

			// 获取公告列表
		case METHOD_GET_NOTICE_LIST:
			// Five Strings are passed as execute() varargs and arrive in doInBackground as one
			// array in the same order, positions 0 to 4.
			mTask = new GetNoticeListTask(context, callBack).execute(
					(String) objList.get(0), (String) objList.get(1),
					(String) objList.get(2), (String) objList.get(3),
					(String) objList.get(4));
			break;
			//修改密码
		case METHOD_POST_SYS_MODIFY_PASSWORD_TASK:
			// Two Strings.
			mTask = new PostSysModifyPasswordTask(callBack, (String) objList.get(0),
					(String) objList.get(1)).execute();
			break;
			// 用户注册
		case METHOD_POST_SYS_USER_REG:
			mTask = new PostSysUserRegTask(callBack, (String) objList.get(0),
					(String) objList.get(1), (String) objList.get(2)).execute();
			break;
			// 发送验证码
		case METHOD_SEND_VERIFY_CODE:
			// An Integer followed by three Strings. METHOD_SYS_VOICE_CODE reads the same prefix
			// without the last String.
			mTask = new SendVerifyCodeTask(context, callBack,
					(Integer) objList.get(0), (String) objList.get(1),
					(String) objList.get(2), (String) objList.get(3)).execute();
			break;
			//语音验证码
		case METHOD_SYS_VOICE_CODE:
			mTask = new GetSysVoiceCodeTask(context, callBack,
					(Integer) objList.get(0), (String) objList.get(1),
					(String) objList.get(2)).execute();
			break;
			//修改用户信息
		case METHOD_POST_SYS_USER_INFO:
			// An Integer, then a String.
			mTask = new PostSysUserInfoTask(context, callBack,
					(Integer) objList.get(0), (String) objList.get(1)).execute();
			break;
			//修改用户头像
		case METHOD_POST_SYS_USER_HEAD:
			mTask = new PostSysUserHeadTask(context, callBack,
					(String) objList.get(0)).execute();
			break;
			//智慧简报
		case METHOD_GET_SYS_TODAY_TASK:
			// Reads no objList entries; this task takes callBack before context.
			mTask = new GetSysTodayTask(callBack, context).execute();
			break;
			//智慧榜
		case METHOD_GET_SYS_USER_RANK_LIST:
			mTask = new GetSysUserRankListTask(callBack, context).execute();
			break;
			//待审批圈子列表
		case METHOD_GET_SITE_JOIN_AUDIT:
			mTask = new GetSiteJoinAuditTask(context, callBack).execute();
			break;
			//圈子审批
		case METHOD_POST_SITE_JOIN_AUDIT:
			// Seven entries of alternating types: String, Integer, String, Integer, Integer,
			// String, Integer.
			mTask = new PostSiteAuditTask(context, callBack,
					(String) objList.get(0), (Integer) objList.get(1),
					(String) objList.get(2), (Integer) objList.get(3),
					(Integer) objList.get(4), (String) objList.get(5),(Integer) objList.get(6)).execute();
			break;	
			//绑定手机号
		case METHOD_POST_SYS_USER_BIND:
			mTask = new PostSysUserBindTask(context, callBack,
					(String) objList.get(0), (String) objList.get(1)).execute();
			break;	
			//认证
		case METHOD_POST_SYS_USER_ORGAN:
			mTask = new PostSysUserOrganTask(context, callBack,
					(Integer) objList.get(0), (String) objList.get(1)).execute();
			break;	
			//登出
		case METHOD_POST_SYS_USER_LOGOUT:
			// Reads no objList entries.
			mTask = new PostSysUserLogoutTask(context, callBack).execute();
			break;
			//地区界面
		case METHOD_GET_SYS_REGION:
			// The region and data-dictionary lookups return to the API-level branch. Both read an
			// Integer at position 0 and a String at position 1.
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				mTask = new GetSysRegionTask(context, callBack,
						(Integer)objList.get(0), (String) objList.get(1)).execute();
			} else {
				mTask = new GetSysRegionTask(context, callBack,
						(Integer)objList.get(0), (String) objList.get(1)).executeOnExecutor(Executors.newCachedThreadPool());
			}
			break;
			//数据字典
		case METHOD_GET_SYS_DATA:
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				mTask = new GetSysDataTask(context, callBack,
						(Integer)objList.get(0), (String) objList.get(1)).execute();
			} else {
				// The break follows the closing brace on the same line, so this case still ends
				// before METHOD_GET_SYS_USER_MESSAGE and does not fall through.
				mTask = new GetSysDataTask(context, callBack,
						(Integer)objList.get(0), (String) objList.get(1)).executeOnExecutor(Executors.newCachedThreadPool());
			}			break;
			//用户消息列表
		case METHOD_GET_SYS_USER_MESSAGE:
			// Integer, String, Integer; this task takes callBack before context.
			mTask = new GetSysUserMessageTask(callBack,
					context,(Integer)objList.get(0), (String) objList.get(1),(Integer)objList.get(2)).execute();
			break;
			//用户信息
		case METHOD_GET_SYS_USER_INFO:
			mTask = new GetSysUserInfoTask(context, callBack).execute();
			break;
			//推送
		case METHOD_POST_SYS_PUSH_USER_REG:
			// An Integer followed by three Strings.
			mTask = new PostSysPushUserRegTask(callBack, context,(Integer)objList.get(0), (String) objList.get(1),(String) objList.get(2),(String) objList.get(3)).execute();
			break;
			//版本更新
		case METHOD_GET_SYS_VERSION:
			// Five entries: Integer, String, Integer, Integer, String.
			mTask = new GetSysVersionTask(callBack, context,(Integer)objList.get(0), (String) objList.get(1),(Integer) objList.get(2),(Integer) objList.get(3),(String) objList.get(4)).execute();
			break;
			//重置密码
		case METHOD_POST_SYS_RESET_PASSWORD:
			// Three Strings.
			mTask = new PostSysResetPassordTask(context, callBack,
					(String) objList.get(0), (String) objList.get(1),(String) objList.get(2)).execute();
			break;
			//上传地址信息
		case METHOD_POST_SYS_USER_LOCAL:
			// A single raw List at position 0; its element type is not checked here.
			mTask = new PostSysUserLocalTask(context, callBack,(List)objList.get(0)).execute();
			break;
			//标签操作
		case METHOD_POST_SYS_USER_TAG:
			// A String, then an Integer.
			mTask = new PostSysUserTagTask(callBack, context,(String)objList.get(0),(Integer)objList.get(1)).execute();
			break;
			//获取标签信息
		case METHOD_GET_SYS_USER_TAG:
			mTask = new GetSysUserTagTask(callBack, context).execute();
			break;
			//获取用户地址列表
		case METHOD_GET_SYS_USER_LOCAL:
			// A single Integer at position 0.
			mTask = new GetSysUserLocalTask(context, callBack,
					(Integer) objList.get(0)).execute();
			break;
			//修改用户消息已读状态
		case METHOD_POST_SYS_UPDATE_MSG_READ:
			mTask = new PostSysUpdateMsgReadTask(context, callBack,
					(String) objList.get(0)).execute();
			break;
			//查看一条用户消息
		case METHOD_GET_SYS_SINGLE_USER_MESSAGE:
			mTask = new GetSysSingleUserMessageTask(context, callBack,
					(String) objList.get(0)).execute();
			break;
		// Reads no objList entries and passes no Context.
		case METHOD_GETIMMESSAGE_TASK:
			mTask = new GetIMMessageTask(callBack).execute();
			break;
		// Reached by METHOD_GET_CALL_LOG_TASK, METHOD_GET_SUPPLY_LIST_TASK and
		// METHOD_GET_NOTICE_BODY, which have no case. Nothing is started, a debug line is logged
		// and the method returns null, so callers need to handle a null result.
		default:
			LogUtil.d(TAG, "can't switch the task id by " + task_id.toString());
			break;
		}

		// Returns either the started task or null. When a cast or parse throws, this line is never
		// reached and the exception reaches the caller instead.
		return mTask;

	}

	/**
	 * Log tag for the default branch. Declared after the method, which Java allows because it is
	 * read only at run time.
	 */
	private static final String TAG = "GetWebResult";

	/*
	 * 针对的是 GetWebResult.getWebResultByCallBack() 任务所采用的枚举变量
	 */
	public enum TASK_ID_LIST {
		/**
		 * The switch matches constants by name, so inserting or reordering constants here does not
		 * change which task starts. Each constant's objList layout is defined only by its case in
		 * getWebResultByCallBack.
		 */
		METHOD_POST_UPDATE_USER_SCORE, // 更新用户MPOINT信息
		METHOD_GET_SITE_LIST_TASK, // 获取圈子列表
		METHOD_GET_SITE_DIR_TASK, // 获取圈子的分类列表
		METHOD_GET_SYS_LOCALPHONEBELONG_TASK, // 获取电话号码归属地任务

		/**
		 * Has no case in the switch, so passing it reaches default and returns null.
		 */
		METHOD_GET_CALL_LOG_TASK, // 获取通信记录列表

		METHOD_GET_SITE_DATA_TASK, // 获取同行圈分类列表

		METHOD_GET_SITEUSER_MEMBERCOLLECT_TASK, // 获取用户收藏的圈子列表
		METHOD_GET_SITE_MEMBERREL_TASK, // 获取圈子内成员列表
		METHOD_POST_SITE_MEMBERREL_TASK, // 圈子内交换名片
		METHOD_POST_SITE_MEMBERREMARK_TASK, // 圈子内的备注标签

		METHOD_POST_SITE_SEARCH_TASK, // 圈子内查询人
		METHOD_POST_SITE_OUT_TASK, // 退出圈子
		METHOD_POST_SITE_IGNORE_RECOM_TASK, // 忽略推荐的圈子
		METHOD_POST_SITE_JOIN_TASK, // 加入圈子
		METHOD_POST_SITE_REG_TASK, // 注册圈子
		METHOD_GET_SITE_MEMBERREMARK_TASK, // 获取圈子内备注标签
		METHOD_GET_SITE_LISTLIKE_TASK, // 根据范围获取圈子列表
		METHOD_GET_Module_LIST_TASK, // 获取模块列表
		METHOD_GET_Recommend_LIST_TASK, // 获取推荐供求列表
		METHOD_GET_DataDict_LIST_TASK, // 根据ParentDataDictID获取字典列表
		METHOD_POST_MODIFY_SUPPLY_TASK, // 修改供给
		METHOD_GET_SupplyInfo_TASK, // 供给详情
		METHOD_GET_FINANCE_LIST_TASK, // 获取金融列表
		METHOD_GET_FINANCEAD_LIST_TASK, // 获取金融首页轮播广告
		METHOD_GET_FINANCE_COMPANYDETAIL_TASK, // 获取金融公司详情
		/**
		 * Differs from METHOD_GET_Supply_LIST_TASK only in letter case. Only the mixed-case
		 * constant has a case, so this one returns null.
		 */
		METHOD_GET_SUPPLY_LIST_TASK, // 获取供给列表
		METHOD_GET_Project_LIST_TASK, // 获取供求列表
		/**
		 * This is the constant dispatched to GetCcSupplyListTask.
		 */
		METHOD_GET_Supply_LIST_TASK, // 根据ModuleID获取供给列表
		METHOD_GET_SupplyExt_LIST_TASK, // 根据ParentSupplyID获取供给列表
		METHOD_GET_Project_TASK, // 获取供求详情
		METHOD_POST_REMARK_TASK, // 添加评论
		METHOD_GET_REMARKLIST_TASK, // 获取评论列表
		METHOD_POST_ADDATTENTION_TASK, // 关注供求
		METHOD_POST_CANCLEATTENTION_TASK, // 取消关注供求
		METHOD_POST_MODIFY_PROJECT_TASK, // 修改供求
		METHOD_GET_MYPROJECT_LIST_TASK, // 获取我发起的供求列表
		METHOD_GET_MYATTENTIONPROJECT_LIST_TASK, // 获取我的关注的供求列表
		METHOD_POST_CHANGESTATE_RASK, // 更改供求的状态
		METHOD_GET_LawYer_USERINFO_TASK, // 获取用户真实姓名和手机号码
		METHOD_GET_LawYer_LIST_TASK, // 获得律师列表
		METHOD_GET_LawYer_LIST_LS_TASK, // 获得律师、律所列表
		METHOD_GET_LawYer_LISTADDDZ_TASK, // 获得律师们添加的地址列表
		METHOD_GET_LawYer_Call_TASK, // 获得我的咨询记录
		METHOD_GET_LawYer_LISTQXDZ_TASK, // 获取权限地址列表
		METHOD_GET_LawYer_QUESTION_TASK, // 获取就近律师下的问题类型列表
		METHOD_GET_LawYer_LSQUESTION_TASK, // 获取律师律所下的问题类型列表
		METHOD_GET_LawYer_LIST_DETAILS_TASK, // 获取一个律师的详细信息
		METHOD_GET_Business_LIST_TASK, // 获取商务助手列表
		METHOD_GET_Business_HelpInfo_TASK, // 获取商务商助详情
		METHOD_PostCcAddBusinessHelp_TASK, // 发布商务商助
		METHOD_GET_BusinessHelp_LIST_TASK, // 获取我的商务助手列表
		METHOD_POST_CcAddProject_TASK, // 发表供求
		METHOD_POST_CcAddSupply_TASK, // 发表供给
		METHOD_POST_SITE_MEMBERCORRECT_TASK, // 圈子纠错
		METHOD_POST_SITE_MEMBERCOLLECT_TASK, // 圈子内成员收藏
		METHOD_POST_SITE_MEMBERRELMEMO_TASK, // 圈子内，添加备注和标签
		METHOD_GET_MEDIA_SITE_LIST_TASK,// 媒体圈下面的圈子列表
		METHOD_GET_MEDIA_LEFT_SITE_LIST_TASK, // 媒体圈的左边导航
		METHOD_GET_NOTICE_LIST, // 获取公告列表
		/**
		 * Has no case in the switch; passing it returns null.
		 */
		METHOD_GET_NOTICE_BODY, // 获取公告详情
		METHOD_POST_SYS_MODIFY_PASSWORD_TASK, // 修改密码
		METHOD_POST_SYS_USER_REG, // 用户注册
		METHOD_SEND_VERIFY_CODE,// 发送验证码
		METHOD_SYS_VOICE_CODE,// 语音验证码
		METHOD_POST_SYS_USER_INFO,//修改用户信息
		METHOD_POST_SYS_USER_HEAD,//修改用户头像
		METHOD_GET_SYS_TODAY_TASK,//智慧简报
		METHOD_GET_SYS_USER_RANK_LIST,//智慧榜
		METHOD_GET_SITE_JOIN_AUDIT,//待审批圈子列表
		METHOD_POST_SITE_JOIN_AUDIT,//待审批圈子详情--审批
		METHOD_POST_SYS_USER_BIND,    //绑定手机号
		METHOD_POST_SYS_USER_ORGAN,   //认证
		METHOD_POST_SYS_USER_LOGOUT,   //登出
		METHOD_GET_SYS_REGION,		//地区界面
		METHOD_GET_SYS_DATA,		//数据字典
		METHOD_GET_SYS_USER_MESSAGE,//用户消息列表
		METHOD_GET_SYS_USER_INFO,//用户信息
		METHOD_POST_SYS_PUSH_USER_REG,//推送
		METHOD_GET_SYS_VERSION,//更新
		METHOD_POST_SYS_RESET_PASSWORD,//重置密码
		METHOD_POST_SYS_USER_LOCAL,		//上传地址信息
		METHOD_POST_SYS_USER_TAG,		//标签操作
		METHOD_GET_SYS_USER_TAG,		//获取标签信息
		METHOD_GET_SYS_USER_LOCAL,		//获取用户地址列表
		METHOD_POST_SYS_UPDATE_MSG_READ,//修改用户信息已读状态
		METHOD_GET_SYS_SINGLE_USER_MESSAGE,//查看一条用户消息
		/**
		 * Last constant. Its task reads no objList entries, so objList may be null for it.
		 */
		METHOD_GETIMMESSAGE_TASK//IM消息
	}

}
