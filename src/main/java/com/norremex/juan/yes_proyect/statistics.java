/*
 * Shows network status and a yes/no bar chart for the question stored in
 * MainActivity.base_a.question_. On creation it checks the active network and writes "y", "n" or
 * "error red" into the data view. A worker thread posts the escaped, '+'-joined question to
 * /yes/statistics.php, splits the reply on colons, and draws two bars on the main thread. After
 * that request, whether it succeeded or failed, the data view is overwritten with
 * MainActivity.base_a.dev. The connect button also writes into data from its own thread, so the
 * last writer decides what is shown.
 */
package com.norremex.juan.yes_proyect;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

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

public class statistics extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        final   TextView data = findViewById(R.id.data);
        final   TextView find = findViewById(R.id.find);
        Button connect =    findViewById(R.id.text_connection);

        try {
            ConnectivityManager cm = (ConnectivityManager) getBaseContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                // getActiveNetworkInfo returns null when there is no active network. The call on
                // the next line then throws into the catch, so "error red" also covers being
                // offline.
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo.isConnectedOrConnecting()) {
                    data.setText("y");
                } else {
                    data.setText("n");
                }
        } catch (Exception e) {
            data.setText("error red");
        }
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // httpheader.post blocks on the network, so it runs on a worker thread; its text
                // is shown on the main thread
                new Thread(){
                    @Override
                    public void run() {
                        // body is either the reply text or one of httpheader's step markers, so
                        // the view can show a digit or header text instead of data.
                        final String body = new httpheader().post("");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                data.setText(body);
                            }
                        });
                    }
                }.start();
            }
        });

        // This thread runs independently of the connect button, and both can set the data view.
        Thread  requestThread = new Thread(){
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                // question_ is split and joined the same way as on the question screen, so "is it
                // red" gives "is+it+red". A null question_ would throw here, before any request is
                // sent.
                String [] q = MainActivity.base_a.question_.split(" ");
                // temp stays a single space only if split returns no parts, as happens when
                // question_ is only spaces. The query is then "?q= ".
                String temp = " ";
                for (int i = 0 ; i < q.length ; i++){
                    if(i<1){
                        temp = ""+Uri.encode(q[i]);
                    }else{
                        temp+="+"+Uri.encode(q[i]);
                    }
                }
                String post_now = MainActivity.base_a.s_ip;
                String question = "?q="+temp;
                HttpPost httpPost = new HttpPost(post_now + "/yes/statistics.php" + question);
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
                    }
                    // Lines are joined with leading spaces, e.g. body "yes:12:no:3" gives gv {"
                    // yes","12","no","3"} and bars of 12 and 3. Fewer than four parts or a
                    // non-numeric count throws an unchecked exception on the main thread, where
                    // none of the catches handle it.
                    String [] gv = response.split(":");
                    String qq = " ";
                    for (int i = 0 ; i <gv.length;i++){
                        if(i<1)
                            qq = ""+gv[i];
                        else
                            qq+="+"+gv[i];
                    }
                    // views and the chart may be changed on the main thread only
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            find.setText("you chose ");
                            ArrayList<BarEntry> entries = new ArrayList<>();
                            ArrayList<String> labels = new ArrayList<String>();
                            BarChart chart = findViewById(R.id.bar_chart);
                            // yes / no counts are at positions 1 and 3 of the response
                            entries.add(new BarEntry(Float.parseFloat(gv[1]),0));
                            entries.add(new BarEntry(Float.parseFloat(gv[3]),1));
                            BarDataSet barSet = new BarDataSet(entries,"");

                            labels.add("Yes");
                            labels.add("NOT");

                            // This BarData shadows the TextView named data, but only inside this
                            // run method.
                            BarData data = new BarData(labels, barSet);
                            List<Integer> qw = new ArrayList<>();
                            qw.add(1);
                            qw.add(4);

                            chart.setData(data);
                            chart.invalidate();
                            barSet.setColors(ColorTemplate.PASTEL_COLORS);
                            chart.setGridBackgroundColor(Color.rgb(248,5,94));

                            chart.getAxisLeft().setTextColor(Color.WHITE);
                            chart.getAxisRight().setTextColor(Color.rgb(248,5,94));
                            chart.getXAxis().setTextColor(Color.WHITE);
                            chart.getLegend().setTextColor(Color.WHITE);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This runs after the try whether or not the request worked. It is queued after
                // the chart Runnable, so the MainActivity.base_a.dev text replaces the network
                // status in data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data.setText("" + MainActivity.base_a.dev);
                    }
                });
            }
        };
        requestThread.start();

        ImageButton back = findViewById(R.id.back);
        back.setBackgroundResource(R.drawable.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the statistics screen. Any worker thread already started keeps running
                // and may still post updates.
                finish();
            }
        });
    }
}
