/*
 * Builds one list row for each help post. getView fills a newly inflated row from an
 * MciCcBusinessHelp: it highlights the current search text in red in the title, hides the content
 * and last-reply views when their values are null, and cuts the publish time down to the part
 * before its first space. The last reply's text goes through replaceFormat, which turns {:id:}
 * markers into bracketed emoji text. isContain fills two static lists from string-array resources
 * on first use and matches names by position. The static lists and the static result field are
 * shared by every instance.
 */
package com.android.KnowingLife.component.BusinessAssist.business.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.component.BusinessAssist.business.Business_main_List_Item;
import com.android.KnowingLife.component.BusinessAssist.business.bean.MciCcBusinessHelp;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.GifTextView;
import com.android.KnowingLife.util.program.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位求助列表展示
 *
 */
public class Business_Main_HelpList_Adapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Activity context;
    private List<MciCcBusinessHelp> data;
    private int layoutId;

    // 匹配表情字符串
    private static List<String> arrayList = new ArrayList<>();
    /**
     * Pairs with arrayList by index. Entry i of arrayList is an emoji name, and entry i here is
     * the text shown for it. Both lists are filled lazily in isContain.
     */
    private static List<String> emojiList = new ArrayList<>();
    /**
     * Read during class initialisation through KLApplication.getInstance(), so the application
     * instance must already be available the first time this class is touched.
     */
    static String[] arrEmoji = KLApplication.getInstance().getResources()
            .getStringArray(R.array.arr_emoji);
    static String arrEmojiText[] = KLApplication.getInstance().getResources()
            .getStringArray(R.array.arr_emoji_text);
    /**
     * Carries the outcome of replaceFormat across its recursive calls. The innermost call's
     * assignment is what the outermost call returns.
     */
    private static String result;

    public Business_Main_HelpList_Adapter(Activity context,
                                          List<MciCcBusinessHelp> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MciCcBusinessHelp getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so a view hidden
        // with GONE for one item never carries over to another.
        convertView = layoutInflater.inflate(
                R.layout.business_mainlist_items_item, null);
        Holder hoder = new Holder();
        hoder.title = (TextView) convertView
                .findViewById(R.id.business_adapter_text_title);
        hoder.content = (TextView) convertView
                .findViewById(R.id.business_adapter_text_content);
        hoder.hfName = (TextView) convertView
                .findViewById(R.id.business_adapter_text_dfrname);
        hoder.hfContent = (GifTextView) convertView
                .findViewById(R.id.business_adapter_text_dfcontent);
        hoder.city = (TextView) convertView
                .findViewById(R.id.business_adapter_city);
        hoder.Name = (TextView) convertView
                .findViewById(R.id.business_adapter_name);
        hoder.date = (TextView) convertView
                .findViewById(R.id.business_adapter_date);
        hoder.pls = (TextView) convertView
                .findViewById(R.id.business_adapter_pls);

        final MciCcBusinessHelp businessList = getItem(position);
        // replace takes queryName as plain text and wraps every match in red font;
        // FTitle must not be null.
        String query = Business_main_List_Item.queryName;
        // With query "dev" and title "dev lead", the markup becomes <font
        // color='#FF0000'>dev</font> lead. The title itself is also parsed as HTML.
        hoder.title
                .setText(Html.fromHtml(query == null ? businessList.getFTitle() : businessList
                        .getFTitle()
                        .replace(
                                query,
                                "<font color='#FF0000'>"
                                        + query
                                        + "</font>")));
        if (businessList.getFContent() == null) {
            hoder.content.setVisibility(View.GONE);
        } else {
            hoder.content.setText(businessList.getFContent());
        }
        // A post with no last remark hides both reply views. Otherwise the name view and the text
        // view are each hidden on their own when their value is null.
        if (businessList.getFLastRemark() != null) {
            if (businessList.getFLastRemark().getFUName() == null) {
                hoder.hfName.setVisibility(View.GONE);
            } else {
                hoder.hfName.setText(businessList.getFLastRemark().getFUName()
                        + ":");
            }

            if (businessList.getFLastRemark().getFContent() == null) {
                hoder.hfContent.setVisibility(View.GONE);
            } else {
                // The remark text is rewritten before display. For example, "hi{:5:}" reaches
                // setEmojiText as "hi[text]" when emoji_5 is listed in arr_emoji.
                hoder.hfContent.setEmojiText(new Handler(), replaceFormat(businessList
                        .getFLastRemark().getFContent()));
            }
        } else {
            hoder.hfName.setVisibility(View.GONE);
            hoder.hfContent.setVisibility(View.GONE);
        }
        // The "..." suffix is always appended to FRName, whatever its length.
        hoder.city.setText(businessList.getFRName() + "...");
        hoder.Name.setText(businessList.getFUName());
        // For a FPubTime of "A B" the row shows "A". A value without a space makes indexOf return
        // -1 and substring throw, and a null FPubTime throws as well.
        int indexOf = businessList.getFPubTime().indexOf(" ");
        String time = businessList.getFPubTime().substring(0, indexOf);
        hoder.date.setText(time);
        // Concatenating with an empty string turns the int into its decimal text, so zero shows as
        // "0".
        hoder.pls.setText(businessList.getFRemarkCount() + "");
        return convertView;
    }

    class Holder {
        TextView title;
        TextView content;
        TextView hfName;
        GifTextView hfContent;
        TextView city;
        TextView Name;
        TextView date;
        TextView pls;
    }

    /*
     * 表情处理：将{:emoji_id:}格式的表情替换为[表情文字]
     */
    private static String replaceFormat(String msg) {
        // Finds the first "{:" and the first ":}" after it. For example, "a{:12:}b" gives tmp0
        // "{:12:}" and tmp1 "12", which is looked up as "emoji_12".
        int pStart = msg.indexOf("{:");
        int pEnd = msg.indexOf(":}", pStart + 2);
        if (pStart >= 0 && pEnd >= 0) {
            String tmp0 = msg.substring(pStart, pEnd + 2);
            String tmp1 = msg.substring(pStart + 2, pEnd);
            int index = isContain("emoji_" + tmp1);
            if (index > -1) {
                // String.replace swaps every copy of this marker, and the recursive call then
                // handles the next one. Processing stops at the first marker whose name is not in
                // arr_emoji, leaving that marker and any later ones as they are.
                result = msg.replace(tmp0, "[" + emojiList.get(index) + "]");
                replaceFormat(result);
            } else {
                result = msg;
            }
        } else {
            result = msg;
        }
        return result;
    }

    /**
     * Returns the index of the exact match in arrayList, or -1. The caller uses that index
     * directly in emojiList, so the two resource arrays must list matching entries in the same
     * order.
     */
    private static int isContain(String tmp) {
        // Each list is filled only while it is empty, so the resource copy happens on the first
        // lookup and is reused afterwards.
        if (arrayList.isEmpty()) {
            for (int i = 0; i < arrEmoji.length; i++) {
                arrayList.add(arrEmoji[i]);
            }
        }
        if (emojiList.isEmpty()) {
            for (int i = 0; i < arrEmojiText.length; i++) {
                emojiList.add(arrEmojiText[i]);
            }
        }

        for (int i = 0; i < arrayList.size(); i++) {
            String str = arrayList.get(i);
            if (str.equals(tmp)) {
                return i;
            }
        }
        return -1;
    }

}
