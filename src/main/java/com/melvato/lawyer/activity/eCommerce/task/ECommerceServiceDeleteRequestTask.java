package com.melvato.lawyer.activity.eCommerce.task;

import android.os.AsyncTask;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.eCommerce.ECommerceMyServiceDetailActivity;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;
import com.melvato.lawyer.pub.JsonUtils;

/**
 * Sends a delete request for a service and, on success, tells the detail activity to react through
 * afterDelete; otherwise the activity stays active (afterAccess) so the delete can be tried again.
 */
public class ECommerceServiceDeleteRequestTask extends AsyncTask<Object, String, AdvisoryECSvResponse> {
	private ECommerceMyServiceDetailActivity context;
	private MsgSender msgSender = new MsgSender();
	private AdvisoryECSvRequest request;
	
	public ECommerceServiceDeleteRequestTask(ECommerceMyServiceDetailActivity context) {
		this.context = context;
	}
	
    // 后台运行的子线程  
	@Override
    protected AdvisoryECSvResponse doInBackground(Object... params) {
		// Kept in a field, so one task instance serves a single execution.
		request = (AdvisoryECSvRequest)params[0];
        String json = msgSender.sendDoGetSync(RequestUrl.SERVICE_DELETE, request);
        return JsonUtils.fromJson(json, AdvisoryECSvResponse.class);
    }
	
	@Override  
    protected void onPostExecute(AdvisoryECSvResponse result) {
        super.onPostExecute(result);
        
        // A null result or missing message shows the generic "no response" toast and skips
        // afterDelete, leaving the screen active.
        if(result == null || result.getMsg() == null) {
			ToastUtil.showShort(context, R.string.ecommerce_detail_response_null);
			context.afterAccess();
			return;
		}		
        
        ToastUtil.showShort(context, result.getMsg());
        // The server's message is shown either way; only code "0" means the service was stopped.
        if ("0".equals(result.getCode())) {
            context.afterDelete();
        } else {
            context.afterAccess();
        }
    }
}
