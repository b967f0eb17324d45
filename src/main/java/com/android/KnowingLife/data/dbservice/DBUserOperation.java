/*
 * Keeps the signed-in user's local data in the encrypted database reached through the inherited
 * dbConnection. This covers the Tbuser_VoIp user row (separate columns plus a JSON copy in
 * detaildata, and a lock password), the tbNumberFilter number list, tbUserOrgan organisations with
 * a default flag, tbUserMessage messages read page by page, and a random tbImageUrl row. Queries
 * and updates scoped to the current user take the id from UserUtil.getFUID(). The profile setters
 * change the cached UserUtil.getUserInfo() object first and then serialise it into detaildata, so
 * the memory copy and the row stay in step. Batch writes wrap insertOrUpdate calls in
 * beginTransaction, setTransactionSuccessful and endTransaction. The last methods find a caller's
 * name in the phone contacts provider, falling back to a SIM contacts URI when that query returns
 * no rows.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.android.KnowingLife.data.bean.localbean.AreaCode;
import com.android.KnowingLife.data.bean.localbean.AuxUserOrgan;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.bean.webbean.MciFaceAdItem;
import com.android.KnowingLife.data.bean.webbean.MciUser;
import com.android.KnowingLife.data.bean.webbean.MciUserMessage;
import com.android.KnowingLife.util.entity.JsonUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.Cursor;

/**
 * 用户相关表操作
 */
public class DBUserOperation extends DBOperation {

