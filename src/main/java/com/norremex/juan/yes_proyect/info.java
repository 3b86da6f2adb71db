/*
 * Screen that shows one line of text fetched from the server. On creation a worker thread posts
 * two fixed form fields to /yes/info.php under MainActivity.base_a.s_ip and reads the whole reply.
 * It then passes the second colon-separated part to the main thread, which puts it in the info_sh
 * text view. The back button only closes the screen.
 */
package com.norremex.juan.yes_proyect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        final    TextView info_t = findViewById(R.id.info_sh);
         ImageButton back_info = findViewById(R.id.back_info);
        back_info.setBackgroundResource(R.drawable.back);

        // Android does not allow network calls on the main thread, so the request runs here. The
        // thread is started once per onCreate, before the back listener is set.
        final Thread  requestThread = new Thread(){
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                String post_now = MainActivity.base_a.s_ip;
                HttpPost httpPost = new HttpPost(post_now + "/yes/info.php");
                try {
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();

                    pairs.add(new BasicNameValuePair("data", "demo_user"));
                    pairs.add(new BasicNameValuePair("info", "asdrffd"));
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader bufReader = new BufferedReader(
                            new InputStreamReader(
                                    httpResponse.getEntity().getContent()));

                    // Each line read gets a leading space, so line breaks become spaces and the
                    // reply always begins with one. For example, lines "a:b" and "c" give " a:b
                    // c".
                    String response = "";
                    String tempPostData = "";
                    while ((tempPostData = bufReader.readLine()) != null) {
                        response += " " + tempPostData;
                    }
                    // Only the text between the first and second colon is shown, e.g. "
                    // name:Ann:x" shows "Ann". With no colon, dev[1] throws an exception none of
                    // the catches handle, and the text stays unchanged.
                    final String [] dev = response.split(":");
                    // views may be changed on the main thread only
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            info_t.setText(""+dev[1]);
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        requestThread.start();
        back_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity that opened it.
                finish();
            }
        });

    }
}
