/*
 * Shows the same-city user list that OneCityPresenter fetches. onViewCreated wires the views,
 * requests page 1 and turns on the refresh spinner. The presenter then calls setTheCityUsers or
 * setTheCityUsersFailure, which stop the spinner and switch between the list and the empty view.
 * The adapter is created on the first non-empty response and reused after that. In debug builds, a
 * long press on the search view opens a dialog over the loaded users and highlights the row that
 * is picked.
 */
package com.midenix.dongxin.one.city;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyup.common.utils.CollectionUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.basemvp.MvpBaseFragment;
import com.midenix.dongxin.one.recommend.OneSearchUserDialog;
import com.midenix.dongxin.util.ToolsUtil;

import java.util.ArrayList;

public class OneCityFragment extends MvpBaseFragment<OneCityPresenter> implements OneCityView {

	RecyclerView contentList;
	private SwipeRefreshLayout refreshLayout;
	OneCityAdapter adapter;
	private LinearLayout emptyView;
	/**
	 * Only ever set to 1 in this class, so each non-empty response replaces the adapter's data.
	 */
	int page = 1;
	private View searchView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.one_city_fragment, container, false);
	}

	@Override
	protected OneCityPresenter createPresenter() {
		return new OneCityPresenter();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		contentList = (RecyclerView) view.findViewById(R.id.city_content_list);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.city_swipe_layout);
		emptyView = (LinearLayout) view.findViewById(R.id.city_empty);
		searchView = view.findViewById(R.id.city_search);

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				// Pull-to-refresh always restarts from page 1.
				mPresenter.getTheCityUsers(page);
			}
		});

		emptyView = (LinearLayout) view.findViewById(R.id.city_empty);

		mPresenter.getTheCityUsers(page);

		searchView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (ToolsUtil.isDebug()) {
					OneSearchUserDialog searchUserDialog = new OneSearchUserDialog();
					Bundle bundle = new Bundle();
					// users holds the last non-empty response and is null before one arrives.
					bundle.putParcelableArrayList("userList", users);
					searchUserDialog.setArguments(bundle);
					searchUserDialog.show(getActivity().getFragmentManager(), "");
					searchUserDialog.setSearchListener(new OneSearchUserDialog.OnSearchListener() {
						@Override
						public void search(int i) {
							// Scrolls to the picked row, records it as the search index and
							// repaints just that row.
							contentList.scrollToPosition(i);
							adapter.setSearchIndex(i);
							adapter.notifyItemChanged(i);
						}
					});
				}
				// Returns false, so the long press is not marked as consumed.
				return false;
			}
		});

		// Turned on by hand because setRefreshing(true) does not call onRefresh; the request was
		// already sent above.
		refreshLayout.setRefreshing(true);
	}

	ArrayList<OneUser> users;

	@Override
	public void setTheCityUsers(OneTheCityResponse response) {
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		// An empty result shows the empty view but leaves the adapter's previous data in place.
		if (!CollectionUtils.hasData(response.userList)) {
			emptyView.setVisibility(View.VISIBLE);
			contentList.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			contentList.setVisibility(View.VISIBLE);
			// The response list must be an ArrayList for this cast and for the dialog's parcelable
			// list.
			users = (ArrayList<OneUser>) response.userList;
			if (adapter == null) {
				contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
				adapter = new OneCityAdapter(response.userList, getActivity());
				contentList.setAdapter(adapter);
			} else {
				if (page == 1) {
					adapter.setData(response.userList);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void setTheCityUsersFailure() {
		// A failure hides the list even when it already shows data.
		refreshLayout.setRefreshing(false);
		emptyView.setVisibility(View.VISIBLE);
		contentList.setVisibility(View.GONE);
	}

	@Override
	public void sayHiSuccess(OneSayHiResponse response) {

	}
}
