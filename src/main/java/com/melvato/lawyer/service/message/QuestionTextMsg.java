/*
 * Copies a question message's uuid, time and message into the text-question type.
 */
package com.melvato.lawyer.service.message;

/**
 * 
 * ClassName: QuestionTextMsg <br/>
 * 
 */
public class QuestionTextMsg extends QuestionMsg {
    public QuestionTextMsg(QuestionMsg msg){
        this.uuid = msg.uuid;
        this.time = msg.time;
        this.message = msg.message;
    }
}
