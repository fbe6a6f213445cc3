package tiantian.eater.base.storage;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the FoodTable reply that the server sends enciphered: Base64 of AES/ECB/PKCS5Padding
 * with the UTF-8 bytes of the 16-character key. Gives the text back unchanged when it can't.
 */
public class TextCipher {
	public static String decrypt(String cipherText, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return cipherText;
		}
	}
}
