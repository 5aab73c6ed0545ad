/*
 * Checks that EasyX509TrustManager, built with null, rejects a chain made of the test server's own
 * certificate from the bundled PKCS12 file, throwing CertificateException.
 */
package com.melvato.lawyer.common;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class EasyX509TrustManagerTest {

	@Test
	public void refusesAChainTheKeystoreDoesNotTrust() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = getClass().getResourceAsStream("/goserver/goserver.p12")) {
			ks.load(in, "goserver".toCharArray());
		}
		// The same certificate is passed twice to form a chain of length two.
		X509Certificate own = (X509Certificate) ks.getCertificate("goserver");
		EasyX509TrustManager tm = new EasyX509TrustManager(null);
		// a chain is checked against the system's certificates, which do not know it
		assertThrows(CertificateException.class, () -> tm.checkServerTrusted(new X509Certificate[] { own, own }, "RSA"));
	}
}
