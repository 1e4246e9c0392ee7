/*
 * Builds one file-system XML application context from five config files on first construction and
 * shares it through the static field ac; paths resolve against the working directory.
 */
package com.dravotra.iteach.web.common.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class SpringInitTestCase {
	
	public SpringInitTestCase(){
		if(ac==null){
			ac = new FileSystemXmlApplicationContext(new String[] {"../applicationContext.xml","iteach-dao-servlet.xml","iteach-service-servlet.xml","iteach-action-servlet.xml","iteach-scheduler.xml"});
        } 
	}
	
	 public static ApplicationContext ac =null;
}
