/*
 * Reads every contact from the Android contacts provider and turns each one into an MciLocalBook
 * holding a name, company, post and a list of MciLocalBookDetail entries for phones, emails and
 * postal addresses. GetContactList walks the Contacts table in localized sort-key order. For each
 * contact id it runs four more queries, for phones, organization, emails and postal addresses, and
 * closes every cursor in a finally block. Numeric type codes from the provider are named through
 * PhoneType, EmailType and AddressType. They are then mapped onto the detail's FType (1 address, 2
 * phone, 3 email) and FChildType (1 mobile, 2 home, 3 work, 4 custom or other).
 */
package com.android.KnowingLife.ui.widget.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

import com.android.KnowingLife.data.bean.webbean.MciLocalBook;
import com.android.KnowingLife.data.bean.webbean.MciLocalBookDetail;
import com.android.KnowingLife.util.program.AddressType;
import com.android.KnowingLife.util.program.EmailType;
import com.android.KnowingLife.util.program.PhoneType;

import java.util.ArrayList;
import java.util.List;

public class ContactInfo extends ContextWrapper   {

	/**
	 * Taken once from the wrapped context in the constructor; every query in GetContactList goes
	 * through this resolver.
	 */
	private ContentResolver cr;

	public ContactInfo(Context base) {
		super(base);
		cr = getContentResolver();

	}

