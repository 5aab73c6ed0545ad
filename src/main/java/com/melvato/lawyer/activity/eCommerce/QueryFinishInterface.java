/*
 * A callback that a screen implements to receive a finished service-detail query, along with the
 * request that produced it.
 */
package com.melvato.lawyer.activity.eCommerce;

import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;

/**
 * 表示 查询可以电子商务服务详细的内容接口
 *
 */
public interface QueryFinishInterface {
	
	public void finishLoadData(AdvisoryECSvResponse response,AdvisoryECSvRequest request);

}
