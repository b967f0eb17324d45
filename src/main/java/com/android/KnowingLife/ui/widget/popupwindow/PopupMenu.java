/*
 * Shows a list of icon entries in a wrap-content popup window inflated from a layout chosen by the
 * caller, and passes row clicks straight to the caller's listener.
 */
package com.android.KnowingLife.ui.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.KnowingLife.data.bean.localbean.ContentIcon;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;

import java.util.List;

/**
 * <p/>浮动菜单
 * 
 */
public class PopupMenu extends PopupWindow {

    /**
     * 菜单图标
     */
    private List<ContentIcon> iconList;
    private Context context;
    private AdapterView.OnItemClickListener mListener;


    /**
     * @param context
     * @param resource
     * @param data     图标
     * @param mOnItemClickListener
     */
    public PopupMenu(Context context, int resource, List<ContentIcon> data, AdapterView.OnItemClickListener mOnItemClickListener) {
        super(context);

        // The fields are set before initView reads context and iconList, and the context must be
        // an Activity for the layout inflater cast.
        this.context = context;
        this.iconList = data;
        this.mListener = mOnItemClickListener;

        /*初始化界面布局*/
        Activity a = (Activity) context;
        LayoutInflater inflater = a.getLayoutInflater();
        View view = inflater.inflate(resource, null);
        initView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        // A non-null background with outside touch enabled lets a tap outside the popup dismiss
        // it, and being focusable lets the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 初始化控件
     */
    private void initView(View contentView) {
        // The inflated layout must contain a ListView with id lv_menu; nothing here dismisses the
        // popup after a row click.
        ListView lv = (ListView) contentView.findViewById(R.id.lv_menu);
        MenuAdapter adapter = new MenuAdapter(context, iconList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(mListener);
    }
}
