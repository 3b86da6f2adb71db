/*
 * Screen for typing and submitting a new question. Send shows the raw text, then starts a worker
 * thread that joins the words into an escaped, '+'-separated string. The thread shows that string
 * and posts it as the q query parameter to /yes/create_q.php, along with two fixed form fields.
 * While the reply is read, the typed text is stored in MainActivity.base_a.question_. The click
 * handler does not wait for the thread: it sets MainActivity.base_a.recreate, closes this screen
 * and opens the game activity right away.
 */
package com.norremex.juan.yes_proyect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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

public class new_q extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_q);

        ImageButton back_new = findViewById(R.id.back_new);
        ImageButton send_new = findViewById(R.id.send_new_q);
        final EditText text_box_q = findViewById(R.id.question_box);
        final TextView dev_tt = findViewById(R.id.dev_t);

        back_new.setBackgroundResource(R.drawable.back);
        send_new.setBackgroundResource(R.drawable.add_new);
        back_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        send_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is shown at once. The worker thread later replaces it with the
                // joined form.
                dev_tt.setText(text_box_q.getText());
                final Thread  requestThread = new Thread(){
                    @Override
                    public void run() {
                        HttpClient httpClient = new DefaultHttpClient();
                        String dev =""+ text_box_q.getText();
                        // The text is split on single spaces, so a doubled space makes an empty
                        // word and adds a bare '+'. For example, "a  b" gives "a++b". Empty text
                        // gives one empty word, so dev ends up "".
                        String [] q = dev.split(" ");
                        dev ="";
                        // join the words with '+' for the query string
                        for (int i = 0 ; i<q.length;i++){
                            // Only the first word has no leading '+', e.g. "is it red" gives
                            // "is+it+red". Other characters are escaped for the URL.
                            if(i<1){
                                dev +=Uri.encode(q[i]);
                            }else{
                                dev += "+"+ Uri.encode(q[i]);
                            }
                        }
                        // dev is reassigned in the loop, so it is copied to a final variable that
                        // the Runnable can capture.
                        final String joined = dev;
                        // views may be changed on the main thread only
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dev_tt.setText(""+joined);
                            }
                        });

                        String post_now = MainActivity.base_a.s_ip;
                        // dev is already escaped, so it is appended as it is. The fixed form
                        // fields are sent in the body, separately from this query string.
                        String ques = "?q="+dev+"";
                        HttpPost httpPost = new HttpPost(post_now + "/yes/create_q.php" +ques);
                        try {
                            List<NameValuePair> pairs = new ArrayList<NameValuePair>();

                            pairs.add(new BasicNameValuePair("data", "demo_user"));
                            pairs.add(new BasicNameValuePair("info", "asdrffd"));
                            httpPost.setEntity(new UrlEncodedFormEntity(pairs));

                            HttpResponse httpResponse = httpClient.execute(httpPost);
                            BufferedReader bufReader = new BufferedReader(
                                    new InputStreamReader(
                                            httpResponse.getEntity().getContent()));

                            String response = "";
                            String tempPostData = "";
                            while ((tempPostData = bufReader.readLine()) != null) {
                                response += " " + tempPostData;
                                // This runs once for each reply line and stores the same text each
                                // time. With an empty reply body, question_ is not set.
                                MainActivity.base_a.question_ =""+ text_box_q.getText();
                            }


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


                // This runs right after start(), so the request may still be in progress when the
                // game activity opens.
                MainActivity.base_a.recreate = true;
                Intent intent = new Intent(v.getContext(), game.class);
                // finish() only schedules the close, so the next line still starts the game
                // activity.
                finish();
                startActivityForResult(intent, 0);
            }
        });
    }
}
