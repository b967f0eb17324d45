/*
 * Binds a list of MciMediaLeftSite records to rows that show a network avatar, a name, a memo and
 * a booked-or-add icon, and turns a tap on that icon into a background subscribe or unsubscribe
 * request. getView stores each row's site object in the icon's tag so onClick can get it back.
 * onClick posts a PostNoticeSiteBookThread to the shared thread pool. Its callback updates the
 * site, reports it to the owning MediaSlidInterestFragment through changeBookState, and then
 * messages mHandler, which shows a toast on the handler's thread. getCount and getView read items
 * directly, so a new list should be given through setItems so that the view is notified.
 */
package com.android.KnowingLife.component.Media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.webbean.MciMediaLeftSite;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.threadweb.PostNoticeSiteBookThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class MediaLeftInterestAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Built in the constructor without a Looper, so it binds to the looper of the thread that
     * creates the adapter; pool-thread callbacks reach the toasts only through it.
     */
    private Handler mHandler;
    /**
     * Message codes for mHandler; they only need to differ from one another.
     */
    private final int BOOK_REQUEST_SUEECSS = 0;
    private final int UNBOOK_REQUEST_SUEECSS = 1;
    private final int REQUEST_FAILED = 2;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MciMediaLeftSite> items;

    private ImageLoader imageLoader;
    private RequestQueue mQueue;
    private static RequestQueue sQueue;

    private MediaSlidInterestFragment fragment;

    public MediaLeftInterestAdapter(MediaSlidInterestFragment fragment, Context context, ArrayList<MciMediaLeftSite> items) {
        super();
        // Each result code maps to one toast; REQUEST_FAILED uses the server's message from obj
        // when one was attached and the default text otherwise.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case BOOK_REQUEST_SUEECSS:
                        ToastUtil.showToast("订阅成功");
                        break;
                    case UNBOOK_REQUEST_SUEECSS:
                        ToastUtil.showToast("取消订阅成功");
                        break;
                    case REQUEST_FAILED:
                        String msgString = "操作失败";
                        if (msg.obj != null) {
                            msgString = (String) msg.obj;
                        }
                        ToastUtil.showToast(msgString);
                        break;
                }
            }
        };
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        
        for (int i = 0; i < items.size(); i++) {
        }
        
        this.fragment = fragment;
        
        // All adapter instances share one Volley request queue for row images.
        if (sQueue == null) {
            // The application context is used because the queue is static and outlives any one
            // adapter or Activity.
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        mQueue = sQueue;
        // Each adapter builds its own ImageLoader on the shared queue, with the cache returned by
        // LruImageCache.instance().
        LruImageCache lruImageCache = LruImageCache.instance();  
        imageLoader = new ImageLoader(mQueue, lruImageCache);  
    }    

    /**
     * Swaps the list reference rather than copying its contents, then redraws; the list must not
     * be null because getCount calls size on it.
     */
    public void setItems(ArrayList<MciMediaLeftSite> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a site when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.media_slid_recom_fragment_list_item, null);
            holder.imageUser = (NetworkImageView) convertView.findViewById(R.id.media_slid_site_list_item_site_pic);
            holder.ivIsBooked = (ImageView) convertView.findViewById(R.id.media_slid_site_is_booked);
            holder.tvName = (TextView) convertView.findViewById(R.id.media_slid_site_list_item_site_name);
            holder.tvMemo = (TextView) convertView.findViewById(R.id.media_slid_site_list_item_site_describe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MciMediaLeftSite mObject = items.get(position);

        // The default is set before any URL so a recycled row shows the placeholder, not the
        // previous site's avatar, while loading or when there is no URL.
        holder.imageUser.setDefaultImageResId(R.drawable.icon_group_avatar_defulat);
        if (mObject.getFHeadURL() != null) {
            holder.imageUser.setImageUrl(mObject.getFHeadURL(), imageLoader);
        } else {
            // A null URL clears whatever request the recycled row still held, so the default image
            // shows.
            holder.imageUser.setImageUrl(null, imageLoader);
        }
        
        holder.tvName.setText(mObject.getFName());
        holder.tvMemo.setText(mObject.getFMemo());

        // The icon is set as the background, checked for a booked site and add otherwise.
        if (mObject.isFIsBook()) {
            holder.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_checked);
        } else {
            holder.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_add);
        }
        // The tag holds the same site instance that sits in items, so a state change made in
        // onClick is seen by the next getView.
        holder.ivIsBooked.setTag(items.get(position));
        // The adapter is the single listener for every row; rows are told apart only by the tag.
        holder.ivIsBooked.setOnClickListener(this);

        return convertView;
    }
    
    /**
     * Per-row cache of child views, kept as the row view's tag.
     */
    private class ViewHolder {
    	NetworkImageView imageUser;
    	ImageView ivIsBooked;
        TextView tvName;
        TextView tvMemo;
    }

    @Override
    public void onClick(View v) {
        // Only the booked icon's id is handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.media_slid_site_is_booked:
            	// Example: a site with FIsBook true gives flag 2 and booking false; on success
            	// FIsBook becomes false and the unsubscribe toast is queued.
            	final MciMediaLeftSite site = (MciMediaLeftSite)v.getTag();
                ExecutorService threadPool = ThreadPool.getThreadPoolService();
                // 2 unsubscribes an already booked site, 1 subscribes
                int requestFlag = 0;
                if (site.isFIsBook()) {
                    requestFlag = 2;
                } else {
                    requestFlag = 1;
                }
                // Fixed here from the flag so the callback can set the final state without reading
                // the site again.
                final boolean booking = requestFlag == 1;
                // The request carries the site's code, site type and the flag; both callbacks
                // below are handed off to mHandler before any toast is shown.
                threadPool.execute(new PostNoticeSiteBookThread(new WebThreadCallBackInterface() {
                    @Override
                    public void onSuccecss(MciResult mResult) {
                        // This runs on a pool thread. The state is set from the request before
                        // changeBookState and before the toast choice, so both see the new state.
                        // True means the request was a subscribe.
                        site.setFIsBook(booking);
                        fragment.changeBookState(site);
                        if (site.isFIsBook()) {
                            mHandler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
                        } else {
                            mHandler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
                        }
                    }

                    @Override
                    public void onFailed(MciResult mResult) {
                        // obj stays null when there is no result or no message, which makes the
                        // handler fall back to its default text.
                        Message message = new Message();
                        message.what = REQUEST_FAILED;
                        if ((mResult != null) && (mResult.getMsg() != null)) {
                            message.obj = mResult.getMsg();
                        }
                        mHandler.sendMessage(message);
                    }
                }, site.getFSCode(), site.getFSiteType(), requestFlag));
                break;
        }
    }
}
