/*
 * Hosts a three-page status screen in a ViewPager: a combined timeline, call records and chat
 * records. The title opens a call-type filter menu on the call page, and a delete button wipes the
 * current page's data. Data loads through GetCallListTask, which reads local chat conversations
 * and the call log off the main thread and hands them to onSuccess through the TaskCallBack
 * interface. onSuccess replaces the static call and chat lists, rebuilds the merged callAndMsg
 * list with setCallAndMsg, sorts it newest first and pushes each list to its child fragment. The
 * lists and two of the child fragments are static, so every instance shares them, and a broadcast
 * with action ChatListFragmentRefresh triggers a reload while the receiver is registered.
 */
package com.android.KnowingLife.component.Status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.KnowingLife.data.bean.localbean.CallEntry;
import com.android.KnowingLife.data.bean.localbean.DialogListener;
import com.android.KnowingLife.data.bean.webbean.MciCallAndMsg;
import com.android.KnowingLife.data.bean.webbean.MciCallAndMsgList;
import com.android.KnowingLife.data.dbservice.DBConnection;
import com.android.KnowingLife.data.dbservice.DBContactsOperation;
import com.android.KnowingLife.data.dbservice.DBService;
import com.android.KnowingLife.data.webservice.GetWebResult;
import com.android.KnowingLife.data.webservice.TaskCallBack;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.thirdpart.ccp.IMConversation;
import com.android.KnowingLife.thirdpart.ccp.util.ChatEmoticonUtil;
import com.android.KnowingLife.ui.widget.adapter.MenuAdapter;
import com.android.KnowingLife.ui.widget.dialog.NormalTextDialog;
import com.android.KnowingLife.ui.widget.popupwindow.PopupMenu;
import com.android.KnowingLife.util.entity.MenuUtil;
import com.android.KnowingLife.util.entity.ToastUtil;
import com.android.KnowingLife.util.program.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MainFragmentStatus extends Fragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, TaskCallBack, AppMainFragmentListener {
    /**
     * Holds the call-type filter popup; it is recreated on each title click and dismissed by the
     * menu item listener after a choice.
     */
    private static PopupMenu popupWindow;
    /**
     * Spinner dialog shared by both showDialogByStr methods; dimissDialog closes it when a load
     * ends.
     */
    private static ProgressDialog mpDialog;
    private StatusAllFragment fragmentAllStatus;
    /**
     * Static, so the call and chat pages outlive an instance until onDestroy nulls them;
     * initFragment creates them only when null.
     */
    private static StatusCallFragment fragmentCallStatus;
    private static StatusChatFragment fragmentChatStatus;
    private TextView tvAllStatus;
    private TextView tvChatStatus;
    private TextView tvCallStatus;
    private ImageView ivCallType;
    private ViewPager vpaList;
    private GetCallListTask callListTask;
    private ProgressDialog progressDialog;
    /**
     * True while the arrow points down, the state initView sets; changeArrowIcon flips it.
     */
    private Boolean isOpen = true;
    /**
     * Current call-type filter, 0 for all; the popup menu sets it (items 4 to 7 map to 0 to 3) and
     * broadcast reloads pass it.
     */
    private int type = 1;
    private contactMenuOnItemClickListener mContactMenuOnItemClickListener = new contactMenuOnItemClickListener();
    /**
     * Page currently shown, 0 timeline, 1 calls, 2 chats; it chooses the delete prompt and what
     * deletePhoneInfo removes.
     */
    private int index = 0;
    /**
     * onSuccess replaces callListData and chatListData with the loaded lists and rebuilds
     * callAndMsg, the timeline list, from them.
     */
    static ArrayList<CallEntry> callListData = new ArrayList<CallEntry>();
    static ArrayList<IMConversation> chatListData = new ArrayList<IMConversation>();
    static ArrayList<MciCallAndMsgList> allList = new ArrayList<MciCallAndMsgList>();
    static ArrayList<MciCallAndMsg> callAndMsg = new ArrayList<MciCallAndMsg>();
    private Activity mActivity;
    /**
     * Set in onPreExecute and read with endTime in onSuccess to time a load.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Makes the blocking spinner appear only on the first load; later reloads refresh without it.
     */
    private boolean isInitFirst = true;
    private NormalTextDialog sdialog;
    private TextView tvDelete;
    private TextView tvTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached because the receiver registration, dialogs and task all need a Context, including
        // in onDestroy.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_status, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selecting page 0 also starts a reload, so each resume refreshes the data;
        // onColumnSelected uses views that initView has already bound.
        onColumnSelected(0);
        // Builds a new adapter over the existing child fragments; new fragments are created only
        // if onDestroy cleared them.
        initFragment();
        ChatEmoticonUtil.initEmoji();
    }

    @Override
    public void onStart() {
        // Register mBroadcastReceiver to receive messages.
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action the broadcast sender uses; onDestroy unregisters this same
        // receiver.
        intentFilter.addAction("ChatListFragmentRefresh");
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
        super.onStart();
    }

    private void initView(View view) {
        tvDelete = (TextView) view.findViewById(R.id.main_faragment_status_title_delete);
        tvDelete.setOnClickListener(this);

        // 动态
        tvAllStatus = (TextView) view.findViewById(R.id.main_fragment_all_status);
        tvAllStatus.setOnClickListener(this);

        // 通话
        tvChatStatus = (TextView) view.findViewById(R.id.main_fragment_chat_status);
        tvChatStatus.setOnClickListener(this);

        // 聊天
        tvCallStatus = (TextView) view.findViewById(R.id.main_fragment_call_status);
        tvCallStatus.setOnClickListener(this);

        // view page
        vpaList = (ViewPager) view.findViewById(R.id.main_fragment_status_fragment);
        vpaList.setOnPageChangeListener(this);

        tvTitle = (TextView) view.findViewById(R.id.main_faragment_status_title);
        tvTitle.setOnClickListener(this);
        // Delete starts visible because the first page shown is the timeline.
        tvDelete.setVisibility(View.VISIBLE);
        ivCallType = (ImageView) view.findViewById(R.id.main_fragment_status_call_type);
        ivCallType.setBackgroundResource(R.drawable.icon_tab_arrow_down);
        // The title opens the filter popup only while enabled, and onClick and onColumnSelected
        // enable it just on the call page.
        tvTitle.setEnabled(false);
        initFragment();
        // First load, run as soon as the views exist; it shows the one-time spinner.
        getCallList(type);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        if (fragmentAllStatus == null)
            fragmentAllStatus = new StatusAllFragment();
        if (fragmentCallStatus == null)
            fragmentCallStatus = new StatusCallFragment(callListData);
        if (fragmentChatStatus == null)
            fragmentChatStatus = new StatusChatFragment(chatListData);
        // This order fixes the page positions used everywhere else: 0 timeline, 1 calls, 2 chats.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(fragmentAllStatus);
        fragmentList.add(fragmentCallStatus);
        fragmentList.add(fragmentChatStatus);
        // The child fragment manager makes this fragment, not the activity, the owner of the
        // pages.
        StatusFragmentAdapter adapter = new StatusFragmentAdapter(getChildFragmentManager(),
                fragmentList);
        vpaList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the static fragments makes the next instance create fresh ones bound to the
        // current lists.
        fragmentAllStatus = null;
        fragmentCallStatus = null;
        fragmentChatStatus = null;
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    public void showDialogByStr(String content) {
        // Builds a new non-cancelable spinner on each call and replaces the one in mpDialog, so
        // the user waits until dimissDialog runs.
        mpDialog = new ProgressDialog(mActivity);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(content);
        mpDialog.setIndeterminate(true);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // title
            case R.id.main_faragment_status_title:
                // The arrow flips before the popup shows, and the popup's dismiss listener flips
                // it back.
                changeArrowIcon();
                showPopup();
                break;

            case R.id.main_faragment_status_title_delete:
                // Opens a confirmation dialog; nothing is deleted until its positive button is
                // pressed.
                showDialogByStrPoinit();
                break;

            // 动态
            case R.id.main_fragment_all_status:
                // Mirrors onColumnSelected for a tab tap; setCurrentItem also fires onPageSelected
                // when the page changes, which repeats the styling.
                index = 0;
                onColumnSelected(0);
                vpaList.setCurrentItem(0);
                tvTitle.setText("动态消息");
                tvTitle.setEnabled(false);
                ivCallType.setVisibility(View.GONE);
                break;
            // 通话
            case R.id.main_fragment_chat_status:
                // The tab bound to main_fragment_chat_status opens page 1, the call records, and
                // it is the only tab that enables the title filter.
                onColumnSelected(1);
                index = 1;
                vpaList.setCurrentItem(1);
                tvTitle.setEnabled(true);
                tvTitle.setText("通话记录");
                ivCallType.setVisibility(View.VISIBLE);
                break;

            // 聊天
            case R.id.main_fragment_call_status:
                // The tab bound to main_fragment_call_status opens page 2, the chat records.
                onColumnSelected(2);
                vpaList.setCurrentItem(2);
                tvTitle.setEnabled(false);
                tvTitle.setText("聊天记录");
                index = 2;
                ivCallType.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 显示删除提示框
     */
    private void showDialogByStrPoinit() {
        // An index outside 0 to 2 leaves the prompt empty, but onClick and onColumnSelected only
        // set those three values.
        String prompt = "";
        if (index == 0) {
            prompt = getResources().getString(R.string.are_you_sure_you_want_to_remove_all_information_list);
        } else if (index == 1) {
            prompt = getResources().getString(R.string.status_call_detail_delete_all);
        } else if (index == 2) {
            prompt = getResources().getString(R.string.status_chat_detail_delete_all);
        }
        sdialog = new NormalTextDialog(
                mActivity,
                getResources().getString(R.string.string_prompt),
                R.style.MyDialog,
                prompt,
                getResources().getString(R.string.dialog_btn),
                getResources().getString(R.string.cell_btn), new DialogListener() {

                    @Override
                    public void onPositive() {
                        // Reads the index field at the moment of confirming, not when the dialog
                        // was built.
                        deletePhoneInfo(index);
                        sdialog.dismiss();
                    }

                    @Override
                    public void onNegative() {
                        sdialog.dismiss();
                    }

                });
        sdialog.show();
    }

    /**
     * 删除手机 信息
     *
     * @param index
     */
    private void deletePhoneInfo(int index) {
        if (index == 0) {
            ToastUtil.showToast("删除全部数据");
            // Index 0 clears both stored tables, calls and then chat messages, and then empties
            // every in-memory list so all pages show nothing.
            new DBConnection().deleteData("tbCallLog", null, null);
            new DBConnection().deleteData("TBIMMessage", null, null);
            // 删除 全部数据值得时候 需要对 绑定的container里的数据值 刷新
            if (callListData != null && callListData.size() > 0) {
                callListData.clear();
            }

            if (chatListData != null && chatListData.size() > 0) {
                chatListData.clear();
            }
            if (callAndMsg != null && callAndMsg.size() > 0) {
                callAndMsg.clear();
            }
            // These null checks cover the case where onDestroy has cleared the fragments.
            if (fragmentChatStatus != null) {
                fragmentChatStatus.setChatListData(chatListData);
            }
            if (fragmentCallStatus != null) {
                fragmentCallStatus.setCallListData(callListData);
            }
            if (fragmentAllStatus != null) {
                fragmentAllStatus.setAllListData(callAndMsg);
            }

        }
        if (index == 1) {
            ToastUtil.showToast("删除通话记录数据");
            // Only the call log table is deleted; the timeline keeps its chat entries.
            new DBConnection().deleteData("tbCallLog", null, null);
            // 删除 通话记录 数据值得时候 需要对 绑定的container里的数据值 刷新

            callListData.clear();
            fragmentCallStatus.setCallListData(callListData);

            // setCallAndMsg never sets a voipId on call-record entries, so removing the null ones
            // leaves only chat entries. The i-- re-checks the element that shifts into the removed
            // slot: in [call, call, chat], removing at 0 sets i to -1, the loop makes it 0, and
            // the second call is tested.
            for (int i = 0; i < callAndMsg.size(); i++) {
                if (callAndMsg.get(i).getVoipId() == null) {
                    callAndMsg.remove(i);
                    i--;
                }
            }
            fragmentAllStatus.setAllListData(callAndMsg);
        }
        if (index == 2) {
            // Index 2 removes only the stored chat messages.
            new DBConnection().deleteData("TBIMMessage", null,null);
            ToastUtil.showToast("删除聊天数据");
            // 删除 消息记录 数据值得时候 需要对 绑定的container里的数据值 刷新

            chatListData.clear();
            fragmentChatStatus.setChatListData(chatListData);

            // Keeps the entries without a voipId, the call records, and removes the chat entries
            // built with one; the same i-- step stops the scan from skipping a shifted element.
            for (int i = 0; i < callAndMsg.size(); i++) {
                if (callAndMsg.get(i).getVoipId() != null) {
                    callAndMsg.remove(i);
                    i--;
                }
            }
            fragmentAllStatus.setAllListData(callAndMsg);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for setCurrentItem, so both paths share the tab styling.
        onColumnSelected(position);
    }

    @SuppressLint("NewApi")
    private void onColumnSelected(int position) {
        if (position == 0) {
            // Only the timeline page reloads on selection, always passing 1, and the onSuccess
            // that follows refreshes all three lists.
            getCallList(1);
            index = 0;
            tvTitle.setText("动态消息");
            tvTitle.setEnabled(false);
            ivCallType.setVisibility(View.GONE);
            // The selected tab gets the indicator background and blue text; the other two are
            // reset to no background and black text.
            tvAllStatus.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
            tvAllStatus.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
            tvChatStatus.setBackgroundDrawable(null);
            tvChatStatus.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            tvCallStatus.setBackgroundDrawable(null);
            tvCallStatus.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            tvDelete.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            index = 1;
            tvTitle.setEnabled(true);
            tvTitle.setText("通话记录");
            ivCallType.setVisibility(View.VISIBLE);
            tvAllStatus.setBackgroundDrawable(null);
            tvAllStatus.setTextColor(getResources().getColor(
                    R.color.media_radioGroup_text_color_black));
            tvChatStatus.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
            tvChatStatus.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
            tvCallStatus.setBackgroundDrawable(null);
            tvCallStatus.setTextColor(getResources().getColor(
                    R.color.media_radioGroup_text_color_black));
             tvDelete.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            index = 2;
            // Chat deletion is offered only to a logged-in user.
            if (!UserUtil.isUserLogin()) {
                tvDelete.setVisibility(View.GONE);
            }else {
                tvDelete.setVisibility(View.VISIBLE);
            }
            tvTitle.setEnabled(false);
            tvTitle.setText("聊天记录");
            ivCallType.setVisibility(View.GONE);
            tvAllStatus.setBackgroundDrawable(null);
            tvAllStatus.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            tvChatStatus.setBackgroundDrawable(null);
            tvChatStatus.setTextColor(getResources().getColor(R.color.media_radioGroup_text_color_black));
            tvCallStatus.setBackgroundResource(R.drawable.ic_tabpager_indicator_sel);
            tvCallStatus.setTextColor(getResources().getColor(R.color.activity_font_color_blue));
        }
    }


    /**
     * 切换标题箭头图标
     */
    private void changeArrowIcon() {
        // With the arrow down, a click turns it up and the popup's dismiss turns it down again, so
        // the arrow matches whether the popup is open.
        if (isOpen) {
            ivCallType.setBackgroundResource(R.drawable.icon_tab_arrow_up);
            isOpen = false;
        } else {
            ivCallType.setBackgroundResource(R.drawable.icon_tab_arrow_down);
            isOpen = true;
        }
    }


    /**
     * 显示弹窗
     */
    private void showPopup() {
        // Menu items 4 to 7 come from MenuUtil, and contactMenuOnItemClickListener handles a
        // choice.
        popupWindow = new PopupMenu(getActivity(), R.layout.menu_select_two,
                MenuUtil.getPopWindowItems(new int[]{4, 5, 6, 7}), mContactMenuOnItemClickListener);
        int[] location = new int[2];

        tvTitle.getLocationInWindow(location);
        // The horizontal offset is the negative of the title's vertical window coordinate,
        // location[1].
        popupWindow.showAsDropDown(tvTitle, -location[1], 0);
        // Any dismissal, whether by an item choice or a touch outside, restores the arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeArrowIcon();
            }
        });
    }

    /**
     * 通话记录点显示不同的电话类型
     *
     * @param type 通话类型，0 为全部
     */
    private void showCallType(int type) {
        // Filters into a new list so callListData keeps every entry, and a later choice of another
        // type can still find all records.
        ArrayList<CallEntry> mCallListData = new ArrayList<CallEntry>();
        if (type != 0) {
            for (int i = 0; i < callListData.size(); i++) {
                // This local index holds the entry's call type, not the page field of the same
                // name.
                int index = callListData.get(i).getiCallType();
                // For type 2, entries with types [1, 2, 2, 3] yield the two type-2 entries.
                if (index == type) {
                    mCallListData.add(callListData.get(i));
                }
            }
        } else {
            mCallListData.addAll(callListData);
        }
        // Only the call page changes; the timeline still lists calls of every type.
        fragmentCallStatus.setCallListData(mCallListData);
    }

    public void getCallList(int type) {
        // Creates a new task each time because an AsyncTask can run only once; this fragment
        // receives the result as its TaskCallBack.
        callListTask = new GetCallListTask(this);
        callListTask.execute();
    }

    @Override
    public void onTaskStart(GetWebResult.TASK_ID_LIST taskId) {
    }

    @Override
    public void onFail(GetWebResult.TASK_ID_LIST taskId, String errorMsg) {
        // Each end path closes any spinner that is showing, so the screen does not stay blocked.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dimissDialog();
    }

    @Override
    public void onNoWeb(GetWebResult.TASK_ID_LIST taskId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dimissDialog();
    }

    @Override
    public void onPasswordError(GetWebResult.TASK_ID_LIST taskId, String errorMsg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dimissDialog();
    }

    @Override
    public void onTaskEnd(GetWebResult.TASK_ID_LIST taskId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dimissDialog();
    }

    @Override
    public void onSuccess(GetWebResult.TASK_ID_LIST taskId, Object retObject) {
        // The cast holds because GetCallListTask passes its doInBackground list here.
        ArrayList<MciCallAndMsgList> callAndMsgList = ((ArrayList<MciCallAndMsgList>) retObject);
        // setCallAndMsg appends, so clearing first stops the entries from doubling on every
        // reload.
        callAndMsg.clear();
        // If several items came back, only the last one's lists would remain; the task sends
        // exactly one.
        for (MciCallAndMsgList mCallAndMsg : callAndMsgList) {
            // The static lists are replaced by the task's lists rather than filled, so each
            // fragment must receive the new list through its setter, as below.
            chatListData = mCallAndMsg.getChatListData();
            callListData = mCallAndMsg.getCallListData();
        }
        setCallAndMsg(chatListData, callListData);
        if (fragmentChatStatus != null) {
            fragmentChatStatus.setChatListData(chatListData);
        }
        if (fragmentCallStatus != null) {
            fragmentCallStatus.setCallListData(callListData);
        }
        if (fragmentAllStatus != null) {
            // Sorts the timeline newest first, see SortComparator, before the timeline page gets
            // it.
            Comparator comp = new SortComparator();
            Collections.sort(callAndMsg, comp);
            fragmentAllStatus.setAllListData(callAndMsg);
            endTime = System.currentTimeMillis();
            long timeClose = endTime - startTime;
        }
        dimissDialog();
    }

    /**
     * The null and isShowing checks let this run when no dialog was made, and any exception from
     * dismissing is only printed.
     */
    public void dimissDialog() {
        try {
            if (mpDialog != null && mpDialog.isShowing()) {
                mpDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewMsg() {
        // Only shows a toast; no reload happens here.
        ToastUtil.showToast("进来没有");
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reloads with the current filter type; the result rebuilds all three lists.
            if (intent.getAction().equals("ChatListFragmentRefresh")) {
                getCallList(type);
            }
        }

    };

    /**
     * 将电话记录 与聊天记录的相合并
     *
     * @param chatListData
     * @param callListData
     */
    public static void setCallAndMsg(ArrayList<IMConversation> chatListData,
                                     ArrayList<CallEntry> callListData) {
        // A null chat list adds nothing to the timeline.
        if (chatListData != null) {
            for (IMConversation conversation : chatListData) {
                MciCallAndMsg mMciCallAndMsg = new MciCallAndMsg();
                // FUserName is used when it is present and non-empty; otherwise the conversation's
                // own name is shown.
                if(conversation.getFUserName() != null&&!conversation.getFUserName().equals("")){
                    mMciCallAndMsg.setName(conversation.getFUserName());
                }else {
                    mMciCallAndMsg.setName(conversation.getName());
                }
                mMciCallAndMsg.setsPhoneNum(conversation.getPhoneNumber());
                mMciCallAndMsg.setsImageURL(conversation.getPhotoUrl());
                mMciCallAndMsg.setlDate(conversation.getDateCreated());
                mMciCallAndMsg.setFUID(conversation.getFUID());
                mMciCallAndMsg.setSender(conversation.getSender());
                String unReadNum = conversation.getUnReadNum();
                mMciCallAndMsg.setUnReadNum(unReadNum);
                mMciCallAndMsg.setRecentMessage(conversation.getRecentMessage());
                // The conversation id becomes voipId, which deletePhoneInfo uses to tell chat
                // entries from call entries.
                String voipId = conversation.getId();
                mMciCallAndMsg.setVoipId(voipId);
                // Appends to the static callAndMsg, so callers clear it first, as onSuccess does.
                callAndMsg.add(mMciCallAndMsg);
            }
        }

        // Each call record maps field by field into a timeline entry; voipId is left unset, which
        // marks the entry as a call.
        for (CallEntry callEntry : callListData) {
            MciCallAndMsg callMsg = new MciCallAndMsg();
            long time = callEntry.getlDate();
            callMsg.setlDate(time);
            callMsg.setName(callEntry.getsName());
            callMsg.setsPhoneNum(callEntry.getsPhoneNum());
            callMsg.setJob(callEntry.getJob());
            callMsg.setsCName(callEntry.getsCName());
            callMsg.setiDuration(callEntry.getiDuration());
            callMsg.setiCallType(callEntry.getiCallType());
            callMsg.setIsAdd(callEntry.getIsAdd());
            callMsg.setsRegion(callEntry.getsRegion());
            callMsg.setIsCollect(callEntry.getIsCollect());
            callMsg.setIsCanCollect(callEntry.getIsCanCollect());
            callMsg.setsImageURL(callEntry.getsImageURL());
            callMsg.setCount(callEntry.getCount());
            callMsg.setSiteMemberId(callEntry.getSiteMemberId());
            callMsg.setSiteCode(callEntry.getSiteCode());
            callAndMsg.add(callMsg);

        }
    }

    /**
     * Reads local data off the main thread and reports back through the TaskCallBack it was built
     * with; it also writes the outer fragment's static fields and dialog.
     */
    class GetCallListTask extends AsyncTask<Void, Void, ArrayList<MciCallAndMsgList>> {
        private TaskCallBack mTaskCallBack;

        public GetCallListTask(TaskCallBack taskCallBack) {
            this.mTaskCallBack = taskCallBack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts the timing that onSuccess ends.
            startTime = System.currentTimeMillis();
            // The flag is cleared at once, so only the first run shows the spinner.
            if (isInitFirst) {
                showDialogByStr("初始化通话记录中，请等待...");
                isInitFirst = false;
            }

        }

        /**
         * Same spinner setup as the fragment's method, writing the shared mpDialog that
         * dimissDialog closes.
         */
        public void showDialogByStr(String content) {
            mpDialog = new ProgressDialog(mActivity);
            mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mpDialog.setMessage(content);
            mpDialog.setIndeterminate(true);
            mpDialog.setCancelable(false);
            mpDialog.show();
        }

        @Override
        protected ArrayList<MciCallAndMsgList> doInBackground(Void... params) {

            // Every run returns its own new list holding one freshly built MciCallAndMsgList.
            if (allList != null) {
                // allList is static and is cleared here on the worker thread; this method does not
                // fill it.
                allList.clear();
            }
            ArrayList<MciCallAndMsgList> resultList = new ArrayList<MciCallAndMsgList>();
            // 获取本地聊天列表
            ArrayList<IMConversation> chatList = new DBService()
                    .queryIMConversation();
            // 获取会话存储于本地的信息
            if (UserUtil.isUserLogin() && UserUtil.getUserInfo() != null) {
                // Conversations are filled in from stored user info only when a user is logged in
                // and that info exists.
                chatList = new DBService().getUsersInfo(chatList);
            }
            // 获取本地通话列表
            new DBContactsOperation().sysCallLog();
            ArrayList<CallEntry> callList = new DBContactsOperation()
                    .getCallEntries(null);
            // This local callAndMsg shadows the static field of the same name; it is a container
            // for both lists, not the timeline list.
            MciCallAndMsgList callAndMsg = new MciCallAndMsgList();
            callAndMsg.setCallListData(callList);
            callAndMsg.setChatListData(chatList);
            // 将聊天和通话本地列表合并
            resultList.add(callAndMsg);
            return resultList;
        }

        @Override
        protected void onPostExecute(ArrayList<MciCallAndMsgList> result) {
            // Runs on the main thread, so the callback can update views directly.
            super.onPostExecute(result);
            if (result != null) {
                mTaskCallBack.onSuccess(GetWebResult.TASK_ID_LIST.METHOD_GET_CALL_LOG_TASK, result);
            } else {
                mTaskCallBack.onFail(GetWebResult.TASK_ID_LIST.METHOD_GET_CALL_LOG_TASK, "error");
            }
        }

    }

    public class SortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            MciCallAndMsg cur = (MciCallAndMsg) lhs;
            MciCallAndMsg next = (MciCallAndMsg) rhs;
            // Sorts by date, newest first: with cur at 200 and next at 100, 100 < 200 returns -1,
            // so the entry at 200 comes first; equal dates return 0.
            long beforesDate = next.getlDate();
            long nowsDate = cur.getlDate();
            return beforesDate < nowsDate ? -1 : (beforesDate == nowsDate ? 0 : 1);

        }

    }

    public class contactMenuOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Each row's tag holds its MenuItems, and its mID decides the filter.
            MenuAdapter.MenuItems item = (MenuAdapter.MenuItems) view.getTag();
            // IDs 4, 5, 6 and 7 set type 0, 1, 2 and 3, where 0 shows all calls; any other ID
            // leaves the popup open.
            switch (item.mID) {
                case 4:
                    type = 0;
                    showCallType(type);
                    popupWindow.dismiss();
                    break;
                case 5:
                    type = 1;
                    showCallType(type);
                    popupWindow.dismiss();
                    break;
                case 6:
                    type = 2;
                    showCallType(type);
                    popupWindow.dismiss();
                    break;
                case 7:
                    type = 3;
                    showCallType(type);
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    }
}
