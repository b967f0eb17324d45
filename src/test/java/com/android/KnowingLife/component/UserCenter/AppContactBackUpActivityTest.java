/*
 * Drives the contact backup screen against the DeviceContacts provider, which is registered under
 * the contacts authority after a login through AppUser. Each test backs up with the backup button
 * and waits for the cloud count label to match the device's contacts. It then presses restore and
 * confirms the dialog. The result is judged by the toast, by the local count label and by what
 * ContactPhoneInfo reads back from the provider.
 */
package com.android.KnowingLife.component.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.TextView;

import com.android.KnowingLife.StandIn;
import com.android.KnowingLife.data.bean.webbean.MciLocalBook;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.entity.ContactPhoneInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacts backup: the device's contacts go up (PostSysUserLocal) and come back in their place (GetSysUserLocal). */
@RunWith(RobolectricTestRunner.class)
public class AppContactBackUpActivityTest {
	/**
	 * The application's resolver reaches DeviceContacts once setupContentProvider has registered
	 * it; the tests add and wipe device contacts through it.
	 */
	private final ContentResolver device = RuntimeEnvironment.getApplication().getContentResolver();

	@Before
	public void logInWithOneContact() throws Exception {
		StandIn.restart();
		assertTrue(AppUser.login("13800000002", "654321"));
		// The provider is registered anew for each test and opens its own in-memory database, so
		// every test starts with only the one contact added on the next line.
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		addContact("赵六", "13811112222", Phone.TYPE_MOBILE);
	}

	/**
	 * An empty raw contact is inserted first and its id is parsed from the last segment of the
	 * returned uri. A name row and a phone row then point at that id. The same ContentValues is
	 * reused, and DISPLAY_NAME and NUMBER are both the data1 column, so in the phone row the
	 * number overwrites the name. The name row's mimetype is what makes DeviceContacts copy the
	 * name onto the raw contact.
	 */
	private void addContact(String name, String number, int type) {
		long id = Long.parseLong(device.insert(RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, id);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, name);
		device.insert(Data.CONTENT_URI, values);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, number);
		values.put(Phone.TYPE, type);
		device.insert(Data.CONTENT_URI, values);
	}

	@Test
	public void backedUpContactsReplaceTheDevicesOnRestore() throws Exception {
		AppContactBackUpActivity screen = Robolectric.buildActivity(AppContactBackUpActivity.class, new Intent()).setup().get();
		TextView local = screen.findViewById(R.id.app_contact_backup_local_count);
		TextView cloud = screen.findViewById(R.id.app_contact_backup_cloud_count);
		// Read right after setup: one local contact from the setup method, and 0 in the cloud
		// before any backup.
		assertEquals("1", local.getText().toString());
		assertEquals("0", cloud.getText().toString());

		screen.findViewById(R.id.app_contact_backup_btn_backup).performClick();
		// Backup finishes asynchronously; the wait ends once the cloud label shows the one
		// backed-up contact.
		StandIn.waitFor(() -> cloud.getText().toString().equals("1"));

		// With no selection, DeviceContacts deletes every raw contact and its data rows. Two
		// different contacts are then added, so a restore that only added would leave three, not
		// one.
		device.delete(Uri.parse("content://com.android.contacts/raw_contacts"), null, null);
		addContact("钱七", "13833334444", Phone.TYPE_MOBILE);
		addContact("孙八", "13855556666", Phone.TYPE_MOBILE);
		screen.findViewById(R.id.app_contact_backup_btn_restore).performClick();
		// The restore asks for confirmation first; AppUser.confirm presses the dialog's positive
		// button.
		AppUser.confirm();
		StandIn.waitForToast("恢复完成");

		// One, not three: the contacts added after the backup are gone, and the backed-up one is
		// listed with its mobile number.
		assertEquals("1", local.getText().toString());
		List<MciLocalBook> books = new ContactPhoneInfo(screen).GetContactList(false);
		assertEquals("赵六", books.get(0).getFName());
		assertEquals("13811112222", books.get(0).getLDetails().get(0).getFValue());
	}

	/** An address book that takes no new contact. */
	public static class Full extends DeviceContacts {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
	}

	@Test
	public void aRestoreTheDeviceCannotWriteIsReportedAsFailed() throws Exception {
		AppContactBackUpActivity screen = Robolectric.buildActivity(AppContactBackUpActivity.class, new Intent()).setup().get();
		TextView cloud = screen.findViewById(R.id.app_contact_backup_cloud_count);
		screen.findViewById(R.id.app_contact_backup_btn_backup).performClick();
		StandIn.waitFor(() -> cloud.getText().toString().equals("1"));

		// Swapped in only after the backup has finished, so the backup still reads the contact
		// from the setup method and only the restore's writes get null uris.
		Robolectric.setupContentProvider(Full.class, ContactsContract.AUTHORITY);
		screen.findViewById(R.id.app_contact_backup_btn_restore).performClick();
		AppUser.confirm();
		StandIn.waitForToast("恢复联系人失败");
	}

	@Test
	public void aNumberOfAnotherKindComesBackOnRestore() throws Exception {
		// A second contact whose number is of the main type rather than mobile, so the backup
		// count reaches 2 and the restore must bring that kind of number back too.
		addContact("周九", "057188886666", Phone.TYPE_MAIN);
		AppContactBackUpActivity screen = Robolectric.buildActivity(AppContactBackUpActivity.class, new Intent()).setup().get();
		TextView cloud = screen.findViewById(R.id.app_contact_backup_cloud_count);

		screen.findViewById(R.id.app_contact_backup_btn_backup).performClick();
		StandIn.waitFor(() -> cloud.getText().toString().equals("2"));
		screen.findViewById(R.id.app_contact_backup_btn_restore).performClick();
		AppUser.confirm();
		StandIn.waitForToast("恢复完成");

		String number = null;
		// Looked up by name so the test doesn't depend on list order; if the contact is missing,
		// number stays null and the assertion fails.
		for (MciLocalBook book : new ContactPhoneInfo(screen).GetContactList(false)) {
			if (book.getFName().equals("周九")) number = book.getLDetails().get(0).getFValue();
		}
		assertEquals("057188886666", number);
	}
}
