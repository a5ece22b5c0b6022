/*
 * Sends Volley requests to one URL through a queue shared by way of VolleySigltone. getData posts
 * form fields; uploadFile(HashMap) posts several files plus those fields; uploadFile(type,
 * filePath, User_ID) posts one file. Each method checks connectivity first. Offline, it shows a
 * toast and sends nothing, and the first two also pass null JSON and the error text to the
 * ServiceResponse. The constructor used decides which callback is set: response serves getData and
 * uploadFile(HashMap), and fragment serves the single-file upload. Volley errors go through
 * showError, which toasts a message, before any callback runs.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.R;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility.Utility;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility.VolleySigltone;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.interfaces.Interface;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.interfaces.ServiceResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WebService {

    /**
     * Timeout per attempt; with Volley's defaults of one retry and backoff multiplier 1, the retry
     * waits 50000 ms.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 25000;
    Interface fragment;
    ServiceResponse response;
    /**
     * POST parameters for getData, and text fields for uploadFile(HashMap).
     */
    Map<String, String> map;
    Context context;
    RequestQueue requestQueue;
    String url;

    /**
     * The map is stored as given and read only when a request is built.
     */
    public WebService(Context mContext, ServiceResponse response1, HashMap map1, String url) {
        response = response1;
        this.map = map1;
        this.context = mContext;
        this.url = url;
        // Every instance adds to the same app-wide queue.
        requestQueue = VolleySigltone.getInstance(mContext).getRequestQueue();
        requestQueue.cancelAll(this);
    }

    /**
     * For uploadFile(type, filePath, User_ID), which reports to fragment.
     */
    public WebService(Context mContext, Interface fragment1, HashMap map1, String url) {
        this(mContext, (ServiceResponse) null, map1, url);
        fragment = fragment1;
    }

    /**
     * Needs a non-null response, which only the first constructor provides.
     */
    public void getData() throws JSONException {
        if (!isConnectingToInternet(context)) {
            // Offline path: toast plus callback with null JSON and the message text, and no
            // request is queued.
            Toast.makeText(context, R.string.internet_connection_error, Toast.LENGTH_LONG).show();
            try {
                response.OnResponose(null, context.getResources().getString(R.string.internet_connection_error));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseBody) {
                            JSONObject object = null;
                            try {
                                // A non-JSON body throws here, and the catch calls OnResponose
                                // with null JSON and the raw body. An exception thrown by the
                                // callback itself also lands there, so it can be called twice.
                                object = new JSONObject(responseBody);
                                response.OnResponose(object, responseBody);
                            } catch (Exception e) {
                                try {
                                    try {
                                        response.OnResponose(null, responseBody);
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // The toast appears before the callback; error.getMessage() may be null.
                        showError(error);
                        response.OnResponose(null, error.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // StringRequest form-encodes these pairs into the POST body.
                    return map;
                }
            };

            requestQueue.add(stringRequest);
            // Applies the 25-second timeout with the default retry count and backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }

 /**
  * Returns true only when a ConnectivityManager exists and its active network is connected or
  * connecting. A network that is still connecting passes, so the request can still fail with
  * NoConnectionError.
  */
 public      boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean haveConnection = false;
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                haveConnection = true;

        }
        return haveConnection;
    }

    /**
     * map must be non-null, because MultiPartRequest iterates it for the text fields.
     */
    public void uploadFile(HashMap paths) throws JSONException {
        if (!isConnectingToInternet(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_LONG).show();
            try {
                response.OnResponose(null, context.getResources().getString(R.string.internet_connection_error));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // paths become parts image1..imageN and map entries become text fields.
            MultiPartRequest multipartRequest = new MultiPartRequest(url, map, paths,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            JSONObject jsonObject = null;
                            try {
                                // If the reply is not JSON or the callback throws, OnResponose is
                                // called again with null JSON and the raw text.
                                jsonObject = new JSONObject(s);
                                response.OnResponose(jsonObject, s);

                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    response.OnResponose(null, s);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Same order as getData: toast first, then the callback with null JSON.
                        showError(error);
                        try {
                            response.OnResponose(null, error.getMessage());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            requestQueue.add(multipartRequest);
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }
    
    /**
     * Offline, this shows a toast only; fragment gets neither update nor cancelProgress.
     */
    public void uploadFile(String type, String filePath, String User_ID) {
        if (!isConnectingToInternet(context)) {
            Toast.makeText(context, "Internet connection error", Toast.LENGTH_LONG).show();
        } else {
            // User_ID is sent as id and type as action.
            MultiPartRequest multipartRequest = new MultiPartRequest(url, User_ID, filePath, type,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                // update runs before the message toast; if update throws, the
                                // catch still cancels progress.
                                fragment.update(jsonObject, s);
                                // A reply that is not JSON or has no "message" field goes to the
                                // catch, which still ends the progress.
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                fragment.cancelProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                                fragment.cancelProgress();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Progress ends before the error toast, whatever the error type.
                    fragment.cancelProgress();
                    showError(error);
                }
            });
            requestQueue.add(multipartRequest);
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }

    /**
     * Picks one user-facing message and toasts it. With no HTTP response the message comes from
     * the error class, compared exactly, so a subclass of TimeoutError shows "Unknown error". With
     * a response, the body must be JSON holding both "status" and "message", or the message
     * becomes "Unknown error".
     */
    public void showError(VolleyError error) {
        String message = "";
        if (error.networkResponse == null) {
            if (error.getClass().equals(TimeoutError.class)) {
                message = "Request timeout";
            } else if (error.getClass().equals(NoConnectionError.class)) {
                message = "Failed to connect server";
            } else {
                message = "Unknown error";
            }
        } else {
            // Decoded with the platform default charset.
            String result = new String(error.networkResponse != null ? error.networkResponse.data : null);
            try {
                // This local response hides the ServiceResponse field inside the try block.
                JSONObject response = new JSONObject(result);
                // a body without "status" is treated as unknown error
                response.getString("status");
                // The status code then adjusts the server message. For example, a 401 with message
                // "Token expired" becomes "Token expired Please login again", while a 404 replaces
                // the message entirely.
                message = response.getString("message");
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 404) {
                        message = "Resource not found";
                    } else if (error.networkResponse.statusCode == 401) {
                        message += " Please login again";
                    } else if (error.networkResponse.statusCode == 400) {
                        message += " Check your inputs";
                    } else if (error.networkResponse.statusCode == 500) {
                        message += " Something is getting wrong";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message = "Unknown error";
            }
        }
        // The toast is skipped when there is no context, but the stack trace is still printed.
        if (context != null) {
            Utility.showToast(message, context);
        }
        error.printStackTrace();
    }

}
