/*
 * Downloads the body of a URL with a Volley GET request and passes it to a callback as an
 * InputStream. The object given to the constructor must implement HandlerOnDownloadResponse.
 * startDownloadBook queues the request with this instance as both success and error listener.
 * Success wraps the bytes in a ByteArrayInputStream, while a Volley error or a failed wrap hands
 * the handler null, so the handler must accept null.
 */
package com.norvivia;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class VolleyInputStreamRequest implements Response.Listener<byte[]>, Response.ErrorListener{

    private HandlerOnDownloadResponse handlerOnDownloadResponse;
    private RequestQueue mRequestQueue;

    
    public interface HandlerOnDownloadResponse{
    	public void onVolleyDownloadResponse(InputStream inputStream);
    }
    
    public VolleyInputStreamRequest(Object obj){
    	// The cast throws ClassCastException when obj lacks the interface; a null obj passes and
    	// only fails once a callback fires.
    	handlerOnDownloadResponse=(HandlerOnDownloadResponse)obj;
    }
    
    public synchronized void startDownloadBook(String laUrl, Context activity){
            InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, laUrl,
            		VolleyInputStreamRequest.this, VolleyInputStreamRequest.this, null);
                // Each call builds and starts a new queue and replaces the field; a queue stops
                // once its response or error arrives.
                mRequestQueue = Volley.newRequestQueue(activity, new HurlStack());
                mRequestQueue.add(request);
    }
    @Override
    public void onResponse(byte[] response) {
    	mRequestQueue.stop();
    	ByteArrayInputStream ms=null;
    	try {
    		// A null response makes this constructor throw NullPointerException, which the catch
    		// turns into a null passed to the handler.
    		ms = new ByteArrayInputStream(response);
    	} catch (Exception e) {
    		e.printStackTrace();
    		handlerOnDownloadResponse.onVolleyDownloadResponse(null);
    		return;
    	}
    	handlerOnDownloadResponse.onVolleyDownloadResponse(ms);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	mRequestQueue.stop();
    	error.printStackTrace();
    	handlerOnDownloadResponse.onVolleyDownloadResponse(null);
    }

}
