/*
 * Fetches same-city users through NetworkDataApi with itself as the callback, and routes each
 * success to the OneCityView by matching the request URL. sayHi is static and takes the caller's
 * callback, so its result goes to that callback rather than through onSuccess.
 */
package com.midenix.dongxin.one.city;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.model.request.SendMsgRequest;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;

public class OneCityPresenter extends MvpBasePresenter<OneCityView> {

	public void getTheCityUsers(int page) {
		NetworkDataApi.getInstance().getTheCityUsers(page, this);
	}

	public static void sayHi(String targetId, NetWorkCallBack callBack) {
		SendMsgRequest sayHiRequest = new SendMsgRequest();
		sayHiRequest.setTargetId(targetId);
		NetworkDataApi.getInstance().sayHi(sayHiRequest, OneSayHiResponse.class, callBack);
	}

	@Override
	public boolean onSuccess(String requestUrl, BaseResponse baseResponse) {
		// Results reach the view only while it is attached and the base onSuccess returned false;
		// true is returned in every case.
		if (isViewAttached() && !super.onSuccess(requestUrl, baseResponse)) {
			if (NetWorkConstants.URL_GET_THE_CITY_USERS.equals(requestUrl)) {
				if (baseResponse instanceof OneTheCityResponse) {
					getView().setTheCityUsers((OneTheCityResponse) baseResponse);
				}
			} else if (NetWorkConstants.SAY_HI_NEW.equals(requestUrl)) {
				if (baseResponse instanceof OneSayHiResponse) {
					getView().sayHiSuccess((OneSayHiResponse) baseResponse);
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String requestUrl, HttpException exception) {
		if (NetWorkConstants.URL_GET_THE_CITY_USERS.equals(requestUrl)) {
			// Only a city-list failure is passed to the view; every failure then goes to the base
			// handler.
			getView().setTheCityUsersFailure();
		}
		return super.onFailure(requestUrl, exception);
	}
}
