/*
 * Offers a template's reply phrases as buttons and sends the tapped phrase as a reply linked to
 * the template. The processing flag lets only the first tap through and drops every later one. The
 * owner must call resetProcessing once the send ends, whether it succeeds or fails, or the panel
 * stays locked. setData does not clear the flag, so a new template shown while a send is pending
 * is locked too.
 */
package com.midenix.dongxin.view.holder;

import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.MessageExt;

/**
 * 模版信：可选的回复话术；发出后等服务器回复前不能再点
 */
public class TemplateWordHolder extends ChatReplyHolder {

    private MessageBean template;
    private boolean processing;

    public void setData(MessageBean template) {
        this.template = template;
        MessageExt ext = template.getExtObject();
        show(template.getContent(), ext == null || ext.getAnswers() == null ? new String[0] : ext.getAnswers().toArray(new String[0]));
    }

    @Override
    void onAnswer(int index, String answer) {
        if (!processing) {
            processing = true;
            listner.onSendMessage(reply(template, answer));
        }
    }

    public void resetProcessing() {
        processing = false;
    }
}
