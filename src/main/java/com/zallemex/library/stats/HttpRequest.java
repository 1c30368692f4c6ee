package com.zallemex.library.stats;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

class HttpRequest {
    public interface HttpCallback {
        public void onSuccess(String msg);

        public void onFailure(String msg);
    }

    static final String TAG = HttpRequest.class.getSimpleName();

    static final String serverUrl = "http://collector.example:8011/in";

    static void uploadFile(String filePath, HashMap<String, String> param) {
        HttpURLConnection con = null;
        DataOutputStream dos = null;
        FileInputStream fiStream = null;
        try {
            File file = new File(filePath);

            URL url = new URL(Statistic.getConfig().getCollectorUrl());
            con = (HttpURLConnection) url.openConnection();

            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);

            //设置POST方式
            con.setRequestMethod("POST");

            con.setRequestProperty("connection", "Keep-Alive");
            con.setRequestProperty("Accept-Charset", "UTF-8");

            //设置multipart/form-data类型传输
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=*****");

            //filename 文件的真实名字
            String filename = file.getName();

            //启动输出流(即发送请求到服务器)
            dos = new DataOutputStream(con.getOutputStream());
            dos.writeBytes("--*****\r\n");

            StringBuilder sb = new StringBuilder();
            sb.append("Content-Disposition: form-data; name=\"" + filename + "\"; filename=\"" + filename + "\"; ");
            int posti = 0;
            int size = param.size();
            Iterator<String> iter = param.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                sb.append(String.format("%s=\"%s\"", key, param.get(key), "utf-8"));
                if (posti < size - 1) {
                    sb.append("; ");
                }
                posti++;
            }

            sb.append("\r\n").append("Content-Type: application/octet-stream\r\n").append("\r\n");
            dos.writeBytes(sb.toString());

            // 每次写入1024bytes
            int bufferSize = 1024;
            byte[] bufArray = new byte[bufferSize];

            fiStream = new FileInputStream(file);
            int len;
            DataInputStream dataIO = new DataInputStream(fiStream);
            while ((len = dataIO.read(bufArray)) != -1) {
                dos.write(bufArray, 0, len);
            }

            dos.writeBytes("\r\n");
            dos.flush();

            dos.writeBytes("--*****--\r\n");
            dos.flush();

            fiStream.close();

            if (con.getResponseCode() == 200) {
                InputStream in = con.getInputStream();
                String result = readStream(in);
                Log.e(TAG, "上传成功，result--->" + result);
            } else {
                Log.e(TAG, "上传失败");
            }

        } catch (IOException e) {
            Log.e(TAG, e.toString());
        } finally {
            closeQuietly(fiStream);
            closeQuietly(dos);
            if (con != null) {
                con.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    static void postData(final HashMap<String, String> params, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder tempParams = new StringBuilder();
                    int pos = 0;
                    for (String key : params.keySet()) {
                        if (pos > 0) {
                            tempParams.append("&");
                        }
                        tempParams.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                        pos++;
                    }
                    byte[] postData = tempParams.toString().getBytes();
                    //创建url资源
                    URL url = new URL(Statistic.getConfig().getCollectorUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    //设置请求方法为post
                    conn.setRequestMethod("POST");
                    //设置本次连接是否自动处理重定向
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

                    conn.connect();
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());

                    //写入请求的字符串
                    out.write(postData);
                    out.flush();
                    out.close();

                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        String result = readStream(in);
                        callback.onSuccess(result);
                        Log.e(TAG, "Post方式请求成功，result--->" + result);
                    } else {
                        callback.onFailure(conn.getResponseMessage());
                        Log.e(TAG, "Post方式请求失败");
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    callback.onFailure(e.toString());
                }
            }
        }).start();
    }

    private static String readStream(InputStream fiStream) {
        String result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fiStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            fiStream.close();
            byte[] byteArray = baos.toByteArray();
            result = new String(byteArray);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

}
