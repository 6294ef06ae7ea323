/*
 * Part of the shark server stand-in: the safe keyboard's server. Command 1007 makes a key layout
 * whose keys type private-use "magic" characters, encrypts it with SM4 (CBC or ECB, as the request
 * allows; the system property "tmf.server.keyboard.encryptType" picks one of them) and remembers
 * which character each magic character stands for under a new context. Commands 1009 and 1010
 * read texts typed with those layouts back through their context (an empty context means the
 * local keyboard, which types plain characters) and judge them.
 */
package com.tencent.tmf.shark.impl;

import Protocol.Keyboard.CSGetKeyPosition;
import Protocol.Keyboard.CSInputTextDoubleCheck;
import Protocol.Keyboard.CSInputTextWeakCheck;
import Protocol.Keyboard.EncryptInfo;
import Protocol.Keyboard.KeyPositionContent;
import Protocol.Keyboard.KeyPositionList;
import Protocol.Keyboard.KeyboardPosition;
import Protocol.Keyboard.SCGetKeyPosition;
import Protocol.Keyboard.SCInputTextCheck;

import com.qq.taf.jce.JceInputStream;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

class KeyboardHandler {
    private static final Map<String, Map<Character, Character>> ISSUED = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static SharkServer.Reply keyPositions(JceInputStream in, String traceId) throws Exception {
        CSGetKeyPosition request = new CSGetKeyPosition();
        request.readFrom(in);
        Map<Character, Character> magic = new HashMap<>();
        char next = (char) (0xE000 + RANDOM.nextInt(0x1000));
        KeyboardPosition keyboard = new KeyboardPosition();
        keyboard.numberKeyPosition = keys("1234567890", true, magic, next);
        if (request.inputType == 0) {
            keyboard.letterKeyPosition = keys("qwertyuiopasdfghjklzxcvbnm", false, magic, (char) (next + 10));
            keyboard.symbolKeyPosition = keys("!@#$%^&*()-_=+[]{}|;:'\",.<>/?", true, magic, (char) (next + 62));
        }
        SCGetKeyPosition reply = new SCGetKeyPosition();
        reply.context = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
        reply.encryptInfo = new EncryptInfo();
        reply.encryptInfo.encryptType = encryptType(request.supportEncryptType);
        byte[] plain = keyboard.toByteArray();
        if (reply.encryptInfo.encryptType == 0) {
            reply.encryptedBytes = plain;
        } else {
            reply.encryptInfo.keys = random(16);
            boolean cbc = reply.encryptInfo.encryptType == 1;
            Cipher cipher = Cipher.getInstance(cbc ? "SM4/CBC/PKCS5Padding" : "SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
            SecretKeySpec key = new SecretKeySpec(reply.encryptInfo.keys, "SM4");
            if (cbc) {
                reply.encryptInfo.ivs = random(16);
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(reply.encryptInfo.ivs));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            }
            reply.encryptedBytes = cipher.doFinal(plain);
        }
        ISSUED.put(new String(reply.context, StandardCharsets.UTF_8), magic);
        return SharkServer.Reply.ok(reply);
    }

    private static int encryptType(List<Integer> supported) {
        if (supported == null || supported.isEmpty()) {
            return 0;
        }
        String wanted = System.getProperty("tmf.server.keyboard.encryptType");
        return wanted != null && supported.contains(Integer.valueOf(wanted)) ? Integer.parseInt(wanted) : supported.get(0);
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** One key per character; a letter's upper case gets a magic character of its own. */
    private static KeyPositionList keys(String characters, boolean shuffle, Map<Character, Character> magic, char first) {
        KeyPositionList list = new KeyPositionList();
        list.positionList = new ArrayList<>();
        char code = first;
        for (char c : characters.toCharArray()) {
            KeyPositionContent key = new KeyPositionContent();
            key.display = String.valueOf(c);
            key.lowercaseChar = code;
            magic.put(code++, c);
            key.uppercaseChar = key.lowercaseChar;
            if (Character.isLetter(c)) {
                key.uppercaseChar = code + 25;
                magic.put((char) (code + 25), Character.toUpperCase(c));
            }
            list.positionList.add(key);
        }
        if (shuffle) {
            Collections.shuffle(list.positionList, RANDOM);
        }
        return list;
    }

    /** The plain text, or null when the context was never issued. */
    private static String read(byte[] context, String text) {
        if (context == null || context.length == 0) {
            return text;
        }
        Map<Character, Character> magic = ISSUED.get(new String(context, StandardCharsets.UTF_8));
        if (magic == null || text == null) {
            return null;
        }
        StringBuilder plain = new StringBuilder();
        for (char c : text.toCharArray()) {
            Character p = magic.get(c);
            if (p == null) {
                return null;
            }
            plain.append(p);
        }
        return plain.toString();
    }

    /** Weak: empty, a run of one character longer than repeatNum, or fewer kinds than strength. */
    private static boolean weak(String text, int repeatNum, int strength) {
        if (text.isEmpty()) {
            return true;
        }
        int run = 1;
        for (int i = 1; i < text.length() && repeatNum > 0; i++) {
            run = text.charAt(i) == text.charAt(i - 1) ? run + 1 : 1;
            if (run > repeatNum) {
                return true;
            }
        }
        boolean digit = false, lower = false, upper = false, other = false;
        for (char c : text.toCharArray()) {
            digit |= Character.isDigit(c);
            lower |= Character.isLowerCase(c);
            upper |= Character.isUpperCase(c);
            other |= !Character.isLetterOrDigit(c);
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        return kinds < strength;
    }

    static SharkServer.Reply weakCheck(JceInputStream in, String traceId) {
        CSInputTextWeakCheck request = new CSInputTextWeakCheck();
        request.readFrom(in);
        String plain = read(request.context, request.text);
        SCInputTextCheck reply = new SCInputTextCheck();
        reply.ret = plain == null ? 1 : 0;
        reply.failed = plain == null || weak(plain, request.repeatNum, request.strength);
        return SharkServer.Reply.ok(reply);
    }

    static SharkServer.Reply doubleCheck(JceInputStream in, String traceId) {
        CSInputTextDoubleCheck request = new CSInputTextDoubleCheck();
        request.readFrom(in);
        String plain1 = read(request.context1, request.text1);
        String plain2 = read(request.context2, request.text2);
        SCInputTextCheck reply = new SCInputTextCheck();
        reply.ret = plain1 == null || plain2 == null ? 1 : 0;
        reply.failed = reply.ret != 0 || !plain1.equals(plain2) || weak(plain1, request.repeatNum, request.strength);
        return SharkServer.Reply.ok(reply);
    }
}
