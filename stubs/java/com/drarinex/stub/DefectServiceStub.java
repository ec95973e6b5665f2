/*
 * Stand-in for a Drarinex Connect server, written from the program's calls; it is not the
 * server's code. It publishes DefectServiceImpl with the JAX-WS runtime at
 * http(s)://HOST:PORT/ws/v9/defectservice, so that ?wsdl answers there.
 *
 *   java -cp target/test-classes:target/cov-analysis-check.jar com.drarinex.stub.DefectServiceStub
 *        DATA.json [--port N] [--user U --password P] [--ssl KEYSTORE STOREPASS]
 */
package com.drarinex.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;
import javax.xml.ws.handler.Handler;

public class DefectServiceStub {

    public static final String PATH = "/ws/v9/defectservice";

    private final HttpServer server;

    private final Endpoint endpoint;

    /**
     * Starts serving the data file. Port 0 takes a free port; a keystore switches to HTTPS. With a
     * null username every request is taken.
     */
    public DefectServiceStub(final String dataPath, final int port, final String username, final String password,
            final String keystorePath, final String storePassword) throws IOException, GeneralSecurityException {
        Map<String, List<DefectServiceImpl.Defect>> streams = new Gson().fromJson(
                new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<DefectServiceImpl.Defect>>>() { }.getType());
        if (null == keystorePath) {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } else {
            KeyStore keyStore = KeyStore.getInstance(new File(keystorePath), storePassword.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, storePassword.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress(port), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(context));
            server = httpsServer;
        }
        server.start();
        endpoint = Endpoint.create(new DefectServiceImpl(streams));
        endpoint.getBinding().setHandlerChain(Arrays.asList(new Handler[] { new WssAuthenticationHandler(username, password) }));
        endpoint.publish(server.createContext(PATH));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        endpoint.stop();
        server.stop(0);
    }

    public static void main(final String[] args) throws IOException, GeneralSecurityException {
        String dataPath = null;
        int port = -1;
        String username = null;
        String password = null;
        String keystorePath = null;
        String storePassword = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port":
                    port = Integer.parseInt(args[++i]);
                    break;
                case "--user":
                    username = args[++i];
                    break;
                case "--password":
                    password = args[++i];
                    break;
                case "--ssl":
                    keystorePath = args[++i];
                    storePassword = args[++i];
                    break;
                default:
                    dataPath = args[i];
            }
        }
        if (null == dataPath || (null == username) != (null == password)) {
            System.err.println("Usage: DefectServiceStub DATA.json [--port N] [--user U --password P] [--ssl KEYSTORE STOREPASS]");
            System.exit(1);
        }
        if (-1 == port) {
            port = null == keystorePath ? 8080 : 8443;
        }
        DefectServiceStub stub = new DefectServiceStub(dataPath, port, username, password, keystorePath, storePassword);
        System.out.printf("DefectService stand-in on %s://localhost:%d%s%n", null == keystorePath ? "http" : "https", stub.getPort(), PATH);
    }
}
