/*
 * Carries one change record: number, command type, table name, key values and condition. Only the
 * command type starts as an empty string rather than null.
 */
package com.dravotra.iteach.common.datacache;

public class DataNotifyLog {
	
	int SN = 0 ;  //编号
    String CMD_TYPE = ""; //命令类型
    String TABLE_NAME = null ; //表名
    String PK_VALUES = null ; //主键值
    String WHERE_CONDITION = null ; //修改条件 
      
	
	
	

        
       
       
}
