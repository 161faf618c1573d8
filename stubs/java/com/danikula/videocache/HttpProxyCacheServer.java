// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer:
// a small HTTP proxy on 127.0.0.1 that plays a remote file while saving it to the cache dir;
// once a file is fully saved, getProxyUrl hands out the local file instead.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";

    private final File cacheDir;
    private ServerSocket serverSocket;

    public HttpProxyCacheServer(Context context) {
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // No size limit or eviction here, unlike the library, whose default cache keeps at most
        // 512 MB.
        cacheDir = new File(root, "video-cache");
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, "video-cache-proxy");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            Log.e(TAG, "proxy not started", e);
        }
    }

    /**
     * 已缓存完的返回本地文件，否则返回经本地代理（边播边存）的地址；代理没起来就用原地址
     */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        if (serverSocket == null) {
            return url;
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "video-cache-request").start();
            } catch (IOException e) {
                Log.e(TAG, "accept failed", e);
            }
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            String range = null;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            if (requestLine == null) {
                return;
            }
            // GET /<编码后的原地址> HTTP/1.1
            String path = requestLine.split(" ")[1];
            String url = URLDecoder.decode(path.substring(1), "UTF-8");
            OutputStream out = socket.getOutputStream();
            File file = cacheFile(url);
            if (file.exists()) {
                serveFile(file, range, out);
            } else {
                serveRemote(url, range, file, out);
            }
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, "request failed", e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serveFile(File file, String range, OutputStream out) throws IOException {
        long length = file.length();
        long start = 0;
        if (range != null && range.startsWith("bytes=")) {
            String from = range.substring(6, range.indexOf('-'));
            start = from.isEmpty() ? 0 : Long.parseLong(from);
        }
        StringBuilder head = new StringBuilder();
        head.append(range != null ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        head.append("Connection: close\r\n");
        head.append("Content-Length: ").append(length - start).append("\r\n");
        if (range != null) {
            head.append("Content-Range: bytes ").append(start).append('-').append(length - 1).append('/').append(length).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes("UTF-8"));
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(start);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    private void serveRemote(String url, String range, File file, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        int code = connection.getResponseCode();
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(code).append(' ').append(connection.getResponseMessage()).append("\r\n");
        for (String name : new String[]{"Content-Type", "Content-Length", "Content-Range", "Accept-Ranges"}) {
            String value = connection.getHeaderField(name);
            if (value != null) {
                head.append(name).append(": ").append(value).append("\r\n");
            }
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes("UTF-8"));
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // 只有从头开始的完整下载才存进缓存，存完再改名，半截的文件不会被当成缓存
        boolean whole = code == 200 || (code == 206 && "bytes=0-".equals(range));
        File temp = whole ? File.createTempFile(file.getName(), ".download", cacheDir) : null;
        OutputStream save = temp != null ? new FileOutputStream(temp) : null;
        boolean complete = false;
        try {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                if (save != null) {
                    save.write(buffer, 0, n);
                }
                out.write(buffer, 0, n);
            }
            complete = true;
        } finally {
            if (in != null) {
                in.close();
            }
            connection.disconnect();
            if (save != null) {
                save.close();
                if (!(complete && temp.renameTo(file))) {
                    temp.delete();
                }
            }
        }
    }

    private File cacheFile(String url) {
        String name;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest(url.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            name = hex.toString();
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        // 保留扩展名，播放器靠它认格式
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null && path.lastIndexOf('.') > 0 && path.length() - path.lastIndexOf('.') <= 5) {
            name += path.substring(path.lastIndexOf('.'));
        }
        return new File(cacheDir, name);
    }
}
