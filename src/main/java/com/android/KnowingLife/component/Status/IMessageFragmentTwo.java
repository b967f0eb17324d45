/*
 * Shows the IM conversation list stored in the local database; tapping a row opens the chat, and
 * tapping its avatar opens a user detail screen. Each onResume, and each onNewMsg while attached,
 * starts an IMMsgAsyncTask. That task queries the conversations off the UI thread and fills in
 * names, photos and phone numbers from the Tbuser_VoIp table through getVoipUserInfoFromDB.
 * onPostExecute then installs a fresh IMConvAdapter or shows the empty view. Conversations without
 * complete local contact data start a GetCloVoipInfoThread on the shared thread pool, and a long
 * press switches a row to a delete button.
 */
package com.android.KnowingLife.component.Status;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.AllGroupFragmentListener;
import com.android.KnowingLife.data.bean.webbean.MciCloVoipInfo;
import com.android.KnowingLife.data.bean.webbean.MciResult;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.threadweb.GetCloVoipInfoThread;
import com.android.KnowingLife.data.threadweb.ThreadPool;
import com.android.KnowingLife.data.threadweb.WebThreadCallBackInterface;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.CCPTextView;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.ui.fragment.BaseFragment;
import com.android.KnowingLife.util.entity.DateUtil;
import com.android.KnowingLife.util.entity.ShowImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 显示IM会话列表的Fragment
 */
@TargetApi(11)
public class IMessageFragmentTwo extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AllGroupFragmentListener, WebThreadCallBackInterface {

    /**
     * Extra key under which onItemClick passes the conversation id to VoipIMChatActivity.
     */
    public static final String KEY_GROUP_ID = "groupId";

    /**
     * 当前Fragment所依附的{@link Activity}
     */
    private Activity activity = null;

    private ListView mGroupListLv = null;
    private LinearLayout mGroupListEmpty = null;
    private Button btnClear, btnLogin;
    private RelativeLayout rlList;

    /**
     * Backs the adapter and is replaced whole on each load result; the delete buttons remove
     * entries from it by position.
     */
    private List<IMConversation> globalIMList;
    private IMConvAdapter mIMAdapter;
    private IMMsgAsyncTask msgAsyncTask;
    /**
     * Static, so all instances of this fragment share it; it holds only the most recently started
     * lookup thread.
     */
    private static GetCloVoipInfoThread getVoipThread;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is cached here, set again in onCreateView and cleared in onDestroyView, so
        // background code checks it for null before using it.
        activity = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        View convertView = inflater.inflate(R.layout.fragment_imessage, container, false);
        btnClear = (Button) convertView.findViewById(R.id.btn_clear);
        btnLogin = (Button) convertView.findViewById(R.id.btn_login);
        rlList = (RelativeLayout) convertView.findViewById(R.id.rl_im_list);

        // Both entries are inflated from the same base layout, labelled with their own icon and
        // string, and given that icon's drawable id as their view id, with this fragment as click
        // listener.
        View linkman = inflater.inflate(R.layout.list_item_group_base, null);
        linkman.setId(R.drawable.im_contact_icon);
        linkman.setOnClickListener(this);
        ((ImageView) linkman.findViewById(R.id.icon)).setImageResource(R.drawable.im_contact_icon);
        ((TextView) linkman.findViewById(R.id.tv_name)).setText(R.string.str_contact);

        // The linkman variable is reused for the second entry, the group one.
        linkman = inflater.inflate(R.layout.list_item_group_base, null);
        linkman.setId(R.drawable.group_icon);
        linkman.setOnClickListener(this);
        ((ImageView) linkman.findViewById(R.id.icon)).setImageResource(R.drawable.group_icon);
        ((TextView) linkman.findViewById(R.id.tv_name)).setText(R.string.str_group);

        // This fragment handles both plain clicks and long clicks on list rows.
        mGroupListLv = (ListView) convertView.findViewById(R.id.group_list_content);
        mGroupListLv.setOnItemClickListener(this);
        mGroupListLv.setOnItemLongClickListener(this);
        mGroupListEmpty = (LinearLayout) convertView.findViewById(R.id.group_list_empty);

