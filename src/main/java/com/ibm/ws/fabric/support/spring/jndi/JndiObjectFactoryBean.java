/*
 * Resolves a JNDI name when the bean is initialized: it first lists the name's parent context to
 * confirm the last segment is bound, then performs the real lookup. A missing binding or any
 * NamingException goes to fallback. Fallback reads a system property named by the JNDI name, or
 * uses the configured default object, or rethrows. getObject and getObjectType then expose
 * whatever was resolved.
 */
package com.ibm.ws.fabric.support.spring.jndi;

import com.ibm.ws.fabric.support.g11n.Translations;
import com.ibm.ws.fabric.support.spring.SpringGlobalization;
import com.galvofen.wsf.support.spring.environment.ContainerSpecificUtils;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import org.springframework.jndi.JndiCallback;
import org.springframework.jndi.JndiTemplate;

/**
 * Extends Spring's object factory bean for jndi lookups, and allows a default object to be
 * specified that is returned in the event that a lookup fails.
 *
 */
public class JndiObjectFactoryBean extends org.springframework.jndi.JndiObjectFactoryBean {

    /**
     * Set only by afterPropertiesSet, so it stays null until initialization runs.
     */
    private Object jndiObject;

    private Object defaultObject;

    private static final Translations TLNS = SpringGlobalization.bundle();

    @Override
    public void afterPropertiesSet() throws NamingException {
        try {
            // An unbound name is turned into a NamingException so it takes the same fallback path
            // as a failed lookup.
            if (!essayLookup()) {
                throw new NamingException("Essay failed, attempting to fallback");
            }
            jndiObject = lookup();
        } catch (NamingException ex) {
            fallback(ex);
        }
    }

    // Checks whether the name is bound by listing its parent context before a real lookup is made.
    private boolean essayLookup() throws NamingException {
        JndiTemplate template = getJndiTemplate();
        JndiCallback callback = new JndiCallback() {
            @Override
            public Object doInContext(Context context) throws NamingException {
                // For a name without '/', the context name is "", so the template's root context
                // is listed.
                NamingEnumeration list = context.list(getContextName());
                String name = getAtomicName();
                while (list.hasMore()) {
                    NameClassPair instance = (NameClassPair) list.next();
                    if (name.equals(instance.getName())) {
                        return true;
                    }
                }
                return false;
            }
        };

        // The callback only returns Boolean.TRUE or FALSE, so the cast and unboxing hold.
        return ((Boolean) template.execute(callback)).booleanValue();
    }

    private String getContextName() {
        int lastIndexOf = getJndiName().lastIndexOf('/');

        // For "java:comp/env/jdbc/ds" this yields "java:comp/env/jdbc", and getAtomicName yields
        // "ds".
        return (lastIndexOf != -1 ? getJndiName().substring(0, lastIndexOf) : "");
    }

    private String getAtomicName() {
        int lastIndexOf = getJndiName().lastIndexOf('/');
        return (lastIndexOf != -1) ? getJndiName().substring(lastIndexOf + 1)
                : getJndiName();
    }

    private void fallback(NamingException ex) throws NamingException {
        if (fallbackAvailable()) {
            // The default is the property default only when it is a String; for any other type, a
            // missing property leaves jndiObject null.
            jndiObject = System.getProperty(getJndiName(),
                    (defaultObject instanceof String) ? defaultObject.toString() : null);
        } else if (defaultObject != null) {
            logger.info(TLNS.getMLMessage("jndi-fallback").toString());
            logger.debug("JNDI lookup failed with ", ex);
            jndiObject = defaultObject;
        } else {
            // Without a default object, the original lookup failure propagates out of
            // afterPropertiesSet.
            throw ex;
        }
    }

    // WebSphere is a unique case to be taken into consideration.
    private boolean fallbackAvailable() {
        // Requires a default object, isWebSphere reporting false, and a name under
        // cell/persistent/wbsf.
        return (defaultObject != null) && !ContainerSpecificUtils.isWebSphere() && isNameSpaceBinding();
    }

    private boolean isNameSpaceBinding() {
        return getJndiName().startsWith("cell/persistent/wbsf");
    }

    public Object getObject() {
        return jndiObject;
    }

    @SuppressWarnings("unchecked")
    public Class getObjectType() {
        if (jndiObject != null) {
            return jndiObject.getClass();
        } else {
            // Before initialization, or when the resolved value is null, the configured expected
            // type is reported instead.
            return getExpectedType();
        }
    }

    public void setDefaultObject(Object defObj) {
        defaultObject = defObj;
    }
}
