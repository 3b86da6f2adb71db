/*
 * Sends one form-encoded POST with two fixed fields to /yes/test.php under the server address in
 * MainActivity.base_a.s_ip and returns the reply body as text. tempString is overwritten after
 * each step, so the single catch can hand back whichever step was last reached.
 */
package com.norremex.juan.yes_proyect;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class httpheader {

    // Returns the response body, or on failure a marker of the last step reached
    public String post(String postThis) {
        // This is returned only if the DefaultHttpClient constructor itself throws.
        String tempString = "good";
        try {
            HttpClient httpClient = new DefaultHttpClient();
            tempString = "1";
            HttpPost httpPost = new HttpPost(MainActivity.base_a.s_ip + "/yes/test.php");
            tempString = "2";
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            tempString = "3";
            pairs.add(new BasicNameValuePair("data", "variable_1"));
            tempString = "4";
            pairs.add(new BasicNameValuePair("info", "other_message"));
            tempString = "5";
            // convert name-value pairs to entity
            httpPost.setEntity(new UrlEncodedFormEntity(pairs));
            // From here on the marker is a space, then the header array's default Object toString,
            // then " err6", so a failure inside execute returns that combined text.
            tempString = " "+ httpPost.getAllHeaders();
            tempString+=" err6";
            // execute POST
            HttpResponse response = httpClient.execute(httpPost);
            tempString = "7";
            HttpEntity entity = response.getEntity();
            tempString = "8";
            // If reading the body throws, the catch below returns "8".
            return EntityUtils.toString(entity);
        } catch (Exception ex) {
            return tempString;
        }
    }
}
