/*
 * Builds TLS parameters from the platform's default trust store. createSslParams creates a
 * TrustManagerFactory with the default algorithm, takes its first trust manager as the X509
 * manager, and builds a TLS socket factory on top of it. hostnameVerifier holds the platform's
 * default verifier.
 */
package https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for the HTTP client: the platform's default trust and host checks.
 */
public class SslConfig {

    public static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslParams createSslParams() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default CA certificates.
            factory.init((KeyStore) null);
            SslParams params = new SslParams();
            // The cast throws ClassCastException if the first manager is not an X509TrustManager.
            params.trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source leave both to the provider's defaults.
            context.init(null, new TrustManager[]{params.trustManager}, null);
            params.sslSocketFactory = context.getSocketFactory();
            return params;
        } catch (GeneralSecurityException e) {
            // Checked setup failures become an unchecked exception that keeps the cause.
            throw new IllegalStateException(e);
        }
    }
}
