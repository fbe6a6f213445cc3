/*
 * Builds URLs on ServerApi.baseHttp and posts records as multipart form data to uploadRecordUrl.
 * Each parameter is sent as a UTF-8 text part, with an optional file part. The call blocks and
 * returns whether the server's reply was anything other than "-1".
 */
package tiantian.eater.base.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadClient {
	
	public static final String uploadUrl = ServerApi.baseHttp + "uploadme";
	public static final String downloadUrl = ServerApi.baseHttp + "downloadme";
	public static final String uploadRecordUrl = ServerApi.baseHttp
			+ "UploadRecord";
	
	/**
	 * Network errors from execute are thrown to the caller as IOException rather than turned into
	 * false.
	 */
	public static boolean upload ( Map< String, String > params, String filePath )
			throws IOException {
		HttpPost httpPost = new HttpPost ( uploadRecordUrl );
		MultipartEntity multipartEntity = new MultipartEntity ( );
		// A null or empty map sends no text parts.
		if ( params != null && !params.isEmpty ( ) ) {
			for ( Map.Entry < String, String > entry : params.entrySet ( ) ) {
				multipartEntity.addPart ( entry.getKey ( ), new StringBody ( entry
						.getValue ( ), Charset.forName ( "UTF-8" ) ) );
			}
		}
		// The file part, named "file", is added only for a non-empty path to an existing file;
		// otherwise the form is sent without it.
		if ( filePath != null && !filePath.equals ( "" ) ) {
			File file = new File ( filePath );
			if ( file != null && file.exists ( ) ) {
				FileBody fot = new FileBody ( file );
				multipartEntity.addPart ( "file", fot );
			}
		}
		httpPost.setEntity ( multipartEntity );
		HttpClient httpClient = new DefaultHttpClient ( );
		HttpResponse response = httpClient.execute ( httpPost );
		StatusLine status = response.getStatusLine ( );
		int statusCode = status.getStatusCode ( );
		StringBuffer resultBuffer = new StringBuffer ( );
		try {
		// A non-200 status is recorded as "-1". A 200 reply has its lines joined with no
		// separator.
		if ( statusCode == 200 ) {
			HttpEntity entity = response.getEntity ( );
			if ( entity != null ) {
				InputStream responseStream = entity.getContent ( );
				BufferedReader reader = new BufferedReader (
						new InputStreamReader ( responseStream ) );
				String line = "";
				while ( ( line = reader.readLine ( ) ) != null ) {
					resultBuffer.append ( line );
				}
			}
		} else {
			resultBuffer.append ( "-1" );
		}
		} finally {
		// Releases the connection once the body has been read or reading has failed.
		httpPost.abort ( );
		}
		// Only a body of exactly "-1" is false. A 200 reply with no entity or an empty body
		// returns true, and so does "-1x".
		if ( resultBuffer.toString ( ).equals ( "-1" ) ) {
			return false;
		} else {
			return true;
		}
	}
	
}
