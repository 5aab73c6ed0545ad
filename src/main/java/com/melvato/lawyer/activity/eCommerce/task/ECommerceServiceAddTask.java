/*
 * Posts an add-service request to RequestUrl.SERVICE_ADD from a background thread, parses the JSON
 * reply into an AdvisoryAddSv4LawyerResponse and hands it to AddFinishInterface.finishAddService
 * on the UI thread. The first execute argument must be an AdvisoryAddSv4LawyerRequest, or the cast
 * throws ClassCastException. The response is forwarded without a null or code check, so the
 * receiver handles every outcome.
 */
package com.melvato.lawyer.activity.eCommerce.task;

import android.os.AsyncTask;

import com.melvato.lawyer.activity.eCommerce.AddFinishInterface;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerResponse;
import com.melvato.lawyer.pub.JsonUtils;

public class ECommerceServiceAddTask extends AsyncTask<Object, String, AdvisoryAddSv4LawyerResponse> {
	private AddFinishInterface context;
	
    public ECommerceServiceAddTask(AddFinishInterface context) {
    	this.context = context;
    }
    
    @Override
    protected AdvisoryAddSv4LawyerResponse doInBackground(Object... params) {
    	AdvisoryAddSv4LawyerRequest request = (AdvisoryAddSv4LawyerRequest)params[0];
    	
    	MsgSender msgSender = new MsgSender();
		String path = RequestUrl.SERVICE_ADD;
		String json = msgSender.sendDoPostSync(path, request);
        return JsonUtils.fromJson(json, AdvisoryAddSv4LawyerResponse.class);
    }

    @Override  
    protected void onPostExecute(AdvisoryAddSv4LawyerResponse response) {
        super.onPostExecute(response);
        
        context.finishAddService(response);
    }
}
