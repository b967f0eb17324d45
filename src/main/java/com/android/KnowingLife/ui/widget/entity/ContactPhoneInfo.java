/*
 * Moves device contacts in both directions through the contacts provider. GetContactList reads
 * every contact into MciLocalBook objects whose MciLocalBookDetail entries carry FType (1 address,
 * 2 phone, 3 email) and FChildType (1 mobile, 2 home, 3 work, 4 custom). insertContactList
 * reverses that mapping and writes books back as a single batch of raw-contact and data-row
 * inserts. deleteAllIMContactField removes raw contacts in one batch, and deleteContactList
 * removes them one id at a time. Both directions must agree on the FType and FChildType codes for
 * a round trip to keep phone, email and address types.
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.android.KnowingLife.data.bean.webbean.MciLocalBook;
import com.android.KnowingLife.data.bean.webbean.MciLocalBookDetail;
import com.android.KnowingLife.util.entity.StringUtil;
import com.android.KnowingLife.util.program.AddressType;
import com.android.KnowingLife.util.program.EmailType;
import com.android.KnowingLife.util.program.KLApplication;
import com.android.KnowingLife.util.program.PhoneType;

import java.util.ArrayList;
import java.util.List;

public class ContactPhoneInfo extends ContextWrapper {

	private ContentResolver cr;
	private int indexs = 0;
	/**
	 * Incremented once per contact read by GetContactList and never reset, so it accumulates
	 * across calls on the same instance.
	 */
	int i = 0;
	/**
	 * Incremented once per book passed to insertContactList, accumulating across calls.
	 */
	private int index = 0;

	public ContactPhoneInfo(Context base) {
		super(base);
		cr = getContentResolver();
	}

	
	
	// 删除全部联系人  
	public ArrayList<ContentProviderOperation> deleteAllIMContactField() {  
	    // A single delete on the raw_contacts URI with no selection, so it targets every raw
	    // contact the provider lets this app delete.
	    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();  

	    Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
	    ops.add(ContentProviderOperation  
	            .newDelete(
	            		uri
	            		).build());  
		// A failed batch returns null instead of the ops list.
		try {

			// Applied through the application-wide resolver rather than this wrapper's own
			// resolver.
			KLApplication
					.getInstance()
					.getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception ex) {
			return null;
		}
	    // The returned list holds the delete operation that has already been applied.
	    return ops;  
	}  
	
	/**
	 * Issues one provider delete per id, each a separate call rather than a batch. Each id is
	 * concatenated into an "_id=" selection, so it must be a raw contact id in numeric form; an
	 * empty list deletes nothing.
	 */
	public void deleteContactList(List<String> contactIdList) {
		int lenth = contactIdList.size();
		for(int i=0;i<lenth;i++){
			Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
			getContentResolver().delete(uri, "_id=" + contactIdList.get(i),
					null);
		}
		
		SystemClock.currentThreadTimeMillis();
	}

	/**
	 * Builds one batch for all books and applies it once at the end. Per book the order is raw
	 * contact, name, organization, then one row per detail. Returns false when the batch failed.
	 */
	public boolean insertContactList(List<MciLocalBook> localBookList) {
		
		
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for(MciLocalBook localBook : localBookList) {
			index++;
			// Position of this book's raw-contact insert in ops; the back-references below make
			// the provider substitute the new raw contact's id there. For example, a first book
			// with two details fills ops 0 to 4 (raw contact, name, organization, two details), so
			// the second book's rowContactID is 5.
			int rowContactID = ops.size();
		

			// 这里是插入前面的空值("true"表示yield先前的所有操作)
			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE,
							null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME,
							null).withYieldAllowed(true)
							.withYieldAllowed(true).build());
			// 插入名字(rowContactID为上面原始联系人操作在列表中的下标)
			ops.add(ContentProviderOperation
					.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rowContactID)
					.withValue(Data.MIMETYPE,
							CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.StructuredName.DISPLAY_NAME,
							localBook.getFName()).withYieldAllowed(true).build());

			// 插入公司职位
			ops.add(ContentProviderOperation
					.newInsert(Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.Data.RAW_CONTACT_ID, rowContactID)
					.withValue(ContactsContract.Data.MIMETYPE,
							CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.Organization.TITLE,
							localBook.getFPost())
					.withValue(CommonDataKinds.Organization.TYPE, 0)
					.withValue(CommonDataKinds.Organization.COMPANY,
							localBook.getFCompany()).withYieldAllowed(true).build());

			// 插入电话
			List<MciLocalBookDetail> bookDetailList = localBook.getLDetails();
			// The book's detail list must not be null, or this loop throws NullPointerException. A
			// detail whose FType is not 1, 2 or 3 adds no row.
			for(MciLocalBookDetail bookDetail : bookDetailList) {
				// Child types 1–4 map to mobile, home, work and custom. Any other child type
				// keeps the number with type 0, which is Phone.TYPE_CUSTOM.
				if (bookDetail.getFType() == 2) {// 电话
					String phone = bookDetail.getFValue();
					int pType = 0;
					if (bookDetail.getFChildType() == 1) {// 手机
						phone = bookDetail.getFValue();
						pType = Phone.TYPE_MOBILE;
					}
					if (bookDetail.getFChildType() == 2) {// 住宅
						phone = bookDetail.getFValue();
						pType = Phone.TYPE_HOME;
					}
					if (bookDetail.getFChildType() == 3) {// 单位
						phone = bookDetail.getFValue();
						pType = Phone.TYPE_WORK;
					}
					if (bookDetail.getFChildType() == 4) {// 自定义
						phone = bookDetail.getFValue();
						pType = Phone.TYPE_CUSTOM;
					}

					ops.add(ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Data.RAW_CONTACT_ID,
									rowContactID)
							.withValue(
									Data.MIMETYPE,
									CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(CommonDataKinds.Phone.TYPE, pType)
							.withYieldAllowed(true)
							.withValue(CommonDataKinds.Phone.NUMBER, phone)
							.build());
				}
				// 插入Email
				if (bookDetail.getFType() == 3) {
					// Child types 2, 3 and 4 map to Email types 1 (home), 2 (work) and 0 (custom).
					// Any other child type, such as 1, inserts an empty address with type 0, since
					// emaildetail starts as "".
					String emaildetail = "";
					int pType = 0;
					if (bookDetail.getFChildType() == 2) {
						emaildetail = bookDetail.getFValue();
						pType = 1;
					}
					if (bookDetail.getFChildType() == 3) {
						emaildetail = bookDetail.getFValue();
						pType = 2;
					}
					if (bookDetail.getFChildType() == 4) {
						emaildetail = bookDetail.getFValue();
						pType = 0;
					}
					ops.add(ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Data.RAW_CONTACT_ID,
									rowContactID)
							.withValue(Data.MIMETYPE,// email
									CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(CommonDataKinds.Email.TYPE, pType)
							.withYieldAllowed(true)
							.withValue(CommonDataKinds.Email.DATA1, emaildetail)
							.build());
				}

				// 插入住址
				if (bookDetail.getFType() == 1) {
					// Same child-type mapping as for email, giving StructuredPostal types 1
					// (home), 2 (work) and 0 (custom). An unmatched child type writes an empty
					// street with type 0, and the street is passed through StringUtil.stringFilter
					// first.
					String addressdetail = "";
					int pType = 0;
					if (bookDetail.getFChildType() == 2) {
						addressdetail = bookDetail.getFValue();
						pType = 1;
					}
					if (bookDetail.getFChildType() == 3) {
						addressdetail = bookDetail.getFValue();
						pType = 2;
					}
					if (bookDetail.getFChildType() == 4) {
						addressdetail = bookDetail.getFValue();
						pType = 0;
					}
					ops.add(ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Data.RAW_CONTACT_ID,
									rowContactID)
							.withValue(
									Data.MIMETYPE,// 这里需要将 address的格式设为"vnd.android.cursor.item/postal-address_v2"

									CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(CommonDataKinds.StructuredPostal.TYPE,
									pType)
							.withValue(
									CommonDataKinds.StructuredPostal.STREET,
									StringUtil.stringFilter(addressdetail))
							.withYieldAllowed(true).build());
				}

			
				
			}
			
		}
		
		if (ops != null) {
			// A failed batch prints its stack trace and tells the caller.
			try {

				// All books go in one applyBatch call at the end, so the raw-contact indexes used
				// for back-references stay valid within the batch.
				KLApplication
						.getInstance()
						.getContentResolver()
						.applyBatch(ContactsContract.AUTHORITY,
								ops);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			} catch (OperationApplicationException e) {
				e.printStackTrace();
				return false;
			}
		}
		// An empty input list applies an empty batch and also returns true.
		return true;
	}
	/**
	 * Returns one book per row of the Contacts table, in ascending localized sort-key order, each
	 * added to the result before its phone, organization, email and postal queries fill it in
	 * place.
	 */
	public ArrayList<MciLocalBook> GetContactList(Boolean isWithGroupInfo) {

		ArrayList<MciLocalBook> list_ShowData = new ArrayList<MciLocalBook>();// 手机本地联系人列表
		MciLocalBook showData = new MciLocalBook();
		// get client all contacts
		Cursor cursor = cr.query(Contacts.CONTENT_URI, new String[] {
				Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER,
				Contacts.SORT_KEY_PRIMARY, }, null, null, Contacts.SORT_KEY_PRIMARY
				+ " COLLATE LOCALIZED asc");
		String strCompany = "";
		String strPost = "";

		try {
		while (cursor.moveToNext()) {
			i++;
			List<MciLocalBookDetail> LDetails = new ArrayList<MciLocalBookDetail>();

			String strName = cursor.getString(cursor
					.getColumnIndex(Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor
					.getColumnIndex(Contacts._ID));


			// Company and post start blank and are filled from the organization rows below; the
			// detail list is shared with the loops that follow.
			showData = new MciLocalBook(strCompany, strName, strPost, LDetails);
			list_ShowData.add(showData);

			String phoneNumber = null; // 联系人电话
			Cursor phones = cr
					.query(ContactsContract.Data.CONTENT_URI,
							new String[] { "contact_id", "data1",
									"display_name", "mimetype", "data2",
									"data3" },
							Phone.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE
									+ "'" + " and contact_id = " + contactId,
							null, null);
			try {
			while (phones.moveToNext()) {
				MciLocalBookDetail Phonedetails = new MciLocalBookDetail();
				phoneNumber = phones.getString(phones.getColumnIndex("data1")); // 电话号码
				phoneNumber = phones.getString(phones.getColumnIndex("data1")); // 电话号码
				String other = phones.getString(phones.getColumnIndex("data3")); // 电话名称
				phones.getString(phones.getColumnIndex("mimetype"));// 电话类型
				String SplitterName = phones.getString(phones
						.getColumnIndex("data2"));
				// Only null is turned into "". An empty string reaches Integer.parseInt, which
				// throws NumberFormatException and ends the call.
				SplitterName = SplitterName == null ? "" : PhoneType.getActualType(Integer
						.parseInt(SplitterName));
				Phonedetails.setFType(2);// 电话
				// A phone row whose type is null adds no detail.
				if (SplitterName.equals("")) {

				} else {
					// CUSTOM keeps the row's label, the fax, other and callback types become child
					// type 4 with an empty name, and mobile, home and work map to 1, 2 and 3. Any
					// other named type is still added with only FType and FValue set.
					if (SplitterName == PhoneType.CUSTOM) {// 自定义
						Phonedetails.setFChildType(4);
						Phonedetails.setFName(other);
					}
					if (SplitterName == PhoneType.FAX_HOME 
							||SplitterName == PhoneType.FAX_WORK
							||SplitterName == PhoneType.OTHER
							||SplitterName == PhoneType.CALLBACK) {// 自定义其它
						Phonedetails.setFChildType(4);
						Phonedetails.setFName("");
					}
					if (SplitterName == PhoneType.MOBILE) {// 手机
						Phonedetails.setFChildType(1);
						Phonedetails.setFName("手机");
					}
					if (SplitterName == PhoneType.Home) {// 住宅
						Phonedetails.setFChildType(2);
						Phonedetails.setFName("住宅");
					}
					if (SplitterName == PhoneType.WORK) {// 单位
						Phonedetails.setFChildType(3);
						Phonedetails.setFName("单位");
					}
					
					Phonedetails.setFValue(phoneNumber);
					LDetails.add(Phonedetails);
					showData.setLDetails(LDetails);
				}

			}
			} finally {
				phones.close();
			}

			Cursor organizations = cr.query(ContactsContract.Data.CONTENT_URI,
					new String[] { ContactsContract.Data.CONTACT_ID,
							ContactsContract.CommonDataKinds.Organization.COMPANY,
							ContactsContract.CommonDataKinds.Organization.TITLE,
							Contacts.SORT_KEY_PRIMARY, },
					ContactsContract.Data.MIMETYPE
							+ "='"
							+ ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
							+ "'" + " and " + ContactsContract.Data.CONTACT_ID
							+ " = " + contactId, null, null);
			try {
			while (organizations.moveToNext()) {

				// The selection limits rows to this contact, so contactId keeps the value the
				// email and postal queries rely on.
				contactId = organizations.getString(organizations
						.getColumnIndex(ContactsContract.Data.CONTACT_ID));
				// Fills company and post while the stored company is still empty, so the first row
				// with a non-empty company decides both fields and later rows are ignored.
				if (showData.getFCompany().length() == 0) {
					String company = organizations
							.getString(organizations
									.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)); // 公司名称
					String position = organizations
							.getString(organizations
									.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)); // 职位
					company = company == null ? "" : company;
					position = position == null ? "" : position;
					showData.setFCompany(company);
					showData.setFPost(position);
				}

			}
			} finally {
				organizations.close();
			}

			Cursor emailCursor = cr.query(ContactsContract.Data.CONTENT_URI,
					new String[] { ContactsContract.Data.CONTACT_ID,
							Email.DATA, ContactsContract.Data.MIMETYPE,
							Email.TYPE, Email.LABEL },
					new StringBuilder().append(ContactsContract.Data.MIMETYPE)
							.append("='")
							.append(Email.CONTENT_ITEM_TYPE)
							.append("' and ")
							.append(ContactsContract.Data.CONTACT_ID)
							.append(" = ").append(contactId).toString(), null,
					null);
			try {
			while (emailCursor.moveToNext()) {
				MciLocalBookDetail emaildetails = new MciLocalBookDetail();
				String email = emailCursor.getString(emailCursor
						.getColumnIndex(Email.DATA));
				String emailSplitterName = emailCursor.getString(emailCursor
						.getColumnIndex(Email.TYPE));
				// A null type stays null, matches no branch, and the row is still added with FType
				// 3 and its address.
				if (emailSplitterName != null) {
					emailSplitterName = EmailType.getActualType(Integer
							.parseInt(emailSplitterName));
				}
				String emailOther = emailCursor.getString(emailCursor
						.getColumnIndex(Email.LABEL));

				emaildetails.setFType(3);// 邮箱
				if (emailSplitterName == EmailType.CUSTOM) {// 自定义
					emaildetails.setFChildType(4);
					// A custom email with no label gets an empty name instead of null.
					if(emailOther == null) {
						emaildetails.setFName("");
					} else {
						emaildetails.setFName(emailOther);
					}
				}
				if (emailSplitterName == EmailType.Home) {// 个人
					emaildetails.setFChildType(2);
					emaildetails.setFName("个人邮箱");
				}
				if (emailSplitterName == EmailType.WORK) {// 工作
					emaildetails.setFChildType(3);
					emaildetails.setFName("工作邮箱");
				}
				emaildetails.setFValue(email);
				LDetails.add(emaildetails);
				showData.setLDetails(LDetails);
			}
			} finally {
				emailCursor.close();
			}

			// Reads the STREET column for the value, and filters only on contact id, which the
			// StructuredPostal URI already restricts to postal rows.
			Cursor postalCursor = cr.query(
					ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
					new String[] {
							ContactsContract.CommonDataKinds.StructuredPostal.REGION,
							ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
							StructuredPostal.STREET,
							StructuredPostal.TYPE,
							ContactsContract.Data.CONTACT_ID,
							ContactsContract.CommonDataKinds.StructuredPostal.LABEL },
					ContactsContract.Data.CONTACT_ID + " in(" + contactId + ")",
					null, null);

			try {
			while (postalCursor.moveToNext()) {
				MciLocalBookDetail postaldetails = new MciLocalBookDetail();
				String postalSplitterName = null;
				postalCursor
						.getString(postalCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
				String street = postalCursor
						.getString(postalCursor
								.getColumnIndex(StructuredPostal.STREET));
				// A null type leaves postalSplitterName null, so no branch below matches and only
				// FType and FValue are set.
				if (postalCursor.getString(postalCursor
								.getColumnIndex(StructuredPostal.TYPE)) !=null) {
					postalSplitterName = postalCursor.getString(postalCursor
							.getColumnIndex(StructuredPostal.TYPE));
					postalSplitterName = AddressType.getActualType(Integer
							.parseInt(postalSplitterName));
				}
				// Label of a custom address, used as the name when it is not null.
				String emailOther = postalCursor
						.getString(postalCursor
								.getColumnIndex(StructuredPostal.LABEL));
				postaldetails.setFType(1);// 地址
				if (postalSplitterName == AddressType.WORK) {// 工作
					postaldetails.setFChildType(3);
					postaldetails.setFName("单位");
				}
				if (postalSplitterName == AddressType.Home) {// 个人
					postaldetails.setFChildType(2);
					postaldetails.setFName("住宅");
				}
				if (postalSplitterName == AddressType.CUSTOM) {// 自定义
					postaldetails.setFChildType(4);
					if(emailOther == null) {
						postaldetails.setFName("");
					} else {
						postaldetails.setFName(emailOther);
					}
				}
				if (postalSplitterName == AddressType.FAX_HOME
						|| postalSplitterName == AddressType.FAX_WORK
						|| postalSplitterName == AddressType.OTHER) {// 自定义其它
					postaldetails.setFChildType(4);
					postaldetails.setFName("");
				}
				
				// The street gets the literal suffix "{*}{*}{*}{*}". For example, street "S"
				// becomes "S{*}{*}{*}{*}", and a null street becomes "null{*}{*}{*}{*}" by string
				// concatenation.
				postaldetails.setFValue(street + "{*}{*}{*}{*}");
				LDetails.add(postaldetails);
				showData.setLDetails(LDetails);
			}

			} finally {
				postalCursor.close();
			}
		}
		} finally {
			cursor.close();
		}

		return list_ShowData;
	}
}
