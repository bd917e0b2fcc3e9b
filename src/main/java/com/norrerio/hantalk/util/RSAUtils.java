/*
 * Encrypts and decrypts short texts with RSA, passing keys and ciphertext around as Base64
 * strings. Public keys use the X.509 encoding and private keys the PKCS#8 encoding, and encrypt
 * and decrypt both use RSA/ECB/PKCS1Padding. Neither method throws: any failure is logged and
 * yields an empty string. The app's own key pair is generated at 2048 bits, stored elsewhere as
 * Base64 strings, and read back from a Realm Blossom record chosen by the saved version name. Call
 * isExistKeyPair before the getters.
 */
package com.norrerio.hantalk.util;

import android.util.Base64;

import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {

    public static final String TAG = "RSAUtils";

    private static final String KEY_ALGORITHM = "RSA";
    /**
     * Built-in Base64 X.509 public key used only by encryptShrs.
     */
    private static final String SHRS_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQLNjNKjEnbZPe4tcYzUN0Hw/E2B7wOGZGobZFmNugYiHf5ewunHieUhYRbDcz0fwGyDoFgnU3mHFQdNw42A88pMIWTvQ5P3vnmuxxXWcjbIFslBenkBiN68dfRDy2sPWXsA/40Cvf9Hjkn6yLi5oev2KEGAP9YJoJkFxBFlR/6wIDAQAB";

    /**
     * Rebuilds a private key from raw PKCS#8 bytes for the named algorithm; unlike decrypt, any
     * parsing error propagates to the caller.
     */
    public static PrivateKey convertArrayToPriKey(byte[] encodedPrivateKey, String type) throws Exception {
        PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(encodedPrivateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(type);
        return keyFactory.generatePrivate(privateKeySpec);
    }

    /**
     * Rebuilds a public key from raw X.509 bytes; exceptions propagate to the caller.
     */
    public static PublicKey convertArrayToPubKey(byte[] encodedPublicKey, String type) throws Exception {
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encodedPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(type);
        return keyFactory.generatePublic(publicKeySpec);
    }

    /**
     * A null or empty input returns "" without parsing the key, and any failure also returns "",
     * so an empty result cannot tell failure from empty plaintext.
     */
    public static String decrypt(String pText, String privateKeyString) {

        Cipher cipher = null;
        String decryptedText = "";

        if (pText != null && !android.text.TextUtils.isEmpty(pText)) {
            try {
                // The key string must be Base64 of PKCS#8 bytes; malformed Base64 throws
                // IllegalArgumentException, which the final catch absorbs.
                PKCS8EncodedKeySpec priKeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKeyString, Base64.DEFAULT));
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                PrivateKey pKey = keyFactory.generatePrivate(priKeySpec);
                // PKCS#1 v1.5 padding caps one block's plaintext at the key size in bytes minus
                // 11, for example 245 bytes for a 2048-bit key.
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, pKey);

                ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(pText, Base64.DEFAULT));
                CipherInputStream cis = new CipherInputStream(bais, cipher);
                int i;
                byte[] buffer;
                ArrayList<Byte> values = new ArrayList<>();

                // CipherInputStream runs the final decryption step only after the wrapped stream
                // is exhausted, so the bytes appear once the whole ciphertext has been consumed.
                i = cis.read();
                while (i != -1) {
                    values.add((byte) i);
                    i = cis.read();
                }

                buffer = new byte[values.size()];
                for (int x = 0; x < buffer.length; x++) {
                    buffer[x] = values.get(x);
                }

                // UTF-8 here matches the getBytes("UTF-8") in encrypt, so text round-trips
                // unchanged.
                decryptedText = new String(buffer, 0, buffer.length, "UTF-8");

            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG, "RSA decrypt NoSuchAlgorithmException!!" + e);
            } catch (NoSuchPaddingException e) {
                Logger.e(TAG, "RSA decrypt NoSuchPaddingException!!" + e);
            } catch (InvalidKeyException e) {
                Logger.e(TAG, "RSA decrypt InvalidKeyException!!" + e);
            } catch (IOException e) {
                Logger.e(TAG, "RSA decrypt IOException!!" + e);
            } catch (Exception e) {
                Logger.e(TAG, "RSA decrypt Exception!!" + e);
            }
        }
        return decryptedText;
    }


    /**
     * Encrypts with the built-in public key, so only the holder of the matching private key can
     * read the result.
     */
    public static String encryptShrs(String pText) {
        return encrypt(pText, SHRS_PUBLIC_KEY);
    }

    /**
     * Mirrors decrypt: null or empty input and every failure return "", and the key string must be
     * Base64 of X.509 bytes.
     */
    public static String encrypt(String pText, String publicKeyString) {
        String encryptedText = "";

        if (pText != null && !android.text.TextUtils.isEmpty(pText)) {
            try {
                X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(Base64.decode(publicKeyString, Base64.DEFAULT));
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                PublicKey pKey = keyFactory.generatePublic(pubKeySpec);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, pKey);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                CipherOutputStream cos = new CipherOutputStream(bos, cipher);

                cos.write(pText.getBytes("UTF-8"));
                // An RSA cipher emits its output only at the final step, which close triggers;
                // reading bos before this would give no bytes.
                cos.close();

                //Base64 encode the text to allow for transport
                encryptedText = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG, "encrypt() NoSuchAlgorithmException : " + e);
            } catch (NoSuchPaddingException e) {
                Logger.e(TAG, "encrypt() NoSuchPaddingException : " + e);
            } catch (InvalidKeyException e) {
                Logger.e(TAG, "encrypt() InvalidKeyException : " + e);
            } catch (Exception e) {
                Logger.e(TAG, "encrypt() Exception : " + e);
            }
        }
        return encryptedText;
    }

    /**
     * For a public key getEncoded gives X.509 bytes and for a private key PKCS#8 bytes, exactly
     * what encrypt and decrypt expect; Base64.DEFAULT adds line breaks, which decode accepts.
     */
    public static String keyTo64String(Key key) {
        return Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
    }

    /**
     * Returns null if RSA is unavailable, so callers must check the result before use.
     */
    public static KeyPair generateKeyPair() {
        KeyPair keyPair = null;
        try {
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "generateKeyPair() : " + e);
        }
        return keyPair;
    }

    /**
     * Unlike isExistKeyPair, this does not check for a missing record; call that first.
     */
    public static String getMyPublicKey() {

        return getBlossom().getRsaPublickey();
    }

    /**
     * Same precondition as getMyPublicKey: the record must exist.
     */
    public static String getMyPrivateKey() {

        return getBlossom().getRsaPrivatekey();
    }

    /**
     * The record is looked up by the saved version name, so the stored key pair is tied to that
     * name.
     */
    public static Blossom getBlossom() {
        Realm realm = RealmHelper.getInstance().getDefaultInstance();
        String versionName = VersionUtils.getSavedVersionName();
        return RealmHelper.getInstance().getBlossom(realm, versionName);
    }

    /**
     * True only when the record and both key strings are non-null; empty strings still count as
     * present.
     */
    public static boolean isExistKeyPair() {

        Blossom blossom = getBlossom();

        if (blossom != null && blossom.getRsaPublickey() != null && blossom.getRsaPrivatekey() != null) {
            Logger.d(TAG, "keyPair is exist");
            return true;
        }

        Logger.d(TAG, "keyPair is null");
        return false;
    }
}
