/*
 * Callbacks for updating the gallery position indicator and controlling automatic image advance.
 */
package com.melvato.lawyer.activity.opinion;

public interface PointNewsInterface {
	
	
	public void changePointView(int p);
	
	public void setTimeFlag(boolean timeFlag);
	
	public void setTimeCondition(boolean timeCondition);
	
    
      
}
