/*
 * Stand-in for the UpYun cloud storage SDK's form upload (the class the app calls a), written from its caller as a
 * small client of UpYun's form-upload interface over plain HTTP. a(policy, signature, bucket, filePath) posts the file
 * with the policy and signature the app's server issued to <service>/<bucket> and answers the stored file's URL, or
 * null when the upload failed. The service address is the system property "upyun.api.url" (default
 * http://v0.api.upyun.com), so a run can point it at this machine.
 */
package com.upyun.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class a {

	private a() {
	}

	public static String a(String policy, String signature, String bucket, String filePath) {
		File file = new File(filePath);
		String boundary = "----upyun" + System.currentTimeMillis();
		StringBuilder fields = new StringBuilder();
		appendField(fields, boundary, "policy", policy);
		appendField(fields, boundary, "signature", signature);
		fields.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
				.append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		HttpURLConnection conn = null;
		try {
			byte[] head = fields.toString().getBytes("UTF-8");
			byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
			String base = System.getProperty("upyun.api.url", "http://v0.api.upyun.com");
			conn = (HttpURLConnection) new URL(base + "/" + bucket).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode((int) (head.length + file.length() + tail.length));
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				out.write(head);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
				out.write(tail);
			} finally {
				in.close();
				out.close();
			}
			if (conn.getResponseCode() != 200)
				return null;
			// the answer is {"code":200,"message":"ok","url":"/path/of/the/file",...}
			JSONObject json = new JSONObject(readText(conn.getInputStream()));
			if (json.optInt("code") != 200)
				return null;
			return json.optString("url", null);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void appendField(StringBuilder body, String boundary, String name, String value) {
		body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(name)
				.append("\"\r\n\r\n").append(value).append("\r\n");
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				bytes.write(buffer, 0, n);
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