        return convertView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up messages that arrived while another screen, such as
        // the chat activity, was in front.
        getIMLog();
    }

    /**
     * 处理默认的IM日志显示
     */
    private void getIMLog() {
        // An AsyncTask instance can execute only once, so each reload creates a new one; the field
        // keeps the latest so onDestroy can cancel it.
        msgAsyncTask = new IMMsgAsyncTask();
        msgAsyncTask.execute();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the background work if it is still running, and onPostExecute is
        // then not delivered.
        if (msgAsyncTask != null) {
            msgAsyncTask.cancel(true);
        }
    }

    public void onClick(View v) {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The conversation's id, phone number, name and photo URL go to the chat screen as extras,
        // so it can show the other party without a lookup.
        IMConversation vSession = mIMAdapter.getItem(position);
        if (vSession == null) {
            return;
        }

        Intent intent = new Intent(activity, VoipIMChatActivity.class);
        intent.putExtra(KEY_GROUP_ID, vSession.getId());
        intent.putExtra("phoneNumber", vSession.getPhoneNumber());
        intent.putExtra("name", vSession.getName());
        intent.putExtra("photoUrl", vSession.getPhotoUrl());
        startActivity(intent);
    }

    /**
     * 聊天列表项长按删除处理
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Each long press flips the row between its time/count area and its delete button.
        // Returning true consumes the event, so onItemClick does not also fire.
        LinearLayout updateTimeCountLayout = (LinearLayout) view.findViewById(R.id.update_time_count_ly);
        LinearLayout deleteButtonLayout = (LinearLayout) view.findViewById(R.id.delete_button_ly);
        if (deleteButtonLayout.isShown()) {
            updateTimeCountLayout.setVisibility(View.VISIBLE);
            deleteButtonLayout.setVisibility(View.GONE);
        } else {
            updateTimeCountLayout.setVisibility(View.GONE);
            deleteButtonLayout.setVisibility(View.VISIBLE);
        }

        return true;
    }

    /**
     * 从数据库获取联系人信息
     *
     * @param result 聊天列表
     */
    public void getVoipUserInfoFromDB(ArrayList<IMConversation> result) {
        // Runs on the AsyncTask's background thread and updates each conversation in place.
        // Sessions with an empty id are skipped without any lookup.
        for (IMConversation vSession : result) {
            String FVoipAccount = vSession.getId();
            if (TextUtils.isEmpty(FVoipAccount)) {
                continue;
            }
            boolean needGetVoipInfoFromNet = true;
            // Single quotes are doubled for the SQL literal; an account a'b becomes 'a''b'.
            String sql = "select FName,mobilePhone,FHeadURL,FUID,FUserName from Tbuser_VoIp where voIpAccount ='" + FVoipAccount.replace("'", "''") + "'";
            Cursor cursor = new DBConnection().getCursor(sql, null);
            // Only the first matching row is read. If no row matches, needGetVoipInfoFromNet stays
            // true.
            if (cursor != null && cursor.moveToNext()) {
                String FName = cursor.getString(cursor.getColumnIndex("FName"));
                String FMobiCode = cursor.getString(cursor.getColumnIndex("mobilePhone"));
                String FPhotoUrl = cursor.getString(cursor.getColumnIndex("FHeadURL"));
                String FUID = cursor.getString(cursor.getColumnIndex("FUID"));
                String FUserName = cursor.getString(cursor.getColumnIndex("FUserName"));
                // FUID is stored as text and parsed with Integer.valueOf. A non-numeric value
                // throws, and doInBackground's catch then turns the whole load into the empty
                // view.
                if (!TextUtils.isEmpty(FUID)) {
                    vSession.setFUID(Integer.valueOf(FUID));
                }
                if (!TextUtils.isEmpty(FUserName)) {
                    vSession.setFUserName(FUserName);
                }
                // Local data counts as complete only when name, photo and phone are all non-empty.
                // Partial values are still copied, but a network lookup is requested as well.
                if (!TextUtils.isEmpty(FName) && !TextUtils.isEmpty(FPhotoUrl) && !TextUtils.isEmpty(FMobiCode)) {
                    vSession.setName(FName);
                    vSession.setPhotoUrl(FPhotoUrl);
                    vSession.setPhoneNumber(FMobiCode);
                    needGetVoipInfoFromNet = false;
                } else {
                    if (!TextUtils.isEmpty(FName)) {
                        vSession.setName(FName);
                    }
                    if (!TextUtils.isEmpty(FPhotoUrl)) {
                        vSession.setPhotoUrl(FPhotoUrl);
                    }
                    if (!TextUtils.isEmpty(FMobiCode)) {
                        vSession.setPhoneNumber(FMobiCode);
                    }
                    needGetVoipInfoFromNet = true;
                }
            }
            if (cursor != null)
                cursor.close();
            // The network lookup is keyed by the phone number, which may come from the local row
            // just read or from the conversation itself.
            if (needGetVoipInfoFromNet) {
                getVoipUserInfoFromNet(vSession.getPhoneNumber());
            } else {
                //刷新聊天列表
                if (activity != null) {
                    // notifyDataSetChanged must run on the UI thread. During the first load
                    // mIMAdapter can still be null, because it is created only in onPostExecute.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMAdapter != null) {
                                mIMAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 从网络获取VoIP用户信息
     *
     * @param phoneNum 手机号
     */
    private void getVoipUserInfoFromNet(String phoneNum) {
        // Each call wraps the single phone number in an array and reports back to this fragment
        // through WebThreadCallBackInterface.
        getVoipThread = new GetCloVoipInfoThread(this, new String[]{phoneNum});
        ExecutorService threadPool = ThreadPool.getThreadPoolService();
        threadPool.execute(getVoipThread);

    }

    public void onDestroyView() {
        // With activity null, onNewMsg skips reloading and onPostExecute shows the empty view
        // instead of building an adapter.
        activity = null;
        super.onDestroyView();
    }


    /**
     * 聊天类列表适配器
     */
    class IMConvAdapter extends ArrayAdapter<IMConversation> {

        /**
         * The inflater is taken from the activity when the adapter is constructed, which happens
         * in onPostExecute only after activity was checked for null.
         */
        LayoutInflater mInflater = LayoutInflater.from(activity);

        public IMConvAdapter(Context c, List<IMConversation> globalIMList) {
            // Resource id 0 is passed because getView inflates its own layout. The list is the
            // same object as globalIMList, so removals there change the adapter's data.
            super(c, 0, globalIMList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            IMConversation iSession = getItem(position);
            // A fresh snapshot of the row's contact data is built on every bind, and the avatar
            // click listener captures it for UserDetailActivity.
            final MciCloVoipInfo voipUserInfo = new MciCloVoipInfo();
            voipUserInfo.setFName(iSession.getName());
            voipUserInfo.setFMobiPhone(iSession.getPhoneNumber());
            voipUserInfo.setFVoipAccount(iSession.getContact());
            voipUserInfo.setFHeadURL(iSession.getPhotoUrl());
            voipUserInfo.setFUID(iSession.getFUID());
            voipUserInfo.setFUserName(iSession.getFUserName());

            final IMConvHolder holder;

            // A recycled view is reused only when it carries a holder tag; otherwise the row
            // layout is inflated and its child views are cached.
            if (convertView == null || convertView.getTag() == null) {
                convertView = mInflater.inflate(R.layout.im_chat_list_item, null);
                holder = new IMConvHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
                holder.iLastMessage = (CCPTextView) convertView.findViewById(R.id.im_last_msg);
                holder.newCount = (TextView) convertView.findViewById(R.id.im_unread_count);
                holder.deleteButton = (Button) convertView.findViewById(R.id.delete_button);
                convertView.setTag(holder);
            } else {
                holder = (IMConvHolder) convertView.getTag();
            }

            if (iSession != null) {

                // Listeners are reassigned on every bind because recycled rows would otherwise
                // keep the previous conversation's data and position.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UserDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("voipUserInfo", voipUserInfo);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
                // 删除按钮，长按列表项后显示
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DBService dbService = new DBService();
                            // Uses the position captured at bind time. A database error is only
                            // logged, and the row is still removed from the list and the adapter
                            // refreshed.
                            dbService.deleteIMMessageBySessionId(globalIMList.get(position).getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        globalIMList.remove(position);
                        notifyDataSetChanged();
                    }
                });


                // Type 2 shows the system-message icon. Type 1 shows the group icon for ids
                // starting with "g" and the loaded photo otherwise. Any other type keeps whatever
                // image a recycled view already had.
                if (iSession.getType() == 2) {
                    holder.avatar.setImageResource(R.drawable.system_messages_icon);
                } else if (iSession.getType() == 1) {
                    if (iSession.getId().startsWith("g")) {
                        holder.avatar.setImageResource(R.drawable.group_icon);
                    } else {
                        ShowImageView showImageView = new ShowImageView(activity);
                        showImageView.setPicture(holder.avatar, iSession.getPhotoUrl(), R.drawable.bg_group_member_avatar_defult);
                    }

                }
                // An empty name leaves the previous text on a recycled row.
                if (!TextUtils.isEmpty(iSession.getName())) {
                    holder.name.setText(iSession.getName());
                }
                // The creation time is formatted by DateUtil and then passed to
                // dateTimeToPersonalStr, which parses it back into a relative label.
                holder.updateTime.setText(dateTimeToPersonalStr(DateUtil.getTimeForDate(iSession.getDateCreated())));
                // The unread badge is hidden for an empty count or "0"; any other string, such as
                // "3", is shown as it is.
                if (TextUtils.isEmpty(iSession.getUnReadNum()) || "0".equals(iSession.getUnReadNum())) {
                    holder.newCount.setVisibility(View.GONE);
                } else {
                    holder.newCount.setText(iSession.getUnReadNum());
                    holder.newCount.setVisibility(View.VISIBLE);
                }
                holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
            }
            return convertView;
        }


        /**
         * IM消息时间处理
         *
         * @param currentDateTime 当前时间
         */
        String dateTimeToPersonalStr(String currentDateTime) {
            // The input must match yyyy-MM-dd HH:mm:ss. On a ParseException the error is logged
            // and an empty string is returned.
            String dateTimeStr = "";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long dateTime = formatter.parse(currentDateTime).getTime();
                dateTimeStr = DateUtil.getTimeForDate(dateTime);
                // When DateUtil yields the zero-minutes-ago text, it is replaced by the "just now"
                // style string.
                if (dateTimeStr.equals(getString(R.string.zero_minute_ago))) {
                    dateTimeStr = getString(R.string.txt_date_just);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return dateTimeStr;
        }

        /*
         * IM横列条目类
		 */
        class IMConvHolder {
            ImageView avatar;
            TextView name;
            TextView updateTime;
            TextView newCount;
            LinearLayout newCountLy;
            Button deleteButton;
            CCPTextView iLastMessage;
        }
    }

    /**
     * Loads conversations in the background and binds them on the UI thread in onPostExecute.
     */
    class IMMsgAsyncTask extends AsyncTask<Void, Void, ArrayList<IMConversation>> {

        @Override
        protected ArrayList<IMConversation> doInBackground(Void... voipId) {
            ArrayList<IMConversation> list = null;
            try {
                DBService dbService = new DBService();
                list = dbService.queryIMConversation();
                // Contact enrichment runs on this background thread too, so it may start network
                // lookups before the list is shown.
                getVoipUserInfoFromDB(list);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the query or enrichment yields null, which onPostExecute treats
                // the same as an empty list.
                list = null;
            }

            return list;

        }

        @Override
        protected void onPostExecute(final ArrayList<IMConversation> result) {
            super.onPostExecute(result);
            // A null or empty result, or a detached fragment, clears the adapter and shows the
            // empty view.
            if (result == null || result.isEmpty() || activity == null) {
                mGroupListLv.setAdapter(null);
                mGroupListEmpty.setVisibility(View.VISIBLE);
                return;
            }
            // A new adapter is built for every load rather than updating the previous one.
            globalIMList = result;
            mIMAdapter = new IMConvAdapter(activity, globalIMList);
            mGroupListLv.setAdapter(mIMAdapter);
            mIMAdapter.notifyDataSetChanged();
            mGroupListEmpty.setVisibility(View.GONE);


        }
    }

    @Override
    public void onSuccecss(MciResult mResult) {
    }

    @Override
    public void onFailed(MciResult mResult) {

    }

    @Override
    public void onNewMsg() {
        // New messages trigger a full reload, but only while the fragment still holds its
        // activity.
        if (activity != null) {
            getIMLog();
        }

    }

}
