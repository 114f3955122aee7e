/*
 * Shows one suggested question with a single send button. Tapping it sends the question's own text
 * back as a reply linked to it. The reply also keeps the question's client message id.
 */
package com.midenix.dongxin.view.holder;

import com.midenix.dongxin.model.bean.MessageBean;

/**
 * 推荐的一句开场问题，点发送就把它发给对方
 */
public class QuestionStrHolder extends ChatReplyHolder {

    private MessageBean question;

    public void setData(MessageBean question) {
        this.question = question;
        show(question.getContent(), "发送");
    }

    @Override
    void onAnswer(int index, String answer) {
        // The button's answer text is ignored; the question's content is sent.
        MessageBean bean = reply(question, question.getContent());
        bean.setClientMsgId(question.getClientMsgId());
        listner.onSendMessage(bean);
    }
}
