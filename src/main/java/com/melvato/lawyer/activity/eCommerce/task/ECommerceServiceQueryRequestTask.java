/*
 * Fetches a lawyer's e-commerce services with a GET to RequestUrl.SERVICE_QUERY on a background
 * thread and parses the JSON reply. On the UI thread it passes both the reply and the request that
 * produced it to the QueryFinishInterface. The static toServiceModel then turns such a reply into
 * ECommerceServiceModel objects, folding text and phone activity counts into fields and attaching
 * each service's remaining activities and customers.
 */
package com.melvato.lawyer.activity.eCommerce.task;

import android.os.AsyncTask;

import com.melvato.lawyer.activity.eCommerce.QueryFinishInterface;
import com.melvato.lawyer.activity.model.ECommerceActModel;
import com.melvato.lawyer.activity.model.ECommerceMyServiceUser;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;
import com.melvato.lawyer.pub.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ECommerceServiceQueryRequestTask extends AsyncTask<Object, String, AdvisoryECSvResponse> {
	private QueryFinishInterface frament;
	private MsgSender msgSender = new MsgSender();
	/**
	 * Set in doInBackground and read in onPostExecute, so the callback knows which query the
	 * result answers; an AsyncTask instance can be executed only once, so one task holds one
	 * request.
	 */
	private AdvisoryECSvRequest request;
	
    public ECommerceServiceQueryRequestTask(QueryFinishInterface frament) {
    	this.frament = frament;
    }
	
    // 后台运行的子线程  
	@Override
    protected AdvisoryECSvResponse doInBackground(Object... params) {
		request = (AdvisoryECSvRequest)params[0];
        String json = msgSender.sendDoGetSync(RequestUrl.SERVICE_QUERY, request);
        return JsonUtils.fromJson(json, AdvisoryECSvResponse.class);
    }

    @Override  
    protected void onPostExecute(AdvisoryECSvResponse result) {
        super.onPostExecute(result);
        
        // The result is forwarded without any null or code check, so the receiver must cope with a
        // null result itself.
        frament.finishLoadData(result, request);
    }
    
    public static List<ECommerceServiceModel> toServiceModel(AdvisoryECSvResponse result) {
    	List<ECommerceServiceModel> serviceModelList = new ArrayList<ECommerceServiceModel>();
    	// A null response or null service list yields an empty list, never null, so callers can
    	// iterate the return value directly.
    	if(result == null || result.getEcsvList() == null) {
			return serviceModelList;
		}
    	
    	//服务
    	for(AdvisoryECSvResponse.ECSV ecsv : result.getEcsvList()) {
    		ECommerceServiceModel serviceModel = new ECommerceServiceModel();
    		serviceModel.setUuid(ecsv.getUuid());
    		serviceModel.setDescrption(ecsv.getDescription());
    		serviceModel.setDurtion(ecsv.getValidDays());
    		serviceModel.setImgDesc(ecsv.getPicInfoPath());
    		serviceModel.setName(ecsv.getName());
    		serviceModel.setSelled(ecsv.getSaleTimes() + "");
    		// The price is cut to a whole number, not rounded: 128.9 becomes "128".
    		serviceModel.setAdvicePrice(Float.valueOf(ecsv.getPrice()).intValue() + "");
    		serviceModel.setAddress(ecsv.getAffectAddress());
    		serviceModel.setIsExpired(ecsv.getIsExpired());
    		serviceModel.setValid(ecsv.getValid());
    		serviceModel.setShareCode(ecsv.getShareCode());
    		serviceModel.setShareFlag(ecsv.getShareFlag());
    		
    		serviceModelList.add(serviceModel);
    		
    		//活动
    		List<ECommerceActModel> actList = new ArrayList<ECommerceActModel>();
    		// Each service must carry non-null act and user lists, because a for-each over null
    		// throws NullPointerException.
    		for(AdvisoryECSvResponse.ECSV.ACT act : ecsv.getActList()) {
    			// TW01 and DH01 activities, matched ignoring case, become textTimes and phoneTimes
    			// instead of list entries; "5.0" gives 5, and an unparsable value is only logged,
    			// leaving the count as it was (0 by default).
    			if(act.getActType().equalsIgnoreCase(ECommerceServiceModel.ACT_TYPE_TW)) {
    				try {
    					serviceModel.setTextTimes(Double.valueOf(act.getActValue()).intValue());
    				} catch(Exception e) {
    					e.printStackTrace();
    				}
    			} else if(act.getActType().equalsIgnoreCase(ECommerceServiceModel.ACT_TYPE_DH)) {
    				try {
    					serviceModel.setPhoneTimes(Double.valueOf(act.getActValue()).intValue());
    				} catch(Exception e) {
    					e.printStackTrace();
    				}
    			} else {
    				// Every other activity type is copied field by field into actList, keeping the
    				// response order.
    				ECommerceActModel actModel = new ECommerceActModel();
					actModel.setActImg(act.getActImg());
					actModel.setActName(act.getActName());
					actModel.setActType(act.getActType());
					actModel.setActValue(act.getActValue());
					actModel.setActDes(act.getActDes());
					actList.add(actModel);
    			}
    		}
    		serviceModel.setActList(actList);
    		
    		//客户
    		List<ECommerceMyServiceUser> userList = new ArrayList<ECommerceMyServiceUser>();
    		for(AdvisoryECSvResponse.ECSV.USER user : ecsv.getUserList()) {
    			ECommerceMyServiceUser serviceUser = new ECommerceMyServiceUser();
    			serviceUser.setPhoneFlag(user.getPhoneFlag());
    			serviceUser.setTextFlag(user.getTextFlag());
    			serviceUser.setUserID(user.getUserID());
    			serviceUser.setUserPhone(user.getUserPhone());
    			serviceUser.setValidTime(user.getValidTime());
    			// The owning service's uuid is stored on each user, so a user taken out of this
    			// list still knows which service it belongs to.
    			serviceUser.setServiceUuid(ecsv.getUuid());
    			
    			userList.add(serviceUser);
    		}
    		serviceModel.setUserList(userList);
    	}
    	
    	return serviceModelList;
    }
}
