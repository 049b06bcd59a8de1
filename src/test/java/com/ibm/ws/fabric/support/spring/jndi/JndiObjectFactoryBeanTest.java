/*
 * Tests JndiObjectFactoryBean against a fresh mock JNDI context in each test. A bound value comes
 * back with its type, and an unbound name gives the default or a NamingException. A
 * cell/persistent name falls back to a system property unless was.install.root is set. The
 * bundle's jndi-fallback message is also checked.
 */
package com.ibm.ws.fabric.support.spring.jndi;

import static org.junit.Assert.assertEquals;

import com.ibm.ws.fabric.support.spring.SpringGlobalization;

import javax.naming.NamingException;

import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class JndiObjectFactoryBeanTest {

    /**
     * afterPropertiesSet runs after both setters, and it is where an unbound name without a
     * default throws, as failsWhenNotBoundWithoutDefault expects.
     */
    private static JndiObjectFactoryBean lookup(String name, Object defaultObject) throws NamingException {
        JndiObjectFactoryBean bean = new JndiObjectFactoryBean();
        bean.setJndiName(name);
        bean.setDefaultObject(defaultObject);
        bean.afterPropertiesSet();
        return bean;
    }

    @Test
    public void givesTheBoundObjectAndItsType() throws Exception {
        // emptyActivatedContextBuilder drops any bindings left by earlier tests.
        SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/count", 7);
        JndiObjectFactoryBean bean = lookup("java:comp/env/count", null);
        assertEquals(7, bean.getObject());
        assertEquals(Integer.class, bean.getObjectType());
    }

    @Test
    public void givesTheDefaultWhenNotBound() throws Exception {
        SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/other", "x");
        assertEquals("default", lookup("java:comp/env/missing", "default").getObject());
    }

    @Test(expected = NamingException.class)
    public void failsWhenNotBoundWithoutDefault() throws Exception {
        SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        lookup("java:comp/env/missing", null);
    }

    @Test
    public void namespaceBindingFallsBackToSystemPropertyOutsideWebSphere() throws Exception {
        SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        System.setProperty("cell/persistent/wbsf/mode", "test");
        try {
            assertEquals("test", lookup("cell/persistent/wbsf/mode", "default").getObject());
            // isWebSphere treats a set was.install.root as running in WebSphere, so the same
            // lookup now ignores the system property and gives the default.
            System.setProperty("was.install.root", "/opt/was");
            assertEquals("default", lookup("cell/persistent/wbsf/mode", "default").getObject());
        } finally {
            System.clearProperty("cell/persistent/wbsf/mode");
            System.clearProperty("was.install.root");
        }
    }

    @Test
    public void bundleGivesTheTranslatedMessage() {
        assertEquals("JNDI lookup failed, using the default object.",
                SpringGlobalization.bundle().getMLMessage("jndi-fallback"));
    }
}