	/**
	 * Returns one book per row of the Contacts table, in ascending localized sort-key order, so a
	 * device with no contacts yields an empty list. Each book is added to the result before its
	 * details are read, and the later queries fill it in place through showData.
	 */
	public List<MciLocalBook> GetContactList(Boolean isWithGroupInfo) {

		List<MciLocalBook> list_ShowData = new ArrayList<MciLocalBook>();// 手机本地联系人列表  
		MciLocalBook showData = new MciLocalBook();
		// get client all contacts   
		Cursor cursor = cr.query(Contacts.CONTENT_URI, new String[] {         
		        Contacts._ID,    
		        Contacts.DISPLAY_NAME,    
		        Contacts.HAS_PHONE_NUMBER,    
		        Contacts.SORT_KEY_PRIMARY, }, null, null,    
		        Contacts.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		// Neither value is changed inside this method, so every book starts with a blank company
		// and post; both are filled later from the organization rows.
		String strCompany="";
		String strPost="";

		 try {
		 while (cursor.moveToNext()) {     
			   // A fresh detail list per contact. The same list object is stored in the book and
			   // appended to by the phone, email and postal loops, so every detail ends up in this
			   // contact's book.
			   List<MciLocalBookDetail> LDetails=new ArrayList<MciLocalBookDetail>();
			   String strName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));   
			   String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
			   if(LDetails!=null){
				   // Adding the book here, before any detail query, keeps the result in the same
				   // order as the contacts cursor.
				   showData=new MciLocalBook(strCompany,strName,strPost,LDetails);
				   list_ShowData.add(showData);   
		        }
			   
				String phoneNumber = null;       //联系人电话  
		        // Phone rows for this contact only. In the Phone data kind, data1 holds the
		        // number, data2 the numeric type and data3 the custom label.
		        Cursor phones = cr.query(ContactsContract.Data.CONTENT_URI,      
			            new String[]{"contact_id","data1","display_name","mimetype","data2","data3"},Phone.MIMETYPE +"='" + Phone.CONTENT_ITEM_TYPE +"'" +" and contact_id = " +contactId, null,null);   
			            try {
			            while (phones.moveToNext()) {   
			            	MciLocalBookDetail Phonedetails=new MciLocalBookDetail();  
			                phoneNumber = phones.getString(phones.getColumnIndex("data1"));       //电话号码  
			                phoneNumber = phones.getString(phones.getColumnIndex("data1"));       //电话号码  
			                String other=phones.getString(phones.getColumnIndex("data3")); //电话名称
			                phones.getString(phones.getColumnIndex("mimetype"));//电话类型
			                String SplitterName =phones.getString(phones.getColumnIndex("data2"));  
			                // A null or empty type becomes "". Otherwise the integer code is
			                // parsed and named by PhoneType.getActualType; a non-numeric code
			                // makes Integer.parseInt throw NumberFormatException, which ends the
			                // whole call.
			                SplitterName=(SplitterName==null||SplitterName.length()==0)?"":PhoneType.getActualType(Integer.parseInt(SplitterName));
			                Phonedetails.setFType(2);// 电话
			                // A phone row without a type adds no detail at all; only typed rows
			                // reach LDetails below.
			                if(SplitterName.equals("")){
			                
			                	
			                }else{
			                	// Each branch compares with == against a PhoneType constant, so a
			                	// match needs getActualType to return that same String instance. A
			                	// custom type keeps the row's own label as the detail's name.
			                	if(SplitterName==PhoneType.CUSTOM){//自定义
					                    Phonedetails.setFChildType(4);
					                    Phonedetails.setFName(other);
					                	Phonedetails.setFValue(phoneNumber);
					                }
					                if(SplitterName==PhoneType.MOBILE){//手机	
					                    Phonedetails.setFChildType(1);
					                    Phonedetails.setFName("手机");
					                	Phonedetails.setFValue(phoneNumber);
					                }
					                if(SplitterName==PhoneType.Home){//住宅
					                    Phonedetails.setFChildType(2);
					                    Phonedetails.setFName("住宅");
					                	Phonedetails.setFValue(phoneNumber);
					                }
					                if(SplitterName==PhoneType.WORK){//单位
					                    Phonedetails.setFChildType(3);
					                    Phonedetails.setFName("单位");
					                	Phonedetails.setFValue(phoneNumber);
					                }
					                // All of these types collapse to child type 4 with an empty
					                // name. A type that matches no branch is still added, with
					                // only FType set.
					                if(SplitterName==PhoneType.ASSISTANT 
					                       ||SplitterName==PhoneType.CALLBACK
					                       ||SplitterName==PhoneType.CAR
					                       ||SplitterName==PhoneType.COMPANY_MAIN
					                       ||SplitterName==PhoneType.FAX_HOME
					                       ||SplitterName==PhoneType.FAX_WORK
					                       ||SplitterName==PhoneType.ISDN
					                       ||SplitterName==PhoneType.MAIN
					                       ||SplitterName==PhoneType.MMS
					                       ||SplitterName==PhoneType.OTHER_FAX
					                       ||SplitterName==PhoneType.RADIO
					                       ||SplitterName==PhoneType.TELEX
					                       ||SplitterName==PhoneType.TTY_TDD
					                       ||SplitterName==PhoneType.WORK_MOBILE
					                       ||SplitterName==PhoneType.WORK_PAGER){//自定义其它
					                    Phonedetails.setFChildType(4);
					                    Phonedetails.setFName("");
					                	Phonedetails.setFValue(phoneNumber);
					                }
					                if(SplitterName==PhoneType.OTHER){//其他
					                    Phonedetails.setFChildType(4);
					                    Phonedetails.setFName("");
					                	Phonedetails.setFValue(phoneNumber);	
					                }
			                	// setLDetails hands the book the same list it already holds, so
			                	// repeating it per row changes nothing beyond the add.
			                	LDetails.add(Phonedetails);
			            		showData.setLDetails(LDetails);   
			                }
			            				                		                
			            } 
			            } finally {
			            phones.close(); 
			            }
			            
			            
			            Cursor organizations = cr.query(ContactsContract.Data.CONTENT_URI, new String[]{   
			            
			                   ContactsContract.Data.CONTACT_ID,   
			                   ContactsContract.CommonDataKinds.Organization.COMPANY,  
			                   ContactsContract.CommonDataKinds.Organization.TITLE, 
			                   Contacts.SORT_KEY_PRIMARY, },  
			                            ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "' and " + ContactsContract.Data.CONTACT_ID + " = " + contactId,//公司  
			                            null,   
			                            null);  
			           
				           try {
				           while (organizations.moveToNext()) { 
		
				                    // The selection limits rows to this contact, so this
				                    // reassignment leaves contactId at the value the email and
				                    // postal queries below rely on.
				                    contactId = organizations.getString(organizations.getColumnIndex(ContactsContract.Data.CONTACT_ID));   
				                    // Company and post are overwritten while the stored company is
				                    // still empty. For example, rows (company null, title "T1")
				                    // then ("C", "T2") end with company "C" and post "T2"; a third
				                    // row would be ignored.
				                    if(showData.getFCompany().length()==0){
									      	String company = organizations.getString(organizations.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));          //公司名称  
									        String position = organizations.getString(organizations.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));             //职位  
									        // Nulls are stored as empty strings, so the length
									        // check on the next organization row does not meet a
									        // null set here.
									        company=company==null?"":company;
									        position=position==null?"":position;
									        showData.setFCompany( company);
									        showData.setFPost(position);
				                    }
	
				            }  
				           } finally {
				            organizations.close();  
				           }
				   
		               		
				           // Email rows for this contact, reading the address, its numeric type
				           // and its custom label.
				           Cursor emailCursor = cr.query(ContactsContract.Data.CONTENT_URI,  
				                    new String[] {ContactsContract.Data.CONTACT_ID,
				    				Email.DATA,
				    				ContactsContract.Data.MIMETYPE,
				    				Email.TYPE,
				    				Email.LABEL},
				                   new StringBuilder().append(ContactsContract.Data.MIMETYPE)
								    .append("='").append(Email.CONTENT_ITEM_TYPE).append("' and ")//电邮地址问题
								    .append(ContactsContract.Data.CONTACT_ID).append(" = ")
								    .append(contactId).toString(), null, null);  
						            try {
						            while(emailCursor.moveToNext()) {  
						            	MciLocalBookDetail emaildetails=new MciLocalBookDetail();  
						            	  String email = emailCursor.getString(emailCursor  
						                          .getColumnIndex(Email.DATA)); 
						            	  String emailSplitterName =emailCursor.getString(emailCursor.getColumnIndex(Email.TYPE));
						            	  // A null type stays null and matches none of the
						            	  // branches below, but the row is still added with FType
						            	  // 3 and its address.
						            	  emailSplitterName=emailSplitterName==null?null:EmailType.getActualType(Integer.parseInt(emailSplitterName));
						            	  String emailOther=emailCursor.getString(emailCursor  
						            			 .getColumnIndex(Email.LABEL)); 
						            	  
							                emaildetails.setFType(3);// 邮箱
							                // Custom emails take their name from the row's label;
							                // home and work emails get fixed names.
							                if(emailSplitterName==EmailType.CUSTOM){//自定义
								                    emaildetails.setFChildType(4);
								                    emaildetails.setFName(emailOther);
							                	
							                }
							                if(emailSplitterName==EmailType.Home){//个人
							                    emaildetails.setFChildType(2);
							                    emaildetails.setFName("个人邮箱");
							                	
							                }
							                if(emailSplitterName==EmailType.WORK){//工作
							                    emaildetails.setFChildType(3);
							                    emaildetails.setFName("工作邮箱");
							                	
							                }
							            	// The value is set whatever the type, so every email
							            	// row becomes a detail.
							            	emaildetails.setFValue(email);
										    LDetails.add(emaildetails);
								    		showData.setLDetails(LDetails); 
						            }
						            } finally {
								     emailCursor.close();
						            }
							    

