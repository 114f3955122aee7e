/*
 * Keeps one socket.io connection to the IM server and routes every pushed message through
 * deduplication, dispatch by type and local storage. connectSocketServer builds the socket from
 * the current token after disconnect tears down any earlier one. Its "message" listener turns each
 * payload into a Chat and hands it to onMessageReceive. onMessageReceive drops ids that PushDao
 * already holds, calls dispatchMessage, then records the id and acknowledges. dispatchMessage
 * handles control and notice types itself, sends most types starting with "2" to handleNotiPushMsg
 * and passes the rest to handleMsg, which checks the message type config and writes MessageBean
 * rows; Global.socket, messageCounter and videoCallFinished are static state shared across these
 * calls.
 */
package com.midenix.dongxin.util;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.config.ConfigMessageUtil;
import com.midenix.dongxin.config.ConfigNotifyUtil;
import com.midenix.dongxin.config.model.ConfigMessage_MessageType;
import com.midenix.dongxin.dao.ChatDao;
import com.midenix.dongxin.dao.ContactsDao;
import com.midenix.dongxin.dao.GirlFriendsMessageContacts;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.dao.NotifyContract;
import com.midenix.dongxin.dao.NotifyDao;
import com.midenix.dongxin.dao.PushDao;
import com.midenix.dongxin.dao.RelationDao;
import com.midenix.dongxin.event.DatingTab2NoticeEvent;
import com.midenix.dongxin.event.NewGfMsgEvent;
import com.midenix.dongxin.event.PursePointEvent;
import com.midenix.dongxin.model.bean.Chat;
import com.midenix.dongxin.model.bean.HiBoyPush;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.MessageExt;
import com.midenix.dongxin.model.bean.MsgBean;
import com.midenix.dongxin.model.bean.NotiExtObj;
import com.midenix.dongxin.model.bean.NotifyCommonObj;
import com.midenix.dongxin.model.bean.RelationBean;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.one.chat.OneChatNewActivity;
import com.midenix.dongxin.service.IMService;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;
import io.socket.engineio.client.transports.WebSocket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class IMConnect {

    public static final String TAG = IMConnect.class.getSimpleName();
    /**
     * Incremented once per message that passes the duplicate check. onMessageReceive is
     * synchronized, so the count prefix in its log line is sequential.
     */
    static int messageCounter = 0;   // 用于统计日志中是第几组messages,方便查看;
    /**
     * Set true by handleMsg once it starts the call activity for a calling-type message. While it
     * is true, later calling messages are counted as processed without starting another activity.
     * Nothing in this class sets it back to false.
     */
    public static boolean videoCallFinished = false;   //是否应该被挂断
    public static final String MSG_TAG = "IMConnect_Msg";
    public static final String MSG_TAG_AFTER = "IMConnect_after";

    /**
     * Source values for notifyTypeList, copied in by the static initializer below.
     */
    private static String [] notifyTypeArray  = new String[]{
            "-101", "-102",
            "-103", "-104", "-201", "-203",
            "-301", "-311", "-212",
    };

    /**
     * Notification types that handleNotiPushMsg gives a life time of seven days after the send
     * time. Matching is exact string equality through Arrays.asList(...).contains.
     */
    private static String [] longLifeTypes = new String[]{
            "290010", "290011", "290012", "290013", "290014"
    };

    /**
     * Public and mutable; it holds the notifyTypeArray values in array order once the class is
     * initialized.
     */
    public static ArrayList<String> notifyTypeList = new ArrayList<>();

    static {
        Collections.addAll(notifyTypeList,notifyTypeArray);
    }

    /**
     * log a socket io event, with details when it carries an engine io error
     */
    private static void logSocketEvent(String event, Object[] args) {
        // Every listener funnels through here. Only an EngineIOException as the first argument
        // adds the error text and whether a token is stored, which is logged as a boolean rather
        // than as the token itself.
        LogUtil.i(TAG, "socket io event: " + event);
        if (args.length > 0 && args[0] instanceof EngineIOException) {
            LogUtil.e(TAG, event + "::" + args[0].toString());
            LogUtil.i(TAG, "socket io token is empty == " + StringUtil.isEmpty(UserPreference.getCurrentToken()));
        }
    }

    /**
     * Swallows any exception, including a URISyntaxException from a malformed host URL, so callers
     * need no try block.
     */
    public static void connectIMServer() {
        try {
            connectSocketServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * connect the socket and set listeners
     */
    public static void connectSocketServer() throws URISyntaxException {

        // Removes the listeners and closes any earlier socket, so Global.socket holds at most one
        // socket. Without this, a second connect would leave the first one live and still
        // receiving messages.
        disconnect();    // firstly, disconnect if the old one

        String token = UserPreference.getCurrentToken();
        // With no stored token nothing is created, and because disconnect already ran,
        // Global.socket stays null.
        if (!StringUtil.isEmpty(token)) {
            IO.Options opts = new IO.Options();
            // forceNew makes the client open a separate manager instead of reusing a cached one
            // for the same URL, so the new token in the query takes effect.
            opts.forceNew = true;   //是否创建新的请求
            opts.reconnection = true;  //网络出现异常是否尝试重新连接
            // Limits the client to the WebSocket transport and skips HTTP long-polling.
            opts.transports = new String[]{WebSocket.NAME};

            // The token travels in the query string together with v=2.
            String url = NetWorkConstants.imHost() + "?token=" + token + "&v=2";
            Global.socket = IO.socket(url, opts);

            // The error, timeout, disconnect and reconnect listeners below only log. Recovery is
            // left to the client's own reconnection, enabled above.
            Global.socket.on(io.socket.client.Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    logSocketEvent(io.socket.client.Socket.EVENT_CONNECT_ERROR, args);
                    LogUtil.e(TAG, "the socket connect error , please wait while another trying!");
                }
            }).on(io.socket.client.Socket.EVENT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    logSocketEvent(io.socket.client.Socket.EVENT_ERROR, args);
                    LogUtil.e(TAG, "the socket connect error , please wait while another trying!");
                }
            }).on(io.socket.client.Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    logSocketEvent(io.socket.client.Socket.EVENT_CONNECT_TIMEOUT, args);
                    LogUtil.e(TAG, "the socket time out server busy , please wait while another trying!");
                }
            }).on(io.socket.client.Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    logSocketEvent(io.socket.client.Socket.EVENT_DISCONNECT, args);
                    LogUtil.e(TAG, "the socket was disconnected , please wait while another trying!");
                }
            }).on(io.socket.client.Socket.EVENT_RECONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    logSocketEvent(io.socket.client.Socket.EVENT_RECONNECT_ERROR, args);
                    LogUtil.e(TAG, "the socket reconnect error , please wait while another trying!");
                }
            }).on(io.socket.client.Socket.EVENT_RECONNECT_FAILED, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    logSocketEvent(io.socket.client.Socket.EVENT_RECONNECT_FAILED, args);
                    LogUtil.e(TAG, "the socket reconnect failed , please wait while another trying!");
                }
            }).on(io.socket.client.Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    logSocketEvent(io.socket.client.Socket.EVENT_CONNECT, args);
                }
            }).on("message", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {
                    try {
                        Ack ack = null;
                        // Socket.io passes the payload first and, when the server asked for an
                        // acknowledgement, an Ack callback after it. Index 1 is taken as that
                        // callback.
                        if (args.length > 1) {
                            ack = (Ack) args[1];  // the second argument is the ack callback
                        }
                        // Chat.convert receives the whole argument array. Any exception from
                        // conversion or later processing is caught below, onMessageReceive is not
                        // reached and nothing is acknowledged.
                        Chat chat = Chat.convert(args);

                        LogUtil.v(TAG, "EVENT_CONNECT:" + chat);
                        StatisticsUtil.messageReceived(chat, StatisticsUtil.PushSource.socketio);
                        onMessageReceive(chat, ack, StatisticsUtil.PushSource.socketio);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // connect() starts the handshake in the background, so the following log line does not
            // mean the connection is up; the EVENT_CONNECT listener reports that.
            Global.socket.connect();
            LogUtil.i(TAG, "the socket was connected !");
        }

    }


    /**
     * disconnect the socket and set listeners
     */
    public static void disconnect() {
        if (null != Global.socket) {
            // off() removes every listener first, so the close below does not fire the disconnect
            // logging and no further messages from this socket reach onMessageReceive.
            Global.socket.off();
            Global.socket.close();
            // Spins on the calling thread, logging on every pass, until connected() reports false.
            // The field is cleared only after that.
            while (Global.socket.connected()) {
                LogUtil.i(TAG, "wait for socket close !!");
            }
            LogUtil.i(TAG, "the socket was closed !");
            Global.socket = null;
        }
    }


    /**
     * Entry point for every push source, which is passed in as source for statistics. It is
     * synchronized on the class, which dispatchMessage also locks, so one message is deduplicated,
     * dispatched and recorded before the next one starts.
     */
    public synchronized static void onMessageReceive(Chat chat, Ack ack, StatisticsUtil.PushSource source) {   //todo 对消息做用户切换处理
        try {
            // A null chat or a message without an id is dropped without acknowledgement, because
            // the id is the deduplication key.
            if (chat == null || StringUtils.isEmpty(chat.getMsgId())) {
                LogUtil.e(TAG, "onMessageReceive chat or msgid NULL");
                return;
            }

            //去重
            if (PushDao.hasMessage(UIUtils.getContext(), chat.getMsgId())) { //去重
                return;
            }

            // 处理消息的简单流水线
            LogUtil.i(TAG, messageCounter++ + "  onMessageReceive-chat 去重后>>> " + chat);
            // The id is saved only after dispatchMessage returns. If dispatch throws, the catch
            // below returns before saving, so a redelivered copy is processed again.
            dispatchMessage(chat, source);  //分发消息
            PushDao.save(UIUtils.getContext(), chat.getMsgId());  //入库消息ID
            // Without an Ack callback nothing is sent back; with one, the code after the catch
            // block acknowledges.
            if (null == ack) return;  //判断是否回执

        } catch (Exception e) {   //入库前由于对象 的格式化发生了异常
            e.printStackTrace();

            // Builds a report with the cause, the exception text and every stack frame, one per
            // line, for ChatUtils.logWithReport.
            StringBuilder builder = new StringBuilder();
            builder.append("cause:  " + e.getCause());
            builder.append("detail: " + e.toString());
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                for (int i = 0, size = stackTraceElements.length; i < size; i++) {
                    builder.append("\n stacktrace: " + stackTraceElements[i].toString());
                }
            }
            ChatUtils.logWithReport(TAG, "onMessageReceive: " + chat.getType() + " 去重后入库前发生异常 " + builder.toString() + " \n" + " chat:" + chat);

            //不回传数据，中断本次操作
            return;
        }
        // Reached only when dispatch and the id save succeeded and an Ack exists. The server
        // receives a MsgBean with the message id and status 1, converted by fastjson. Failures
        // here are ignored, since the id is already in PushDao by this point.
        try{
            MsgBean msgBean = new MsgBean();
            msgBean.setMsgId(chat.getMsgId());
            msgBean.setStatus(1);
            ack.call(JSON.toJSON(msgBean));
        }catch (Exception e){

        }
    }

    /**
     * Routes a deduplicated chat by its type string. defaultHandler starts true, and any branch
     * that handles the message clears it. Only messages still marked true at the end are stored
     * through handleMsg, and every handled one is counted as processed. A null type makes the
     * switch throw a NullPointerException, which reaches the catch in onMessageReceive.
     */
    private static synchronized void dispatchMessage(Chat chat,StatisticsUtil.PushSource source){  //将不同的消息做不同的处理
        boolean defaultHandler = true;  //判断是否需要走入库的过程（去掉一些不需要入库的消息）

        String type = chat.getType();
        switch (type) {

            // These two types are discarded without any action or storage.
            case "-900":
            case "2004":
                defaultHandler = false;
                break;
            case "-1212": { //-1212 对方已读，更新已读状态
                defaultHandler = false;
                MessageDao.updateOtherReadMeState(chat.getFrom(), MyApplication.getInstance().getUserView().getUserId());
                break;
            }
            //10007 打电话页
            case "10007":{
                defaultHandler = false;
                long timecurrent = System.currentTimeMillis();
                // Example: with START_APP_TIME at 0 and the clock at 60000, 60000 - 0 = 60000 >
                // 50000, so the check passes; at 40000 the call screen is not opened.
                // Constants.phoneShow must also be false.
                if (!Constants.phoneShow&&(timecurrent-Constants.START_APP_TIME)>50000) {    //两个判断条件：第一是启动50秒内不走该方法，第二个是公共参数，判断是否已经选择过了
                    IntentUtils.startPhoneActivity(chat);  //开启打电话表情
                }
                break;
            }

            //-536
            case "-536":
                defaultHandler = false;
                // The flag key is the current user id followed by a fixed suffix, so each account
                // keeps its own value. The -537 case below does the same with another suffix and
                // posts PursePointEvent(1) instead of 2.
                SharePreferenceUtil.saveBoolean(MyApplication.getInstance().getUserView().getUserId() + "IS_SHOW_EXCHANGE_MONEY", true);
                EventBus.getDefault().post(new PursePointEvent(2));
                break;
            //-537
            case "-537":
                defaultHandler = false;
                SharePreferenceUtil.saveBoolean(MyApplication.getInstance().getUserView().getUserId() + "IS_SHOW_EXCHANGE_POINT", true);
                EventBus.getDefault().post(new PursePointEvent(1));
                break;
            case "2001":  //来电推送相关
                defaultHandler = false;
                MeetPushHelper.pushToMan(chat);
                break;
            case "2002":  //VIP男加入活动推送提示给女神
                defaultHandler = false;
                MeetPushHelper.pushToGirl(chat);
                break;
            case "2003":  //排队推送每日最后一次
                defaultHandler = false;
                MeetPushHelper.saveFlag(chat);
                break;
            case "90704":  //账号被封提示消息
                defaultHandler = false;
                // The text of the dialog comes from chat.getMsg(), and the message is not stored.
                ReportUtils.showForbiddenDialog(chat.getMsg());
                break;
            default:
                break;
        }

        // Any type starting with "2" that the first switch left unhandled becomes a notification
        // through handleNotiPushMsg. 2001 to 2004 were already cleared above, so they skip this
        // branch and match nothing in the second switch.
        if (defaultHandler && type.startsWith("2")) {

            // 220501 替换消息中的应用名
            if ("220501".equals(type)){
                String stringExt = chat.getMsg();
                if(stringExt!=null){
                    // Every "%s" in the text is replaced with the app name, so "Welcome to %s"
                    // ends with the name filled in. A null text is left alone.
                    chat.setMsg(stringExt.replace("%s", ToolsUtil.getAppName()));
                    com.flyup.common.utils.LogUtil.i(TAG,"replace before:"+ stringExt+"  after :"+chat.getMsg());
                }
            }

            if ("290009".equals(type)) {

            }

            defaultHandler = false; //消息已处理完毕
            // The flag is cleared first, so these notifications are never also written through
            // handleMsg.
            handleNotiPushMsg(chat);
        } else {
            switch (type) {
                case "-2301":
                    defaultHandler = false;

                    Log.e("msg_id", chat.getMsgId());
                    Log.e(TAG + "apply_end", chat.toString());
                    //通知约会tab活动正文内容
                    SharePreferenceUtil.saveStringWithUserId("msg_apply_content", JSON.toJSONString(chat));
                    Intent intent = new Intent("dating_apply_end");
                    intent.putExtra("data", JSON.toJSONString(chat));
                    LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
                    break;
                case "-400":
                    defaultHandler = false;
                    NotiManager.sendNoti(chat);
                    break;
                case "-600":
                    defaultHandler = false;
                    ChatUtils.updateVipLevel(chat);
                    break;
                case "-531": {
                    defaultHandler = false;
                    // This is a local broadcast only, so receivers must be registered with
                    // LocalBroadcastManager in this process. It carries the text and the message
                    // id.
                    Intent lightOffIntent = new Intent("com.midenix.peanut.LIGHTOFF");
                    lightOffIntent.putExtra("data", chat.getMsg());
                    lightOffIntent.putExtra("msgId", chat.getMsgId());
                    LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(lightOffIntent);
                    break;
                }
                case "80002":
                    defaultHandler = false;
                    ChatUtils.dynamicBreakMsg(chat);
                    break;
                //不入库
                case "-533":
                case "-534":
                case "-535":
                    defaultHandler = false;
                    break;
                case "-601": {
                    defaultHandler = false;
                    String ext = chat.getExt();
                    try {
                        // A parse failure or a null result throws into the catch here, and the
                        // message still counts as handled.
                        HiBoyPush hiBoyPush = JSON.parseObject(ext, HiBoyPush.class);
                        hiBoyPush.setSendTime("" + chat.getcTime());
                        new AsyncTask<String, Void, Void>() {
                            @Override
                            protected Void doInBackground(String... params) {
                                return null;
                            }
                        }.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "-602": {
                    defaultHandler = false;
                    // Written to the girlfriends contact table instead of the message table;
                    // NewGfMsgEvent is then posted for listeners.
                    GirlFriendsMessageContacts.insert(UIUtils.getContext(), chat);
                    EventBus.getDefault().post(new NewGfMsgEvent());
                    break;
                }
                case "-603": {
                    defaultHandler = false;
                    ToolsUtil.VirusRedBag();
                    break;
                }
                case "-1111": {

                    defaultHandler = false;
                    // Saves the date message fields under per-user keys, then signals with a
                    // "myaction" broadcast carrying "1" and a DatingTab2NoticeEvent.
                    SharePreferenceUtil.saveStringWithUserId("KEY_DATE_EXT", chat.getExt());
                    SharePreferenceUtil.saveStringWithUserId("KEY_DATE_ICON", chat.getIcon());
                    SharePreferenceUtil.saveStringWithUserId("KEY_MSG_DATE_NIKENAME", chat.getNickname());
                    SharePreferenceUtil.saveStringWithUserId("KEY_DATE_MSG", chat.getMsg());
                    SharePreferenceUtil.saveLongWithUserId("KEY_DATE_CTIME", chat.getcTime());

                    Intent intent1 = new Intent("myaction");
                    intent1.putExtra("data", "1");
                    LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent1);
                    EventBus.getDefault().post(new DatingTab2NoticeEvent());
                    break;
                }
                /**
                 * -700 直接改为true,
                 * 1008 不处理
                 */
                case "-700":
                    // There is no break, so -700 falls through into the 1008 case, which also
                    // clears defaultHandler and breaks. -700 therefore sets the flag and is then
                    // handled like 1008.
                    SharePreferenceUtil.saveBoolean(OneChatNewActivity.LIGHT_CL_PLUS, true);
                    defaultHandler = false;
                case "1008":
                    defaultHandler = false;
                    break;
                case "3001":{   //任务完成通知
                    defaultHandler = false;
                    // The task flag for the sender id is set before broadcasting, so receivers see
                    // the updated flag.
                    NewTaskHelper.saveFlag(chat.getFrom(),true);
                    NewTaskHelper.sendBroadcast();
                    break;
                }
                default:
                    break;
            }
        }

        // Runs after both switches. 99999 matches neither, so defaultHandler stays true. When the
        // ext object is present, the chat takes its real type from the ext and its toUser from
        // chat.getTargetId(), and handleMsg below stores it under that real type. With no ext
        // object the type stays 99999.
        if ("99999".equals(type)) {    //信通知和消息-》公共转发信，转换类型
            MessageExt messageExt = chat.getExtObject();
            if (messageExt != null) {
                chat.setType(messageExt.getRealType());
                chat.setToUser(chat.getTargetId());
            }
        }

        //未被消化的消息，需要转发
        if (defaultHandler) {


            // Chats that handleMsg parked earlier under the "chat" key, because their type was
            // missing from the config, are retried before the current one. The rows are deleted
            // first, so any that still fail are saved again by handleMsg rather than duplicated.
            List<Chat> chats = ChatDao.queryByType(UIUtils.getContext(), "chat", Chat.class);
            if(CollectionUtils.hasData(chats)){
                ChatDao.deleteByType(UIUtils.getContext(),"chat");
                for(Chat ch : chats)
                    handleMsg(ch,source);
                com.flyup.common.utils.LogUtil.i(TAG, "putMsgIntoDb: 有未处理的异常信 ，尝试再次保存  " + chats);
            }

            handleMsg(chat,source);
        } else {
            // Handled messages are counted here; stored ones are counted inside handleMsg.
            StatisticsUtil.messageProcessed(chat, source);
        }
    }

    /**
     * Parses extra as a JSON object with org.json and returns the raw value for key. Null input,
     * malformed JSON or a missing key all return null; the last two print the stack trace first.
     */
    public static Object getExtra(String extra,String key){
        if(extra!=null){
            try {
                JSONObject object = new JSONObject(extra);
                return object.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 处理系统通知栏消息
     */
    public static void handleNotiPushMsg(final Chat baseChat) {
        LogUtil.d("msg_type","" + baseChat.getType());
        // A notice already stored under this message id is skipped, so a repeated notification
        // does not create a second row.
        NotifyCommonObj dbo = NotifyContract.findByMsgId(baseChat.getMsgId());
        if(dbo!=null) {
            com.flyup.common.utils.LogUtil.e(TAG, "handleMsg: 信通知已存在 不处理");
            return;
        }
        final NotifyCommonObj notifyCommonObj = new NotifyCommonObj();
        // Optional content fields come from ext parsed by fastjson. If parsing yields null they
        // stay unset, while ext itself is still stored raw below.
        NotiExtObj notiExtObj = JSON.parseObject(baseChat.getExt(),NotiExtObj.class);
        if(notiExtObj!=null){
            notifyCommonObj.setHasContent(notiExtObj.getHasContent());
            notifyCommonObj.setGroup(notiExtObj.getGroup());
            notifyCommonObj.setContent(notiExtObj.getContent());
            notifyCommonObj.setContentType(notiExtObj.getContentType());
            notifyCommonObj.setContentUrl(notiExtObj.getContentUrl());
        }
        //noti表添加 content link, notice link,根据respective type 从csv中取得值
        notifyCommonObj.setExt(baseChat.getExt());
        notifyCommonObj.setMsgId(baseChat.getMsgId());
        notifyCommonObj.setId(baseChat.getType());
        notifyCommonObj.setTitle(baseChat.getMsg());
        notifyCommonObj.setSendId(baseChat.getFrom());
        // ConfigNotifyUtil.notifyType is looked up three times with the same type, for the two
        // links and the hide setting.
        notifyCommonObj.setContentLink(ConfigNotifyUtil.notifyType(baseChat.getType()).getCotent_link());
        notifyCommonObj.setNoticeLink(ConfigNotifyUtil.notifyType(baseChat.getType()).getNotice_link());
        // A hide value of 0 stores the notice as unread (0); any other value stores it as read
        // (1).
        notifyCommonObj.setIsRead(ConfigNotifyUtil.notifyType(baseChat.getType()).getHide() == 0?0:1);   //1：已读 ；0：未读    ，0是展示的，那么要求未读
        notifyCommonObj.setSendTime(baseChat.getcTime()+"");
        if(Arrays.asList(longLifeTypes).contains(baseChat.getType())){
            // The product 7*24*60*60*1000 = 604800000 ms, seven days, fits in an int and is
            // promoted to long when the send time is added. For example, cTime 1000 gives the
            // lifetime "604801000".
            notifyCommonObj.setLifeTime(7*24*60*60*1000+baseChat.getcTime()+"");
        }
        notifyCommonObj.setSendUserIcon(baseChat.getIcon());
        notifyCommonObj.setSendUserNickName(baseChat.getNickname());
        notifyCommonObj.setToUserId(baseChat.getToUser());
        LogUtil.e("Noitify","执行db save");
        // The insert runs on ThreadManager's long pool, so this method returns before the row
        // exists. rowId stays -2 if the insert throws.
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                long rowId = -2L;
                try{
                    //存入数据库
                    rowId = NotifyDao.insertSelective(UIUtils.getContext(),notifyCommonObj);
                    LogUtil.e("Noitify","rowId = " +rowId+ "- sendId "+notifyCommonObj.getSendUserNickName());
                }catch (Exception e){
                    e.printStackTrace();
                }
                return rowId;
            }
        }.executeOnExecutor(ThreadManager.getLongPool().getPool());
    }

    /**
     * Stores one chat according to its ConfigMessageUtil entry, taking the first rule that
     * matches: unknown type, hidden for VIP, hidden for all, calling, or stored. Exceptions are
     * reported and swallowed, so dispatchMessage and onMessageReceive carry on and the message is
     * still acknowledged.
     */
    public static void handleMsg(Chat chat,StatisticsUtil.PushSource source) {

        if(chat!=null) {

            try {
                String type = chat.getType();
                ConfigMessage_MessageType messageType = ConfigMessageUtil.MessageType(type);  //判断信类型配置
                //如果在表中没找到type，则数据不入库
                if (StringUtils.isEmpty(messageType.getTypeId())) {
                    //此处先存暂存表（ChatDao.deleteByType()），待处理下一次消息时，再次保存一遍
                    ChatDao.save(UIUtils.getContext(), chat.getMsgId(), "chat", chat);
                    ChatUtils.logWithReport(TAG, "type :" + type + " 信类型在配置文件中未找到 丢弃 " + chat);
                } else if (messageType.getIsHideForVip() != null && messageType.getIsHideForVip() == 1 && ToolsUtil.isVip()) {   //当前用户是VIP用户 （1） 且信配置了对付费用户隐藏  丢弃

                    StatisticsUtil.messageProcessed(chat, source);
                    ChatUtils.logWithReport(TAG, "type :" + type + " \t当前用户是VIP用户 且信配置了对付费用户隐藏  丢弃 " + chat);
                } else if (messageType.getIsHide() != null && messageType.getIsHide() == 1) {   //信配置了对所有用户隐藏  丢弃
                    StatisticsUtil.messageProcessed(chat, source);
                    ChatUtils.logWithReport(TAG, "type :" + type + " 信配置了对所有用户隐藏  丢弃" + chat);
                } else if (messageType.getIsCalling() != null && messageType.getIsCalling() == 1) {     //来电通话信 直接去来电页，数据不入库
                    if (!videoCallFinished) {  // only one caller activity is started at a time
                        ToolsUtil.startVideoCallActivity(chat);
                        videoCallFinished = true;
                    }
                    StatisticsUtil.messageProcessed(chat, source);
                    ChatUtils.log(TAG, "type :" + type + " \t来电通话信 直接去来电页  丢弃");
                } else {
                    // Runs on the Chat before the bean exists; the same helper is applied to the
                    // MessageBean further down.
                    ChatUtils.prossHongbaoHintMessage(chat);//处理消息是不是普通红包tips消息
                    // isMsgHide starts true and is cleared only for messages that are not
                    // greetings or templates and whose IsMsgHide setting is not 1. Setting 2 then
                    // shows the message to users whose sex is not 1. Other settings show it for
                    // gift or light-interaction types, or when ContactsDao.checkZhaohuMsg(from) is
                    // false.
                    boolean isMsgHide = true;
                    //判断是不是招呼和模版信；配置为1的信隐藏
                    if (!(ChatUtils.isZhaohuOrTemplete(chat.getType()))
                            && (messageType.getIsMsgHide() == null || messageType.getIsMsgHide() != 1)) {   //不是招呼和模版

                        if (messageType.getIsMsgHide() != null && messageType.getIsMsgHide() == 2) {
                            //为2时按性别决定是否显示

                            if (MyApplication.getInstance().getUserView().getSex() != 1) {
                                isMsgHide = false;
                            }
                        } else {   //其余配置：礼物信、轻互动信或非招呼联系人的信显示
                            if (ChatUtils.isGiftManMessage(chat.getType()) || ChatUtils.isLightInteractionMessage(chat.getType()) || !ContactsDao.checkZhaohuMsg(chat.getFrom())) {
                                isMsgHide = false;
                            }
                        }
                    }
                    MessageBean bean = new MessageBean();
                    bean.setMsgId(chat.getMsgId());
                    bean.setSendId(chat.getFrom());
                    bean.setReceiveId(chat.getToUser());
                    bean.setNickName(chat.getNickname());
                    bean.setAvatar(chat.getIcon());

                    bean.setContent(chat.getMsg());
                    bean.setSendTime(chat.getcTime());
                    bean.setTypeId(chat.getType());
                    bean.setSex(chat.getSex());
                    // Marks the row as the current user's own when the sender is the current user
                    // id.
                    bean.setIsCreateByMyself(UserPreference.getUserId().equals(chat.getFrom()));

                    // For these two types sender and receiver are swapped, so the row is written
                    // as sent by toUser, and ownership is then judged by toUser.
                    if (chat.getType().equals("100401") || chat.getType().equals("100601")) {
                        String fromId = chat.getFrom();
                        bean.setSendId(chat.getToUser());
                        bean.setReceiveId(fromId);
                        bean.setIsCreateByMyself(UserPreference.getUserId().equals(chat.getToUser()));
                    }
                    bean.setExt(chat.getExt());
                    bean.setAvatar(chat.getIcon());
                    bean.setPic(chat.getPic());

                    ChatUtils.prossHongbaoHintMessage(bean);


                    // There are three storage paths. Greetings and templates get isShow 2 and
                    // insertMsg(bean, false, true). Hidden messages use insertMsg(bean, false,
                    // false), with isShow preset to 0 when IsMsgHide is 1. Visible messages use
                    // the one-argument insertMsg.
                    if (ChatUtils.isZhaohuOrTemplete(chat.getType())) {
                        bean.setIsShow(2);
                        MessageDao.insertMsg(bean, false, true);

                    } else {
                        if (isMsgHide) {
                            if (messageType.getIsMsgHide() != null && messageType.getIsMsgHide() == 1) {   //小秘密 当前配置如果命中。预置isshow=0
                                bean.setIsShow(0);
                            }
                            MessageDao.insertMsg(bean, false, false);
                        } else {
                            MessageDao.insertMsg(bean);
                        }

                    }
                    StatisticsUtil.messageProcessed(chat, source);
                    //新消息时，通知提示音不能少
                    if (!isMsgHide) NotiManager.sendNoti(chat);

                    //弱提示消息不更新联系人表，并将联系人表对应记录置顶展示
                    if (!isMsgHide) {
                        // Only visible messages raise a notification and mark the message and the
                        // contact entry as shown. The contact update uses the id that compareDiff
                        // gives from the current user, the sender and the receiver.
                        String targetId = StringUtils.compareDiff(UserPreference.getUserId(), chat.getFrom(), chat.getToUser());  //查询获得谁是当前用户的id
                        MessageDao.updateShow(chat.getFrom(), chat.getToUser(), true, false);

                        ContactsDao.updateShow(targetId, true, true);
                    }

                    //保存约会信息
                    //todo 该部分为关系信，可通过数值配置，若扩展再这样做
                    MessageExt extObj = chat.getExtObject();
                    // Relation data in ext is saved for the id computed the same way as above,
                    // whether or not the message is hidden.
                    if (extObj != null && extObj.getRelation() != null) {
                        String targetId = StringUtils.compareDiff(UserPreference.getUserId(), chat.getFrom(), chat.getToUser());  //查询获得谁是当前用户的id
                        RelationBean relationBean = extObj.getRelation();
                        RelationDao.save(UIUtils.getContext(), targetId, relationBean);
                    }


                    //信后动作统一接口
                    MessageListenr.listen(chat);

                }
            } catch (Exception e) {
                e.printStackTrace();

                ChatUtils.logWithReport(TAG, "type :" + chat.getType() + " 信入库过程中发生异常 err:" + e.getMessage() + " chat:" + chat);

            }
        }


    }

    /**
     * set the notification count of pair
     */
    public static void setNotiCount(int tag, int count) {
        // Sends two local broadcasts in order: first the unread count with its tag, then a bare
        // create intent.
        LogUtil.i(TAG, "the pair noti come , the count == " + count);
        Intent intent = new Intent("com.midenix.peanut.UNREAD_PAIR_NOTI");
        intent.putExtra("noti_tag",tag);
        intent.putExtra("noti_count", count);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(new Intent("com.midenix.peanut.CREATE_PAIR_NOTI"));
    }

    /**
     * 判断类型是否在 -100 到 -1 之间
     */

    public static boolean contains(String type) {
        // Example: "-1" and "-100" return true, "0" and "-101" return false, and a non-numeric or
        // null type fails to parse and returns false.
        try {

            int typeInt = Integer.parseInt(type);

            return typeInt >= -100 && typeInt < 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean containsMsg(String type) {
        try {

            Integer.parseInt(type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * start the im service, and schedule a task when the polling service is not running
     */
    public static void startIMService() {
        // Starting a service that is already running only delivers another start command to it, so
        // this can be called repeatedly.
        UIUtils.getContext().startService(new Intent(UIUtils.getContext(), IMService.class));

        // The service is found by its class-name string, so a renamed or moved class would no
        // longer match.
        if (PollingUtil.isServiceWorked(UIUtils.getContext(), "com.midenix.peanut.service.InboxPollingService")) {
            LogUtil.i(TAG, "socket io polling service was already started ... ");
        } else {
            LogUtil.i(TAG, "start socket io polling service ... ");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 60000L);
        }
    }
}
