/*
 * Presenter for a one-to-one chat screen. It loads the stored conversation with one inbox user on
 * a background task, builds outgoing text, image, audio and video messages, and sends them over
 * the network with itself as the callback. Each outgoing message gets a client id from
 * clientMsgIdSeq and is parked in pendingMsgs until a send response carries that id back. At that
 * point onSuccess fills in the server id and time and stores the message in the message table. The
 * activity is held weakly and UI calls check that it is still attached, and inbox must be set
 * through getMsgs or setInBox before the send, relation and online methods read it.
 */
package com.midenix.dongxin.one.chat;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.MediaType;
import com.flyup.net.NetWorkCallBackImpl;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.config.ConfigMessageUtil;
import com.midenix.dongxin.config.model.ConfigMessage_MessageType;
import com.midenix.dongxin.dao.ContactsDao;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.dao.RelationDao;
import com.midenix.dongxin.model.bean.Chat;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.MessageExt;
import com.midenix.dongxin.model.bean.MessageInboxBean;
import com.midenix.dongxin.model.bean.RelationBean;
import com.midenix.dongxin.model.request.SendMsgRequestNew;
import com.midenix.dongxin.model.response.IsOnlineResponse;
import com.midenix.dongxin.model.response.SendMsgResponse;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.presenter.Presenter;
import com.midenix.dongxin.util.ChatUtils;
import com.midenix.dongxin.util.GiftStateManager;
import com.midenix.dongxin.util.LogUtil;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.ToolsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatNewPresenter extends Presenter {
    /**
     * Incoming messages whose delay time has not yet elapsed, pulled out of the loaded history by
     * LoadMessagesTask and cleared on each load that finds messages.
     */
    public List<MessageBean> delayMsgs;
    /**
     * Outgoing messages keyed by client message id while they wait for their send response;
     * entries are added in sendMesssageImme and removed on a pool thread in onSuccess, hence the
     * concurrent map.
     */
    Map<Integer, MessageBean> pendingMsgs;
    /*** 客户端消息Id */
    volatile int clientMsgIdSeq;
    /**
     * Conversation partner; its user id is read by the load, send, relation and online paths.
     */
    MessageInboxBean inbox;
    /**
     * Written from the online-check response and read through isOnline; volatile so readers on
     * other threads see the latest value.
     */
    volatile boolean onlineFlag;
    private WeakReference<OneChatNewActivity> activityRef;
    /**
     * Last list handed to the activity, kept only when the activity was still attached.
     */
    private List<MessageBean> history;
    /**
     * Cached relation record, filled lazily by getRelation and overwritten by LoadMessagesTask and
     * refreshRelation.
     */
    private RelationBean relation;
    private String userId;

    /**
     * Client ids start at 1, and the activity is held weakly so the presenter does not keep a
     * closed screen alive.
     */
    public ChatNewPresenter(OneChatNewActivity activity) {
        this.delayMsgs = new ArrayList<>();
        this.pendingMsgs = new ConcurrentHashMap<>();
        this.clientMsgIdSeq = 1;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null both after detachView and once the activity has been garbage collected.
     */
    final OneChatNewActivity getActivity() {
        return this.activityRef == null ? null : this.activityRef.get();
    }

    /**
     * Does nothing on a null inbox; otherwise it records the partner id and loads history off the
     * main thread, with the result arriving in the activity's onGetMsgBack.
     */
    public void getMsgs(MessageInboxBean inbox) {
        this.inbox = inbox;
        if (this.inbox != null) {
            this.userId = this.inbox.getUserId();
            new LoadMessagesTask().execute();
        }
    }

    /**
     * Gate before sending. For a male non-VIP user it reads the relation's free count and logs
     * when exactly one is left, then the map yields true, which sends at once, while false would
     * go to gotoPay. Because observeOn comes before map, this check and its database query run on
     * the main thread.
     */
    public void sendMessageWithCheck(final MessageBean msg) {
        Observable.just("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
            public Boolean call(String s) {
                if (ToolsUtil.isMan() && !ToolsUtil.isVip()) {
                    RelationBean relation = RelationDao.query(UIUtils.getContext(), ChatNewPresenter.this.inbox.getUserId());
                    if (!(null == relation || relation.getFreeCount() <= 0)) {
                        if (relation.getFreeCount() == 1) {
                            LogUtil.i("intoZreoStrategy", "cause of freecount = " + relation.getFreeCount() + " , so trigger");
                        }
                    }
                }
                return true;
            }
        }).doOnError(new Action1<Throwable>() {
            public void call(Throwable throwable) {
                com.flyup.common.utils.LogUtil.i(ChatNewPresenter.this.TAG, "call: doOnError " + throwable);
            }
        }).subscribe(new Action1<Boolean>() {
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    ChatNewPresenter.this.sendMesssageImme(msg);
                } else {
                    ChatNewPresenter.this.gotoPay();
                }
            }
        });
    }

    public void refresh(MessageInboxBean pMessage) {
        getMsgs(pMessage);
    }

    /**
     * Always ends by asking the attached activity for the intercept dialog; for a source-70
     * relation with a male user, it first schedules a delayed task only when the preference key
     * built from the own id plus the partner id is still false.
     */
    public void gotoPay() {
        if (this.activityRef != null) {
            if (isFromSource70() && ToolsUtil.isMan()) {
                if (!SharePreferenceUtil.getBoolean("KEY_IS_INSERTED" + UserPreference.getUserId() + this.inbox.getUserId(), false)) {
                    UIUtils.postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 500);
                }
            }
            if (getActivity() != null) {
                getActivity().showInterceptDialog();
            }
        }
    }

    /**
     * The reply is handled in onSuccess under URL_PAY_VIPSTATUS.
     */
    public void checkVIP() {
        NetworkDataApi.isVIP(this);
    }

    /**
     * Skips empty ids; a non-numeric id throws NumberFormatException from Long.parseLong. The
     * reply is handled in onSuccess under URL_STRATEGY_TRIGGERPLUS.
     */
    public void triggerPlus(String touserId) {
        if (!StringUtils.isEmpty(touserId)) {
            NetworkDataApi.triggerPlus(Long.parseLong(touserId), this);
        }
    }

    /**
     * The thumbnail string is stored as the type id and the full url goes into the JSON ext; any
     * exception while building is logged and nothing is sent.
     */
    public void sendPicMsg(String url, String thumb) {
        try {
            MessageBean storeBean = new MessageBean();
            storeBean.setMediaType(MediaType.IMAGE);
            storeBean.setTypeId(thumb);
            MessageExt ext = new MessageExt();
            ext.setUrl(url);
            storeBean.setExt(JSON.toJSONString(ext));
            sendMessageWithCheck(storeBean);
        } catch (Exception e) {
            LogUtil.e(this.TAG, "the send msg error");
        }
    }

    /**
     * The type id, media id and an ext JSON holding url and duration travel with the message;
     * sendMesssageImme later reads the url back from the ext as the only file to send.
     */
    public void sendAudio(int time, String uri, String type, String mediaId) {
        try {
            MessageBean storeBean = new MessageBean();
            storeBean.setMediaType(MediaType.AUDIO);
            storeBean.mediaId = mediaId;
            storeBean.setTypeId(type);
            MessageExt ext = new MessageExt();
            ext.setUrl(uri);
            ext.setTime(time);
            storeBean.setExt(JSON.toJSONString(ext));
            sendMessageWithCheck(storeBean);
        } catch (Exception e) {
            LogUtil.e(this.TAG, "the send msg error");
        }
    }

    /**
     * The duration is narrowed to int for the ext, so a value above Integer.MAX_VALUE would wrap;
     * both the thumbnail and the url become files to send.
     */
    public void sendVideo(String thumb, String url, long duration, int width, int height, String type) {
        if (isFromSource70() && ToolsUtil.isMan()) {
        }
        try {
            MessageBean storeBean = new MessageBean();
            storeBean.setMediaType(MediaType.VIDEO);
            storeBean.setTypeId(type);
            MessageExt ext = new MessageExt();
            ext.setUrl(url);
            ext.setThumbnail(thumb);
            ext.setTime((int) duration);
            ext.setWidth(width);
            ext.setHeight(height);
            storeBean.setExt(JSON.toJSONString(ext));
            sendMessageWithCheck(storeBean);
        } catch (Exception e) {
            LogUtil.e(this.TAG, "the send video msg error", e);
        }
    }

    /**
     * Fills in the local fields of a message, registers it in pendingMsgs under a fresh client id,
     * then posts it. Media messages go through the file variant of sendMessage, and plain ones
     * through a SendMsgRequestNew. The reply comes back to this presenter's onSuccess or
     * onFailure.
     */
    public void sendMesssageImme(final MessageBean msg) {
        Observable.just(msg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<MessageBean, MessageBean>() {
            public MessageBean call(MessageBean bean) {
                LogUtil.i(ChatNewPresenter.this.TAG, "insert msg into db start");
                // Temporary local id taken from the clock; onSuccess replaces it when the server
                // returns an id.
                bean.setMsgId(String.valueOf(System.currentTimeMillis()));
                bean.setReceiveId(ChatNewPresenter.this.inbox.getUserId());
                bean.setSendId(UserPreference.getUserId());
                bean.setMsgStatus(1);
                // Keeps a send time the caller already set; only values below 1 are replaced with
                // the current time.
                if (msg.getSendTime() < 1) {
                    bean.syncSendTime(System.currentTimeMillis());
                }
                bean.setNickName(ChatNewPresenter.this.inbox.getNickName());
                bean.setAvatar(ChatNewPresenter.this.inbox.getReceiveIcon());
                bean.setIsCreateByMyself(true);
                // Ids count up per presenter; for example, the first three messages get 1, 2 and
                // 3, and the response's clientMsgId is matched against these keys.
                int clientMsgId = ChatNewPresenter.this.clientMsgIdSeq++;
                bean.setClientMsgId(clientMsgId);
                ChatNewPresenter.this.pendingMsgs.put(clientMsgId, bean);
                return bean;
            }
        }).doOnError(new Action1<Throwable>() {
            public void call(Throwable throwable) {
                com.flyup.common.utils.LogUtil.e(ChatNewPresenter.this.TAG, "sendMesssageImme ERROR: ");
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        }).subscribe(new Action1<MessageBean>() {
            public void call(MessageBean storeBean) {
                storeBean.setMsgStatus(1);
                // A null or NONE media type means a text message built as a SendMsgRequestNew.
                if (storeBean.getMediaType() != null && storeBean.getMediaType() != MediaType.NONE) {
                    MessageExt ext = storeBean.getExtObject();
                    // If the ext JSON cannot be parsed, only a toast is shown and no request goes
                    // out.
                    if (ext == null) {
                        UIUtils.showToast("解析文件异常");
                    } else {
                        List<String> files = new ArrayList<>();
                        int width = ext.getWidth();
                        int height = ext.getHeight();
                        int time = ext.getTime();
                        // The thumbnail is listed before the url, so a video yields the two files
                        // thumbnail then url, while an image or audio message yields one.
                        if (!StringUtils.isEmpty(ext.getThumbnail())) {
                            files.add(ext.getThumbnail());
                        }
                        if (!StringUtils.isEmpty(ext.getUrl())) {
                            files.add(ext.getUrl());
                        }
                        NetworkDataApi.sendMessage(storeBean.getMediaType(), ChatNewPresenter.this.inbox.getUserId(), storeBean.getTypeId(),
                                storeBean.getClientMsgId(), storeBean.getContent(), width, height, time, files, storeBean.mediaId, ChatNewPresenter.this);
                    }
                } else {
                    SendMsgRequestNew request = new SendMsgRequestNew();
                    request.setReceiveId(storeBean.getReceiveId());
                    request.setMessage(storeBean.getContent());
                    request.setClientMsgId(storeBean.getClientMsgId());
                    request.setTypeId(storeBean.getTypeId());
                    request.setAnswerType(storeBean.getAnswerType());
                    request.setAnswerTypeStr(storeBean.getAnswerTypeStr());
                    NetworkDataApi.sendMessage(request, ChatNewPresenter.this);
                }
            }
        });
    }

    /**
     * Compares the cached relation's source with 70.
     */
    private boolean isFromSource70() {
        return null != getRelation() && getRelation().getSource() == 70;
    }

    /**
     * True when the relation's source is 70, one of 501 to 504, or one of 14 to 21.
     */
    public boolean chatByMeetOrSmwd() {
        if (getRelation() == null) {
            return false;
        }
        return getRelation().getSource() == 70
                || getRelation().getSource() == 501
                || getRelation().getSource() == 502
                || getRelation().getSource() == 503
                || getRelation().getSource() == 504
                || getRelation().getSource() == 14
                || getRelation().getSource() == 15
                || getRelation().getSource() == 16
                || getRelation().getSource() == 17
                || getRelation().getSource() == 18
                || getRelation().getSource() == 19
                || getRelation().getSource() == 20
                || getRelation().getSource() == 21;
    }

    public boolean chatByBeautyDating() {
        return null != getRelation() && getRelation().getSource() == 530;
    }

    /**
     * Dispatches on the request url. Send responses first notify the activity, then branch on
     * status: blocking statuses show a dialog or toast, NO_MONEY resets the pay status and asks
     * the activity to pay, and any other status finishes the pending message on a pool thread. The
     * other urls update the VIP level, the online flag or the trigger-plus list.
     */
    public boolean onSuccess(String url, BaseResponse response) {
        super.onSuccess(url, response);
        if (url == NetWorkConstants.URL_SEND_MESSAGE || url.equals(NetWorkConstants.URL_SEND_NO_UPLOAD_MSG)) {
            if (getActivity() != null) {
                getActivity().onSendMessageCallbackBeforProcess();
            }
            final SendMsgResponse sendMsgResponse = (SendMsgResponse) response;
            LogUtil.i(this.TAG, "status = " + sendMsgResponse.getStatus() + " Msg = " + sendMsgResponse.getMsg());
            switch (sendMsgResponse.getStatus()) {
                case NetWorkConstants.DISABLE_SEND_MSG:
                    showDiableSendMsgDialog("对不起，您发送消息已违规，请重新编辑发送，谢谢。");
                    break;
                case NetWorkConstants.DISABLE_SEND_MSG_24_HOURS:
                    showDiableSendMsgDialog("对不起,因为发布违规内容,您已被禁言24小时,请文明、合法交友。");
                    break;
                case NetWorkConstants.DISABLE_SEND_MSG_5_MINUTES:
                    showDiableSendMsgDialog("对不起,因为发布违规内容,您已被禁言5分钟,请文明、合法交友。");
                    break;
                case NetWorkConstants.SEND_MSG_NO_GROUP:
                    UIUtils.showToast("该粉丝已被你屏蔽，群发失败");
                    break;
                case NetWorkConstants.SEND_MSG_HAD_REPORT:
                    UIUtils.showToast("对方已举报你，发消息失败");
                    break;
                case NetWorkConstants.SEND_MSG_PP:
                    UIUtils.showToast("该粉丝已被你屏蔽，群发失败");
                    break;
                case NetWorkConstants.SEND_MSG_ERROR:
                    break;
                // Pay status is reset to 0 first; without an attached activity the method returns
                // here, and with one it breaks and still returns true at the end.
                case NetWorkConstants.NO_MONEY:
                    SharePreferenceUtil.savePayStatus(0);
                    if (!(this.activityRef == null || getActivity() == null)) {
                        getActivity().needToPay();
                        break;
                    }
                    return true;
                default:
                    // Runs on a long-lived pool thread because it writes relation and message
                    // rows. Only errorCode 0 is handled: the relation is saved, the pending
                    // message is taken out by client id, related rows are cleaned up, server id
                    // and time replace the local ones when present, and the message is inserted.
                    ThreadManager.getLongPool().execute(new Runnable() {
                        public void run() {
                            if (sendMsgResponse.getErrorCode() == 0) {
                                RelationDao.save(UIUtils.getContext(), ChatNewPresenter.this.inbox.getUserId(), sendMsgResponse.getRelation());
                                // A missing entry, for instance a second response for the same
                                // client id, leaves only the relation save.
                                MessageBean messageBean = ChatNewPresenter.this.pendingMsgs.remove(sendMsgResponse.getClientMsgId());
                                if (messageBean != null) {
                                    ChatNewPresenter.cleanupRelatedMsgs(messageBean);
                                    if (!StringUtils.isEmpty(sendMsgResponse.getMsgId())) {
                                        messageBean.setMsgId(sendMsgResponse.getMsgId());
                                    }
                                    if (sendMsgResponse.getSendTime() > 0) {
                                        messageBean.setSendTime(sendMsgResponse.getSendTime());
                                    }
                                    MessageDao.insertMsg(messageBean);
                                    GiftStateManager.update(messageBean.getReceiveId(), false);
                                }
                                UIUtils.post(new Runnable() {
                                    public void run() {

                                    }
                                });
                            }
                        }
                    });
                    break;
            }
        } else if (url == NetWorkConstants.URL_PAY_VIPSTATUS) {
            // Raises the cached level to 1 only if it was 0 or below, so an existing higher level
            // is kept.
            if (response.getStatus() == 1 && MyApplication.getInstance().getUser_2().getVipLevel() <= 0) {
                MyApplication.getInstance().getUser_2().setVipLevel(1);
            }
        } else if (url == NetWorkConstants.URL_USER_ISONLINE) {
            if (response.isSuccessful()) {
                IsOnlineResponse isOnlineResponse = (IsOnlineResponse) response;
                // Only isOnline value 1 counts as online; in that case the activity shows gift
                // icon state 0 and gets onlineCallback.
                this.onlineFlag = isOnlineResponse.getIsOnline() == 1;
                if (this.onlineFlag && !(this.activityRef == null || getActivity() == null)) {
                    getActivity().showGiftIcon(0);
                    getActivity().onlineCallback();
                }
            }
        } else if (NetWorkConstants.URL_STRATEGY_TRIGGERPLUS.equals(url)) {
            LogUtil.i("triggerPlus", "isSuccessful = " + response.isSuccessful());
            String myUserId = MyApplication.getInstance().getUserView().getUserId();
            // Appends the partner id plus a comma whatever isSuccessful reports; for example, an
            // existing "12," with partner 34 becomes "12,34,", and repeated triggers add the id
            // again.
            SharePreferenceUtil.saveString(myUserId + "TRIGGER_PLUS_USERS", SharePreferenceUtil.getString(myUserId + "TRIGGER_PLUS_USERS", "") + this.inbox.getUserId() + ",");
        }
        return true;
    }

    public boolean isOnline() {
        return this.onlineFlag;
    }

    public boolean onStart(String url) {
        return super.onStart(url);
    }

    /**
     * Only the send-message url is handled, with a toast and the same activity notification a
     * successful send gets.
     */
    public boolean onFailure(String url, HttpException error) {
        if (url == NetWorkConstants.URL_SEND_MESSAGE) {
            UIUtils.showToast("服务异常");
            if (this.activityRef != null && getActivity() != null) {
                getActivity().onSendMessageCallbackBeforProcess();
            }
        }
        return true;
    }

    /**
     * Deletes stored rows tied to the source of a sent message and returns true. Styles 503 and
     * 504 also delete two fixed message types for the partner. Styles 500, 501, 502, 703 and 711
     * only delete the source message by id. Any other style returns false with nothing deleted, as
     * do an empty source type, an empty config type id, or any exception.
     */
    static boolean cleanupRelatedMsgs(MessageBean msg) {
        try {
            if (!StringUtils.isEmpty(msg.getSourceTypeId())) {
                ConfigMessage_MessageType sourceInfo = ConfigMessageUtil.MessageType(msg.getSourceTypeId());
                if (!StringUtils.isEmpty(sourceInfo.getTypeId())) {
                    switch (sourceInfo.getViewStyle()) {
                        case "503":
                        case "504":
                            MessageDao.delete(msg.getReceiveId(), "60203");
                            MessageDao.delete(msg.getReceiveId(), "60607");
                            break;
                        case "500":
                        case "501":
                        case "703":
                        case "711":
                        case "502":
                            break;
                        default:
                            return false;
                    }
                    MessageDao.deleteByMsgId(msg.getSourceMsgid(), true);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The reply lands in onSuccess under URL_USER_ISONLINE and sets onlineFlag.
     */
    public void checkOnlineState() {
        NetworkDataApi.isOnline(this.inbox.getUserId(), this);
    }

    public void setInBox(MessageInboxBean inbox) {
        this.inbox = inbox;
    }

    /**
     * Lazily loads and caches the relation. When nothing is stored, an empty RelationBean is
     * cached, so later calls return it without querying again until LoadMessagesTask or
     * refreshRelation replace it.
     */
    public RelationBean getRelation() {
        if (this.relation == null) {
            this.relation = RelationDao.query(UIUtils.getContext(), this.inbox.getUserId());
            if (this.relation == null) {
                this.relation = new RelationBean();
            }
        }
        return this.relation;
    }

    /**
     * Queries on a pool thread and overwrites the cache; a null result makes the next getRelation
     * query again.
     */
    public void refreshRelation() {
        ThreadManager.getLongPool().execute(new Runnable() {
            public void run() {
                ChatNewPresenter.this.relation = RelationDao.query(UIUtils.getContext(), ChatNewPresenter.this.inbox.getUserId());
            }
        });
    }

    /**
     * Afterwards getActivity returns null, so later callbacks skip their UI work.
     */
    public void detachView() {
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    public void showDiableSendMsgDialog(String text) {
        if (getActivity() != null) {
            getActivity().showDiableSendMsgDialog(text);
        }
    }

    /**
     * Builds a local notice of type 10006 from a message's sender, receiver, avatar, nickname and
     * time, with a fixed text and a random UUID as its id.
     */
    public Chat getChat(MessageBean bean) {
        Chat chat = new Chat();
        chat.setFrom(bean.getSendId());
        chat.setToUser(bean.getReceiveId());
        chat.setIcon(bean.getAvatar());
        chat.setType("10006");
        chat.setNickname(bean.getNickName());
        chat.setcTime(bean.getSendTime());
        chat.setMsg("对方撤回了一条消息");
        chat.setSex(bean.getSex());
        chat.setMsgId(UUID.randomUUID().toString());
        return chat;
    }

    /**
     * The red packet status is updated whether the open call succeeds or fails.
     */
    public void getRedPacket(final OneRedPacketStatus beanNew) {
        NetworkDataApi.getInstance().openRedPacket(beanNew.packetId, beanNew.step, new NetWorkCallBackImpl() {
            public boolean onSuccess(String url, Object response) {
                ChatUtils.updateRedStatusChanged(beanNew);
                return super.onSuccess(url, response);
            }

            public boolean onFailure(String url, HttpException error) {
                ChatUtils.updateRedStatusChanged(beanNew);
                return super.onFailure(url, error);
            }
        });
    }

    /**
     * Updates the stored contact row for userId with msgCount.
     */
    public void refreshContacts(String userId, String msgCount, boolean deleted) {
        ContactsDao.updateContent(userId, msgCount, true);
    }

    /**
     * Loads the stored messages for the partner (page arguments 0 and 0) and the relation off the
     * main thread. It then moves incoming messages still inside their delay window from the
     * returned list into delayMsgs.
     */
    final class LoadMessagesTask extends AsyncTask<Void, Void, List<MessageBean>> {

        LoadMessagesTask() {
        }

        protected List<MessageBean> doInBackground(Void[] params) {
            List<MessageBean> array = MessageDao.getMsgByPage(ChatNewPresenter.this.inbox.getUserId(), 0, 0);

            ChatNewPresenter.this.relation = RelationDao.query(UIUtils.getContext(), ChatNewPresenter.this.inbox.getUserId());
            if (array != null && !array.isEmpty()) {
                ChatNewPresenter.this.delayMsgs.clear();
                for (int k = 0; k < array.size(); k++) {
                    MessageBean bean = array.get(k);
                    // A message is held back only when the current user received it and its ext
                    // sets a positive delayTime.
                    if (bean.getReceiveId().equals(UserPreference.getUserId()) && bean.getExtObject() != null && bean.getExtObject().delayTime > 0) {
                        // Elapsed seconds since sending; for example, 30,000 ms ago gives 30, so a
                        // delayTime of 45 holds the message back and one of 20 leaves it in the
                        // list.
                        int dtime = (int) ((System.currentTimeMillis() - bean.getSendTime()) / 1000);
                        LogUtil.i(ChatNewPresenter.this.TAG, "delay = " + dtime + " bean.getExtObject().delayTime = " + bean.getExtObject().delayTime);
                        if (dtime <= bean.getExtObject().delayTime) {
                            ChatNewPresenter.this.delayMsgs.add(bean);
                            array.remove(bean);
                            // the next message has moved into this index
                            k--;
                        }
                    }
                }
            }
            return array;
        }

        /**
         * If the activity is gone, the result is dropped and history is not updated.
         */
        protected void onPostExecute(List<MessageBean> rs) {
            if (ChatNewPresenter.this.getActivity() != null) {
                ChatNewPresenter.this.history = rs;
                ChatNewPresenter.this.getActivity().onGetMsgBack(rs);
            }
        }
    }
}
