/*
 * Sends a price update for a service as a GET to RequestUrl.SERVICE_PRICE_UPDATE on a background
 * thread. On the UI thread it only shows a toast: the server's message, or a generic no-response
 * text when the reply or its message is null.
 */
package com.melvato.lawyer.activity.eCommerce.task;

import android.content.Context;
import android.os.AsyncTask;

import com.melvato.lawyer.R;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;
import com.melvato.lawyer.pub.JsonUtils;

public class ECommerceServiceSetPriceRequestTask extends AsyncTask<Object, String, AdvisoryECSvResponse> {
	private Context context;
	private MsgSender msgSender = new MsgSender();
	
	public ECommerceServiceSetPriceRequestTask(Context context) {
		this.context = context;
	}
	
    // 后台运行的子线程  
	@Override
    protected AdvisoryECSvResponse doInBackground(Object... params) {
    	AdvisoryECSvRequest request = (AdvisoryECSvRequest)params[0];
    	
        String json = msgSender.sendDoGetSync(RequestUrl.SERVICE_PRICE_UPDATE, request);
        return JsonUtils.fromJson(json, AdvisoryECSvResponse.class);
    }

    @Override  
    protected void onPostExecute(AdvisoryECSvResponse result) {
        super.onPostExecute(result);
        
        // No result code is checked here, so success and failure alike end with a toast and no
        // callback to the caller.
        if(result == null || result.getMsg() == null) {
			ToastUtil.showShort(context, R.string.ecommerce_detail_response_null);
			return;
		}
        
        ToastUtil.showShort(context, result.getMsg());
    }
}
