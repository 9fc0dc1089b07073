/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the configuration of one sync source: local name, item type, remote name, item encoding,
 * items per message and the anchor (time of the last finished sync, 0 = never). It is saved to
 * and read from a data stream.
 */
package com.gallavio.syncml.spds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class i {

	private static final int VERSION = 1;

	private String name;
	private String type;
	private String remoteUri;
	private String encoding = "none";
	private int maxItems = 100;
	private long lastAnchor = 0;
	private long nextAnchor = 0;

	public i(String name, String type, String remoteUri) {
		this.name = name;
		this.type = type;
		this.remoteUri = remoteUri;
	}

	public void a(String encoding) {
		this.encoding = encoding;
	}

	public void a(int maxItems) {
		this.maxItems = maxItems;
	}

	/** Time of the last finished sync (0 if none). */
	public long f() {
		return lastAnchor;
	}

	public void a(DataInputStream in) throws IOException {
		int version = in.readInt();
		if (version != VERSION)
			throw new IOException("Unknown source config version " + version);
		name = in.readUTF();
		type = in.readUTF();
		remoteUri = in.readUTF();
		encoding = in.readUTF();
		maxItems = in.readInt();
		lastAnchor = in.readLong();
	}

	public void a(DataOutputStream out) throws IOException {
		out.writeInt(VERSION);
		out.writeUTF(name);
		out.writeUTF(type);
		out.writeUTF(remoteUri);
		out.writeUTF(encoding);
		out.writeInt(maxItems);
		out.writeLong(lastAnchor);
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getRemoteUri() {
		return remoteUri;
	}

	public String getEncoding() {
		return encoding;
	}

	public int getMaxItems() {
		return maxItems;
	}

	public long getNextAnchor() {
		return nextAnchor;
	}

	public void setNextAnchor(long nextAnchor) {
		this.nextAnchor = nextAnchor;
	}

	/** Makes the next anchor the last one: called when a sync of the source has finished. */
	public void commitAnchor() {
		if (nextAnchor > 0)
			lastAnchor = nextAnchor;
	}

	/** Forgets the anchor, so the next sync is a slow one. */
	public void resetAnchor() {
		lastAnchor = 0;
	}
}
