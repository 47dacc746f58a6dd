/*
 * Turns an object into ASCII text and back using Java serialization. serialize maps each byte to
 * one char with ISO-8859-1, which loses nothing, then URL-encodes that text as UTF-8.
 * deSerialization undoes both steps in reverse order, and both methods return null on failure.
 */
package com.dradevel.sdk.milusdk.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializeUtil {
    /**
     * 序列化对象
     */
    public static String serialize(Object object) {
        String serStr = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Throws NotSerializableException if the object's class is not Serializable; it is
            // caught below and serialize returns null.
            objectOutputStream.writeObject(object);
            // Example: byte 0xAC becomes char U+00AC, which URL-encodes to %C2%AC; decoding and
            // getBytes("ISO-8859-1") restore 0xAC.
            serStr = byteArrayOutputStream.toString("ISO-8859-1");
            serStr = URLEncoder.encode(serStr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                objectOutputStream.close();
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return serStr;
    }

    /**
     * 反序列化
     */
    public static Object deSerialization(String str) {
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            String redStr = URLDecoder.decode(str, "UTF-8");
            byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The stored object's class must be on the classpath; otherwise the exception is
            // caught and null is returned.
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
