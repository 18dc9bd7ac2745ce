// Stand-in for the backend's storage: the seed file's collections held as Gson trees, plus log-in tokens and MFA codes.
package com.draremex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /** One issued bearer token: whose it is, whether MFA is still due, and the office last used with it. */
    static final class Session {
        final String user;
        final boolean full;
        String office;

        Session(String user, boolean full, String office) {
            this.user = user;
            this.full = full;
            this.office = office;
        }
    }

    final JsonObject data;
    /** The day the server started: the seed's today, and the day its task and booking windows default to. */
    final LocalDate today;
    final Map<String, byte[]> imageBytes = new HashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(JsonObject data, LocalDate today) {
        this.data = data;
        this.today = today;
    }

    /**
     * Parses the seed text after putting in the dates of the day it starts for ${yesterday}, ${today} and ${tomorrow}, and
     * that moment for ${now}, or for ${now-M} / ${now+M} that many minutes before or after it.
     */
    static Store load(String seedText) {
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        String text = Pattern.compile("\\$\\{now([-+]\\d+)?}").matcher(seedText
                .replace("${yesterday}", today.minusDays(1).toString())
                .replace("${today}", today.toString())
                .replace("${tomorrow}", today.plusDays(1).toString()))
                .replaceAll(m -> now.plusMinutes(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).format(TIME));
        return new Store(JsonParser.parseString(text).getAsJsonObject(), today);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first item of a collection whose fields equal the given key/value pairs (a null value matches a missing field). */
    JsonObject find(String collection, String... keyValues) {
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < keyValues.length && match; i += 2) {
                match = keyValues[i + 1] == null ? !has(o, keyValues[i]) : keyValues[i + 1].equals(str(o, keyValues[i]));
            }
            if (match) {
                return o;
            }
        }
        return null;
    }

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    String issueToken(String user, boolean full, String office) {
        String token = newId();
        tokens.put(token, new Session(user, full, office));
        return token;
    }

    /** The session of an "Authorization: Bearer ..." header (any number of "Bearer " prefixes), or null. */
    Session session(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        while (token.startsWith("Bearer ")) {
            token = token.substring(7).trim();
        }
        return tokens.get(token);
    }

    String issueResetToken(String user) {
        String token = newId();
        resetTokens.put(token, user);
        return token;
    }

    String takeResetToken(String token) {
        return token == null ? null : resetTokens.remove(token);
    }

    /** A new 6-digit code for the user; it replaces the previous one. */
    String issueCode(String user) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(user, code);
        System.out.println("MFA code for " + user + ": " + code);
        return code;
    }

    String lastCode(String user) {
        return codes.get(user);
    }

    /** True for the user's last issued code (then spent) or, with an authenticator set up, its current TOTP code. */
    boolean checkCode(JsonObject user, String code) {
        String name = str(user, "username");
        if (code != null && code.equals(codes.get(name))) {
            codes.remove(name);
            return true;
        }
        String secret = str(user, "authenticatorSecret");
        return secret != null && checkTotp(secret, code);
    }

    String newSecret() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(BASE32.charAt(random.nextInt(32)));
        }
        return sb.toString();
    }

    static boolean checkTotp(String secret, String code) {
        long step = System.currentTimeMillis() / 30_000;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(secret, s).equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** RFC 6238 code (HMAC-SHA1, 6 digits) of a base32 secret for a 30-second time step. */
    static String totp(String secret, long step) {
        try {
            byte[] key = new byte[secret.length() * 5 / 8];
            int buffer = 0;
            int bits = 0;
            int n = 0;
            for (char c : secret.toCharArray()) {
                buffer = (buffer << 5) | BASE32.indexOf(c);
                bits += 5;
                if (bits >= 8) {
                    key[n++] = (byte) (buffer >> (bits - 8));
                    bits -= 8;
                }
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int offset = h[h.length - 1] & 0xf;
            int value = ((h[offset] & 0x7f) << 24) | ((h[offset + 1] & 0xff) << 16) | ((h[offset + 2] & 0xff) << 8) | (h[offset + 3] & 0xff);
            return String.format("%06d", value % 1_000_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
