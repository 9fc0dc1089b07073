/*
 * Supplies mapping stores to g.a: for a name such as "rili", a(dbName) returns a com.gallavio.c.a
 * constructed with files dir + "/temp.dbmappings_rili".
 */
package com.gallavio.sync;

import com.gallavio.c.a;
import com.gallavio.syncml.spds.h;

class SyncSourceFactory extends h {
    final SyncManager owner;

    public SyncSourceFactory(SyncManager client) {
    	this.owner = client;
    }
    
    /*
     * 为同步引擎创建map对象
     */
    @Override
	public com.gallavio.c.c a(String dbName) {
		// prepare mapping hashtable
		String dbPath = owner.context.getFilesDir() + "/temp.dbmappings";
        dbPath += "_" + dbName;
		return new a(dbPath);
	}
}
