/*
 * Single-method callback that hands an AdvisoryAddSv4LawyerResponse to its implementer.
 */
package com.melvato.lawyer.activity.eCommerce;

import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerResponse;

public interface AddFinishInterface {
	public void finishAddService(AdvisoryAddSv4LawyerResponse response);
}
