/*
 * Binds a list of OneUser into rows showing portrait, nickname, sex icon, age, city, first
 * interest and a chat button. The constructor loads the message inbox on an io thread and, on the
 * main thread, collects the other party's id from each entry into sayHiUserIds, then redraws every
 * row. The chat button's look comes from OneSayHiDao's local greeting record plus that id list. A
 * click is dispatched on the button's current label: it either opens the chat or sends a greeting
 * through OneCityPresenter.sayHi and restyles the button on success. Tapping a portrait opens the
 * detail screen for that user and every later one, and searchIndex highlights one row.
 */
package com.midenix.dongxin.one.city;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.TimeStamper;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.dao.ContactsDao;
import com.midenix.dongxin.model.bean.MessageInboxBean;
import com.midenix.dongxin.one.chat.OneChatUtils;
import com.midenix.dongxin.one.detail.OneDetailBean;
import com.midenix.dongxin.util.ChatUtils;
import com.midenix.dongxin.util.Constants;
import com.midenix.dongxin.util.IntentUtils;
import com.midenix.dongxin.util.ToolsUtil;
import com.midenix.dongxin.util.UmsUitl;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OneCityAdapter extends RecyclerView.Adapter<OneCityAdapter.ViewHolder> {

	public class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView portrait;
		public TextView nick;
		public ImageView sex;
		public TextView age;
		public TextView address;
		public Button chat;
		public TextView title;
		public LinearLayout sexAndAgeLayout;

		public ViewHolder(View itemView) {
			super(itemView);
			portrait = (ImageView) itemView.findViewById(R.id.city_item_portrait);
			nick = (TextView) itemView.findViewById(R.id.city_item_nick);
			sex = (ImageView) itemView.findViewById(R.id.city_item_sex);
			address = (TextView) itemView.findViewById(R.id.city_item_address);
			age = (TextView) itemView.findViewById(R.id.city_item_age);
			chat = (Button) itemView.findViewById(R.id.city_item_chat);
			title = (TextView) itemView.findViewById(R.id.city_item_title);
			sexAndAgeLayout = (LinearLayout) itemView.findViewById(R.id.city_item_layout_1);
		}
	}

	/**
	 * Held by reference; setData swaps it without notifying, so the caller must call a notify
	 * method afterwards.
	 */
	private List<OneUser> users;
	private Context context;
	/**
	 * Stays null until the inbox query delivers, and updateChatButton treats null as "already
	 * greeted".
	 */
	private List<String> sayHiUserIds;

	public OneCityAdapter(List<OneUser> users, Context context) {
		this.users = users;
		this.context = context;
		// 是否有招呼过用户
		Observable.just("").map(new Func1<String, List<MessageInboxBean>>() {
			@Override
			public List<MessageInboxBean> call(String o) {
				TimeStamper.star("DA");
				// ChatUtils.zhaohuFolderHide() decides whether the full inbox (getMsgInbox) or the
				// paged one (getMsgInboxPage) is read.
				if (ChatUtils.zhaohuFolderHide()) {// 是否开启招呼分区
					return ContactsDao.getMsgInbox();
				}
				return ContactsDao.getMsgInboxPage();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {

			}
		}).subscribe(new Action1<List<MessageInboxBean>>() {
			@Override
			public void call(List<MessageInboxBean> inboxBeen) {
				if (sayHiUserIds == null)
					sayHiUserIds = new ArrayList<>();
				String myselfUserId = MyApplication.getInstance().getUser_2().getUserId();
				if (!StringUtils.isEmpty(myselfUserId)) {
					// Each entry adds one id, the sender if it is non-empty and not the current
					// user, otherwise the receiver under the same test. An entry from "A" to me
					// adds "A"; one from me to "B" adds "B"; one with both sides empty or me adds
					// nothing. Duplicates are kept.
					for (int i = 0; i < inboxBeen.size(); i++) {
						MessageInboxBean messageInboxBean = inboxBeen.get(i);
						if (!StringUtils.isEmpty(messageInboxBean.getFromUserId()) && !myselfUserId.equals(messageInboxBean.getFromUserId()))
							sayHiUserIds.add(messageInboxBean.getFromUserId());
						else if (!StringUtils.isEmpty(messageInboxBean.getReceiveId()) && !myselfUserId.equals(messageInboxBean.getReceiveId()))
							sayHiUserIds.add(messageInboxBean.getReceiveId());
					}
					// Rows bound before this point were styled with a null list and are redrawn
					// here; nothing is redrawn when the current user id is empty.
					notifyDataSetChanged();
				}
			}
		});
	}

	public void setData(List<OneUser> users) {
		this.users = users;
	}

	public List<OneUser> getData() {
		return users;
	}

	/**
	 * -1 means that no row is highlighted.
	 */
	private int searchIndex = -1;

	public void setSearchIndex(int searchIndex) {
		this.searchIndex = searchIndex;
	}

	@Override
	public OneCityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.one_city_item_layout, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(OneCityAdapter.ViewHolder holder, final int position) {
		final OneUser oneUser = users.get(position);

		// The placeholder is of the opposite sex to the current user: a male user sees the female
		// circle.
		ImageLoader.loadCircle(holder.portrait, oneUser.userIcon, ToolsUtil.isMan() ? R.drawable.one_portrait_female_circle : R.drawable.one_portrait_male_circle, false);
		holder.nick.setText(oneUser.nickName);
		// sex == 1 gets the female icon and background; any other value gets the male ones.
		holder.sex.setImageResource(oneUser.sex == 1 ? R.drawable.one_recom_icon_female_1 : R.drawable.one_recom_icon_male_1);
		holder.sex.setBackgroundResource(oneUser.sex == 1 ? R.drawable.one_recommend_female_layout : R.drawable.one_recommend_male_layout);
		holder.age.setText(oneUser.age + "岁");
		holder.address.setText(oneUser.city);

		// Both branches set a background, because a recycled row would otherwise keep the
		// highlight of the row it last showed.
		if (searchIndex == position) {
			holder.itemView.setBackgroundResource(R.drawable.one_search_bg);
		} else {
			holder.itemView.setBackgroundColor(Color.WHITE);
		}

		holder.portrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any portrait tap clears the search highlight and repaints only the row that held
				// it.
				if (searchIndex >= 0) {
					int temp = searchIndex;
					searchIndex = -1;
					notifyItemChanged(temp);
				}
				ArrayList<OneDetailBean> beens = new ArrayList<>();
				// Collects the tapped user and every user after it: with 10 users and position 7,
				// the beans are for users 7, 8 and 9.
				for (int i = position; i < users.size(); i++) {
					OneDetailBean oneDetailBean = new OneDetailBean();
					oneDetailBean.id = users.get(i).userId;
					oneDetailBean.online = users.get(i).isOnline;
					beens.add(oneDetailBean);
				}
				// The adapter's context must be an Activity for this cast.
				IntentUtils.startDetailActivity((Activity) context, beens);
			}
		});

		// A non-null interest list must hold at least one entry; only the first name is shown.
		if (oneUser.interest != null) {
			holder.title.setText(oneUser.interest.get(0).name);
		} else {
			holder.title.setText("");
		}
		setChatStyle(context, holder.chat, oneUser.userId, oneUser.userIcon, oneUser.nickName, sayHiUserIds);
	}

	/**
	 * For a male user while Constants.IS_SHOW_ALIPAY is 0, the button shows a greeted, unclickable
	 * state when the id list is null or lacks userId; in every other case it becomes the clickable
	 * "去聊天" button. For example, with a male user, flag 0 and list ["A"], user "B" gets the
	 * greeted state and user "A" gets the chat button.
	 */
	private static void updateChatButton(TextView textView, String userId, List<String> sayHiUserIds) {
		if (ToolsUtil.isMan() && Constants.IS_SHOW_ALIPAY == 0) {
			if (sayHiUserIds == null) {
				textView.setBackgroundResource(R.drawable.detail_button_sayhibutton_press);
				textView.setText("已打招呼");
				textView.setTextColor(Color.parseColor("#cdcdcd"));
				textView.setClickable(false);
				return;
			}
			if (!sayHiUserIds.contains(userId)) {
				textView.setBackgroundResource(R.drawable.one_city_sayhied);
				textView.setTextColor(Color.parseColor("#cdcdcd"));
				textView.setText("已打招呼");
				textView.setClickable(false);
				return;
			}
		}
		textView.setText("去聊天");
		textView.setClickable(true);
		textView.setTextColor(UIUtils.getColor(R.color.color_4a82fa));
		textView.setBackgroundResource(R.drawable.one_city_chat_selector);
	}

	/**
	 * Static, so any button can be styled by a user id alone. A local greeting record equal to 1
	 * hands styling to updateChatButton; otherwise the button shows the white quick-greet label.
	 */
	public static void setChatStyle(final Context context, final Button chat, final String userId, final String userIcon, final String nickName, final List<String> sayHiUserIds) {
		// 有没有打招呼过
		int isSayHi = OneSayHiDao.getSayHiById(userId);
		if (isSayHi == 1) {
			updateChatButton(chat, userId, sayHiUserIds);
		} else {
			chat.setBackgroundResource(R.drawable.one_city_sayhi_selelctor);
			chat.setTextColor(Color.WHITE);
			chat.setText("快速招呼");
		}

		// The tag marks which user the button serves now, so the greeting callback can tell
		// whether the view has been recycled.
		chat.setTag(userId);
		chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final TextView textView = (TextView) v;
				CharSequence text = textView.getText();
				// The labels compared here must match those set in setChatStyle and
				// updateChatButton exactly; the greeted label matches neither, so clicking it does
				// nothing.
				if (text.equals("去聊天")) {
					IntentUtils.toChat(context, userId, userIcon, nickName, "");
				} else if (text.equals("快速招呼")) {
					UmsUitl.onClick("greeting_btn");
					NetWorkCallBack callBack = new NetWorkCallBack() {

						@Override
						public boolean onSuccess(String requestUrl, Object baseResponse) {
							// The greeting is recorded locally before the button is updated, so a
							// later rebind keeps the new state. A button recycled for another user
							// (its tag) is left as that user's bind styled it.
							OneSayHiDao.insertSayHiId(userId);
							if (userId.equals(textView.getTag())) {
								updateChatButton(textView, userId, sayHiUserIds);
							}
							// 招呼信写入消息盒子
							OneChatUtils.insertGreetLetter(MyApplication.getInstance().getUser_2().getUserId(), userId, userIcon, nickName);
							return false;
						}

						@Override
						public boolean onStart(String requestUrl) {
							return false;
						}

						@Override
						public boolean onLoading(String requestUrl, long count, long current, boolean isUploading) {
							return false;
						}

						@Override
						public boolean onFailure(String requestUrl, HttpException t) {
							// The label is left unchanged on failure, so the user can tap to greet
							// again.
							UIUtils.showToast("打招呼失败");
							return false;
						}
					};
					// The static call passes this anonymous callback, so the result reaches it
					// rather than any presenter's view.
					OneCityPresenter.sayHi(userId, callBack);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

}
