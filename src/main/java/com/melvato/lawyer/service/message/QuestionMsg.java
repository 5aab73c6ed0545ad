package com.melvato.lawyer.service.message;

import com.melvato.lawyer.common.event.EventBusUtil;

/**
 * 
 * ClassName: QuestionMsg <br/>
 * A push notice about one question, read from the pushed JSON: the question's uuid, the push time
 * (yyyyMMddHHmmss) and its text. Subclasses tell text, phone and close notices apart.
 */
public class QuestionMsg extends EventBusUtil.Event {

    protected String uuid;
    /**
     * Kept as the pushed text; it is not parsed here.
     */
    protected String time;
    /**
     * No getter here; only subclasses read message.
     */
    protected String message;

    public String getUuid() {
        return uuid;
    }

    public String getTime() {
        return time;
    }
}
