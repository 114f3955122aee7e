/*
 * Shows a full-screen incoming-call screen for the Chat passed in the launching intent's "chat"
 * extra, and rings until the user acts. Answering stops the ring and opens the payment screen.
 * Refusing stores an outgoing text message in MessageDao and opens the chat with the caller. If
 * neither happens within 45 seconds, a posted timeout stores an incoming cancel message and closes
 * the screen. Constants.phoneShow is set true once setup finishes and is cleared by the answer,
 * refuse and timeout paths, while the answered flag stops the timeout from acting after a button
 * press or onDestroy.
 */
package com.midenix.dongxin.one.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.dao.ContactsDao;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.model.bean.Chat;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.one.payment.OnePaymentActivity;
import com.midenix.dongxin.util.ChatUtils;
import com.midenix.dongxin.util.Constants;
import com.midenix.dongxin.util.IntentUtils;
import com.midenix.dongxin.util.UmsUitl;

public class OnePhoneStrategyActivity extends OneBaseActivity implements View.OnClickListener {

	private ImageView bgImage;
	private RelativeLayout contentLayout;
	private ImageView portraitView;
	private TextView nickView;
	private TextView answerButton;
	private TextView refuseButton;

	/**
	 * Caller data read from the "chat" extra in onCreate; the timeout, both buttons and
	 * insertCancelMessage all read it.
	 */
	Chat chat;
	/**
	 * Created in onCreate after the timeout is posted, which is safe because the timeout cannot
	 * fire before 45 seconds have passed.
	 */
	private MediaPlayUtils ringPlayer;

	/**
	 * 对方取消时插入一条消息
	 */
	private void insertCancelMessage() {
		// The message is built as coming from the caller to the current user (isCreateByMyself
		// false), the mirror of the refuse message in onClick.
		MessageBean messageBean = new MessageBean();
		User user = MyApplication.getInstance().getUser_2();
		messageBean.setSendId(chat.getFrom());
		messageBean.setReceiveId(user.getUserId());
		// The id and the send time are two separate clock reads in milliseconds, so two messages
		// made in the same millisecond share an id.
		messageBean.setMsgId(String.valueOf(System.currentTimeMillis()));
		messageBean.setNickName(chat.getNickname());
		messageBean.setContent("对方已取消");
		messageBean.setTypeId(ChatUtils.TYPE_TEXT);
		messageBean.setAvatar(chat.getIcon());
		messageBean.setIsCreateByMyself(false);
		messageBean.setSendTime(System.currentTimeMillis());
		MessageDao.insertMsg(messageBean);
		ContactsDao.updateUnreadCountZero(messageBean.getSendId(), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_activity_phone_strategy);

		bgImage = (ImageView) findViewById(R.id.phone_strategy_bg);
		contentLayout = (RelativeLayout) findViewById(R.id.phone_strategy_content);
		portraitView = (ImageView) findViewById(R.id.phone_strategy_portrait);
		nickView = (TextView) findViewById(R.id.phone_strategy_nick);
		answerButton = (TextView) findViewById(R.id.phone_strategy_answer);
		refuseButton = (TextView) findViewById(R.id.phone_strategy_refuse);

		answerButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		// A launch with no extras throws at getParcelable, and a launch without a "chat" parcel
		// throws at the first chat.getPic() call.
		chat = bundle.getParcelable("chat");

		// The portrait is loaded only when a background picture is present, so a chat with an icon
		// but no pic shows neither.
		if (!StringUtils.isEmpty(chat.getPic())) {
			ImageLoader.load(bgImage, chat.getPic());
			ImageLoader.loadCircle(portraitView, chat.getIcon());
		}

		if (!StringUtils.isEmpty(chat.getNickname())) {
			nickView.setText(chat.getNickname());
		}

		// Fires once, 45000 ms = 45 s after creation, and checks answered at that moment, not when
		// it is posted.
		UIUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!answered) {
					insertCancelMessage();
					ringPlayer.stopPlay();
					Constants.phoneShow = false;
					finish();
				}
			}
		}, 45000);
		ringPlayer = new MediaPlayUtils();
		ringPlayer.startPlay(R.raw.ring, true);

		Constants.phoneShow = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen reports "msg_ring" again.
		UmsUitl.pullServer("msg_ring");
	}

	/**
	 * Both buttons and onDestroy set this flag, so the pending timeout does nothing after the user
	 * has acted or the screen is gone.
	 */
	boolean answered;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.phone_strategy_answer:
				// Set before anything else so that a timeout already pending skips the cancel
				// message.
				answered = true;
				ringPlayer.stopPlay();
				Constants.phoneShow = false;
				// The payment screen is started before finish(), so back from it does not return
				// to the ringing screen.
				startActivity(new Intent(this, OnePaymentActivity.class));
				finish();
				break;
			case R.id.phone_strategy_refuse:
				answered = true;
				/**
				 * 拒绝插入一条消息
				 */
				if (chat != null) {
					// The sender is the current user and the receiver is the caller, with
					// isCreateByMyself true, the reverse of insertCancelMessage.
					MessageBean messageBean = new MessageBean();
					messageBean.setSendId(MyApplication.getInstance().getUser_2().getUserId());
					messageBean.setReceiveId(chat.getFrom());
					messageBean.setMsgId(String.valueOf(System.currentTimeMillis()));
					messageBean.setNickName(chat.getNickname());
					messageBean.setIsCreateByMyself(true);
					messageBean.setContent("通话已拒绝");
					messageBean.setTypeId(ChatUtils.TYPE_TEXT);
					messageBean.setAvatar(chat.getIcon());
					messageBean.setSendTime(System.currentTimeMillis());
					MessageDao.insertMsg(messageBean);
				}
				IntentUtils.toChat(this, chat.getFrom(), chat.getIcon(), chat.getNickname(), null);
				ringPlayer.stopPlay();
				Constants.phoneShow = false;
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed without a button (e.g. rotated): the ring stops and the timeout does nothing.
		answered = true;
		ringPlayer.stopPlay();
	}

	/**
	 * The empty override swallows the back key, so only the buttons or the timeout close the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
	}
}
