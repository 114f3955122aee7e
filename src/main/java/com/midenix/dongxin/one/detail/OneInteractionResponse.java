/*
 * Server response that carries the list of interactions a user has answered.
 */
package com.midenix.dongxin.one.detail;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * 某个用户回答过的互动
 */
public class OneInteractionResponse extends BaseResponse {

    public List<OneAnswerInteraction> answerInteraction;
}
