/*
 * Copies this listener's text to the system clipboard when a dialog button is clicked. onClick
 * runs as a string-keyed state machine: each step decodes the next label from encodedStrings,
 * turns it into an int with CodecUtil.toKey and picks a switch case, so the order of the steps
 * follows the decoded labels rather than the order in the source. The steps take the activity held
 * in ConfigLoadTask.activity and rebuild a service name from shortKeys through
 * CodecUtil.decodeShorts. They then fetch that system service, cast it to ClipboardManager and set
 * the text on it.
 */
package com;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;

final class CopyClickListener implements DialogInterface.OnClickListener {
  private static final short[] shortKeys;
  /**
   * Every call in this class reads three consecutive entries, so each decoded label is three chars
   * long.
   */
  private static short[] encodedStrings = { -25921, -25976, -25982, -32728, -32750, -32748, -26039, -26000, -26037, -18357, -18314, -18355, -24755, -24717, -24755, -27290, -27285, -27283, -26048, -26045, -26047, -32235, -32235, -32237, -18030, -18018, -18031, -30095, -30088, -30138, -18168, -18162, -18172, -29898, -29897, -29899, -32544, -32537, -32531, -25980, -25926, -25927, -31665, -31666, -31672, -29750, -29750, -29759, -24683, -24688, -24684 };

  /**
   * key is the start index and size the exclusive end index, not a length; each short is XOR-ed
   * with encrypted2 and narrowed to a char.
   */
  private static String decodeString (int key, int size, int encrypted2) {
    char[] data = new char[size - key];
    for (int i = 0; i < size - key; i++) data[i] = (char) (encodedStrings[key + i] ^ encrypted2);
    return new String(data);
  }

  final String text;
  final ConfigLoadTask owner;

  CopyClickListener(ConfigLoadTask owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String key = decodeString(0, 3, -25504);

    // Declared outside the loop so that a value set in one case is still there for the cases that
    // run after it.
    int from = 0; int to = 0; int mask = 0; short[] table = null; Activity activity = null; int code = 0; String text = null; Object service = null; ClipboardManager clipboard = null; loop:
    while (true) {
      int caseId = CodecUtil.toKey(key);
      switch (caseId) {
        // Any label that matches no case lands here, loads the activity and moves to the next
        // label.
        default:
          activity = ConfigLoadTask.activity;
          key = decodeString(3, 6, -30985); continue;
        case 1754593:
          // The only way out of the loop, and so the end of onClick.
          break loop;
        case 1751779:
          text = this.text;
          key = decodeString(27, 30, -29543); continue;
        case 1753419:
          code = CodecUtil.toKey(decodeString(12, 15, -26196));
          key = decodeString(15, 18, -27762); continue;
        case 1755398:
          clipboard.setText(text);
          key = decodeString(42, 45, -32088); continue;
        case 1749575:
          code = CodecUtil.toKey(decodeString(45, 48, -29399));
          key = decodeString(48, 51, -26250); continue;
        case 1750751:
          // from, to and mask are each a decoded code XOR-ed with its own constant, and all three
          // feed decodeShorts.
          mask = code ^ 0x1AB3CE;
          key = decodeString(6, 9, -25425); continue;
        case 1746752:
          code = CodecUtil.toKey(decodeString(30, 33, -16404));
          key = decodeString(33, 36, -29228); continue;
        case 1752555:
          text = CodecUtil.decodeShorts(table, from, to, mask);
          key = decodeString(18, 21, -25433); continue;
        case 1751650:
          clipboard = (ClipboardManager)service;
          key = decodeString(24, 27, -16522); continue;
        case 1746877:
          table = shortKeys;
          key = decodeString(9, 12, -16727); continue;
        case 1749696:
          to = code ^ 0x1ABA23;
          key = decodeString(36, 39, -31227); continue;
        case 1755526:
          from = code ^ 0x1AAE83;
          key = decodeString(39, 42, -25509); continue;
        case 1754537:
          service = activity.getSystemService(text);
          key = decodeString(21, 24, -31503); continue;
      }
    }
  }

  static {
    // The array length is seed XOR 0x3F0DC2, which evaluates to 9, exactly the nine slots filled
    // below.
    int seed = 4132299;  short[] data = new short[((Integer)new Object[] { new Integer(seed) }[0]).intValue() ^ 0x3F0DC2];data[0] = 1317;data[1] = 1322;data[2] = 1327;data[3] = 1334;data[4] = 1316;data[5] = 1321;data[6] = 1319;data[7] = 1332;data[8] = 1314;  shortKeys = data;
  }
}
