package com.drarinex.webservices;

import com.drarinex.ws.v9.CovRemoteServiceException_Exception;
import com.drarinex.ws.v9.DefectService;
import com.drarinex.ws.v9.DefectServiceService;
import com.drarinex.ws.v9.MergedDefectFilterSpecDataObj;
import com.drarinex.ws.v9.MergedDefectsPageDataObj;
import com.drarinex.ws.v9.PageSpecDataObj;
import com.drarinex.ws.v9.SnapshotScopeSpecDataObj;
import com.drarinex.ws.v9.StreamIdDataObj;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

public class WsHelper {

    /**
     * Puerto por defecto para HTTP.
     */
    public static int PORT_HTTP = 8080;

    /**
     * Puerto por defecto para HTTPS.
     */
    public static int PORT_HTTPS = 8443;

    /**
     * DefectService.
     */
    private DefectService defectService;

    /**
     * Ctor. Inicialza el servicio con HTTP, o con HTTPS si se dan credenciales.
     *
     * @throws IOException En caso de error.
     */
    public WsHelper(final String hostname, final String username, final String password) throws IOException {
        // Plain HTTP on PORT_HTTP. Credentials are sent only over HTTPS, on its default port.
        this(hostname, null != username && null != password, null != username && null != password ? -1 : PORT_HTTP, username, password);
    }

    /**
     * Ctor. Inicializa el servicio.
     *
     * @throws IOException En caso de error.
     */
    public WsHelper(final String hostname, final boolean isSSL, final int port, final String username, final String password) throws IOException {
        this.defectService = getDS(hostname, isSSL, port, username, password);
    }

    /**
     * Obtiene el listado de defectos para streams separados por coma.
     *
     * @param streamNames Listado de Stream separados por coma.
     * @return MergedDefectsPageDataObj
     * @throws CovRemoteServiceException_Exception
     */
    public MergedDefectsPageDataObj getDefectsForStream(final String streamNames) throws CovRemoteServiceException_Exception {
        List<String> streamNameList = new ArrayList<>();
        // Names are kept as written, with no trimming, so "a, b" asks for " b". split drops
        // trailing empty parts, and a null argument throws NullPointerException.
        String[] splitted = streamNames.split(",");
        for (String name : splitted) {
            streamNameList.add(name);
        }
        return getDefectsForStreams(streamNameList);
    }
    
    /**
     * Obtiene el listado de defectos para varios streams.
     *
     * @param streamNames Listado de Stream names.
     * @return MergedDefectsPageDataObj
     * @throws CovRemoteServiceException_Exception
     */
    public MergedDefectsPageDataObj getDefectsForStreams(final List<String> streamNames) throws CovRemoteServiceException_Exception {
        List<StreamIdDataObj> streamIds = new ArrayList<>();
        for (String streamName : streamNames) {
            StreamIdDataObj streamId = new StreamIdDataObj();
            streamId.setName(streamName);
            streamIds.add(streamId);
        }
        // The filter, page and snapshot scope are sent with no fields set.
        MergedDefectFilterSpecDataObj mergedDefectFilter = new MergedDefectFilterSpecDataObj();
        PageSpecDataObj pageSpec = new PageSpecDataObj();
        SnapshotScopeSpecDataObj snapshotScope = new SnapshotScopeSpecDataObj();
        return defectService.getMergedDefectsForStreams(streamIds, mergedDefectFilter, pageSpec, snapshotScope);
    }

    /**
     * Metodo auxiliar que genera el DefectService.
     *
     * @return DefectServices
     * @throws IOException En caso de error.
     */
    private DefectService getDS(final String hostname, final boolean isSSL, final int port, final String username, final String password) throws IOException {
        DefectServiceService dss = new DefectServiceService(new URL(String.format("%s/ws/v9/defectservice?wsdl", getUrl(hostname, isSSL, port))), new QName("http://ws.drarinex.com/v9", "DefectServiceService"));
        DefectService ds = dss.getDefectServicePort();
        // Credentials are attached only when both username and password are non-null. Otherwise
        // requests carry no authentication handler.
        if (null != username && null != password) {
            BindingProvider bindingProvider = (BindingProvider)ds;
            // setHandlerChain replaces the whole chain, so the authentication handler is the only
            // handler on this port.
            bindingProvider.getBinding().setHandlerChain(Arrays.asList(new Handler[] { new ClientAuthenticationHandlerWSS(username, password) }));
        }
        return ds;
    }

    /**
     * Metodo auxiliar que retorna url.
     *
     * @param hostname Hostname con el servidor.
     * @param isSSL Indica si se usa SSL.
     * @param port Puerto del servidor, -1 para el puerto por defecto.
     * @return URL completa.
     */
    public static String getUrl(final String hostname, final boolean isSSL, int port) {
        // Only -1 selects the scheme's default port. Any other value, including 0, is used as
        // given.
        if (-1 == port) {
            port = isSSL ? PORT_HTTPS : PORT_HTTP;
        }
        return String.format("http%s://%s:%d", isSSL ? "s" : "", hostname, port);
    }
}
