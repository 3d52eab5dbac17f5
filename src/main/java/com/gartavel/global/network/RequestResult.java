package com.gartavel.global.network;

import org.json.JSONObject;

/**
 * All fields start null; the error message and type are set separately from the request details.
 */
public class RequestResult {
    private String errorMessage;
    private NetworkErrorType errorType;

    private String url;
    private JSONObject data;
    private String tag;
    private boolean canceled = false;

    /**
     * Create default RequestResult.
     */
    public RequestResult(){
    }

    /**
     * Update the tag/url/data from request.
     */
    public RequestResult(String url, JSONObject data, String tag){
        // Leaves errorMessage and errorType null.
        this.url = url;
        this.data = data;
        this.tag = tag;
    }

    /**
     * Get error message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Set error message.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /***
     * Set errorType of request.
     */
    public void setErrorType(NetworkErrorType errorType){
        this.errorType = errorType;
    }

    /**
     * Get post data of request.
     */
    public JSONObject getData() {
        return data;
    }

    /**
     * Get url of request.
     */
    public String getUrl(){
        return url;
    }

    /**
     * Get tag of request.
     */
    public String getTag(){
        return tag;
    }

    /**
     * Get ErrorType of request.
     */
    public NetworkErrorType getErrorType(){
        return errorType;
    }

}
