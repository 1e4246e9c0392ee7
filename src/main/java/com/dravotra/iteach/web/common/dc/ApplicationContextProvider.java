/*
 * Gives out one Spring ApplicationContext, built on first use. If setServletContext was called
 * first, it is the web application context tied to that ServletContext; otherwise it is a new
 * context loaded from four XML files on the classpath. Once it is built and not null, it is
 * cached, and later calls to setServletContext do not change it.
 */
package com.dravotra.iteach.web.common.dc;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 获取Spring ApplicationContext
 *
 */
public class ApplicationContextProvider {
    /**
     * spring context 
     */
    private static ApplicationContext context = null;
    
    /**
     * servlet context
     */    
    private static ServletContext servletContext = null;
    
    /**
     * return application context
     * @return
     */
    public static ApplicationContext getContext() {
        // If the web lookup returned null, context stays null and the next call tries again.
        if ( context == null ) {
        	initContext();
        }
        return context;
    }
    
    public static void setServletContext( ServletContext context) {
        servletContext = context;
    }
    
    /**
     * return bean
     * @param beanName
     * @return
     */
    public static Object getBean(String beanName) {
        return getContext().getBean(beanName);
    }
    
    /**
     * init context
     */
    private static void initContext() {
    	if( servletContext != null ) {
    		// Spring returns null here when no root web context is registered for this servlet
    		// context.
    		context = WebApplicationContextUtils.getWebApplicationContext(servletContext);
    	} else {
            String[] contextFilePath = {
            		"../applicationContext.xml",
            		"iteach-dao-servlet.xml",
            		"iteach-service-servlet.xml",
            		"iteach-action-servlet.xml"
            		};
            // This creates a standalone context with its own beans, separate from any web context.
            context = new ClassPathXmlApplicationContext( contextFilePath );
    	}
    }

}
