/*
 * Holds one column's name, numeric type code and sequence number, beside a static list of five
 * type names.
 */
package com.dravotra.iteach.common.datacache;

public class Column {

	static String[] arrTypes = new String[]{"VARCHAR","INTEGER","DOUBLE","TIMESTAMP","BINARY"};
	String name = null ;
	int type = 0 ;
	int sn = 0 ;
	
	
}
