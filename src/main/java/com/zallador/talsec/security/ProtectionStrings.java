package com.zallador.talsec.security;

public final class ProtectionStrings {

  public static final String VALUE_A = StringDecoder.decode("");
  public static final String VALUE_B  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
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

  public static final String[] VALUES_L  = new String[] {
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

  public static final String[] VALUES_M  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  public static final String[] VALUES_N  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  public static final String[] VALUES_O  = new String[] {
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

  public static final String[] VALUES_P  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  public static final String[] VALUES_Q  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  public static final String[] VALUES_R  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };

  public static final KeyedStrings[] ENTRIES_S = new KeyedStrings[] {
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

  public static final String[] VALUES_T  = new String[] {
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };
}
