/*
 * Posts a request to a URL and parses the reply as JSON, as one object or one array, for the
 * controller subclasses. Both methods take the same path. When Utils.isDeviceOnline reports the
 * device offline they return null without any network call. Otherwise they build a POST with a
 * gzip Accept-Encoding header and turn each map entry into a multipart part according to the
 * value's runtime type. They then execute the request, read the body line by line (unzipping it
 * when the server marks it gzip) and hand the text to the org.json parser. I/O and parse failures
 * are thrown to the caller, not caught.
 */
package com.teltenix.trakeeb.krakeeb.classes;

import android.content.Context;
import android.util.Log;

import com.teltenix.trakeeb.krakeeb.util.LockProvider;
import com.teltenix.trakeeb.krakeeb.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class AbstractController extends WebServiceURL {
	protected static final ReentrantReadWriteLock.ReadLock READ_LOCK = LockProvider.getReadLock();
	protected static final ReentrantReadWriteLock.WriteLock WRITE_LOCK = LockProvider.getWriteLock();
	
	protected AbstractController() {
		
	}
	
	/**
	 * Returns null when offline or when the entity has no content stream; otherwise the whole body
	 * must parse as a single JSON object, or JSONException is thrown.
	 */
	protected static JSONObject getJsonObject(String url, HashMap<String, Object> postParams, Context context) throws IOException, JSONException {
		InputStream inputStream = null;
		JSONObject jObj = null; 
		if(Utils.isDeviceOnline(context)) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			// Header for receiving gzip response
			httpPost.addHeader("Accept-Encoding", "gzip");
			// Checking whether the HTTP request is with parameters of POST method 
			if(postParams!= null){
				// Preparing post params
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				// HashMap iteration order is unspecified, so parts are not sent in insertion
				// order; a null value reaches the last branch and throws NullPointerException at
				// toString.
				for (String key : postParams.keySet()) {
					Object value = postParams.get(key);
					// Files become file parts and JSONObject values become application/json text;
					// anything else goes as its toString text, so an Integer 5 is sent as "5" and
					// a JSONArray as plain text.
					if(value instanceof File) {
						File file = (File) value;
						FileBody fileBody = new FileBody(file, ContentType.MULTIPART_FORM_DATA);
						builder.addPart(key, fileBody);
					} else if(value instanceof JSONObject) {
						StringBody stringBody = new StringBody(value.toString(), ContentType.APPLICATION_JSON);
						builder.addPart(key, stringBody);
					} else {
						StringBody stringBody = new StringBody(value.toString(), ContentType.DEFAULT_TEXT);
						builder.addPart(key, stringBody);
					}
				}
				// With null postParams no entity is set and the POST body is empty.
				httpPost.setEntity(builder.build());
			}
			// The status code is not inspected, so the body of any response, including an error
			// reply, goes through the same parsing.
			HttpResponse httpResponse = httpClient.execute(httpPost);
			BufferedReader reader = null;
			StringBuilder stringBuilder = new StringBuilder();
			// Each line read gets this separator appended, since readLine strips line ends; the
			// JSON parser ignores the extra whitespace.
			String lineEnd = System.getProperty("line.separator");
			try {
				HttpEntity httpEntity = httpResponse.getEntity();
				inputStream = httpEntity.getContent();
				if (inputStream != null) {
					// Check if the entity is gzip'd
					Header contentEncoding = httpEntity.getContentEncoding();
					// The check is exact and case-sensitive, so only a Content-Encoding of "gzip"
					// is decompressed; any other value is read as raw text.
					if (contentEncoding != null && "gzip".equals(contentEncoding.getValue())) {
						reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));
					} else {
						reader = new BufferedReader(new InputStreamReader(inputStream));
					}
					String line;
					while ((line = reader.readLine()) != null) {
						stringBuilder.append(line).append(lineEnd);
					}
					Log.i("response", stringBuilder.toString());
					jObj = new JSONObject(stringBuilder.toString());
				}
			} finally {
				// Closing the reader also closes the wrapped entity stream; if the stream was null
				// or creating the reader failed, nothing is closed here.
				if (reader != null) {
					reader.close();
				}
			}
		}
		return jObj;
	}
	
	/**
	 * Same request and reading steps as getJsonObject, but the body must be a top-level JSON array
	 * and is not logged; returns null when offline or when there is no content stream.
	 */
	protected static JSONArray getJsonArray(String url, HashMap<String, Object> postParams, Context context) throws IOException, JSONException {
		InputStream inputStream = null;
		JSONArray jArray = null; 
		if(Utils.isDeviceOnline(context)) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			// Header for receiving gzip response
			httpPost.addHeader("Accept-Encoding", "gzip");
			// Checking whether the HTTP request is with parameters of POST method 
			if(postParams!= null){
				// Preparing post params
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				for (String key : postParams.keySet()) {
					Object value = postParams.get(key);
					if(value instanceof File) {
						File file = (File) value;
						FileBody fileBody = new FileBody(file, ContentType.MULTIPART_FORM_DATA);
						builder.addPart(key, fileBody);
					} else if(value instanceof JSONObject) {
						StringBody stringBody = new StringBody(value.toString(), ContentType.APPLICATION_JSON);
						builder.addPart(key, stringBody);
					} else {
						StringBody stringBody = new StringBody(value.toString(), ContentType.DEFAULT_TEXT);
						builder.addPart(key, stringBody);
					}
				}
				httpPost.setEntity(builder.build());
			}
			HttpResponse httpResponse = httpClient.execute(httpPost);
			BufferedReader reader = null;
			StringBuilder stringBuilder = new StringBuilder();
			String lineEnd = System.getProperty("line.separator");
			try {
				HttpEntity httpEntity = httpResponse.getEntity();
				inputStream = httpEntity.getContent();
				if (inputStream != null) {
					// Check if the entity is gzip'd
					Header contentEncoding = httpEntity.getContentEncoding();
					if (contentEncoding != null && "gzip".equals(contentEncoding.getValue())) {
						reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));
					} else {
						reader = new BufferedReader(new InputStreamReader(inputStream));
					}
					String line;
					while ((line = reader.readLine()) != null) {
						stringBuilder.append(line).append(lineEnd);
					}
					jArray = new JSONArray(stringBuilder.toString());
				}
			} finally {
				if (reader != null) {
					reader.close();
				}
			}
		}
		return jArray;
	}
}
