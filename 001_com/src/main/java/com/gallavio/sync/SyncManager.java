/*
 * Assembles a sync engine and a list of source wrappers from the stored account and device
 * details. init stores the context and message hub, then calls startSync. startSync calls
 * configureLogging, builds the credentials object and the engine, applies the object from
 * createConfig, adds one wrapper per requested flag, and passes g.a a SyncSourceFactory bound to
 * this manager. Each create*Source method builds an i config, lets loadSourceConfig apply saved
 * bytes from shared preferences, and wires a sync source and its listener into a
 * com.gallavio.b.c.a wrapper. Callers then read the results through getEngine and getSources.
 */
package com.gallavio.sync;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.gallavio.b.a.a;
import com.gallavio.syncml.spds.d;
import com.gallavio.syncml.spds.g;
import com.gallavio.syncml.spds.i;
import com.gallavio.util.o;
import com.gallavio.util.q;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.preference.DevicePreferences;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.sync.syncml.listener.BirthdaySyncSource;
import com.sollerix.android.calendar365.sync.syncml.listener.CalendarSyncListener;
import com.sollerix.android.calendar365.sync.syncml.listener.CalendarSyncListener2;
import com.sollerix.android.calendar365.sync.syncml.listener.CalendarSyncSource;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.sync.syncml.listener.NoteSyncListener;
import com.sollerix.android.calendar365.sync.syncml.listener.NoteSyncSource;
import com.sollerix.android.calendar365.sync.syncml.listener.ScheduleSyncSource;
import com.sollerix.android.calendar365.sync.syncml.listener.SyncResultListener;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class SyncManager {

    private WifiManager.WifiLock wifiLock = null;

    // The sync engine
    private a engine;

    // the client context
    Context context;
    
    // message handler
    private MessageHub listener;
    
    // Sync sources to run
    Vector sources = new Vector();
    
    /**
     * Returns null if called before init or startSync, since engine is assigned only in startSync.
     */
    public a getEngine() {
        return engine;
    }

    private String buildDeviceId(Context context) {
        return "fac-" + new DevicePreferences(context).getDeviceId(context);
    }
    
    /**
     * Creates the sync configuration.
     */
    public d createConfig(Context c) {
        d config = null;
        if (config == null) {
            config = new d();
            // Phone and platform details
            config.b = Build.MANUFACTURER;
            config.c = Build.MODEL;
            // Platform code name and API level
            config.f = Build.VERSION.CODENAME
                    + "(" + Build.VERSION.SDK_INT + ")";

            // An identification string, including the basic build attributes
            config.g = Build.FINGERPRINT;

            // The device id
            config.h = buildDeviceId(c);
            config.a(262144);
        }
        config.l = true;
        config.k = true;
        config.m = true;
        
        return config;
    }
    
    /**
     * Context and listener must be assigned before startSync, because configureLogging reads
     * context, every create*Source method passes context on, and three of them also pass listener;
     * o.a(-1) is called only after all sources are built.
     */
    public void init(Context context, MessageHub handler, boolean calendar, boolean task, boolean note, boolean birth) {
    	this.context = context; 
        
    	// init message handler
    	this.listener = handler;
    	
        startSync(calendar, task, note, birth);

        o.a(-1);

    }
    
    /**
     * Inizializzazione del logger gallavio app
     */
    private void configureLogging() {
        // Builds a q, adds a com.gallavio.util.a tagged "GallavioSync" only when the condition
        // below holds, and passes the q to o.a in every case.
        q l = new q();
        if ("000000000000000".equals(new DevicePreferences(context).getDeviceId(context))
                || "debug".equals("release")) {
            l.a(new com.gallavio.util.a("GallavioSync"));
        }
        o.a(l);
    }

    /**
     * Load the source configuration. If no configuration is available the
     * default will be loaded
     */
    public void loadSourceConfig(i source, int sourceId) {
    	if(source == null){
    		return;
    	}
    	
    	try{
    		// Each source id gets its own key in the private "syncPref" preferences, for example
    		// id 5 gives "SOURCE_CONFIG5".
    		String key = "SOURCE_CONFIG" + sourceId;
    		android.content.SharedPreferences preferences = context.getSharedPreferences(
    				 "syncPref", Context.MODE_PRIVATE);
    		String b64data = preferences.getString(key, null);
    		byte[] sdata = null;
    		if (b64data != null) {
    			sdata = com.gallavio.util.c.a(b64data);
    		}        
    		// When no value is stored, or com.gallavio.util.c.a yields null, the config keeps the
    		// settings the caller already gave it.
    		if(sdata != null){
    			/*
    			 * The stored source configuration was found loads it
    			 */
    			DataInputStream dis = new DataInputStream(
    					new ByteArrayInputStream(sdata));
    			// source.a reads from the stream after the caller's own a("b64") and a(200) calls,
    			// so whatever it restores is applied on top of them.
    			source.a(dis);
    			dis.close();
    		}    		
    	}catch (Exception e) {    	
    		// Any failure while reading or decoding is printed and swallowed, so a bad stored
    		// value does not stop source creation.
    		e.printStackTrace();    		
    	}
    }
    
    public void startSync(boolean calendar, boolean task, boolean note, boolean birth) {
        configureLogging();
        
        // load user's account
        AccountControl ac = new AccountControl(context);
        AccountInfo acc = ac.getAccount();
        
        // init credentials
        String userName = new Long(acc.getUserId()).toString();
        String password = acc.getPassword();
        
        // Define credentials for the server authentication
        com.gallavio.b.a.b credentials = new com.gallavio.b.a.b();
        credentials.a(userName);
        credentials.b(password);

        // Create the sync engine
        engine = new a(credentials);
        engine.b();

        // init sync config
        d config = createConfig(context);
        engine.a(config);
        
        // One try covers all four creations: if one throws, the stack trace is printed, later
        // flags are not processed, and wrappers already added stay in sources.
        try {
            // Aggiungo同步资源
            if (calendar) {
            	com.gallavio.b.c.a source = createRiliSource();
            	sources.add(source);
            }

            if (task) {
            	com.gallavio.b.c.a source = createCalendarSource();
            	sources.add(source);
            }

            if (note) {            	
            	com.gallavio.b.c.a source = createNote365Source();
            	sources.add(source);
            }
            
            if (birth) {
                com.gallavio.b.c.a source = createBirthSource();
                sources.add(source);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}  
        
        // The factory keeps a reference to this manager and reads its context each time its a
        // method is called, so context must be non-null whenever that happens.
        g.a(new SyncSourceFactory(this));
    }
    
    /**
     * Returns the live Vector, not a copy; a second startSync on the same manager appends to the
     * sources of the first.
     */
    public Vector getSources() {
		return sources;
	}
    
    /*
     * 创建同步引擎的同步源
     */
    protected com.gallavio.b.c.a createBirthSource(){
    	String source = "birth";

		// The configuration of the birthday item source "BIRTHs"
    	i bSourceConfig = new i(source, "text/protobuf",
    			"birth");

    	// 编码方式
        bSourceConfig.a("b64"); //$NON-NLS-1$

        // 一个同步会话同步条目数量
        bSourceConfig.a(200);
        
        //birthday sync source
        com.gallavio.b.c.a bsource = new com.gallavio.b.c.a();        
        // bsource.a receives the same number that loadSourceConfig uses as its key suffix: 5 here,
        // 4 for notes, 2 for calendar and 3 for rili.
        bsource.a(5);

        loadSourceConfig(bSourceConfig, 5);
        
        //birthday sync source
        BirthdaySyncSource bss = new BirthdaySyncSource(bSourceConfig, context);
        bss.a(new SyncResultListener(context,listener));
        bsource.a(bss);
        
        return bsource;
    }

    protected com.gallavio.b.c.a createNote365Source() {
        String source = "note365";

        // The configuration of the note item source "Notes"
        i cSourceConfig = new i(source, "text/protobuf",
                "note365");

        // 编码方式
        cSourceConfig.a("b64");
        // 一个同步会话同步条目数量
        cSourceConfig.a(200);

        // note sync source
        com.gallavio.b.c.a csource = new com.gallavio.b.c.a();
        csource.a(4);

        // load configure        
        loadSourceConfig(cSourceConfig, 4);

        // note sync source
        NoteSyncSource css = new NoteSyncSource(cSourceConfig, context);
        css.a(new NoteSyncListener(context,listener));
        csource.a(css);

        return csource;


    }

    /*
     * 创建同步引擎的同步源
     */
    protected com.gallavio.b.c.a createCalendarSource(){
    	// The local name "calendar" is paired with "rili365" and fed to ScheduleSyncSource, while
    	// createRiliSource pairs "rili" with "calendar365"; keep each pair together when editing.
    	String source = "calendar";

		// The configuration of the calendar item source "CALENDARs"
    	i cSourceConfig = new i(source, "text/protobuf",
    			"rili365");

    	// 编码方式
        cSourceConfig.a("b64");
        // 一个同步会话同步条目数量
        cSourceConfig.a(200);
        
        //calendar sync source
        com.gallavio.b.c.a csource = new com.gallavio.b.c.a();        
        csource.a(2);

        //load configure        
        loadSourceConfig(cSourceConfig, 2);
        
        //calendar sync source
        ScheduleSyncSource css = new ScheduleSyncSource(cSourceConfig, context);
        css.a(new CalendarSyncListener(context,listener));
        csource.a(css);
        
        return csource;
    }
    
    /*
     * 创建同步引擎的同步源
     */
    protected com.gallavio.b.c.a createRiliSource(){
    	String source = "rili";

		// The configuration of the rili item source "RILIs"
    	i rSourceConfig = new i(source, "text/protobuf",
    			"calendar365");

    	// 编码方式
    	rSourceConfig.a("b64");         
        // 一个同步会话同步条目数量
    	rSourceConfig.a(200);
        
        //rili sync source
        com.gallavio.b.c.a rsource = new com.gallavio.b.c.a();
        rsource.a(3);
        //load configure        
        loadSourceConfig(rSourceConfig, 3);
        
        //rili sync source
        CalendarSyncSource rss = new CalendarSyncSource(rSourceConfig, context);
        // Unlike the other three sources, this listener gets only the context, so it holds no
        // reference to the message hub.
        rss.a(new CalendarSyncListener2(context));
        rsource.a(rss);
        
        return rsource;
    }
}
