/*
 * Reuses the text-consultation list screen, changing only the consult type and the title so the
 * screen lists phone consultations.
 */
package com.melvato.lawyer.activity.consult;

import com.melvato.lawyer.pub.Consts;

/**
 * 电话咨询界面
 * 
 */
public class ConsultPhoneActivity extends ConsultTextActivity {
	public ConsultPhoneActivity() {
		super();
		type = Consts.CONSULT_TYPE_PHONE;
		title = "电话咨询";
	}
}
