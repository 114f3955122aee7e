/*
 * Callbacks for the same-city user list and say-hi results.
 */
package com.midenix.dongxin.one.city;

public interface OneCityView {

    void setTheCityUsers(OneTheCityResponse response);

    void setTheCityUsersFailure();

    void sayHiSuccess(OneSayHiResponse response);
}
