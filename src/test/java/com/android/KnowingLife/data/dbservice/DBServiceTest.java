/*
 * Checks that insertOrUpdateBusiness merges trades by FDDID. A second batch renames id 1 in place
 * and, by flagging id 2 deleted, removes it, so getBusinessType returns the single live row.
 */
package com.android.KnowingLife.data.dbservice;

import static org.junit.Assert.assertEquals;

import com.android.KnowingLife.data.bean.webbean.MciDataDict;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBServiceTest {

	/**
	 * Builds a trade entry with only id, name and deleted flag set.
	 */
	private static MciDataDict trade(String id, String name, boolean deleted) {
		MciDataDict dict = new MciDataDict();
		dict.setFDDID(id);
		dict.setFName(name);
		dict.setFIsDeleted(deleted);
		return dict;
	}

	@Test
	public void tradesAreUpdatedInPlaceAndDeletedRowsGo() {
		DBService service = new DBService();
		service.insertOrUpdateBusiness(Arrays.asList(trade("1", "农业", false), trade("2", "工业", false)));
		// The same ids come again, with 1 renamed and 2 flagged deleted. Exactly one row may
		// remain.
		service.insertOrUpdateBusiness(Arrays.asList(trade("1", "农林牧渔", false), trade("2", "工业", true)));

		List<MciDataDict> trades = service.getBusinessType();
		assertEquals(1, trades.size());
		assertEquals("农林牧渔", trades.get(0).getFName());
	}
}
