/*
 * Holds lookup tables of strings that are decoded when the class loads rather than written as
 * literals. VALUE_A goes through StringDecoder.decode, and every other value is a hex string
 * turned into bytes by hexToBytes and then passed to xorDecode. All decoding runs once, in textual
 * order, when the class is first initialized, so later reads do no decoding. If the decoder
 * throws, the error surfaces as an ExceptionInInitializerError and the class stays unusable. The
 * fields fall into single values, seven named string arrays, a list of KeyedStrings pairs and a
 * pair of directory paths.
 */
package com.zallador.talsec.security;

/**
 * Declared final so it can't be subclassed, and it has no instance state: every member is a static
 * field.
 */
public final class ProtectionStrings {

  /**
   * Unlike every other field in the class, this one is decoded in a single step by decode, with no
   * hexToBytes stage.
   */
  public static final String VALUE_A = StringDecoder.decode("");
  /**
   * Because the initializer calls methods, none of these fields is a compile-time constant. Other
   * classes read the decoded value at run time instead of inlining it, so changing an encoded
   * argument here takes effect without recompiling the callers.
   */
  public static final String VALUE_B  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  /**
   * VALUE_B through VALUE_K are ten separate fields with the same two-step decoding. Each pair of
   * calls must stay nested in this order, because xorDecode takes the bytes that hexToBytes
   * produces.
   */
  public static final String VALUE_C  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_D  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_E  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_F  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_G  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_H  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_I  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_J  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_K  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));

  /**
   * Ten entries; the trailing comma after the last one is legal in a Java array initializer and
   * adds no element. Every reader shares this one array instance, so writing to an element changes
   * it for all of them.
   */
  public static final String[] PRODUCT_VALUES  = new String[] {
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  /**
   * Five entries, decoded like the rest and stored in the order written, which is the order any
   * loop over the array sees.
   */
  public static final String[] MANUFACTURER_VALUES  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  /**
   * Eight entries, with the same decoding and ordering as the arrays above.
   */
  public static final String[] BRAND_VALUES  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  /**
   * Nine entries, each decoded once at class initialization.
   */
  public static final String[] DEVICE_VALUES  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  /**
   * Seven entries, the same count as HARDWARE_VALUES below, though the two arrays are independent
   * and can be changed separately.
   */
  public static final String[] MODEL_VALUES  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  /**
   * Seven entries, decoded in the order written.
   */
  public static final String[] HARDWARE_VALUES  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  /**
   * Four entries, the shortest of the seven named string arrays.
   */
  public static final String[] FINGERPRINT_VALUES  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  /**
   * Eighteen KeyedStrings pairs, each built from one decoded key and a list of decoded strings.
   * The first thirteen carry lists of one to five strings. The last five pass null instead of a
   * list, so code reading an entry's list has to tell null apart from a real list and cannot loop
   * over it directly.
   */
  public static final KeyedStrings[] PROPERTY_RULES = new KeyedStrings[] {
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          new String[] {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          }
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          null
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          null
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          null
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          null
      ),
      new KeyedStrings(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
          null
      )
  };

  /**
   * Two entries; this is the last table in the class and the last one decoded during
   * initialization.
   */
  public static final String[] DIRECTORY_PATHS  = new String[] {
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };
}
