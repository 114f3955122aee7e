/*
 * One answered question, as shown in the profile's interaction tab.
 */
package com.midenix.dongxin.one.detail;

/**
 * 用户回答过的一条互动：问题与回答
 */
public class OneAnswerInteraction {

    public String question;
    public String answer;
}
