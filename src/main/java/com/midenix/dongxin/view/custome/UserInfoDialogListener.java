/*
 * Carries the result of each profile picker back to the screen, one method per kind of choice; the
 * birthday picker calls only selectBirthday.
 */
package com.midenix.dongxin.view.custome;

import com.midenix.dongxin.model.IdNamePair;

/**
 * 资料选择框的结果
 */
public interface UserInfoDialogListener {

    void selectAddress(IdNamePair province, IdNamePair city);

    void selectBirthday(String birthday);

    void selectDegree(int degreeId, String degree);

    void selectPurpose(int purposeId, String purpose);
}
