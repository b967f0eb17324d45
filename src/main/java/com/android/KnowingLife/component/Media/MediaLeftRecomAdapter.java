/*
 * Binds a list of MciMediaLeftSite records to rows showing an avatar, a name, a memo and a
 * subscribe icon, and sends a subscribe or unsubscribe request when the icon is tapped. getView
 * places each row's site in the icon's tag. onClick reads the site from the tag, picks the request
 * flag from its current state and runs PostNoticeSiteBookThread on the shared pool. On success the
 * callback writes the new state into the site, passes the site to
 * MediaSlidRecomFragment.changeBookState and queues a toast through mHandler. On failure it queues
 * the server's message or a default text. It accepts any List, and it treats an empty avatar URL
 * the same as a missing one.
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

import java.util.List;
import java.util.concurrent.ExecutorService;

public class MediaLeftRecomAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Bound to the looper of the thread that runs the constructor; it is the only route from the
     * request callbacks to the toasts.
     */
    private Handler mHandler;
    /**
     * Codes read only by mHandler's switch; any other value shows nothing.
     */
    private final int BOOK_REQUEST_SUEECSS = 0;
    private final int UNBOOK_REQUEST_SUEECSS = 1;
    private final int REQUEST_FAILED = 2;

    private Context context;
    private LayoutInflater inflater;
    private List<MciMediaLeftSite> items;

    private ImageLoader imageLoader;
    private RequestQueue mQueue;
    private static RequestQueue sQueue;
    
    private MediaSlidRecomFragment fragment;

    public MediaLeftRecomAdapter(MediaSlidRecomFragment fragment, Context context, List<MciMediaLeftSite> items) {
        super();
        // REQUEST_FAILED shows the message carried in obj if present, otherwise the default
        // failure text.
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

        this.items = items;
        this.fragment = fragment;

        this.context = context;
        
        // All adapters share one Volley request queue for row images.
        if (sQueue == null) {
            // A static queue built on the application context, so later adapters reuse it without
            // pinning an Activity.
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        mQueue = sQueue;
        LruImageCache lruImageCache = LruImageCache.instance();  
        // The loader is per instance but shares the static queue and the cache from
        // LruImageCache.instance().
        imageLoader = new ImageLoader(mQueue, lruImageCache);  
    }  

    /**
     * Replaces the list reference and redraws; a null list would make getCount throw.
     */
    public void setItems(List<MciMediaLeftSite> items) {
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
        // Ids are just positions and change meaning whenever the list does.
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

        MciMediaLeftSite item = items.get(position);
       
        // The placeholder is reset first, so a recycled row never keeps the previous site's image.
        holder.imageUser.setDefaultImageResId(R.drawable.icon_group_avatar_defulat);
        // Example: a URL of "" or null both go to the null branch and show the default; only a
        // non-empty URL starts a load.
        if (item.getFHeadURL() != null && !item.getFHeadURL().isEmpty()) {
        	if (item.getFHeadURL() == null && item.getFHeadURL().equals("")) {
                holder.imageUser.setImageResource(R.drawable.icon_group_avatar_defulat);
            } else {      	                     
                holder.imageUser.setImageUrl(item.getFHeadURL(), imageLoader);
            }
		} else {
            // Clearing the URL drops any load left over from the row's earlier binding.
            holder.imageUser.setImageUrl(null, imageLoader);
        }

        holder.tvName.setText(item.getFName());
        holder.tvMemo.setText(item.getFMemo());
        // Checked icon for a booked site, add icon otherwise, applied as the background.
        if (item.isFIsBook()) {
            holder.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_checked);
        } else {
            holder.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_add);
        }
        // The row's own site object is the tag, so onClick changes the same instance held in
        // items.
        holder.ivIsBooked.setTag(item);
        holder.ivIsBooked.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the subscribe icon's id is acted on.
        switch (v.getId()) {
            case R.id.media_slid_site_is_booked:
            	// Example: an unbooked site gives flag 1 and book true; success sets FIsBook true
            	// and shows the subscribe-success toast.
            	final MciMediaLeftSite site = (MciMediaLeftSite)v.getTag();
                ExecutorService threadPool = ThreadPool.getThreadPoolService();
                // 2 unsubscribes an already booked site, 1 subscribes
                int requestFlag = 0;
                if (site.isFIsBook()) {
                    requestFlag = 2;
                } else {
                    requestFlag = 1;
                }
                // The target state is worked out before the request, so the callback does not
                // depend on the site's flag at reply time.
                final boolean book = requestFlag == 1;
                // The site's code, site type and flag go to the request; toasts from both
                // callbacks pass through mHandler.
                threadPool.execute(new PostNoticeSiteBookThread(new WebThreadCallBackInterface() {  
                    @Override
                    public void onSuccecss(MciResult mResult) {
                        // Runs on a pool thread. The state is set first, so the fragment and the
                        // toast choice both see the new value.
                        site.setFIsBook(book);
                        fragment.changeBookState(site);
                        if (site.isFIsBook()) {
                            mHandler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
                        } else {
                            mHandler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
                        }
                    }

                    @Override
                    public void onFailed(MciResult mResult) {
                        // With no result or no message, obj stays null and the handler uses its
                        // default text.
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

    /**
     * Holds the row's child views so getView avoids repeated lookups.
     */
    private class ViewHolder {
    	NetworkImageView imageUser;
        ImageView ivIsBooked;
        TextView tvName;
        TextView tvMemo;
    }
}
