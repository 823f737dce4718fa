/*
 * Fetches a URL with HttpURLConnection and returns the whole response body as one string, printing
 * the status code on the way; any failure is printed and turned into a null result.
 */
package com.quavitix.yinqu.utils.UpDate;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问网络获取json的工具类
 */
public class GetHttpJSON {
    public static String gethttpresult(String urlstr) {
        String line = null;
        try {
            // 根据传进来的地址生成URL对象
            URL url = new URL(urlstr);
            // 新建连接实例
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // 创建流
            InputStream in = connection.getInputStream();
            // 建立读取流实例
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            // 返回状态码
            System.out.println(connection.getResponseCode());
            StringBuffer sb = new StringBuffer();
            // 循环得出读到的
            while((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();

        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;
    }
}
