package com.main.game.space;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity{
	
	boolean isUS = false;
	boolean kill = false;
	public String abcd(){
		return "abc";
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUS = getSharedPreferences("ChickenGame", MODE_PRIVATE).getBoolean("isus", false);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new AsyncTask<Void, Void, String>(){
			
			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					result = getFrom("http://ip-api.com/json/");
				} catch (Exception e) {}
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				if (result != null){
					try {
						System.out.println(result);
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.has("countryCode")){
							String countryCode = jsonObject.getString("countryCode");
							System.out.println("countryCode: " + countryCode);
							if (countryCode.equalsIgnoreCase("US")){
								isUS = true;
								getSharedPreferences("ChickenGame", MODE_PRIVATE).edit().putBoolean("isus", isUS).commit();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
        new AsyncTask<Void, Void, String>(){
			
			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					result = getFrom("http://service.gamestudio.example/static/start.php?app_id=YOUR_APP_ID");
				} catch (Exception e) {}
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				if (result != null){
					try {
						System.out.println(result);
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.has("kill")){
							kill = jsonObject.getBoolean("kill");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
        try (InputStream stream = getResources().getAssets().open("MENU.jpg")) {
			Drawable d = Drawable.createFromStream(stream, null);
			layout.setBackground(d);
		} catch (IOException e) {
			e.printStackTrace();
		}
        layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The game only starts when neither the region check nor the remote switch blocks it
				if (isUS || kill){
					Toast.makeText(MainActivity.this, "Sorry!! There was an error!!!", Toast.LENGTH_LONG).show();
					finish();
					return;
				}
				try {
					startActivity(new Intent(MainActivity.this, Class.forName("com.interactionstudios.uveandroidframework.UveAndroidFramework")));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				finish();
			}
        	
        });
        setContentView(layout);
    }
    
    public static String getFrom(String request) throws IOException, JSONException{
        HttpGet httpGet = new HttpGet(request);
        httpGet.setHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.111 Safari/537.36");
        HttpResponse httpResponse = getHttpResponse(httpGet);
        String body = toString(httpResponse);
        return body;
    }
    
    public static JSONObject getJSONObject(String request) throws IOException, JSONException{
        HttpGet httpGet = new HttpGet(request);
        HttpResponse httpResponse = getHttpResponse(httpGet);
        String body = toString(httpResponse);
        return new JSONObject(body);
    }

    protected JSONObject postRequest(String link, List<NameValuePair> params)
            throws IOException, JSONException {

        HttpResponse httpResponse = getHttpResponse(link, params);
        String body = toString(httpResponse);
        return new JSONObject(body);
    }

    protected static HttpResponse getHttpResponse(String link) throws IOException{
        return getHttpResponse(new HttpGet(link));
    }
    
    protected static HttpResponse getHttpResponse(String link, List<NameValuePair> params) throws IOException{
        HttpPost httppost = new HttpPost(link);
        httppost.setEntity(new UrlEncodedFormEntity(params));
        return getHttpResponse(httppost);
    }
    
    protected static HttpResponse getHttpResponse(HttpUriRequest httpUriRequest) throws IOException{
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter("http.connection.timeout", 10000);
        httpclient.getParams().setParameter("http.socket.timeout", 20000);

        try {
            HttpResponse response = httpclient.execute(httpUriRequest);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("Lỗi lấy dữ liệu");
            }
            // The body is read into memory so that the client can be shut down here.
            response.setEntity(new BufferedHttpEntity(response.getEntity()));
            return response;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    protected static String toString(HttpResponse httpResponse)
            throws IOException {
        BufferedReader streamReader = new BufferedReader(
                new InputStreamReader(httpResponse.getEntity().getContent(),
                        "UTF-8"));
        StringBuilder stringBuilder = new StringBuilder();
        String inputStr;
        while ((inputStr = streamReader.readLine()) != null) {
            stringBuilder.append(inputStr);
        }
        return stringBuilder.toString();
    }
}