				           // StructuredPostal.CONTENT_URI only returns postal rows, so filtering
				           // on the contact id alone is enough here.
				           Cursor postalCursor = cr.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, new String[]{
				        		   ContactsContract.CommonDataKinds.StructuredPostal.REGION
				        		   ,ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY
				        		   ,StructuredPostal.FORMATTED_ADDRESS
				        		   ,StructuredPostal.TYPE
				        		   ,ContactsContract.Data.CONTACT_ID
				        		   ,ContactsContract.CommonDataKinds.StructuredPostal.LABEL
				        		   }, 
				        		   ContactsContract.Data.CONTACT_ID + " in("+contactId+")", null, null);     
				           		   
						            try {
						            while(postalCursor.moveToNext()){   
						            	MciLocalBookDetail postaldetails=new MciLocalBookDetail();  
							                  // The region is read and discarded; only the
							                  // formatted address, the type and the label are
							                  // used.
							                  postalCursor.getString(postalCursor   
							                          .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));   
										            String street = postalCursor.getString(postalCursor   
										                    .getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
										            String postalSplitterName =postalCursor.getString(postalCursor.getColumnIndex(StructuredPostal.TYPE));
										            postalSplitterName=postalSplitterName==null?null:AddressType.getActualType(Integer.parseInt(postalSplitterName));
										            // Label of a custom address, used as the detail's
										            // name in the custom branch.
										            String emailOther=postalCursor.getString(postalCursor  
									            			 .getColumnIndex(StructuredPostal.LABEL)); 
											        postaldetails.setFType(1);// 地址
										                if(postalSplitterName==AddressType.WORK){//工作
										                    postaldetails.setFChildType(3);
										                    postaldetails.setFName("单位");
									                	
									                }
										                if(postalSplitterName==AddressType.Home){//个人
										                    postaldetails.setFChildType(2);
										                    postaldetails.setFName("住宅");
									                	
									                }
										                if(postalSplitterName==AddressType.CUSTOM){//自定义
										                    postaldetails.setFChildType(4);
										                    postaldetails.setFName(emailOther);
									                	
									                }
										                // Fax and other address types collapse to child type
										                // 4 with an empty name; a null type matches no
										                // branch and keeps only FType 1.
										                if(postalSplitterName==AddressType.FAX_HOME 
										                		||postalSplitterName==AddressType.FAX_WORK
										                		||postalSplitterName==AddressType.OTHER){//自定义其它
										                    postaldetails.setFChildType(4);
										                    postaldetails.setFName("");
									                	
									                }
										            // Every postal row is added, with the formatted
										            // address as its value.
										            postaldetails.setFValue(street);
													    LDetails.add(postaldetails);
											    		showData.setLDetails(LDetails); 
							        }
				     
						            } finally {
				            postalCursor.close(); 		           
						            }
		}  
		 } finally {
		 // The outer cursor is closed only after every per-contact cursor above has been closed in
		 // its own finally block.
		 cursor.close();
		 }
       
		return list_ShowData;   
	}


}