	/**
	 * 获取Lock
	 * @return
	 */
	public String getLock(){

		// Starts as an empty string, which is the result when the cursor is null or no row
		// matches; if several rows match, the loop keeps the last row's lockPassword.
		String lock = new String();
		// The numeric FUID is concatenated into the SQL text rather than bound, so the column is
		// compared against an unquoted integer literal.
		Cursor cursor = dbConnection.getCursor("select * from Tbuser_VoIp where FUID = "
				+ String.valueOf(UserUtil.getFUID()), null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				lock = cursor.getString(cursor
						.getColumnIndex("lockPassword"));
			}
		}
		// Closing sits outside the count check so an empty cursor is released too.
		if(cursor != null)
			cursor.close();
		return lock;

	}

	/**
	 * 存入或者更新Locking
	 * @param passW
	 * @return 是否操作成功
	 */
	public boolean insertOrUpdateLocking(String passW)
	{
		// The commit is marked right after insertOrUpdate and the method always returns true, so
		// the result carries no information about the write.
		dbConnection.beginTransaction();
		// Keys and values pair up by position: FUID with the id string and lockPassword with
		// passW; the FUID=<id> clause is handed to insertOrUpdate as its match condition.
		String[] value_key = new String[] { "FUID", "lockPassword" };
		Object[] value_data = new Object[] { String.valueOf(UserUtil.getFUID()),passW};
		insertOrUpdate("Tbuser_VoIp", value_key, value_data, "FUID="
                + UserUtil.getFUID());
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
		return true;
	}

    /**
     * 删除锁屏密码
     * @return
     */
    public boolean deleteLocking(){
        // Clears the password by writing an empty string instead of deleting the row, so the other
        // user columns survive and getLock then returns "" for this user; the id here comes from
        // UserUtil.getUserInfo().getFUID().
        ContentValues values = new ContentValues();
        values.put("lockPassword", "");
        boolean isSuc = dbConnection.updataDataByRequest("Tbuser_VoIp", values,
                "FUID = " + UserUtil.getUserInfo().getFUID(),
                null);
        return isSuc;
    }

	/**
	 * 通过number删除tbNumberFilter中的值
	 * @param number
	 * @return
	 */
	public boolean deleteNumber(String number){
		// The where clause names only the number, so matching rows are removed for every FUID.
		return dbConnection.deleteData("tbNumberFilter", " number = ? ", new String[]{number});
	}

    /**
     * 往tbNumberFilter插入过滤的号码
     * @param number 需要过滤的号码
     * @return 是否操作成功
     */
    public boolean addNumberFilter(String number){
        // Unlike insertOrUpdateLocking, the match clause passed here is null; the row is tagged
        // with the current FUID.
        dbConnection.beginTransaction();
        String[] value_key = new String[] { "FUID", "number"};
        Object[] value_data = new Object[] { String.valueOf(UserUtil.getFUID()),number};
        insertOrUpdate("tbNumberFilter", value_key, value_data, null);
        dbConnection.setTransactionSuccessful();
        dbConnection.endTransaction();
        return true;
    }

	/**
	 * 存入或者更新tbNumberFilter
	 * @param numbers
	 * @return　是否操作成功
	 */
	public boolean insertOrUpdateNumber(List<String> numbers)
	{
		// One transaction covers the whole list; an empty list commits nothing and still returns
		// true.
		dbConnection.beginTransaction();
		for(String str : numbers){
			String[] value_key = new String[] { "FUID", "number"};
			Object[] value_data = new Object[] { String.valueOf(UserUtil.getFUID()),str};
			insertOrUpdate("tbNumberFilter", value_key, value_data, null);
		}
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
		return true;
	}

	/**
	 * 获取保存的过滤号码
	 * @return　
	 */
	public List<String> getNumberList()
	{
		// Reads every tbNumberFilter row without an FUID filter; the result is an empty list,
		// never null, when nothing is stored.
		List<String> numberList=new ArrayList<String>();
		Cursor cursor = dbConnection.getCursor("select * from tbNumberFilter", null);
		if (cursor != null&&cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String number = new String();
				number = cursor.getString(cursor.getColumnIndex("number"));
				numberList.add(number);
			}
		}
		if(cursor != null)
			cursor.close();
		return numberList;
	}
	/**
	 * 获取欢迎图片Url
	 * @return
	 */
	public List<MciFaceAdItem> getWelcomeImageUrl(){
		List<MciFaceAdItem> listString = new ArrayList<MciFaceAdItem>();
		// ORDER BY RANDOM() LIMIT 1 yields at most one random row, so the list holds zero or one
		// item.
		Cursor cursor = dbConnection.getCursor("select * from tbImageUrl order by RANDOM() limit 1 ",null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
                MciFaceAdItem faceadItem = new MciFaceAdItem();
				faceadItem.setFImgUrl(cursor.getString(cursor.getColumnIndex("FImgUrl")));
                faceadItem.setFNID(cursor.getString(cursor.getColumnIndex("FNID")));
				listString.add(faceadItem);
			}
            cursor.close();
		}
        if(cursor!=null)
        {
            cursor.close();
        }

		return listString;
	}

    /**
     * 删除用户相关数据
     * @return
     */
    public boolean deleteTBuserInfo(){
        // A null where clause deletes every row of the table, for all users.
        return dbConnection.deleteData("Tbuser_VoIp", null, null);
    }

    public boolean deleteTBuserOrgan(){
        // Same as deleteTBuserInfo but for organisations: every row goes.
        return dbConnection.deleteData("tbUserOrgan", null, null);
    }

	/**
	 * 从组织表中获取默认组织
	 * @return　默认组织名称
	 */
	public String getDefaultCompanyName(){
		// Stays null when no row is flagged default; if several are flagged, the last one read
		// wins.
		String defaultName = null;
		Cursor cursor=dbConnection.getCursor("select FName from tbUserOrgan where FIsDefault = 1", null);
		if(cursor!=null&&cursor.getCount()>0){
			while(cursor.moveToNext()){
				defaultName=cursor.getString(cursor.getColumnIndex("FName"));
			}
		}
		if(cursor!=null)
			cursor.close();
		return defaultName;
	}

	/**
	 * 更新默认组织
	 * @param name　组织名称
	 * @param defaultVaule　是否是默认组织的值
	 * @return　是否操作成功
	 */
	public boolean updateDefaultValue(String name,int defaultVaule){
		// First clears FIsDefault on every row, then sets defaultVaule on rows named name.
		// Example: ("A", 1) leaves A as the only default; ("A", 0) leaves no default at all. Only
		// the second update decides the return value.
		ContentValues values = new ContentValues();
		values.put("FIsDefault", 0);
		dbConnection.updataDataByRequest("tbUserOrgan", values, null , null);
		ContentValues value = new ContentValues();
		value.put("FIsDefault", defaultVaule);
		boolean sucUp =dbConnection.updataDataByRequest("tbUserOrgan", value, " FName = ? ",
				new String[]{name});
		return sucUp;
	}

    /**
     * 删除组织
     * @param name
     * @return
     */
    public boolean deleteCompany(String name){
        // Removes every organisation row carrying that name.
        return dbConnection.deleteData("tbUserOrgan", " FName = ? "
                , new String[]{name});
    }

	/**
	 * 将组织名称存入本地数据库
	 * @param list　组织名称集合
	 * @return　是否操作成功
	 */
	public boolean insertOrUpdateCompany(String userId,List<String> list){
		// Each name gets FIsDefault 0 and a fresh random UUID as FUOID; the FUID='userId' clause
		// goes to insertOrUpdate as the match condition.
		dbConnection.beginTransaction();
        for(String company : list) {
            String[] value_key = new String[]{"FIsDefault", "FName", "FUOID"};
            Object[] value_data = new Object[]{0, company, UUID.randomUUID().toString()};
            insertOrUpdate("tbUserOrgan", value_key, value_data, " FUID = '" + userId + "'");
        }
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
		return true;
	}

    /**
     * 将组织名称存入本地数据库，第一个组织设为默认组织
     * @param list　组织名称集合
     * @return　是否操作成功
     */
    public boolean insertOrUpdateCompanyInfo(String userId,List<String> list){
        // The first list entry becomes the default (FIsDefault 1) and the rest get 0, each with a
        // new UUID as FUOID.
        dbConnection.beginTransaction();
        for(String company : list) {
            // The list is copied into an array on every pass only to read its first entry; an
            // empty list never enters the loop, so index 0 is never read.
            String[] companys = new String[list.size()];
            for (int i = 0; i < list.size();i++){
                companys[i] = list.get(i);
            }
            String firtCompany = companys[0];

            String[] value_key = new String[]{"FIsDefault", "FName", "FUOID"};
            // == compares references; companys[0] is the same object as list.get(0), so the first
            // entry gets 1, and any later entry gets 1 only if it is that very String object.
            Object[] value_data = new Object[]{company == firtCompany ? 1:0, company, UUID.randomUUID().toString()};
            insertOrUpdate("tbUserOrgan", value_key, value_data, " FUID = '" + userId + "'");
        }
        dbConnection.setTransactionSuccessful();
        dbConnection.endTransaction();
        return true;
    }

    /**
     *更新组织数据
     * @return
     */
    public boolean insertOrUpdateOrganInfo(String userId,String FUOID,String name){
        // Writes the given organisation with FIsDefault 1, matched on both FUID and FUOID; unlike
        // updateDefaultValue it does not clear the flag on other rows.
        dbConnection.beginTransaction();
        String[] value_key = new String[]{"FIsDefault", "FName", "FUOID"};
        Object[] value_data = new Object[]{1,name, FUOID};
        insertOrUpdate("tbUserOrgan", value_key, value_data, " FUID = '" +
                userId + "' and FUOID='" + FUOID + "'");
        dbConnection.setTransactionSuccessful();
        dbConnection.endTransaction();
        return true;
    }

	/**
	 * 从tbUserOrgan中获取FIsDefault，FName，FUID
	 * @return
	 */
	public List<AuxUserOrgan> getUserOrgan(){
		List<AuxUserOrgan> list = new ArrayList<AuxUserOrgan>();
		// Sorting by FIsDefault descending puts default rows first; the flag becomes true only for
		// the value 1, so any other stored value reads as false.
		Cursor cursor=dbConnection.getCursor("select * from tbUserOrgan order by  FIsDefault desc", null);
		if(cursor!=null&&cursor.getCount()>0){
			while(cursor.moveToNext()){
				AuxUserOrgan userOrgan=new AuxUserOrgan();
				userOrgan.setFIsDefault(cursor.getInt(cursor.getColumnIndex("FIsDefault"))==1);
				userOrgan.setFName(cursor.getString(cursor.getColumnIndex("FName")));
				userOrgan.setFUID(cursor.getString(cursor.getColumnIndex("FUID")));
				list.add(userOrgan);
			}
		}
		if(cursor!=null)
			cursor.close();
		return list;
	}
	/**
	 * 获取组织名称列表，默认组织排在前面
	 * @return 组织列表
	 */
	protected List<String> getCompany(){
		List<String> listStr=new ArrayList<String>();
		// Same ordering as getUserOrgan, so the default organisation's name comes first in the
		// list.
		Cursor cursor=dbConnection.getCursor("select * from tbUserOrgan order by  FIsDefault desc", null);
		if(cursor!=null&&cursor.getCount()>0){
			while(cursor.moveToNext()){
				String companyName = cursor.getString(cursor.getColumnIndex("FName"));
				listStr.add(companyName);
			}
		}
		if(cursor!=null)
			cursor.close();
		return listStr;
	}

    /**
     * 从本地获取组织列表集合
     * @return　组织列表集合
     */
    protected List<String> getAllCompanyName(int defaultNumNeeded){
        List<String> listStr=new ArrayList<String>();
        // This query has no ORDER BY, so unlike getCompany the default organisation has no fixed
        // position.
        Cursor cursor = dbConnection.getCursor("select FName from tbUserOrgan", null);
        if(cursor!=null&&cursor.getCount()>0){
            while(cursor.moveToNext()){
                String companyName = cursor.getString(cursor.getColumnIndex("FName"));
                listStr.add(companyName);
            }
        }
        if(cursor!=null)
            cursor.close();
        return listStr;
    }

    /**
     * 将用户消息插入本地
     * @param list
     * @return
     */
    public boolean insertOrUpdateMessage(List<MciUserMessage> list){
        // Every message is stored under the current FUID; IsAlreadyRead is not among the written
        // keys.
        dbConnection.beginTransaction();
        for(MciUserMessage message : list) {
            String[] value_key = new String[]{"FID", "FContent", "FSender",
                    "FSendTime", "FTitle", "FType", "FUID"};
            Object[] value_data = new Object[]{message.getFID(), message.getFContent()
                    , message.getFSender(), message.getFSendTime(),message.getFTitle(),
                    message.getFType(), String.valueOf(UserUtil.getFUID())};
            insertOrUpdate("tbUserMessage", value_key, value_data,null);
        }
        dbConnection.setTransactionSuccessful();
        dbConnection.endTransaction();
        return true;
    }

    /**
     * 将当前用户的指定消息标记为已读
     * @param FID 消息ID
     * @return 是否操作成功
     */
    protected boolean updateUserMessageIsReadOrNo(int FID){
        ContentValues values = new ContentValues();
        values.put("IsAlreadyRead", 1);
        // Both FUID and FID are bound through placeholders as strings; only the current user's
        // message with that FID is flagged.
        boolean sucSet =dbConnection.updataDataByRequest("tbUserMessage", values, " FUID = ? and FID = ? "
                , new String[]{Integer.toString(UserUtil.getFUID()),Integer.toString(FID)});
        return sucSet;
    }

    public boolean deleteMessage(){
        return dbConnection.deleteData("tbUserMessage", null, null);
    }

    /**
     * 按消息类型分页获取当前用户的本地消息
     * @return
     */
    public List<MciUserMessage> getNoReadMessage(int pageType,int pageNum, int pageSize){
        List<MciUserMessage> list = new ArrayList<MciUserMessage>();
        // Pages are 1-based: pageNum 3 with pageSize 20 gives LIMIT 20 OFFSET 40, which is rows 41
        // to 60. Rows are chosen only by FUID and FType, with no ORDER BY, so pages follow table
        // order.
        Cursor cursor=dbConnection.getCursor("select * from tbUserMessage where FUID = "
                + String.valueOf(UserUtil.getFUID()) + " and FType = " + pageType + "  Limit  "
                + String.valueOf(pageSize) + " Offset  " + String.valueOf((pageNum - 1) * pageSize) , null);
        if(cursor!=null&&cursor.getCount()>0){
            while(cursor.moveToNext()){
                MciUserMessage userMessage = new MciUserMessage();
                // FType and IsAlreadyRead are not copied back into the bean; only the five text
                // fields are.
                userMessage.setFID(cursor.getString(cursor.getColumnIndex("FID")));
                userMessage.setFContent(cursor.getString(cursor.getColumnIndex("FContent")));
                userMessage.setFSender(cursor.getString(cursor.getColumnIndex("FSender")));
                userMessage.setFTitle(cursor.getString(cursor.getColumnIndex("FTitle")));
                userMessage.setFSendTime(cursor.getString(cursor.getColumnIndex("FSendTime")));
                list.add(userMessage);
            }
        }
        if(cursor!=null)
        {
            cursor.close();
        }
        return list;
    }

    /**
     * 分页获取当前用户的所有本地消息
     * @return
     */
    public List<MciUserMessage> getAllReadMessage(int pageNum, int pageSize){
        List<MciUserMessage> list = new ArrayList<MciUserMessage>();
        // Same paging as getNoReadMessage but across all types; pageNum 1 gives OFFSET 0.
        Cursor cursor=dbConnection.getCursor("select * from tbUserMessage where FUID = "
                + String.valueOf(UserUtil.getFUID()) + "  Limit  "
                + String.valueOf(pageSize) + " Offset " + String.valueOf((pageNum - 1) * pageSize), null);
        if(cursor!=null&&cursor.getCount()>0){
            while(cursor.moveToNext()){
                MciUserMessage userMessage = new MciUserMessage();
                userMessage.setFID(cursor.getString(cursor.getColumnIndex("FID")));
                userMessage.setFContent(cursor.getString(cursor.getColumnIndex("FContent")));
                userMessage.setFSender(cursor.getString(cursor.getColumnIndex("FSender")));
                userMessage.setFTitle(cursor.getString(cursor.getColumnIndex("FTitle")));
                userMessage.setFSendTime(cursor.getString(cursor.getColumnIndex("FSendTime")));
                list.add(userMessage);
            }
        }
        if(cursor!=null)
        {
            cursor.close();
        }
        return list;
    }

    /**
     * 删除用户消息相关数据
     * @return
     */
    public boolean deleteTBuserMessage(){
        // A null where clause empties tbUserMessage for all users, the same as deleteMessage.
        return dbConnection.deleteData("tbUserMessage", null, null);
    }

	/**
	 * Matches FUID against id quoted as text; the last matching row's FName is returned, or ""
	 * when none matches.
	 */
	protected String getCompanyName(MciUser userinfo,int id) {
		String str = "";
		Cursor cursor = dbConnection.getCursor(
                "select * from tbUserOrgan where FUID = '" + id + "'",null);
		if(cursor != null && cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				str = cursor.getString(cursor.getColumnIndex("FName"));
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}

		return str;
	}


	/**
	 * Rebuilds the user from the JSON in detaildata; json stays "" when no row exists, so null is
	 * returned.
	 */
	protected MciUser getUserInfo(int userID) {
		MciUser user = null;
		String json = "";

		Cursor cursor = dbConnection.getCursor(
				"select detaildata from Tbuser_VoIp where FUID=" + userID, null);
		if (cursor.moveToFirst()) {
			json = cursor.getString(cursor
					.getColumnIndex("detaildata"));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (!TextUtils.isEmpty(json)) {
			user = JsonUtil.json2Obj(json, MciUser.class);
		}
		return user;
	}

	/**
	 * The password is set on userinfo before serialising, so the detaildata JSON carries it while
	 * the separate columns do not. voIpAccount is written as "" when getOVoipAccount() is null,
	 * and the row is matched by quoted FUID.
	 */
	protected boolean insertOrUpdateUserInfo(MciUser userinfo, String password){
		dbConnection.beginTransaction();
		userinfo.setPassword(password);
		String[] value_key = new String[] { "FUID",
				"FName", "FUserName",
				"FHeadURL", "FHeadBigURL",
				"mobilePhone", "voIpAccount",
				"FNickName", "FUnTaskCount",
				"detaildata" };
        Object[] value_data = new Object[]{
                userinfo.getFUID(),
                userinfo.getFName(),
                userinfo.getFUserName(),
                userinfo.getFHeadURL(),
                userinfo.getFHeadURLBig(),
                userinfo.getFMobiPhone(),
                userinfo.getOUserCloAcc().getOVoipAccount() == null ? "" : userinfo.getOUserCloAcc().getOVoipAccount().getVoipAccount(),
                userinfo.getFNickName(),
                userinfo.getFUnTaskCount(),
                JsonUtil.toJson(userinfo)};
		insertOrUpdate("Tbuser_VoIp", value_key, value_data,
				"FUID='" + userinfo.getFUID()+"'");
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
		return true;
	}

	/**
	 * Matches the row by mobilePhone rather than FUID; FHeadURL fills both head columns, and
	 * detaildata is left untouched.
	 */
	protected boolean insertOrUpdateUserVoipInfo(MciCloVoipInfo userinfo){
		dbConnection.beginTransaction();
		String[] value_key = new String[] { "FUID",
				"FName", "FUserName",
				"FHeadURL", "FHeadBigURL",
				"mobilePhone", "voIpAccount" };
		Object[] value_data = new Object[] {
                userinfo.getFUID(),
                userinfo.getFName(),
                userinfo.getFUserName(),
                userinfo.getFHeadURL(),
                userinfo.getFHeadURL(),
                userinfo.getFMobiPhone(),
                userinfo.getFVoipAccount() };
		insertOrUpdate("Tbuser_VoIp", value_key, value_data,
				"mobilePhone='" + userinfo.getFMobiPhone()+"'");
		dbConnection.setTransactionSuccessful();
		dbConnection.endTransaction();
		return true;
	}

	/**
	 * Each profile setter follows this order: change the cached user object, serialise it, then
	 * write the single column plus detaildata for the current FUID. The cached object keeps the
	 * change even if the update returns false.
	 */
	protected boolean updateUserInfo(String userName){
		ContentValues values = new ContentValues();
		values.put("FUserName", userName);
		UserUtil.getUserInfo().setFUserName(userName);
		String masterInfoStr = JsonUtil.toJson(UserUtil.getUserInfo());
		values.put("detaildata", masterInfoStr);
		boolean sucSet =dbConnection.updataDataByRequest("Tbuser_VoIp", values, "FUID = ?", new String[]{Integer.toString(UserUtil.getFUID())});
		return sucSet;
	}

	/**
	 * Same pattern as updateUserInfo, writing the FName column.
	 */
	protected boolean updateUserInfoTrueName(String trueName){
		ContentValues values = new ContentValues();
		values.put("FName", trueName);
		UserUtil.getUserInfo().setFName(trueName);
		String masterInfoStr = JsonUtil.toJson(UserUtil.getUserInfo());
		values.put("detaildata", masterInfoStr);
		boolean sucSet =dbConnection.updataDataByRequest("Tbuser_VoIp", values, "FUID = ?", new String[]{Integer.toString(UserUtil.getFUID())});
		return sucSet;
	}

	/**
	 * Same pattern, writing the area id to FRID.
	 */
	protected boolean updateUserInfoArea(String areaID){
		ContentValues values = new ContentValues();
		values.put("FRID", areaID);
		UserUtil.getUserInfo().setFRID(areaID);
		String masterInfoStr = JsonUtil.toJson(UserUtil.getUserInfo());
		values.put("detaildata", masterInfoStr);
		boolean sucSet =dbConnection.updataDataByRequest("Tbuser_VoIp", values, "FUID = ?", new String[]{Integer.toString(UserUtil.getFUID())});
		return sucSet;
	}
    /**
     * 更新本地保存的用户信息（含密码）
     * @param userInfo
     * @return
     */
    public boolean updatePassword(MciUser userInfo){
        // Replaces only detaildata with the given object's JSON, on the row of the current FUID
        // rather than userInfo's own id; the cached UserUtil object is not modified.
        ContentValues values = new ContentValues();
        String masterInfoStr = JsonUtil.toJson(userInfo);
        values.put("detaildata", masterInfoStr);
        boolean sucSet =dbConnection.updataDataByRequest("Tbuser_VoIp", values, "FUID = ?", new String[]{Integer.toString(UserUtil.getFUID())});
        return sucSet;
    }
	/**
	 * Same pattern, writing the bound phone to mobilePhone.
	 */
	protected boolean updateUserInfoBind(String bindPhone){
		ContentValues values = new ContentValues();
		values.put("mobilePhone", bindPhone);
		UserUtil.getUserInfo().setFMobiPhone(bindPhone);
		String masterInfoStr = JsonUtil.toJson(UserUtil.getUserInfo());
		values.put("detaildata", masterInfoStr);
		boolean sucSet =dbConnection.updataDataByRequest("Tbuser_VoIp", values, "FUID = ?", new String[]{Integer.toString(UserUtil.getFUID())});
		return sucSet;
	}
	/**
	 * Same pattern, but only the FHeadBigURL column changes, not FHeadURL.
	 */
	protected boolean updateUserInfoPhoto(String Photo){
		ContentValues values = new ContentValues();
		values.put("FHeadBigURL", Photo);
		UserUtil.getUserInfo().setFHeadURLBig(Photo);
		String masterInfoStr = JsonUtil.toJson(UserUtil.getUserInfo());
		values.put("detaildata", masterInfoStr);
		boolean sucSet =dbConnection.updataDataByRequest("Tbuser_VoIp", values, "FUID = ?", new String[]{Integer.toString(UserUtil.getFUID())});
		return sucSet;
	}
	/**
	 * Same pattern, writing the sex column.
	 */
	protected boolean updateUserInfoSex(String SexType){
		ContentValues values = new ContentValues();
		values.put("sex", SexType);
		UserUtil.getUserInfo().setFSex(SexType);
		String masterInfoStr = JsonUtil.toJson(UserUtil.getUserInfo());
		values.put("detaildata", masterInfoStr);
		boolean sucSet =dbConnection.updataDataByRequest("Tbuser_VoIp", values, "FUID = ?", new String[]{Integer.toString(UserUtil.getFUID())});
		return sucSet;
	}

	/**
	 * 将手机sim卡中的KeyName和KeyValue存入到map中
	 *
	 * @param context
	 * @param uri
	 */
	public HashMap<String, String> putSimDataToMap(Context context, String uri) {
		// Keyed by number with the name as value, so a number listed twice keeps the last name
		// read; getColumnIndexOrThrow throws IllegalArgumentException if either column is absent.
		HashMap<String, String> map = new HashMap<String, String>();
		android.database.Cursor cursor = context.getContentResolver().query(
				Uri.parse(uri), null, null, null, null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				String name = cursor.getString(cursor
						.getColumnIndexOrThrow("name"));
				String number = cursor.getString(cursor
						.getColumnIndexOrThrow("number"));
				map.put(number, name);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return map;
	}


	/**
	 * 返回通讯录sim卡的名称
	 * @param context 上下文对象
	 * @param uri 存放联系人的Uri
	 * @param sNum 完整号码
	 * @param sSubNum 备选号码
	 * @param incoming 来电号码
	 * @return 联系人
	 */
	public String backNameForSim(Context context, String uri, String sNum,
								 String sSubNum,String incoming) {
		// Lookup order is incoming, then sNum, then sSubNum; the last branch returns null when
		// sSubNum is absent too. Any exception from the query or the map is swallowed and yields
		// "".
		HashMap<String, String> mapSim = new HashMap<String, String>();
		String sName="";
		String sSubName="";
		try {
			mapSim = putSimDataToMap(context, uri);
			if(mapSim.get(incoming)!=null){
				sSubName = mapSim.get(incoming);
				return sSubName;
			}
			else if (mapSim.get(sNum) != null) {
				sName = mapSim.get(sNum);
				return sName;
			}
			else {
				sSubName = mapSim.get(sSubNum);
				return sSubName;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public HashMap<String, Object> getLocalAndSimNumber(Context context,
														AreaCode areaCode){
		String sLocalName = "";
		String sName = "";
		String where = "";
		String[] whereArgs = null;
		String numEnd="";
		int contactId=0;
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Flag 4 skips every lookup and returns an empty map. Otherwise numEnd takes the last four
		// digits when the number is longer than four: "13800001234" gives "1234"; a shorter number
		// leaves numEnd "" and the case-1 pattern becomes just "%".
		if(areaCode.getFlag()!=4) {
			//截取组合的后四位
			if (areaCode.getNumber().length() > 4)
				numEnd = areaCode.getNumber().substring(areaCode.getNumber()
						.length() - 4, areaCode.getNumber().length());
			//以不同的组合方式进行去通讯录匹配
			switch (areaCode.getFlag()) {
				// Case 1 matches stored numbers by their last four digits.
				case 1:
					where = "data1 like ?";
					whereArgs = new String[]{"%" + numEnd};
					break;
				// Case 2 matches the number exactly, or either the number or getEnd() when an
				// alternative is present.
				case 2:
					if (areaCode.getEnd()==null) {
						where = "data1 = ?";
						whereArgs = new String[]{areaCode.getNumber()};
					} else {
						where = "data1 in (? , ?)";
						whereArgs = new String[]{areaCode.getNumber(), areaCode.getEnd()};
					}

					break;
				// Case 3 matches the number exactly.
				case 3:
					where = "data1 = ?";
					whereArgs = new String[]{areaCode.getNumber()};
					break;
				// Other flags leave where empty and whereArgs null; the loop below still filters
				// each row.
				default:
					break;
			}
			// Only name, contact id and number are projected from the phone data rows.
			android.database.Cursor cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.NUMBER}, where,
					whereArgs, null);
			//循环通讯录cursor
			if(cursor.moveToFirst()) {
				// Accepts the first row whose cleaned number equals or ends with the target, then
				// stops; a non-matching row resets sLocalName.
				while (!cursor.isAfterLast ()) {
					String number = cursor.getString(cursor.
							getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
					// Strips spaces and hyphens before comparing: "138 0000-1234" becomes
					// "13800001234".
					number = number.replace(" ", "").replace("-", "");
					//如果手机号相等或者以***手机号结尾则通过
					if (number.equals(areaCode.getNumber())||number.endsWith(areaCode.getNumber())) {
						//获取名字
						sLocalName = cursor.getString(cursor
								.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						//获取contactId
						contactId = cursor.getInt(cursor
								.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
						break;
					} else sLocalName = "";
					cursor.moveToNext();
				}
			} else {//如果没有找到通讯录则从SIM卡匹配
				// The SIM lookup runs only when the contacts query returns no rows at all, passing
				// the number as both the full and the incoming number and getEnd() as the
				// alternate.
				sName = backNameForSim(context, "content://icc/adn", areaCode.getNumber(),
						areaCode.getEnd(), areaCode.getNumber());
				// backNameForSim can return null, which is turned into "" here.
				sLocalName = (sName == null) ? "" : sName;
			}
			cursor.close();
			// Fills the map when a name was found or a contact id is nonzero: "job" holds the name
			// and "id" the contact id; a SIM match always leaves id at 0.
			if (!(sLocalName.equals("")) || (!(contactId == 0))) {
				map.put("job", sLocalName);
				map.put("id", contactId);
			}
		}
		
		// Empty when the flag is 4 or nothing matched, so callers must check for the keys.
		return map;

	}

}
