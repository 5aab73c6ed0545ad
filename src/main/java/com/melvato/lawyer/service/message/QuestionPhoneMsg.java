/*
 * Copies a question message's uuid, time and message into the phone-question type, so subscribers
 * can tell it apart.
 */
package com.melvato.lawyer.service.message;

/**
 * 
 * ClassName: QuestionPhoneMsg <br/>
 * 
 */
public class QuestionPhoneMsg extends QuestionMsg {

    public QuestionPhoneMsg(QuestionMsg msg) {
        this.uuid = msg.uuid;
        this.time = msg.time;
        this.message = msg.message;
    }
}
