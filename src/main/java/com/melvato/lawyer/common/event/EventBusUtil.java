/*
 * Event classes for splash, loading, error and tab signals. Each subclass of Event either carries
 * nothing or holds final strings that are set once in its constructor and cannot change
 * afterwards.
 */
package com.melvato.lawyer.common.event;

public class EventBusUtil {
	
	public static class Event {

	}
	
	public static final class SetSplashTextEvent extends Event {

		public final String mSplashText;

		public SetSplashTextEvent(String pSplashText) {
			mSplashText = pSplashText;
		}
	}

	public static final class StopSplashEvent extends Event {

	}
	
	public static final class LoadError extends Event {

		public final String mError;

		public LoadError(String pError) {
			mError = pError;
		}

	}
	
	public static final class LoadFinished extends Event {

		public final String mResult;
		public final String mtype;

		/**
		 * Arguments come type first and result second, which is the reverse of the field order
		 * above.
		 */
		public LoadFinished(String ptype,String pResult) {
			mResult = pResult;
			mtype = ptype;
		}

	}
	
	public static final class Loading extends Event {

	}

	public static final class CancelLoading extends Event {

	}
	
	public static final class ShowSearchBuyTab extends Event {

	}
	public static final class ShowLastTab extends Event {

	}
	
}
