/*
 * On a background thread, looks up the stored question named by a pushed message's uuid. If the
 * question exists, the message is rewrapped as a CloseQuestionMsg and posted on the default
 * EventBus on the UI thread. If no question matches, nothing is posted.
 */
package com.melvato.lawyer.service.task;

import android.content.Context;
import android.os.AsyncTask;

import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.service.message.CloseQuestionMsg;
import com.melvato.lawyer.service.message.QuestionMsg;

import de.greenrobot.event.EventBus;

/**
 * 
 * ClassName: CloseQuestionMsgTask <br/>
 * 
 */
public class CloseQuestionMsgTask extends AsyncTask<Object, Object, QuestionMsg>{

    private Context context;
    public CloseQuestionMsgTask(Context context){
        this.context = context;
    }
    
    @Override
    protected QuestionMsg doInBackground(Object... params) {
        
        // params[0] must be a QuestionMsg, and no other parameter is read.
        QuestionMsg questionMsg = (QuestionMsg) params[0];
        QuestionDao dao = new QuestionDao(context);
        try {
            
            // 通过UUID，获取Question 
            Question question = dao.find(questionMsg.getUuid());
            if(question != null){
                questionMsg = new CloseQuestionMsg(questionMsg);
            }else{
                questionMsg = null;
            }
        } catch (Exception e) {
            // If the lookup throws, the original message is kept and is still posted unwrapped.
            e.printStackTrace();
        }
        
        return questionMsg;
    }
    @Override
    protected void onPostExecute(QuestionMsg result) {
        super.onPostExecute(result);
        if(result != null)
        	EventBus.getDefault().post(result);
    }
}
