/*
 * Performs a blocking HTTP GET on url and returns the whole body as bytes. The request carries a
 * MICROPLATFORM header. Any failure closes the stream and connection and surfaces as one generic
 * Exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpClient {

    public String url = null;

    public HttpClient(String url) {
    	this.url = url;
	}

    public final byte[] httpGet() throws Exception {
        boolean success = true;
        HttpConnection conn = null;
        InputStream stream = null;
        byte[] response = null;
        try {
            conn = (HttpConnection) Connector.open(this.url);
            try {
                // The header takes the device platform property. If setting it throws, the literal
                // "j2me" is sent instead.
                conn.setRequestProperty("MICROPLATFORM", System.getProperty("microedition.platform"));
            } catch (Exception e) {
                conn.setRequestProperty("MICROPLATFORM", "j2me");
			}
            conn.setRequestMethod("GET");
            stream = conn.openInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int b;
			// Reads one byte at a time until end of stream (-1).
			while ((b = stream.read()) != -1) {
                buffer.write(b);
            }
            response = buffer.toByteArray();
            buffer.close();
        } catch (Exception e) {
            // The cause is dropped here; callers see only the "GET request Exception" message.
            success = false;
        } finally {
            // The stream is closed before its connection; errors while closing are ignored.
            try {
                if (stream != null) {
                    stream.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
            }
        }

        if (!success)
            throw new Exception("GET request Exception");
        // On success, this may be an empty array if the server sent no body.
        return response;
    }
}
