/*
 * Runs blocking HTTP GET requests with a new Apache HttpClient for each call. It returns the
 * response body as one string, or "-1" on any failure. requestOk and request are thin wrappers
 * over httpGet.
 */
package tiantian.eater.base.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpHelper {
	
	public String httpGet ( String urlString ) {
		BasicHttpParams htpParams = new BasicHttpParams ( );
		// Both the connect timeout and the socket read timeout are 4000 ms.
		HttpConnectionParams.setConnectionTimeout ( htpParams, 4000 );
		HttpConnectionParams.setSoTimeout ( htpParams, 4000 );
		HttpClient httpClient = new DefaultHttpClient ( htpParams );
		try {
			HttpGet httpGet = new HttpGet ( urlString );
			HttpResponse response = null;
			// At most two attempts, and only a non-200 status leads to the second one. An
			// exception goes straight to the catch blocks with no retry.
			for ( int index = 0; index < 2; index++ ) {
				response = httpClient.execute ( httpGet );
				if ( response.getStatusLine ( ).getStatusCode ( ) == HttpStatus.SC_OK ) {
					InputStream inputStream = response.getEntity ( ).getContent ( );
					BufferedReader in = new BufferedReader (
							new InputStreamReader ( inputStream ) );
					String line;
					// Lines are joined with no separator, so line breaks in the body are lost.
					String result = "";
					while ( ( line = in.readLine ( ) ) != null ) {
						result += line;
					}
					inputStream.close ( );
					in.close ( );
					return result;
				}
			}
		}
		catch ( ClientProtocolException e ) {
			// Every failure, including a non-200 status on both tries, is reported as the string
			// "-1".
			return "-1";
		} catch ( IOException e ) {
			return "-1";
		} catch ( Exception e ) {
			return "-1";
		} finally {
			// Runs on every path, including the successful return, and releases the client created
			// for this call.
			httpClient.getConnectionManager ( ).shutdown ( );
		}
		return "-1";
	}
	
	public boolean requestOk ( String urlString ) {
		String s = httpGet ( urlString );
		// False when the body contains "-" anywhere, so "-1" counts as a failure, and so does any
		// successful body that happens to contain a hyphen.
		return ! ( s.contains ( "-" ) );
	}
	
	public String request ( String urlString ) {
		return httpGet ( urlString );
	}
	
}
