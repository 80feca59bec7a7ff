/*
 * Fetches a URL with Volley and gives the downloaded bytes to a HandlerOnDownloadResponseMoreApps
 * callback as an InputStream. The constructor casts its argument to that interface.
 * startDownloadBook then queues a GET request that reports back to this same instance through
 * onResponse or onErrorResponse. Each of those callbacks first stops the queue held in
 * mRequestQueue, then calls the handler once, with a ByteArrayInputStream on success or with null
 * on failure.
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

public class VolleyInputStreamRequestMoreApps implements Response.Listener<byte[]>, Response.ErrorListener{

    private HandlerOnDownloadResponseMoreApps handlerOnDownloadResponse;
    private RequestQueue mRequestQueue;

    
    public interface HandlerOnDownloadResponseMoreApps{
    	public void onVolleyDownloadResponseMoreApps(InputStream inputStream);
    }
    
    public VolleyInputStreamRequestMoreApps(Object obj){
    	// A ClassCastException is raised here when obj does not implement
    	// HandlerOnDownloadResponseMoreApps; a null obj passes the cast and fails later in a
    	// callback.
    	handlerOnDownloadResponse=(HandlerOnDownloadResponseMoreApps)obj;
    }
    
    public synchronized void startDownloadBook(String laUrl, Context activity){
            InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, laUrl,
            		VolleyInputStreamRequestMoreApps.this, VolleyInputStreamRequestMoreApps.this, null);
                // Every call creates and starts its own queue, overwriting mRequestQueue from any
                // previous call; the queue stops once its response or error arrives.
                mRequestQueue = Volley.newRequestQueue(activity, new HurlStack());
                mRequestQueue.add(request);
    }
    @Override
    public void onResponse(byte[] response) {
    	mRequestQueue.stop();
    	ByteArrayInputStream ms=null;
    	try {
    		// If response is null, this constructor throws NullPointerException, and the catch
    		// reports null to the handler.
    		ms = new ByteArrayInputStream(response);
    	} catch (Exception e) {
    		e.printStackTrace();
    		handlerOnDownloadResponse.onVolleyDownloadResponseMoreApps(null);
    		return;
    	}
    	handlerOnDownloadResponse.onVolleyDownloadResponseMoreApps(ms);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	// This stops whichever queue the field holds at this moment, before reporting the failure
    	// as a null stream.
    	mRequestQueue.stop();
    	error.printStackTrace();
    	handlerOnDownloadResponse.onVolleyDownloadResponseMoreApps(null);
    }

}
