/*
 * Opens the app's local SQLCipher database through one shared helper and builds its schema on
 * first use. getInstance lazily constructs DBCreateHelper, whose constructor loads the SQLCipher
 * native libraries and makes sure the database file exists and can be opened. openDatabase then
 * hands out a writable handle kept in a static field, and closeDataBase closes that same handle.
 * When SQLiteOpenHelper finds a file without a schema version it calls onCreate, which creates the
 * site, directory, member, phone-number, IM, media, call-log and settings tables, triggers linking
 * parent and child rows, the TBSite view and several unique indexes. A native library loaded when
 * the class initialises backs getDBPassword.
 */
package com.android.KnowingLife.data.dbservice;

import android.content.Context;

import com.android.KnowingLife.util.entity.PropertiesUtil;
import com.android.KnowingLife.util.program.KLApplication;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Extends SQLCipher's SQLiteOpenHelper, so version checks and the onCreate/onUpgrade callbacks
 * follow that helper's contract while its open calls take a passphrase string.
 */
public class DBCreateHelper extends SQLiteOpenHelper {
	/**
	 * The single shared helper, created only inside getInstance and read by openDatabase.
	 */
	private static DBCreateHelper DBHelper = null;
	/**
	 * Last handle returned by openDatabase, shared by every caller; closing it through
	 * closeDataBase closes it for all of them.
	 */
	private static SQLiteDatabase database = null;

	/**
	 * Schema version passed to SQLiteOpenHelper. A new file has version 0, so its first
	 * getWritableDatabase runs onCreate and stores 1; files already at 1 skip onCreate, and a
	 * higher value here sends existing installs to onUpgrade instead, so tables added only to
	 * onCreate would not reach them.
	 */
	private static int DATABASE_VERSON = 1;
	private static final String Region_PREFIX = "tel.db";

	static {
		// Runs once, when the class is initialised and before any instance exists; getDBPassword
		// resolves against this library, and if the library cannot be loaded, class initialisation
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("KnowingLife");
	}

