/*
 * Integer codes that tell the account fragment (0) from the settings activity (1).
 */
package com.melvato.lawyer.pub;

public class ConstsActivityNum {
	    public static final int MAIN_ACCOUNT_FRAGMENT = 0;
	    
	    public static final int ACCOUNT_SETTING_ACTIVITY = 1;//设置
}
