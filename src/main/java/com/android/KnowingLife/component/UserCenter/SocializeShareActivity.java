/*
 * Lets the user share the app to one of four social platforms through a shared helper, and starts
 * a reward task of type 3 when the helper reports completion. onCreate routes the back button and
 * the four platform buttons to onClick, and configures the helper's platforms before any share can
 * run. onClick maps the tapped view to a platform and posts a fixed title, text, download URL and
 * launcher icon, with this activity as the completion callback.
 */
package com.android.KnowingLife.component.UserCenter;

import android.os.Bundle;
import android.view.View;

import com.android.KnowingLife.Basic.Helper.Share.SharedHelper;
import com.android.KnowingLife.data.webservice.WebHttpPost;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.ui.widget.entity.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 把应用分享到新浪微博、QQ空间、微信好友或朋友圈；分享完成后报告服务器加积分（ShareManager，类型 3）。
 */
public class SocializeShareActivity extends BaseActivity implements View.OnClickListener, SharedHelper.SharedCallBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialize_share);
		int[] clickIds = { R.id.socialize_share_back, R.id.socialize_share_sina, R.id.socialize_share_qzone,
				R.id.socialize_share_weixin, R.id.socialize_share_weixin_circle };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
		// Platform setup runs here, before onClick can call postShared.
		SharedHelper.getInstance().configPlatforms(this);
	}

	@Override
	public void onClick(View v) {
		SHARE_MEDIA platform;
		switch (v.getId()) {
		case R.id.socialize_share_sina:
			platform = SHARE_MEDIA.SINA;
			break;
		case R.id.socialize_share_qzone:
			platform = SHARE_MEDIA.QZONE;
			break;
		case R.id.socialize_share_weixin:
			platform = SHARE_MEDIA.WEIXIN;
			break;
		case R.id.socialize_share_weixin_circle:
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		// Besides the four platforms, only the back button is registered, so this branch closes
		// the screen.
		default:
			finish();
			return;
		}
		SharedHelper.getInstance().postShared(this, platform, getString(R.string.app_name), "圈子、资讯、商务一手掌握，快来一起用吧！",
				WebHttpPost.downUrl, new UMImage(this, R.drawable.ic_launcher), this);
	}

	@Override
	public void onSharedComplete() {
		// Called by the helper after a share finishes; 3 selects the share task.
		ShareManager.initTask(3, this);
	}
}
