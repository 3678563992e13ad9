package cat.cis.tuf.sys.common.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * System utilities.
 * 
 */
public class TUFSysUtils {

  /**
   * The singleton instance.
   */
  private static final TUFSysUtils INSTANCE = new TUFSysUtils();

  /**
   * Constructor.
   */
  private TUFSysUtils() {
    super();
  }

  /**
   * Obtain the instance. {@link TUFSysUtils#INSTANCE}.
   * 
   * @return the instance.
   */
  public static TUFSysUtils getInstance() {
    return TUFSysUtils.INSTANCE;
  }

  /**
   * Resolve aName to a {@link URL}: an existing file path, else a class-path resource, else a
   * well-formed URL.
   * 
   * @param aName
   *          the name to resolve.
   * @return the {@link URL}, or null when nothing resolves.
   */
  public URL locateURL(final String aName) {
    try {
      File file = new File(aName);
      // An existing file wins over a class-path resource of the same name. Resource names are
      // relative to the class-path root, with no leading slash.
      if (file.exists()) {
        return file.toURI().toURL();
      }
      URL url = TUFSysUtils.class.getClassLoader().getResource(aName);
      if (url != null) {
        return url;
      }
      // Last resort, for strings such as file: or http: URLs. A name that is none of the three
      // maps to null, so callers must check the result.
      return new URL(aName);
    } catch (MalformedURLException exc) {
      return null;
    }
  }

}
