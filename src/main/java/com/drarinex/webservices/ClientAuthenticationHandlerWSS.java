/*
 * JAX-WS client handler that adds a WS-Security UsernameToken header to each outbound SOAP
 * message, carrying the username and password given to the constructor in clear text, while
 * inbound messages and faults pass through untouched. The credentials are final, so every message
 * handled by one instance gets the same pair.
 */
package com.drarinex.webservices;

import java.util.Collections;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class ClientAuthenticationHandlerWSS implements SOAPHandler<SOAPMessageContext> {

    /**
     * WS-Security (OASIS 2004/01) secext.
     */
    private static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

    /**
     * Tipo de la password en texto plano.
     */
    private static final String PASSWORD_TEXT = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";

    private final String username;

    private final String password;

    /**
     * Ctor.
     *
     * @param username Usuario.
     * @param password Password.
     */
    public ClientAuthenticationHandlerWSS(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Agrega a cada mensaje saliente el header Security con el UsernameToken.
     */
    @Override
    public boolean handleMessage(final SOAPMessageContext context) {
        // Inbound messages (the responses) pass unchanged.
        if (Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))) {
            try {
                SOAPEnvelope envelope = context.getMessage().getSOAPPart().getEnvelope();
                SOAPHeader header = envelope.getHeader();
                if (null == header) {
                    header = envelope.addHeader();
                }
                // A new Security element is added on every outbound call; mustUnderstand tells the
                // receiver it must process this header or reply with a fault.
                SOAPHeaderElement security = header.addHeaderElement(new QName(WSSE_NS, "Security", "wsse"));
                security.setMustUnderstand(true);
                SOAPElement token = security.addChildElement("UsernameToken", "wsse");
                token.addChildElement("Username", "wsse").addTextNode(username);
                SOAPElement passwordElement = token.addChildElement("Password", "wsse");
                // The PasswordText type marks the password as sent as is, not as a digest.
                passwordElement.setAttribute("Type", PASSWORD_TEXT);
                passwordElement.addTextNode(password);
            } catch (SOAPException e) {
                // handleMessage cannot throw the checked SOAPException, so it is wrapped in the
                // unchecked WebServiceException, which aborts the call.
                throw new WebServiceException(e);
            }
        }
        // Returning true lets the handler chain go on; false would stop processing of the message.
        return true;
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
        // An empty set means the handler declares no headers it understands among those the
        // receiver marks mustUnderstand.
        return Collections.emptySet();
    }
}