	/**
	 * Synchronized so that two threads calling at once cannot build two helpers; the application
	 * context comes from KLApplication, so the helper does not hold on to any activity.
	 */
	public static synchronized DBCreateHelper getInstance() throws Exception {
		// The helper is built lazily, so the constructor's file checks run on the first call only;
		// constructor exceptions propagate to the caller, and DBHelper stays null until a
		// construction succeeds.
		if (DBHelper == null) {
			DBHelper = new DBCreateHelper(KLApplication.getInstance());
		}
		return DBHelper;
	}
	/**
	 * Private so that getInstance is the only way in; any exception thrown here reaches the caller
	 * of getInstance.
	 */
	private DBCreateHelper(Context context) throws InvalidKeyException,
			InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException, IOException {
		// The file name comes from the "database_name" property, the same key used below, so the
		// helper and the existence check refer to the same file.
		super(context, PropertiesUtil.getValueByKey("database_name"), null, DATABASE_VERSON);
		// The SQLCipher native libraries must be loaded before any SQLiteDatabase call below, or
		// those calls cannot reach the native code.
		SQLiteDatabase.loadLibs(context);
		// The name resolves to a path under the app's databases directory, which is where
		// SQLiteOpenHelper later opens the file under the same name.
		File dbFileSqlCipher = KLApplication.getInstance().getDatabasePath(PropertiesUtil.getValueByKey("database_name"));
		if (!dbFileSqlCipher.exists()) {
			
			// On a fresh install the databases directory may not exist yet, and creating a file
			// inside a missing directory fails, so the parents are made first.
			dbFileSqlCipher.getParentFile().mkdirs();
			// Creates the file through SQLCipher and closes it at once, leaving it with schema
			// version 0; the tables are written later, by onCreate, when openDatabase first asks
			// for a writable database.
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbFileSqlCipher,
					"", null);
			database.close();
		} else{
			// Opening and closing at once checks that an existing file can be read with this
			// passphrase before the helper is handed out; a failure surfaces as an exception from
			// the constructor. NO_LOCALIZED_COLLATORS skips the locale collator setup for this
			// short check.
			SQLiteDatabase.openDatabase(dbFileSqlCipher.getPath(), "", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS).close();
		}
	}

	/**
	 * Returns the shared writable handle and builds the helper first if needed; for a new file,
	 * the first call is where SQLiteOpenHelper runs onCreate.
	 */
	protected SQLiteDatabase openDatabase() {
		// An exception from getInstance is only printed here, so the caller gets no signal that
		// construction failed.
		if (DBHelper == null) {
			try {
				// The return value is not needed, because getInstance assigns DBHelper itself.
				DBCreateHelper.getInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// SQLiteOpenHelper keeps the database it opened and returns that same handle while it
		// stays open, so repeated calls reassign the same object to the static field.
		database = DBHelper.getWritableDatabase("");
		return database;
	}
	
	/**
	 * Runs inside the transaction SQLiteOpenHelper opens for a file at version 0, so if any
	 * statement throws, nothing is kept, the version stays 0 and the next open tries again. Every
	 * statement uses IF NOT EXISTS, so a rerun does not fail on objects that already exist.
	 * Triggers and indexes come after their tables because they need those tables to exist; the
	 * triggers delete or re-key member, phone-number, name-order and relative rows when their
	 * directory, member or site row is deleted or updated.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// One row per site, looked up by FSCode; other tables point at it through FSCode or
		// FScode, and since SQLite matches identifiers without regard to case, both spellings name
		// the same column. Integer flags default to 0 except FIsVoiceUse, which starts at 1.
		db.execSQL("create table IF NOT EXISTS TBSiteBaseInfo("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "FCreator varchar,"
				+ "FHasIntro integer default 0," + "FHeadBigURL varchar,"
				+ "FHeadURL varchar," + "FLinkEmail varchar,"
				+ "FLinkPerson varchar," + "FLinkPhone varchar,"
				+ "FIsGroupSite integer default 0," + "FIsRealAudit integer default 0,"
				+ "FMemo varchar," + "FName varchar," + "FRegionName varchar,"
				+ "FSCode varchar," + "FSiteType integer default 0,"
				+ "FIsOpenRemark integer default 0,"
				+ "FIsVoiceUse integer default 1," + "FJoinNeedField varchar,"
				+ "FVerifyCode integer," + "FRecommCode integer,"
				+ "FMemberRelLastGetTime varchar(20),"
				+ "mediaArticleUpdateNum integer default 0,"
				+ "FMembCount integer default 0);");
		// Directory nodes of a site for a given user. SITEDIRINDEX makes (FSDID, FSCode, FUID)
		// unique, so one node appears once per site and user. Deleting or updating a row here
		// drives the triggers that delete, or set the new FSDID on, TbMemberDetail rows with the
		// same FSDID, FUID and FSCode.
		db.execSQL("CREATE TABLE IF NOT EXISTS TbSiteDir(_id INTEGER PRIMARY KEY,"
				+ "FSDID varchar,"
				+ "FUpSDID varchar,"
				+ "FIsDeleted integer default 0,"
				+ "FIsLeaf integer default 0,"
				+ "FIsOpenRemark integer default 0,"
				+ "FName varchar,"
				+ "FOrderNo integer,"
				+ "FRightCode integer,"
				+ "FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,"
				+ "FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE);");
		// A user's subscription to a site, identified by FUID plus FScode, with that user's rights
		// codes, ordering and last-download times. The TBSite view starts from this table, so only
		// sites listed here appear there.
		db.execSQL("CREATE TABLE IF NOT EXISTS Tbuser_Site("
				+ "_id INTEGER PRIMARY KEY,"
				+ "FScode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,"
				+ "FUpSCode varchar," + "FStickDate varchar,"
				+ "FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,"
				+ "FCount integer default 0," + "FDirLastGetTime varchar(20),"
				+ "FMemberLastGetTime varchar(20),"
				+ "FIsNeedRedown integer default 0,"
				+ "FDataRightCode integer default 0,"
				+ "FOldRightCode integer default 0,"
				+ "FNewRightCode integer default 0,"
				+ "FGroupRightCode integer default 0,"
				+ "FStatusCode integer default 1,"
				+ "FRecType integer  default 0,"
				+ "FOrderType integer default 1,"
				+ "FIsGroupUser integer default 0,"
				+ "type integer DEFAULT 0"
				+ ");");
		// Account row for a user, matched elsewhere by FUID. The LastGetTime and LastGetCount
		// column pairs record the last fetch of each data set and are exposed through TBSite.
		// SQLite stores BOOLEAN columns as numbers, so IsUpdate, IsLogin and IsUpdateAddressBook
		// read back as 0 or 1.
		db.execSQL("create table if not exists Tbuser_VoIp(id integer primary key AUTOINCREMENT,"
														+ " mobilePhone varchar(15),"
														+ "voIpAccount varchar(50),"
														+ "FUID integer,"
														+ "FRID varchar(20),"
														+ "sex varchar(15),"
														+ "FUnTaskCount integer,"
														+ "FName varchar(50),"
														+ "FUserName varchar(20),"
														+ "FHeadURL varchar,"
														+ "FHeadBigURL varchar," 
														+ "IsUpdate BOOLEAN DEFAULT 0,"// 显示是否已经更新
														+ "LastLoginDateTime varchar(20)," 
														+ "LastLogoutDateTime varchar(20)," 
														+ "FSiteListLastGetTime varchar(20)," // 最后一次登录获取订阅站点的时间
														+ "FSiteDirLastGetTime varchar(20)," // 最后一次登录获取所有站点目录的时间
														+ "FSiteDirLastGetCount integer," 
														+ "FSiteMemberLastGetTime varchar(20)," // 最后一次登录获取所有站点单位通讯录的时间
														+ "FSiteMemberLastGetCount integer,"
														+ "FSiteMemberRelLastGetTime varchar(20),"
														+ "FSiteMemberRelLastGetCount integer,"
														+ "FSiteMemberCollectLastGetTime varchar(20),"
														+ "FSiteMemberCollectLastGetCount integer,"
														+ "FMediaLastGetTime varchar(20)," // 最后一次登录，获取多媒体站点所有内容的更新时间
														+ "LastGetMediaSiteList varchar(20)," // 多媒体站点的更新时间
														+ "LastGetMediaSiteCount integer,"
														+ " FNickName  varchar(20),"
														+ "FMediaNewestTime varchar(20),"
														+ "IsLogin BOOLEAN DEFAULT 0,"
														+ "detaildata text,"
														+ "lockPassword varchar,"
														+ "IsUpdateAddressBook BOOLEAN DEFAULT 1" + ");");

		
		// Per-site display labels, four names per FSCode row. No unique index covers FSCode, so
		// repeated inserts for the same site leave several rows.
		db.execSQL("create table IF NOT EXISTS TBSiteCustomeParam( " + "_id INTEGER PRIMARY KEY," 
				+ "FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE," + " FType1ByName varchar," + "FType2ByName varchar,"
				+ "FDeptByName varchar," + " FMembByName varchar);");
		// 用户在通讯录中自定义显示的排序内容
		db.execSQL("create table IF NOT EXISTS TbSiteMembNameOrder(_id INTEGER PRIMARY KEY,"
				+ "FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,"
				+ "FByIndex integer," 
				+ "FByName varchar," + "FFieldCode integer," + "FIsShowList integer,"
				+ "FIsSearch integer," + "FIsShowWin integer);");
		// 更全的单位成员详细信息
		db.execSQL("CREATE TABLE IF NOT EXISTS TbMemberDetail( "
				+ "_id INTEGER PRIMARY KEY,FAddress varchar,FAverCons integer,"
				+ "FAverScore integer,FBlookType varchar,FCarNumber varchar,"
				+ "FCName varchar,FEmail varchar,FFavorite varchar,FHeadBackURL varchar,"
				+ "FHeadBigURL varchar,FHeadURL varchar,FIsDeleted integer,"
				+ "FIsOpenRemark integer,FIsRemark integer,FIsCollect integer,FIsShowIntro integer,"
				+ "FIsShowUrl integer,FJob varchar,FMemo varchar,"
				+ "FMicroUrl varchar,FMSN varchar,FName varchar,FNID integer,FOrderNo integer,"
				+ "FPhoneRightCode integer,FPosXY varchar,FQQ varchar,FRightCode integer,"
				+ "FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,"
				+ "FUID integer REFERENCES user_VoIp(FUID) ON UPDATE CASCADE,"
				+ "FSDID varchar,FSex varchar,FPinYin varchar,"
				+ "FFirstPY varchar,FJobFirstPY varchar,FSMID varchar);");
		//动态电话号码详细信息
		db.execSQL("CREATE TABLE IF NOT EXISTS TbMemberPhoneNumbers("
				+ "_id INTEGER PRIMARY KEY," + "FSMID varchar REFERENCES TbMemberDetail(FSMID) ON UPDATE CASCADE,"
				+ "FFieldCode INTEGER," + "FPhoneCode VARCHAR," + "FRegionName VARCHAR,"
				+ "FBindUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,"
				+ "FLastUpdateTime varchar(20)," + "FCreateTime VARCHAR(20));");
		// 工作圈联系人详细信息
		db.execSQL("CREATE TABLE IF NOT EXISTS TbMemberRelative("
				+ "_id INTEGER PRIMARY KEY,FUID integer REFERENCES user_VoIp(FUID) ON UPDATE CASCADE,"
				+ "FIsDeleted integer,FMainSMID VARCHAR,FMemo VARCHAR,FName VARCHAR,"
				+ "FOrderNo INTEGER,FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,FSlaveHeadURL VARCHAR,FSlaveSMID VARCHAR); ");
		// 用户在收藏中自定义显示的排序内容
		db.execSQL("create table IF NOT EXISTS TbSiteMembCollectNameOrder(_id INTEGER PRIMARY KEY,"
				+ "FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,"
				+ "FByIndex integer,"
				+ "FByName varchar," + "FFieldCode integer," + "FIsShowList integer,"
				+ "FIsSearch integer," + "FIsShowWin integer" + ");");
		//动态收藏联系人详细信息
		db.execSQL("CREATE TABLE IF NOT EXISTS TbMemberCollectDetail( "
				+ "_id INTEGER PRIMARY KEY,FAddress varchar,FAverCons integer,"
				+ "FAverScore integer,FBlookType varchar,FCarNumber varchar,"
				+ "FCName varchar,FEmail varchar,FFavorite varchar,FHeadBackURL varchar,"
				+ "FHeadBigURL varchar,FHeadURL varchar,FIsDeleted integer,"
				+ "FIsOpenRemark integer,FIsRemark integer,FIsCollect integer,FIsShowIntro integer,"
				+ "FIsShowUrl integer,FJob varchar,FMemo varchar,"
				+ "FMicroUrl varchar,FMSN varchar,FName varchar,FNID integer,FOrderNo integer,"
				+ "FPhoneRightCode integer,FPosXY varchar,FQQ varchar,FRightCode integer,"
				+ "FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,"
				+ "FUID integer REFERENCES user_VoIp(FUID) ON UPDATE CASCADE,"
				+ "FSDID varchar,FSex varchar,FPinYin varchar,"
				+ "FSMID varchar);");
		//动态收藏联系人电话号码详细信息
		db.execSQL("CREATE TABLE IF NOT EXISTS TbMemberCollectPhoneNumbers("
				+ "_id INTEGER PRIMARY KEY," + "FSMID varchar REFERENCES TbMemberDetail(FSMID) ON UPDATE CASCADE,"
				+ "FFieldCode INTEGER," + "FPhoneCode VARCHAR," + "FRegionName VARCHAR,"
				+ "FBindUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,"
				+ "FLastUpdateTime varchar(20)," + "FCreateTime VARCHAR(20));");
		// 用于创建自媒体站点下的列表
		db.execSQL("create table IF NOT EXISTS TBMediaSiteColumn(_id INTEGER PRIMARY KEY,"
				+ "FSCode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,"
				+ "FIsOpenMobi INTEGER,"
				+ "FName VARCHAR,FOrderNo INTEGER,"
				+ "FSCID VARCHAR,FType integer);");
		// 记录IM消息
		db.execSQL("CREATE TABLE IF NOT EXISTS TBIMMessage ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "IM_MESSAGE_ID TEXT,"
				+ "SESSIONID TEXT NOT NULL, "
				// 消息类型：1表示文本，2表示语音,3表示图片,4视频,5位置,6名片,7文件,100应用消息（分为两类，1是可以在会话界面根据inPage判断是否可以跳转，2是仅可以根据WebUrl跳转）
				+ "MSG_TYPE  INTEGER NOT NULL, "
				// 发送方的电话号码，free短信可以展示电话号码
				+ "SENDER TEXT ,"
				// 是否已读，如果接收到对方消息是指接收到聊天界面网络消息，如果自己发消息是指消息发送是否成功 值msgIsUnread,msgIsread
				+ "ISREAD  INTEGER NOT NULL DEFAULT 0, "
				// 发送或者接收对方的图片、文件、语音等消息的时候需要该状态字段 值uploaderror=-1,uploading=0,uploadsueeecc=1
				// 录音发送成功或者失败后需要更新LISTVIEW界面需要靠该状态字段
				// 一次性发送出来的消息无需关系该状态字段
				+ "IM_STATE  INTEGER NOT NULL, "
				// 格式：如果是发送消息，那么是大于发送队列取出消息的时间，如果是接收消息，则是接收到的消息时间；
				+ "CREATEDATE TEXT , "
				// 发送消息取出来的时间，如果是发送消息，那么是发送消息取出来的时间；
				+ "CURDATE TEXT , "
				// 本地多媒体消息存放地址
				+ "USERDATA TEXT , "
				// 文本消息；如果是图片消息，那么存放的是图片的base64数据,语音存放的是文件路径 视频存放的是文件路径
				+ "MSGCONTENT TEXT , "
				// 图片文件url、语音、视频、文件是发送过来文件url
				+ "FILEURL TEXT , "
				// 发送或收到的文件本地路径
				+ "FILEPATH TEXT , "
				// 收到文件的后缀名，
				+ "FILEEXT TEXT , "
				// 收到的电话号码；如果是个人消息那么是对方号码，如果是群消息那么是发送消息发送者号码；
				+ "PHONE_NUMBER TEXT , "
				// 该字段可以放发送者的名字或者群聊的根据消息需要还可以放
				// 1：vip账号，2发送的时候用收到时间和对象，来接收消息
				// 0:普通消息，1：...
				+ "IM_NAME TEXT , "
				// 多媒体消息的录音时间
				+ "DURATION INTEGER" + ");");
		// 记录IM群组通知详情
		db.execSQL("CREATE TABLE IF NOT EXISTS TBIMGroupNotice ("
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, " + "VERIFY_MSG TEXT , " // 入群附言，申请加群理由
				+ "STATE INTEGER , " // 处理状态 -1:等待对方（群主）处理 0:同意 1：拒绝 2：邀请
				+ "MSGTYPE INTEGER , " // 通知状态 0:创建组通知 1：有人加入群组 3: 对方请求加群
				// 6:有人离开群
				+ "GROUPID TEXT , " // 群id
				+ "CURDATE TEXT , " // 消息时间
				+ "WHO TEXT , " // 发消息 的人是谁
				+ "ISREAD INTEGER" + ");"); // 0为未读 1为已读
		// 记录Group
		db.execSQL("CREATE TABLE IF NOT EXISTS TBIMGroupInfo("
				+ "GROUPID  TEXT PRIMARY KEY ," // 群组ID
				+ "NAME TEXT, " // 名字
				+ "CREATE_DATE TEXT," // 创建时间
				+ "DECLARED  TEXT," // 表述
				+ "OWNER TEXT," // 创建人
				+ "COUNT INTEGER," // 人数
				+ "PERMISSION INTEGER," // 状态: inGroup = 1, applying =
				// 2, quiting = 3, inQuit=4 ,
				// remove=5;
				+ "TYPE INTEGER" + ");");// 群组类型
		// 客户端请求通讯录返回联系人表
		db.execSQL("CREATE TABLE IF NOT EXISTS TbRecSMID("
				+ "_id INTEGER PRIMARY KEY," + "FScode varchar , " + "FSMID varchar);");
		//触发器:删除单位目录后删除单位联系人信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMemberDetail_Delete" +
						"BEFORE DELETE ON TbSiteDir " +
						"FOR EACH ROW " + "BEGIN " +
						"DELETE FROM TbMemberDetail WHERE FSDID=OLD.FSDID AND FUID=OLD.FUID AND FSCode=OLD.FSCode;"
						+  " END;");
		//触发器:删除单位联系人信息后电话号码信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMemberPhoneNumber_Delete" +
				"BEFORE DELETE ON  TbMemberDetail " +
				"FOR EACH ROW " + "BEGIN " +
				"DELETE FROM TbMemberPhoneNumbers WHERE FSMID=OLD.FSMID AND FBindUID=OLD.FUID;"
				+  " END;");
		//触发器:删除收藏 单位联系人信息后 电话号码信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMemberCollectPhoneNumber_Delete" +
				"BEFORE DELETE ON  TbMemberCollectDetail " +
				"FOR EACH ROW " + "BEGIN " +
				"DELETE FROM TbMemberCollectPhoneNumbers WHERE FSMID=OLD.FSMID AND FBindUID=OLD.FUID;"
				+  " END;");
		//触发器:删除单位后删除排序信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMembOrder_Delete" +
				"BEFORE DELETE ON TBSiteBaseInfo " +
				"FOR EACH ROW " + "BEGIN " +
				"DELETE FROM TbSiteMembNameOrder WHERE FSCode=OLD.FSCode;"
				+  " END;");
		//触发器:删除单位后删除工作圈联系人信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMemberRelative_Delete" +
				"BEFORE DELETE ON TBSiteBaseInfo " +
				"FOR EACH ROW " + "BEGIN " +
				"DELETE FROM TbMemberRelative WHERE FSCode=OLD.FSCode;"
				+  " END;");
		//触发器:更新单位目录后更新单位联系人信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMemberDetail_Update" +
				"AFTER UPDATE ON TbSiteDir " +
				"FOR EACH ROW " + "BEGIN " +
				"UPDATE TbMemberDetail SET FSDID=NEW.FSDID WHERE FSDID=OLD.FSDID AND FUID=OLD.FUID AND FSCode=OLD.FSCode;"
				+  " END;");
		//触发器:更新单位联系人信息后更新电话号码信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMemberPhoneNumber_Update" +
				"AFTER UPDATE ON TbMemberDetail " +
				"FOR EACH ROW " + "BEGIN " +
				"UPDATE TbMemberPhoneNumbers SET FSMID=NEW.FSMID WHERE FSMID=OLD.FSMID AND FBindUID=OLD.FUID;"
				+  " END;");
		//触发器:更新收藏 单位联系人信息后更新 电话号码信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMemberCollectPhoneNumber_Update" +
				"AFTER UPDATE ON TbMemberCollectDetail " +
				"FOR EACH ROW " + "BEGIN " +
				"UPDATE TbMemberCollectPhoneNumbers SET FSMID=NEW.FSMID WHERE FSMID=OLD.FSMID;"
				+  " END;");
		//触发器:更新单位后更新排序信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMembOrder_Update" +
				"AFTER UPDATE ON TBSiteBaseInfo " +
				"FOR EACH ROW " + "BEGIN " +
				"UPDATE TbSiteMembNameOrder SET FSCode=NEW.FSCode WHERE FSCode=OLD.FSCode;"
				+  " END;");
		//触发器:更新单位后更新工作圈联系人信息
		db.execSQL("CREATE TRIGGER IF NOT EXISTS TRMemberRelative_Update" +
				"AFTER UPDATE ON TBSiteBaseInfo " +
				"FOR EACH ROW " + "BEGIN " +
				"UPDATE TbMemberRelative SET FSCode=NEW.FSCode WHERE FSCode=OLD.FSCode;"
				+  " END;");
		//创建新闻试图快表
		db.execSQL("CREATE TABLE IF NOT EXISTS tbMediaNoticeAd( "
		        + "_id INTEGER PRIMARY KEY,"
		        + "FColType INTEGER,"
		        + "FNID varchar,"
		        + "FShowType INTEGER,"
		        + "FTitle varchar,"
		        + "FPartCount INTEGER,"
		        + "FPubTime varchar,"
		        + "FRemarkCount INTEGER,"
		        + "FTitleImgUrl varchar,"
		        + "FAdType INTEGER,"
		        + "FBodyType INTEGER,"
		        + "FLastRemarkTime varchar,"
		        + "FOutUrl varchar,"
		        + "isHeadLine INTEGER,"
		        + "FSCID varchar,"
		        + "FSCode varchar"
	        +");");
        // Same layout as tbMediaNotice's sibling tbMediaNoticeAd, except that it has
        // FContentHasImage, FContentHasVideo and isTopLine in place of FAdType, FOutUrl and
        // isHeadLine. NoticeIndex keeps one row per (FSCode, FSCID, FNID).
        db.execSQL("CREATE TABLE IF NOT EXISTS tbMediaNotice( "
                + "_id INTEGER PRIMARY KEY,"
                + "FColType INTEGER,"
                + "FNID varchar,"
                + "FShowType INTEGER,"
                + "FTitle varchar,"
                + "FPartCount INTEGER,"
                + "FPubTime varchar,"
                + "FRemarkCount INTEGER,"
                + "FTitleImgUrl varchar,"
                + "FBodyType INTEGER,"
                + "FContentHasImage INTEGER,"
                + "FContentHasVideo INTEGER,"
                + "FLastRemarkTime varchar,"
                + "isTopLine INTEGER,"
                + "FSCID varchar,"
                + "FSCode varchar"
            +");");
        // Region rows with FRID and FUpRID identifiers, a grade code and an order number. No
        // constraint ties FUpRID to any FRID, so keeping the two consistent is up to the code that
        // fills the table.
        db.execSQL("create table if not exists tbAreaPartTable(_id INTEGER PRIMARY KEY,"
                                        +"FFullName varchar,"
                                        +"FGradeCode integer,"
                                        +" FName varchar,"
                                        +"FOrderNo integer,"
                                        +"FRID varchar,"
                                        +"FUpRID varchar);");
        db.execSQL("create table if not exists tbUserOrgan(_id INTEGER "
                                        +"INTEGER PRIMARY KEY,"
                                        +"FIsDefault integer,"
                                        +"FName varchar,"
                                        +"FUOID varchar,"
                                        +"FUID integer REFERENCES user_voip(Fuid) ON UPDATE CASCADE);");
        // Messages stored per user and filtered by FUID. FSendTime is text, so ordering by it is
        // lexical and matches time order only if the stored format sorts that way.
        db.execSQL("create table if not exists tbUserMessage(_id integer primary key ,"
                        +"FID varchar,"
                        +"FContent varchar,"
                        +"FSender varchar,"
                        +"FSendTime varchar,"
                        +"FTitle varchar,"
                        +"FType integer,"
                        +"FUID integer);");
        // Shares the key columns of Tbuser_Site (FScode, FUID) but drops the rights-change and
        // download-time columns; it is not part of the TBSite view.
        db.execSQL("CREATE TABLE IF NOT EXISTS Tbuser_Media_Site ("
                + "_id INTEGER PRIMARY KEY,"
                + "FScode varchar REFERENCES TBSiteBaseInfo(FScode) ON UPDATE CASCADE,"
                + "FUpSCode varchar,"
                + "FStickDate varchar,"
                + "FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,"
                + "FCount integer default 0,"
                + "FDataRightCode integer default 0,"
                + "FOrderType integer default 1,"
                + "FIsGroupUser integer default 0,"
                + "type integer DEFAULT 0"
                +");");
        // Counterpart of TBSiteBaseInfo for media sites. It carries FUID directly and stores
        // mediaNoticeLastGetTime as text for each site.
        db.execSQL("create table IF NOT EXISTS TBMediaSiteBaseInfo("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "FHeadURL varchar,"
                + "FMemo varchar,"
                + "FName varchar,"
                + "FUID integer,"
                + "FRegionName varchar,"
                + "FSCode varchar,"
                + "FOrderType integer default 1,"
                + "FSiteType integer default 0,"
                + "mediaNoticeLastGetTime varchar,"
                + "mediaArticleUpdateNum integer default 0"
                + ");");
        // Read-only view with one row per matching pair of joined rows, starting from Tbuser_Site.
        // Both joins are LEFT JOINs, so a subscription whose user or site row is missing still
        // appears, with NULL in those columns; if Tbuser_VoIp holds two rows with the same FUID,
        // each matching subscription appears twice. FSiteListLastGetTime is exposed under the
        // alias FLastGetTime.
        db.execSQL("CREATE VIEW IF NOT EXISTS TBSite "
                + "AS "
                + "SELECT user_Site.[FUID] AS FUID,"
                + "user_Site.[FDataRightCode] AS FDataRightCode,"
                + "user_Site.[FGroupRightCode] AS FGroupRightCode,"
                + "user_Site.[FOldRightCode] AS FOldRightCode,"
                + "user_Site.[FNewRightCode] AS FNewRightCode,"
                + "user_Site.[FIsGroupUser] AS FIsGroupUser,"
                + "user_Site.[FStickDate] AS FStickDate,"
                + "user_Site.[FIsNeedRedown] AS FIsNeedRedown,"
                + "user_Site.[type] AS type,"
                + "user_Site.[FCount] AS FCount,"
                + "user_Site.[FOrderType] AS FOrderType,"
                + "user_Site.[FUpSCode] AS FUpSCode,"
                + "user_Site.[FStatusCode] AS FStatusCode,"
                + "user_Site.[FRecType] AS FRecType,"
                + "user_Site.[FDirLastGetTime] AS FDirLastGetTime,"
                + "user_Site.[FMemberLastGetTime] AS FMemberLastGetTime,"
                + "user.[FSiteListLastGetTime] AS FLastGetTime,"
                + "user.[FMediaLastGetTime] AS FMediaLastGetTime,"
                + "user.[FMediaNewestTime] AS FMediaNewestTime,"
                + "user.[FSiteDirLastGetTime] AS FSiteDirLastGetTime,"
                + "user.[FSiteDirLastGetCount] AS FSiteDirLastGetCoun,"
                + "user.[FSiteMemberLastGetTime] AS FSiteMemberLastGetTime,"
                + "user.[FSiteMemberLastGetCount] AS FSiteMemberLastGetCount,"
                + "user.[FSiteMemberRelLastGetTime] AS FSiteMemberRelLastGetTime,"
                + "user.[FSiteMemberRelLastGetCount] AS FSiteMemberRelLastGetCount,"
                + "user.[FSiteMemberCollectLastGetTime] AS FSiteMemberCollectLastGetTime,"
                + "user.[FSiteMemberCollectLastGetCount] AS FSiteMemberCollectLastGetCount,"
                + "user.[LastGetMediaSiteList] AS LastGetMediaSiteList,"
                + "user.[LastGetMediaSiteCount] AS LastGetMediaSiteCount,"
                + "user.[LastLoginDateTime] AS LastLoginDateTime,"
                + "site.[FSCode] AS FSCode,"
                + "site.[FCreator] AS FCreator,"
                + "site.[FHasIntro] AS FHasIntro,"
                + "site.[FHeadBigURL] AS FHeadBigURL,"
                + "site.[FHeadURL] AS FHeadURL,"
                + "site.[FLinkEmail] AS FLinkEmail,"
                + "site.[FLinkPerson] AS FLinkPerson,"
                + "site.[FLinkPhone] AS FLinkPhone,"
                + "site.[FIsGroupSite] AS FIsGroupSite,"
                + "site.[FIsRealAudit] AS FIsRealAudit,"
                + "site.[FMemo] AS FMemo,"
                + "site.[FName] AS FName,"
                + "site.[FRegionName] AS FRegionName,"
                + "site.[FSiteType] AS FSiteType,"
                + "site.[FIsOpenRemark] AS FIsOpenRemark,"
                + "site.[FIsVoiceUse] AS FIsVoiceUse,"
                + "site.[FJoinNeedField] AS FJoinNeedField,"
                + "site.[FRecommCode] AS FRecommCode,"
                + "site.[FVerifyCode] AS FVerifyCode,"
                + "site.[FMemberRelLastGetTime] AS FMemberRelLastGetTime,"
                + "site.[mediaArticleUpdateNum] AS mediaArticleUpdateNum,"
                + "site.[FMembCount] as FMembCount"
                + " FROM "
                + " (SELECT * FROM Tbuser_Site) AS user_Site"
                + " LEFT JOIN"
                + " (SELECT * FROM Tbuser_VoIp) AS user "
                + " ON user_Site.[FUID]=user.[FUID]"
                + " LEFT JOIN"
                + " (SELECT * FROM TBSiteBaseInfo) AS site  "
                + "ON user_Site.[FScode]=site.[FSCode];");
        // Categories stored per user, each with an order number and a type code; rows are found
        // through FUID.
        db.execSQL("create table if not exists tbBusiness(_id integer primary key,"
                        +"FDDID varchar,"
                        +"FName varchar,"
                        +"FOrderNo integer,"
                        +" FUID integer REFERENCES user_VoIp(FUID) ON UPDATE CASCADE,"
                        + "FTypeCode integer)");
        // 广告图片表
        db.execSQL("create table if not exists tbImageUrl("
                        +"_id integer primary key,"
                        +"FExpTime varchar," 
                        +"FImgUrl varchar,"
                        +"FNID varchar,"
                        +"FOutUrl varchar);");
        // Tags stored per user; no unique index applies, so the same FDDID can be stored more than
        // once for one FUID.
        db.execSQL("create table if not exists tbUserTag(_id integer primary key,"
                        +"FDDID varchar,"
                        +"FName varchar,"
                        +"FUID integer)");
        // Numbers stored per user; with no unique index, the same number can appear twice for one
        // FUID unless the writer checks first.
        db.execSQL("create table if not exists tbNumberFilter(_id integer primary key, " +
                        "FUID integer, " +
                        "number varchar);");
        // 短信回访表
        db.execSQL("create table IF NOT EXISTS SmsCallBack("
                +"_id INTEGER PRIMARY KEY,"
                +"FPhoneNumber varchar,"
                +"FNewTime Long" + ")");
        // 通话记录表：添加聊天消息字段
        db.execSQL("CREATE TABLE IF NOT EXISTS tbCallLog("
                +"_id INTEGER PRIMARY KEY,"
                +"name varchar,"
                +"voip varchar,"
                +"number varchar,"
                +"job varchar,"
                +"cName varchar,"
                +"duration integer,"
                +"date varchar,"
                +"callType integer,"
                +"region varchar,"
                +"imageURL varchar,"
                +"siteMemberId varchar,"
                +"contectId varchar,"
                +"numberType integer default 0,"
                +"isCallCollect integer,"
                +"siteCode varchar,"
                +"isCollect integer,"
                +"FUID integer, "
                +"isAdd integer,"
                +"unRead int ,"
                +"msgContent varchar,"
                +"SESSIONID varchar,"
                +"msgOrCallType integer,"
                +"default1 varchar,"
                +"default2 integer);");
        
        // Module entries per user with enabled, group-tag and order columns; the AUTOINCREMENT id
        // means ids of deleted rows are never handed out again.
        db.execSQL("create table if not exists TbStModuleExt(id integer primary key AUTOINCREMENT,"
                +"FCMID varchar,"
                +"FUpCMID varchar," 
                +"FName varchar(10),"
                +"FSummer varchar(20),"
                +"FType integer,"
                +"FGroupTag integer,"
                +"FEnabled integer,"
                +"FUID integer REFERENCES Tbuser_VoIp(FUID) ON UPDATE CASCADE,"
                +"FOrder integer);");
        // Recommended entries per user, with an order column and an FIsDeleted flag kept on the
        // row instead of deleting it.
        db.execSQL("create table if not exists TbRecommend("
                + "id integer primary key AUTOINCREMENT,"
                +"FRID varchar,"
                +"FScode varchar(10), "
                +"FLogoUrl varchar(150),"
                +"FIsDeleted integer,"
                +"FUID integer,"
                +"FOrder integer);");
        // Dictionary entries with FDDID and FUpDDID identifiers and an order number; it has no
        // FUID column, so it is shared by all users of the database.
        db.execSQL("create table if not exists tbDataDict("
                +"_id integer primary key,"
                +"FDDID varchar,"
                +"FName varchar,"
                +"FOrderNo integer, "
                +"FUpDDID varchar "
                +")");
        // Unique on (FSMID, FUID, FSCode, FSDID), so one member may appear under several
        // directories or sites but only once in each. Inserting the same four values again fails
        // unless the insert uses a replace or ignore conflict mode, and SQLite treats NULLs as
        // distinct here, so rows with a NULL FSDID never clash.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS member_FSMID on TbMemberDetail(FSMID,FUID,FSCode,FSDID)");
        // Allows one row per phone, member, bound user and field code; for example, member S1 may
        // hold 12345 under field code 1 and again under field code 2, but not twice under field
        // code 1.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS FSMID on TbMemberPhoneNumbers(FPhoneCode,FSMID,FBindUID,FFieldCode)");
        // Keeps one call-log row per (number, voip) pair, so a new call for an existing pair has
        // to update or replace that row rather than add one; rows with a NULL voip never clash.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS call_log on tbCallLog(number,voip)");
        // Enforces the same one-node-per-site-and-user rule that the TbSiteDir triggers use to
        // find member rows.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS SITEDIRINDEX on TbSiteDir(FSDID,FSCode,FUID)");
        // Allows one column row per (FSCode, FSCID), so a second insert of the same column for a
        // site conflicts.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS FSCodeFSCID on TBMediaSiteColumn(FSCode,FSCID)");
        // Allows one notice per (FSCode, FSCID, FNID); the same FNID may still appear under a
        // different column or site.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS NoticeIndex on tbMediaNotice(FSCode,FSCID,FNID)");
	}

	/**
	 * SQLiteOpenHelper calls this, instead of onCreate, when the stored version is below
	 * DATABASE_VERSON; the body does nothing, so only the stored version number changes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Closes the handle last set by openDatabase; the field stays null until openDatabase has run,
	 * so this call must come after it, and every other holder of the shared handle loses it as
	 * well.
	 */
	public void closeDataBase() {
		database.close();
	}

    // 由本地库提供数据库密码
    public native String getDBPassword();
}
