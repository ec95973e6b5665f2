/*
 * Part of the Drarinex Connect stand-in, written from the program's calls; it is not the
 * server's code. It checks the WS-Security UsernameToken of each request.
 */
package com.drarinex.stub;

import java.util.Collections;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;
import javax.xml.ws.soap.SOAPFaultException;

import org.w3c.dom.NodeList;

public class WssAuthenticationHandler implements SOAPHandler<SOAPMessageContext> {

    private static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

    /**
     * Declared as understood, so a request whose Security header must be understood is taken.
     */
    private static final QName SECURITY = new QName(WSSE_NS, "Security");

    private final String username;

    private final String password;

    /**
     * With a null username every request is taken.
     */
    public WssAuthenticationHandler(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public boolean handleMessage(final SOAPMessageContext context) {
        if (null == username || Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))) {
            return true;
        }
        try {
            SOAPHeader header = context.getMessage().getSOAPHeader();
            // The UsernameToken profile of WS-Security also lets a client send a PasswordDigest, a
            // Base64 SHA-1 digest of the nonce, creation time and password. This stub compares the
            // Password element's text with the plain password and ignores its Type, Nonce and
            // Created, so only a plain-text password passes here.
            if (null == header || !username.equals(text(header, "Username")) || !password.equals(text(header, "Password"))) {
                throw new SOAPFaultException(SOAPFactory.newInstance().createFault("Authentication failed",
                        new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Client")));
            }
        } catch (SOAPException e) {
            throw new WebServiceException(e);
        }
        return true;
    }

    private static String text(final SOAPHeader header, final String name) {
        NodeList nodes = header.getElementsByTagNameNS(WSSE_NS, name);
        return 0 == nodes.getLength() ? null : nodes.item(0).getTextContent();
    }

    @Override
    public boolean handleFault(final SOAPMessageContext context) {
        return true;
    }

    @Override
    public void close(final MessageContext context) {
    }

    @Override
    public Set<QName> getHeaders() {
        return Collections.singleton(SECURITY);
    }
}
