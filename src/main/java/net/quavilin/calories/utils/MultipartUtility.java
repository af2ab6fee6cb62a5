/*
 * Builds and sends one multipart/form-data POST over a single HttpURLConnection. The constructor
 * opens the connection and puts the boundary into the Content-Type header. addFormField and
 * addFilePart each write one boundary-delimited part into a writer and stream that openBody
 * creates on first use. finish writes the closing boundary, reads the status and then returns the
 * response lines or throws. An instance serves one request, since finish closes the writer and
 * disconnects.
 */
package net.quavilin.calories.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * multipart/form-data POST over HttpURLConnection. The connection opens in the constructor; header
 * fields are request headers and must come before the first form field or file, which starts the
 * body. finish() sends the end boundary and returns the response body line by line.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final HttpURLConnection httpConn;
    private final String charset;
    /**
     * The raw stream takes the file bytes, while the writer wraps the same stream for text, so
     * each side is flushed before the other writes to keep the parts in order.
     */
    private OutputStream outputStream;
    private PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;

        // unique boundary per request
        boundary = "===" + System.currentTimeMillis() + "===";

        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    /**
     * Gets the request body stream on the first call only; later calls reuse the same stream and
     * writer.
     */
    private void openBody() throws IOException {
        if (writer == null) {
            outputStream = httpConn.getOutputStream();
            // autoFlush only acts on println, printf and format, so every append sequence here
            // ends with an explicit flush.
            writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
        }
    }

    public void addFormField(String name, String value) throws IOException {
        openBody();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        // The blank line ends the part's headers; the value follows with its own CRLF, and the
        // next boundary comes after that.
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        openBody();
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The part headers must leave the writer's buffer before the file bytes go straight to
        // outputStream, or the header text could end up after the file content.
        writer.flush();

        try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
            // Copies in 4096-byte chunks and writes only bytesRead bytes each time, so a
            // 10000-byte file goes out as 4096, 4096 and 1808.
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }

        writer.append(LINE_FEED);
        writer.flush();
    }

    public void addHeaderField(String name, String value) {
        httpConn.setRequestProperty(name, value);
    }

    /**
     * Throws IOException when the server answers with a status other than 200.
     */
    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<>();

        // Creates the body even when no part was added, so a request holding only the end boundary
        // is still sent.
        openBody();
        writer.append(LINE_FEED).flush();
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes the underlying output stream, which completes the body
        // before the response code is read.
        writer.close();

        int status = httpConn.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.add(line);
                }
            }
            httpConn.disconnect();
        } else {
            httpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
        return response;
    }
}
