/*
 * STAND-IN for the maker's update page https://vendor.example/obnovlenie, which cannot be reached here.
 * It is not part of the app. It serves, over HTTPS on 127.0.0.1 only:
 *   GET /obnovlenie  ->  an HTML page with <p>Доступна версия V<version></p>, the version given as the
 *                        first argument (the form ActivityObnovlenie reads: it looks for "V2.4.1");
 *   anything else    ->  404.
 *
 * Start (from the repository root; port 443 needs root):
 *     java stubs/VendorSite.java 2.4.1 [port, default 443]
 * It prints "VendorSite ready ..." once it listens and runs until stopped (Ctrl-C / kill).
 *
 * The app's URL stays as it is: the test JVM is pointed at this stand-in by settings of the run
 * (pom.xml, surefire argLine): -Djdk.net.hosts.file=stubs/hosts maps vendor.example to 127.0.0.1, and
 * -Djavax.net.ssl.trustStore=stubs/vendor-trust.p12 trusts this stand-in's certificate.
 * UpdateAndInfoTest and the start command (StartApp) start it themselves.
 *
 * Certificate (made once with keytool, committed; password "changeit"):
 *   keytool -genkeypair -keystore stubs/vendor-site.p12 -storetype PKCS12 -storepass changeit -alias vendor
 *           -keyalg RSA -keysize 2048 -validity 36500 -dname CN=vendor.example -ext SAN=dns:vendor.example
 *   keytool -exportcert -keystore stubs/vendor-site.p12 -storepass changeit -alias vendor -rfc -file vendor.pem
 *   keytool -importcert -noprompt -keystore stubs/vendor-trust.p12 -storetype PKCS12 -storepass changeit
 *           -alias vendor -file vendor.pem
 */

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorSite {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubs/VendorSite.java <latest version, e.g. 2.4.1> [port]");
            System.exit(2);
        }
        String version = args[0];
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        char[] pass = "changeit".toCharArray();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("stubs", "vendor-site.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Обновление</title></head>"
                + "<body><h1>Обновление программы</h1><p>Доступна версия V" + version + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/obnovlenie");
            byte[] body = found ? page : "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("VendorSite ready: https://vendor.example:" + port + "/obnovlenie on 127.0.0.1 offers V" + version);
        System.out.flush();
    }
}
