/*
 * Declares a single callback, doDCDataRefresh, which is handed an untyped HashSet.
 */
package com.dravotra.iteach.common.datacache;

import java.util.HashSet;

public interface DataRefreshListener {
	
    public void doDCDataRefresh( HashSet arr );
	
    
    
}
