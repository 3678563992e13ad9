package example;

import cat.cis.tuf.sys.common.crypto.CipherProvider;
import cat.cis.tuf.sys.common.crypto.ICryptoUtils;
import cat.cis.tuf.sys.common.crypto.KeyStoreCreator;
import cat.cis.tuf.sys.common.crypto.SystemCryptoUtils;
import cat.cis.tuf.sys.common.crypto.TUFSecretKeyFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;

/**
 * Encrypts the text given and decrypts it back with an AES key kept in a key store.
 * Run after the build: java -cp target/classes example/Example.java "some text"
 */
public class Example {

  /**
   * Entry point.
   *
   * @param anArgs
   *          the text to encrypt.
   * @throws Exception
   *           if the key store cannot be written.
   */
  public static void main(final String[] anArgs) throws Exception {
    if (anArgs.length != 1) {
      System.err.println("usage: java -cp target/classes example/Example.java \"some text\"");
      System.exit(1);
    }
    // Each run gets a new temporary directory, so the store file never meets one left by an
    // earlier run.
    File store = new File(Files.createTempDirectory("example").toFile(), "keys.jceks");
    // The try closes the stream, so the store is complete on disk before anything reads it through
    // key.store below.
    try (OutputStream out = new FileOutputStream(store)) {
      new KeyStoreCreator(out, "storepass").createKey(
          TUFSecretKeyFactory.getInstance().getSecretKey("AES", 128), "mykey", "keypass");
    }

    // The alias and both passwords must match those the store was just written with: "storepass",
    // "mykey" and "keypass".
    Properties properties = new Properties();
    properties.setProperty("cipher.name", "AES");
    properties.setProperty("key.store", store.getPath());
    properties.setProperty("key.store.password", "storepass");
    properties.setProperty("key.alias", "mykey");
    properties.setProperty("key.password", "keypass");
    ICryptoUtils crypto = SystemCryptoUtils.getInstance();
    crypto.registerProvider(new CipherProvider(properties));

    // The text is encoded as UTF-8 and decoded as UTF-8, so non-ASCII text survives the round
    // trip. Base64 is only for printing the binary result.
    byte[] encrypted = crypto.encrypt(anArgs[0].getBytes(StandardCharsets.UTF_8), "AES");
    System.out.println(Base64.getEncoder().encodeToString(encrypted));
    System.out.println(new String(crypto.decrypt(encrypted, "AES"), StandardCharsets.UTF_8));
  }

}
