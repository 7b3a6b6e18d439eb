/*
 * Signs a parameter map in place and returns the same map. It adds a timestamp in seconds and the
 * app version, sorts all entries by key, and joins each key directly followed by its value. It
 * then appends the salt, hashes the string with HashUtils and stores the hash under the sign key.
 */
package com.ixvirel.yundian.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public static HashMap<String, String> sign(HashMap<String, String> map) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        map.put(Constants.timestampKey, timestamp);
        // 应用版本号
        map.put("current_version", String.valueOf(Constants.appVersion));
        //升序排序
        List<Map.Entry<String, String>> mapList = new ArrayList<>(map.entrySet());
        Collections.sort(mapList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        //拼装字符串
        StringBuilder sb = new StringBuilder();
        // Example: {b=2, a=1} plus the added entries sorts into
        // a1b2current_version26timestamp<seconds>, and the salt is appended after that. Any
        // existing sign entry would be included too.
        for (int i = 0; i < mapList.size(); i++) {
            sb.append(mapList.get(i).getKey());
            sb.append(mapList.get(i).getValue());
        }
        sb.append(Constants.signSalt);
        String sign = HashUtils.hash(sb.toString());
        //签名
        map.put(Constants.signKey, sign);
        return map;
    }
}
