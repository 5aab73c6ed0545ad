/*
 * Wraps the platform's default X509 trust manager, built from the given keystore, and hands client
 * checks and the accepted-issuer list to it unchanged. Server chains go through
 * checkServerTrusted, which picks a path by chain length. The wrapped manager is chosen once in
 * the constructor and never replaced.
 */
package com.melvato.lawyer.common;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 信任管理：服务器只给出一张证书（自签名）时只检查其有效期；证书链和客户端证书按 keystore（null 为系统证书）照常检查
 */
public class EasyX509TrustManager implements X509TrustManager {

	/**
	 * The delegate is assigned exactly once in the constructor, which throws rather than leave it
	 * unset.
	 */
	private final X509TrustManager standardTrustManager;

	public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
		// With a null keystore, TrustManagerFactory.init falls back to the platform's default
		// trusted certificates.
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keystore);
		// The factory may return several managers. Only the first X509TrustManager is kept, and
		// the loop returns at once, so the final field is set a single time.
		for (TrustManager tm : factory.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				standardTrustManager = (X509TrustManager) tm;
				return;
			}
		}
		// Reached only when the factory produced no X509 manager, so no half-built object escapes.
		throw new NoSuchAlgorithmException("no X509TrustManager");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		standardTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// The null test comes first, so a null chain goes to the delegate, as do chains of length
		// 0, 2 or more.
		if (chain != null && chain.length == 1) {
			// checkValidity throws CertificateExpiredException or CertificateNotYetValidException.
			// Both are CertificateExceptions, so they pass straight out of this method.
			chain[0].checkValidity();
		} else {
			standardTrustManager.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return standardTrustManager.getAcceptedIssuers();
	}
}
