/*
 * Checks how toServiceModel turns an AdvisoryECSvResponse into service models. A null response or
 * a null list gives an empty list, the price is cut to whole units, counted activity types become
 * text or phone counters, and other activities stay in actList.
 */
package com.melvato.lawyer.activity.eCommerce.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;
import com.melvato.lawyer.pub.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ECommerceServiceQueryRequestTaskTest {

	@Test
	public void countActivitiesBecomeCountersAndTheRestStayActivities() {
		assertTrue(ECommerceServiceQueryRequestTask.toServiceModel(null).isEmpty());
		assertTrue(ECommerceServiceQueryRequestTask.toServiceModel(JsonUtils.fromJson("{\"ecsvList\":null}", AdvisoryECSvResponse.class)).isEmpty());

		// The tw01 value 5.0 becomes a text count of 5 and the non-numeric DH01 value x gives a
		// phone count of 0. Only the HT01 entry stays an activity, the price 99.9 reads as "99",
		// and each user gets the service's uuid.
		List<ECommerceServiceModel> services = ECommerceServiceQueryRequestTask.toServiceModel(JsonUtils.fromJson(
				"{\"ecsvList\":[{\"uuid\":\"sv\",\"price\":99.9,\"saleTimes\":3,\"actList\":[{\"actType\":\"tw01\",\"actValue\":\"5.0\"},"
						+ "{\"actType\":\"DH01\",\"actValue\":\"x\"},{\"actType\":\"HT01\",\"actName\":\"合同审查\"}],"
						+ "\"userList\":[{\"userID\":\"customer\"}]}]}", AdvisoryECSvResponse.class));
		ECommerceServiceModel service = services.get(0);
		assertEquals("99", service.getAdvicePrice());
		assertEquals("3", service.getSelled());
		assertEquals(5, service.getTextTimes());
		assertEquals(0, service.getPhoneTimes());
		assertEquals(1, service.getActList().size());
		assertEquals("合同审查", service.getActList().get(0).getActName());
		assertEquals("sv", service.getUserList().get(0).getServiceUuid());
	}
}
