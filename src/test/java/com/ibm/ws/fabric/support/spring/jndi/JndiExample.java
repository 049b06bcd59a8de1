/*
 * Binds each name=value argument into a mock JNDI context, then loads example.xml from the
 * classpath and prints its greeting bean.
 */
package com.ibm.ws.fabric.support.spring.jndi;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Example host: binds each name=value argument in JNDI and prints the bean of example.xml.
 *
 */
public final class JndiExample {
    private JndiExample() {
    }

    public static void main(String[] args) throws Exception {
        SimpleNamingContextBuilder jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        for (String arg : args) {
            // Limit 2 keeps any later '=' in the value, so a=b=c binds a to b=c.
            String[] pair = arg.split("=", 2);
            jndi.bind(pair[0], pair[1]);
        }
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example.xml");
        System.out.println(context.getBean("greeting"));
        context.close();
    }
}
