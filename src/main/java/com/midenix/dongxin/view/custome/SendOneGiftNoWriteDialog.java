/*
 * Presets the one-button dialog with the gift guide image and text. The confirm button keeps its
 * default label, and there is no cancel button unless one is set later.
 */
package com.midenix.dongxin.view.custome;

import com.midenix.dongxin.R;

/**
 * 引导男生免费试送一份礼物（不用写字）的对话框
 */
public class SendOneGiftNoWriteDialog extends ImageOneButtonDialog {

    public static SendOneGiftNoWriteDialog newInstance() {
        SendOneGiftNoWriteDialog dialog = new SendOneGiftNoWriteDialog();
        dialog.setImg(R.drawable.one_gift_guide);
        dialog.setContent("不知道说什么？送她一份礼物吧，第一次免费");
        return dialog;
    }
}
