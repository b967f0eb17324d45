/*
 * Maps popup menu ids to a label string and an icon drawable, filled once in a static block, and
 * builds ContentIcon items for a list of ids. The ids are sparse and grouped by screen. The same
 * label and icon can sit under several ids, such as 22 and 24 for publish.
 */
package com.android.KnowingLife.util.entity;

import android.util.SparseArray;

import com.android.KnowingLife.data.bean.localbean.ContentIcon;
import com.android.KnowingLife.sht.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单项
 */
public class MenuUtil {

	/**
	 * Each value is a two-element array: string resource first, drawable second.
	 */
	private static final SparseArray<int[]> ITEMS = new SparseArray<int[]>();

	static {
		// 组织
		put(0, R.string.menu_find_site, R.drawable.menu_icon_find);
		put(1, R.string.menu_site_order, R.drawable.menu_icon_sort);
		put(3, R.string.menu_local_contact, R.drawable.menu_icon_contact);
		// 通话记录类型
		put(4, R.string.menu_call_all, R.drawable.menu_icon_call_all);
		put(5, R.string.menu_call_in, R.drawable.menu_icon_call_in);
		put(6, R.string.menu_call_out, R.drawable.menu_icon_call_out);
		put(7, R.string.menu_call_missed, R.drawable.menu_icon_call_missed);
		// 资讯
		put(9, R.string.menu_my_article, R.drawable.menu_icon_mine);
		put(10, R.string.menu_publish_article, R.drawable.menu_icon_publish);
		// 项目
		put(16, R.string.menu_cancel_attention, R.drawable.menu_icon_unfollow);
		put(17, R.string.menu_attention, R.drawable.menu_icon_follow);
		put(18, R.string.menu_more_function, R.drawable.menu_icon_more);
		put(19, R.string.menu_my_project, R.drawable.menu_icon_mine);
		put(20, R.string.menu_pause, R.drawable.menu_icon_pause);
		put(21, R.string.menu_modify, R.drawable.menu_icon_edit);
		put(22, R.string.menu_publish, R.drawable.menu_icon_publish);
		put(23, R.string.menu_delete, R.drawable.menu_icon_delete);
		put(24, R.string.menu_publish, R.drawable.menu_icon_publish);
		// 供需
		put(28, R.string.menu_list_manage, R.drawable.menu_icon_mine);
		put(29, R.string.menu_delete, R.drawable.menu_icon_delete);
		put(34, R.string.menu_modify, R.drawable.menu_icon_edit);
		put(35, R.string.menu_pause, R.drawable.menu_icon_pause);
		put(36, R.string.menu_publish, R.drawable.menu_icon_publish);
		// 商务求助
		put(30, R.string.menu_share, R.drawable.menu_icon_share);
		put(31, R.string.menu_my_help, R.drawable.menu_icon_mine);
		put(32, R.string.menu_add_help, R.drawable.menu_icon_publish);
		put(33, R.string.menu_delete, R.drawable.menu_icon_delete);
	}

	private static void put(int id, int stringId, int drawableId) {
		ITEMS.put(id, new int[] { stringId, drawableId });
	}

	/**
	 * 按给定顺序返回菜单项
	 */
	public static List<ContentIcon> getPopWindowItems(int[] ids) {
		List<ContentIcon> list = new ArrayList<ContentIcon>();
		// Output follows the order of ids, repeats included. Every id must be a key added above,
		// since an unknown id gives null and reading item[0] then throws.
		for (int id : ids) {
			int[] item = ITEMS.get(id);
			// ContentIcon gets the label, the icon, then the menu id, in that order.
			list.add(new ContentIcon(item[0], item[1], id));
		}
		return list;
	}
}
