/*
 * HTTP GET client for the FoodTable endpoint: the two search methods build a query URL and hand it
 * to request, which returns the response body as one string or the literal error. request creates
 * a new client per call with 4-second connect and read timeouts, retries only when the server
 * answers with a non-200 status, and shuts the client down in a finally block.
 */
package tiantian.eater.base.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class FoodServerClient {
    String url = ServerApi.baseHttp + "FoodTable";
    
    public String request(final String resTouri) {
        BasicHttpParams heartparams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(heartparams, 4000);
        HttpConnectionParams.setSoTimeout(heartparams, 4000);
        HttpGet httpGet = new HttpGet(resTouri);
        HttpResponse response;
        HttpClient httpClient = new DefaultHttpClient(heartparams);
        String result = "";
        // With 2 attempts, two non-200 answers in a row end in error, while a 200 on the second
        // try returns its body.
        int max_try_time = 2;

        try {
        for (int i = 0; i < max_try_time; i++) {
            try {
                response = httpClient.execute(httpGet);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream is = response.getEntity().getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line;
                    try {
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without separators, so a body with lines a and b comes
                        // back as ab.
                        result += line;
                    }
                    } finally {
                    is.close();
                    br.close();
                    }
                    return result;
                } else if (response.getEntity() != null) {
                    // Draining the non-200 body releases the connection before the next attempt
                    // reuses the same client.
                    response.getEntity().consumeContent();
                }
            } catch (ClientProtocolException e) {
                result = "error";
                return result;
            } catch (IOException e) {
                result = "error";
                return result;
            }
        }
        // every attempt answered with a status other than 200
        result = "error";
        return result;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * nameDim is read by index and needs at least 7 entries: 0 (name) and 5 (dim) are URL-encoded,
     * while 1 to 4 and 6 are inserted raw and must already be URL-safe.
     */
    public String searchFood(String[] nameDim) {
        String uri = "";
        try {
            uri = url + "?name=" + URLEncoder.encode(nameDim[0], "UTF-8") + "&dim=" + URLEncoder.encode(nameDim[5], "UTF-8")
                + "&enegy=" + nameDim[1] + "&protain=" + nameDim[2] + "&fat=" + nameDim[3] + "&co=" + nameDim[4] + "&weight=" + nameDim[6]
                + "&type=0";
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, uri stays empty and is still passed to request.
            e.printStackTrace();
        }
        return request(uri);
    }

    public String searchByName(String name) {
        String uri = "";
        try {
            uri = url + "?name=" + URLEncoder.encode(name, "UTF-8") + "&type=3";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request(uri);
    }
}
