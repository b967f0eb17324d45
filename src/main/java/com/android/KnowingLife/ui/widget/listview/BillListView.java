/*
 * Pins a copy of a group's header over the top of an expandable list while that group's children
 * scroll beneath it. On each scroll, the row under the top-left corner is resolved to a group and
 * a child. If it is a child of a higher group than the pinned one, a fresh header from the adapter
 * is stacked on top of the parent FrameLayout. If it is a group header or belongs to a lower
 * group, the pinned view is emptied and hidden. iGroupIndex carries the pinned group between
 * calls, with -1 meaning none.
 */
package com.android.KnowingLife.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

/**
 * 带置顶的ListView<br/>
 * 
 */
public class BillListView  extends ExpandableListView implements AbsListView.OnScrollListener{

	/**
	 * Registering itself as the scroll listener is what drives the pinning; AbsListView keeps a
	 * single listener, so a later setOnScrollListener call replaces it.
	 */
	public BillListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}
	public BillListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}
	public BillListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/* 当前group索引 */
	public int iGroupIndex = -1;
	/* 固定view */
	private ViewGroup mViewGroup;
	/* 适配器 */
	private ExpandableListAdapter mExpandableListAdapter;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	/**
	 * 当listview滚动时调用
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(mExpandableListAdapter==null)
		{
			mExpandableListAdapter = this.getExpandableListAdapter();
		}
		
	    //通过这个View来获得子项的信息，从而得到子项的标示符。  
	    int iPosition = view.pointToPosition(0, 0);
	    
	    // When no row lies under the corner, pointToPosition gives INVALID_POSITION and the pin is
	    // left as it is.
	    if(iPosition!=AdapterView.INVALID_POSITION){ 
	    	BillListView mBillListView = (BillListView)view;
	    	long lPos = mBillListView.getExpandableListPosition(iPosition); 
	        int iGroupPosition=ExpandableListView.getPackedPositionGroup(lPos); //得到组标识符。 
	        int iChildPosition=ExpandableListView.getPackedPositionChild(lPos);
	        
	        //ChildPosition<0时，顶部不是子项，不固定任何组
	        if(iChildPosition<0) 
	        {
	        	// Example: group 2 is pinned and group 3's header reaches the top; the child is
	        	// -1, so -1 < 2 hides the pin, and a child of group 3 then pins group 3.
	        	iGroupPosition = -1;
	        } 
	        /*  只要pointToPosition函数返回的结果与前面计算的结果不同,说明iGroupIndex发生变化,应该进行处理了．  
	         *	如果得到的iGroupPosition小于iGroupIndex则说明是往下拉，否则ListView是往上滚动了．  
	         */
	        if(iGroupPosition < iGroupIndex) //往下拉了 
	        { 
	        	iGroupIndex = iGroupPosition; 
	        	if(mViewGroup!=null)//去除这个view
	            {
	        		mViewGroup.removeAllViews();
	        		mViewGroup.setVisibility(View.GONE);
	            }
	        }
	        else if(iGroupPosition > iGroupIndex)//往上拉升了 
	        {
	        	// The list's direct parent must be a FrameLayout, or this cast throws.
	        	final FrameLayout mFrameLayout = (FrameLayout) this.getParent();
	        	iGroupIndex = iGroupPosition; //更新iGroupIndex为当前组的Position 
	        	if(mViewGroup!=null)//去除这个view
	            {
	        		mFrameLayout.removeView(mViewGroup);
	            }
	        	mViewGroup = (ViewGroup) this.getExpandableListAdapter().getGroupView(iGroupPosition,false,null,null);//得到该Position组上的View 
	        	mViewGroup.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Clicking the pin collapses the pinned group, removes the pin and scrolls
						// the list to that group's header.
						BillListView.this.collapseGroup(iGroupIndex);
						mFrameLayout.removeView(mViewGroup);
						BillListView.this.setSelectedGroup(iGroupIndex);
					}
				});
	        	mFrameLayout.addView(mViewGroup,mFrameLayout.getChildCount(),
	        			 new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                         AbsListView.LayoutParams.WRAP_CONTENT));//addView到FrameLayout最上层
	        } 
	    }
	}
}
