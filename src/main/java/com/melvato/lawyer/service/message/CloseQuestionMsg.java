/*
 * Copies the uuid, time and message of a generic question message into the closing-question type.
 */
package com.melvato.lawyer.service.message;

/**
 * 
 * ClassName: CloseQuestionMsg <br/>
 * 
 */
public class CloseQuestionMsg extends QuestionMsg {
    
    public CloseQuestionMsg(QuestionMsg msg){
        this.uuid = msg.uuid;
        this.time = msg.time;
        this.message = msg.message;
    }
}
