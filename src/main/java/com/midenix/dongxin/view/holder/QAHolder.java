/*
 * Shows a received question with its answer list as buttons and replies with the chosen answer. If
 * the ext object or its answer list is missing, the question is shown with no buttons.
 */
package com.midenix.dongxin.view.holder;

import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.MessageExt;

/**
 * 问答信：对方的问题与几个可选回答
 */
public class QAHolder extends ChatReplyHolder {

    private MessageBean question;

    public void setData(MessageBean question) {
        this.question = question;
        MessageExt ext = question.getExtObject();
        show(question.getContent(), ext == null || ext.getAnswers() == null ? new String[0] : ext.getAnswers().toArray(new String[0]));
    }

    @Override
    void onAnswer(int index, String answer) {
        MessageBean bean = reply(question, answer);
        // Answer type is one-based: the first button gives 1 and the third gives 3. The answer's
        // text is sent too.
        bean.setAnswerType(index + 1);
        bean.setAnswerTypeStr(answer);
        listner.onSendMessage(bean);
    }
}
