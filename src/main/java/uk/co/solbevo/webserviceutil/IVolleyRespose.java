package uk.co.solbevo.webserviceutil;

/**
 * Callback of the screens' Volley helper (callVolley). methodName is the name the request was
 * sent with, so one listener can tell its replies apart.
 */
public interface IVolleyRespose {
    void onVolleyResponse(int code, String response, String methodName);

    void onVolleyError(int code, String error, String methodName);
}
