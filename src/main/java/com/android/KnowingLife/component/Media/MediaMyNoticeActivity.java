/*
 * Hosts three fragment pages in a ViewPager: collected items, articles and comments, at indexes 0,
 * 1 and 2, under a row of three title views. Tapping a title moves the pager to its index. Any
 * page change, by swipe or tap, reaches onPageSelected, which calls setColumnSelected so that only
 * the matching title has the selected background. The title-to-index mapping must agree across
 * onClick, setColumnSelected and the order in which initFragments adds the fragments.
 */
package com.android.KnowingLife.component.Media;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.data.bean.webbean.MciMediaNoticeMyRemark;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.EmoticonUtil;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.adapter.MyMediaFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的通知，共有三个模式：收藏，文章，评论(在viewpage中用三个单独的fragment完成)
 */
public class MediaMyNoticeActivity extends BaseActivity implements
		View.OnClickListener {

	// 标题
	private LinearLayout myMark, myComment, myArticle;
	// viewPage
	private ViewPager viewPager;
	// viewPage adapter
	private MyMediaFragmentPagerAdapter pageAdapter;
	// 我的文章fragment
	private MediaMyArticleFragemnt myArticleFragemnt = new MediaMyArticleFragemnt();
	// 我的收藏fragment
	private MediaMyCollectFragment myCollectFragment = new MediaMyCollectFragment();
	// 我的评论fragment
	private MediaMyCommentFragment myCommentFragment = new MediaMyCommentFragment();
	// 我评论的文章集合
	private List<MciMediaNoticeMyRemark> myRemarkList = new ArrayList<MciMediaNoticeMyRemark>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_notice_activity_layout);
		intiView();
	}

	/**
	 * 标题控件监听
	 */
	private void intiView() {
		EmoticonUtil.initEmoji();
		// 返回上一级界面
		ImageView imgback = (ImageView) findViewById(R.id.media_notice_my_notice_back);
		imgback.setOnClickListener(this);

		// 我的收藏,设置标题的背景为选中模式
		myMark = (LinearLayout) findViewById(R.id.media_notice_my_notice_mark);
		// The first title is highlighted here because page 0 shows first and the page listener
		// only reports later selections.
		myMark.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
		myMark.setOnClickListener(this);
		// 我的评论
		myComment = (LinearLayout) findViewById(R.id.media_notice_my_notice_comment);
		myComment.setOnClickListener(this);
		// 我的文章
		myArticle = (LinearLayout) findViewById(R.id.media_notice_my_notice_article);
		myArticle.setOnClickListener(this);
		// 加入三个单独空间的fragment
		this.initFragments();
	}

	/**
	 * 加入多个fragment,目前是三个:收藏，文章，评论(viewpage设计为屏幕的每个部分为一个fragment)
	 */
	private void initFragments() {
		viewPager = (ViewPager) findViewById(R.id.media_notice_my_notice_viewPager);
		// 将对应的fragment视图加入fragments
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// The add order sets each page index: collect is 0, article 1 and comment 2, matching the
		// indexes used in onClick and setColumnSelected.
		fragments.add(myCollectFragment);
		fragments.add(myArticleFragemnt);
		fragments.add(myCommentFragment);
		// 管理viewPage的类
		pageAdapter = new MyMediaFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		// 视图设置相应的pageview
		viewPager.setAdapter(pageAdapter);

		// 切换页面时更新标题背景
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 设置选中时候的背景
				setColumnSelected(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 三个控件的背景切换,实现标题切换效果
	 * 
	 * @param i
	 *            表示几号子控件被选中
	 */
	private void setColumnSelected(int i) {
		// By index, 1 highlights myArticle and 2 highlights myComment, following the fragment
		// order rather than the field order. An index outside 0 to 2 changes no background.
		if (i == 0) {
			myMark.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			myComment.setBackgroundDrawable(null);
			myArticle.setBackgroundDrawable(null);
		} else if (i == 1) {
			myMark.setBackgroundDrawable(null);
			myComment.setBackgroundDrawable(null);
			myArticle.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
		} else if (i == 2) {
			myMark.setBackgroundDrawable(null);
			myComment.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
			myArticle.setBackgroundDrawable(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_notice_my_notice_back:
			// The back image closes this activity.
			this.finish();
			break;
		case R.id.media_notice_my_notice_mark:
			// No background is set here; setCurrentItem leads to onPageSelected, which updates the
			// titles.
			viewPager.setCurrentItem(0);
			break;
		case R.id.media_notice_my_notice_article:
			viewPager.setCurrentItem(1);
			break;
		case R.id.media_notice_my_notice_comment:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
}
