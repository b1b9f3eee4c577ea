/*
 * Runs a minimal HTTP server on a background thread while the service lives, serving one
 * connection at a time: each is read, answered and closed before the next is accepted. A request
 * to the root returns the upload form. A POST to /upload reads Content-Length bytes, splits the
 * multipart body at its boundary, writes each .txt part under UPLOAD_DIR, posts its file name on
 * RxBus and returns the form with one result line per file. onDestroy closes the listening socket,
 * which ends the accept loop.
 */
package com.weldevia.xs.wifi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * WIFI 传书：在本机 WifiUploadConfig.PORT 端口开一个小 HTTP 服务。浏览器打开首页得到上传表单，
 * 提交的 .txt 文件存到 WifiUploadConfig.UPLOAD_DIR，并发 RxBus 事件 "ADD BOOK SHELF"（文件名）；
 * 不在书架的书由 WifiChuangshuActivity 发 WifiScanEvent，书架收到后加进书架。
 */
public class WebService extends Service {
    private static final String TAG = "WebService";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Format template whose %s takes the result message, which is empty for a plain page load;
     * because it goes through String.format, a literal percent sign in the page would have to be
     * written %%.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>WIFI传书</title></head>"
            + "<body><h3>WIFI传书</h3><p>选择 txt 格式的书上传到手机书架</p>"
            + "<form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">"
            + "<input type=\"file\" name=\"file\" accept=\".txt\" multiple> <input type=\"submit\" value=\"上传\">"
            + "</form><p>%s</p></body></html>";

    /**
     * Opened on the server thread and closed from onDestroy on the main thread; closing it makes
     * the blocked accept throw, which ends serve.
     */
    private ServerSocket serverSocket;

    public static void start(Context context) {
        context.startService(new Intent(context, WebService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WebService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // accept blocks, so the server loop needs its own thread off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, TAG).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Still null if the server thread has not opened the socket yet.
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void serve() {
        try {
            serverSocket = new ServerSocket(WifiUploadConfig.PORT);
            while (!serverSocket.isClosed()) {
                Socket socket = serverSocket.accept();
                try {
                    // A 15-second read timeout keeps a stalled client from holding the only
                    // serving thread indefinitely; it surfaces as an IOException caught below.
                    socket.setSoTimeout(15000);
                    handle(socket);
                } catch (IOException | NumberFormatException e) {
                    Log.e(TAG, "request failed: " + e.getMessage());
                } finally {
                    socket.close();
                }
            }
        } catch (IOException e) {
            // closed by onDestroy, or the port is taken
            Log.e(TAG, "server stopped: " + e.getMessage());
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null) return;
        Map<String, String> headers = new HashMap<>();
        String line;
        // Reads headers up to the blank line. Names are lowercased so lookups ignore case, lines
        // without a colon are skipped, and a repeated header keeps its last value.
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
        }
        String[] parts = requestLine.split(" ");
        String message = "";
        if (parts.length > 1 && "POST".equals(parts[0]) && parts[1].startsWith("/upload")) {
            // A missing Content-Length counts as 0, which gives an empty body and no saved files.
            int length = Integer.parseInt(headers.containsKey("content-length") ? headers.get("content-length") : "0");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read = 0;
            // read may return fewer bytes than asked, so it loops; it stops early if the client
            // closes, and read then holds the count actually received.
            while (read < length) {
                int n = in.read(buffer, 0, Math.min(buffer.length, length - read));
                if (n < 0) break;
                body.write(buffer, 0, n);
                read += n;
            }
            message = saveUploads(headers.get("content-type"), body.toByteArray(), read);
        } else if (parts.length > 1 && !"/".equals(parts[1]) && !parts[1].startsWith("/?")) {
            respond(socket.getOutputStream(), "404 Not Found", "text/plain", "not found".getBytes(UTF8));
            return;
        }
        respond(socket.getOutputStream(), "200 OK", "text/html; charset=utf-8", String.format(PAGE, message).getBytes(UTF8));
    }

    /**
     * 解析 multipart/form-data，保存其中的 .txt 文件，返回给页面的结果说明
     */
    private String saveUploads(String contentType, byte[] body, int length) throws IOException {
        // 9 is the length of "boundary="; e.g. "multipart/form-data; boundary=XyZ" gives the
        // delimiter "--XyZ", with any quotes removed.
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return "上传失败";
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(UTF8);
        StringBuilder result = new StringBuilder();
        int pos = indexOf(body, length, boundary, 0);
        while (pos >= 0) {
            // Skips the delimiter and its CRLF to reach the part headers.
            int headerStart = pos + boundary.length + 2;
            int headerEnd = indexOf(body, length, "\r\n\r\n".getBytes(UTF8), headerStart);
            if (headerEnd < 0) break;
            // Part data runs from after the blank line to the CRLF before the next delimiter;
            // after the closing delimiter no blank line follows, which ends the loop.
            int next = indexOf(body, length, boundary, headerEnd);
            if (next < 0) break;
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, UTF8);
            String name = fileName(partHeaders);
            // Parts without a filename (plain form fields) or with an empty one (no file chosen)
            // are skipped without a message.
            if (name != null && !name.isEmpty()) {
                // The extension check ignores case, so "Book.TXT" is accepted.
                if (name.toLowerCase(Locale.US).endsWith(".txt")) {
                    // the part's data ends with CRLF before the next boundary
                    save(name, body, headerEnd + 4, next - 2);
                    result.append(name).append(" 上传成功<br>");
                } else {
                    result.append(name).append(" 不是txt文件，未上传<br>");
                }
            }
            pos = next;
        }
        return result.toString();
    }

    private void save(String name, byte[] body, int from, int to) throws IOException {
        File dir = new File(WifiUploadConfig.UPLOAD_DIR);
        if (!dir.exists()) dir.mkdirs();
        // A file with the same name is overwritten.
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The floor of 0 covers data shorter than its trailing CRLF. Bytes are written
            // unchanged, so the text keeps whatever encoding the browser sent.
            out.write(body, from, Math.max(0, to - from));
        } finally {
            out.close();
        }
        // Posted only after the file is closed, so subscribers find it complete; the event is sent
        // from the server thread.
        RxBus.get().post("ADD BOOK SHELF", name);
    }

    private static String fileName(String partHeaders) {
        // 10 is the length of filename=" including the opening quote.
        int i = partHeaders.indexOf("filename=\"");
        if (i < 0) return null;
        int end = partHeaders.indexOf('"', i + 10);
        // Without a closing quote, the name runs to the end of the part headers.
        String name = end < 0 ? partHeaders.substring(i + 10) : partHeaders.substring(i + 10, end);
        // some browsers send the whole path
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    private static int indexOf(byte[] data, int length, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /**
     * Reads one byte at a time up to LF, dropping CR, and decodes the line as UTF-8. It returns
     * null only at end of stream with nothing read, so a blank line comes back as "", which ends
     * the header loop.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return new String(line.toByteArray(), UTF8);
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        // Connection: close matches the server closing the socket after each response, and
        // Content-Length counts the body bytes, not characters.
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(UTF8));
        out.write(body);
        out.flush();
    }
}
