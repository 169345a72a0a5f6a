/*
 * Measures and draws text from a bitmap font image or, when that image cannot be loaded, from a
 * system font. setSize fills Chars with running x offsets of each glyph slot, read from a width
 * file or derived from the system font, and CharIndex maps a character to its slot: printable
 * ASCII to 0-94, the characters of symExtra to 95-126, Cyrillic 1040-1103 to 127-190, and anything
 * else to slot 224. charWidth and stringWidth sum these offsets, and drawString uses them to
 * justify words across the clip width given to the constructor.
 */
package O;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SF
{
  /**
   * Glyph k spans Chars[k] to Chars[k+1] and is one pixel narrower than its advance; slots 224 and
   * 225 stay 0, giving unknown characters an advance of 1.
   */
  private short[] Chars = null;
  private final String symExtra = ""+(char)160+(char)1038+
    (char)1118+(char)1032+(char)164+(char)1168+(char)166+
    (char)167+(char)1025+(char)169+(char)1028+(char)171+(char)172+
    (char)173+(char)174+(char)1031+(char)176+(char)177+
    (char)1030+(char)1110+(char)1169+(char)181+(char)182+
    (char)183+(char)1105+(char)8470+(char)1108+(char)187+
    (char)1112+(char)1029+(char)1109+(char)1111;
  private byte Size;
  private byte Height;
  private Image img = null;
  private Font Font = null;
  private final ML app;
  private final int clipX, clipY, clipWidth, clipHeight;

  public SF(ML parent, int clipX, int clipY, int clipWidth, int clipHeight) {
    app = parent;
    this.clipX = clipX; this.clipY = clipY;
    this.clipHeight = clipHeight;
    this.clipWidth = clipWidth;
    this.setSize((byte)1);
  }

  private int CharIndex(char t) {
    if (t >= ' ' && t <= '~') {
      return t - ' ';
    }
    if (t >= I.cyrillicStart && t <= I.cyrillicEnd) {
      // Example: 'A' maps to 33, Cyrillic 1040 to 127 and 1103 to 190.
      return t - I.cyrillicStart + 32 + 126 - 31;
    }
    if (t < ' ') return this.Chars.length - 2;
    int i = this.symExtra.indexOf(t);
    if (i >= 0) { return i + 126 - 31; }
    return this.Chars.length - 2;
  }

  public byte getHeight() {
    return this.Height;
  }

  public byte getSize() { return this.Size; }

  public void setSize(byte sz) {
    this.Font = null;
    Chars = new short[226];
    Chars[0] = 0;
    Chars[224] = 0;
    Chars[225] = 0;
    try {
      this.img = Image.createImage(("/Images/Font" + sz + ".png"));
      InputStream s = getClass().getResourceAsStream(("/Images/Font" + sz + ".width"));
      byte[] width = new byte[194];
      s.read(width);
      s.close();
      for(int j = 0; j < width.length; j++) {
        // Running sum of the widths, e.g. widths 3 and 5 give offsets 0, 3, 8.
        Chars[j+1] = (short)(Chars[j] + width[j]);
      }
      Size = sz;
      // The image stacks the glyph strip in five rows of equal height.
      Height = (byte) (this.img.getHeight() / 5);
    } catch(Exception e) {
      // No bitmap font, use a system font instead
      Size = (sz == 0) ? (byte)1 : sz;
      this.img = null;
      // Size 1 gives the small font, 2 medium, anything else large.
      this.Font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, ((I.flags & 4) != 0) ? javax.microedition.lcdui.Font.STYLE_BOLD : javax.microedition.lcdui.Font.STYLE_PLAIN, (Size == 1) ? javax.microedition.lcdui.Font.SIZE_SMALL : ((Size == 2) ? javax.microedition.lcdui.Font.SIZE_MEDIUM : javax.microedition.lcdui.Font.SIZE_LARGE));
      this.Height = (byte)this.Font.getHeight();
      // Codes 32-255 are walked in slot order, so Chars[k] is set before Chars[k+1] is derived
      // from it; 192-255 stand for Cyrillic, 160-191 for symExtra, and 127-159 fall into slot 224
      // and are skipped. The -1 balances the +1 in charWidth.
      for (char i = ' '; i <= 255; i++) {
        char j = i;
        if (i >= 192) {
          // Cyrillic letters
          j = (char)(i - 192 + I.cyrillicStart);
        } else if (i >= 160) {
          j = symExtra.charAt(i - 160);
        }
        int k = CharIndex(j);
        if (k < this.Chars.length - 2) {
          this.Chars[k+1] = (short)(this.Chars[k] + this.Font.charWidth(j) - 1);
        }
      }
    }
  }

  private void drawSegment(Graphics G, String txt, int x, int y) {
    if (this.img != null) {
      for(int i = 0; i < txt.length(); i++) {
        int k = CharIndex( txt.charAt(i));
        int x1 = this.Chars[k];
        int x2 = (this.Chars[k+1]) - x1;
        // The font image holds the glyphs in five rows
        int[] rowStart = {0, 44, 84, 127, 155};
        int row;
        for (row = 4; row > 0; row--) {
          if (k >= rowStart[row]) {
            x1 -= this.Chars[rowStart[row]];
            break;
          }
        }
        // The clip exposes only this glyph's cell; after the loop the constructor's clip is
        // restored.
        G.setClip(x,y,x2,this.Height);
        G.drawImage(this.img,x-x1,y-row*Height,Graphics.LEFT|Graphics.TOP);
        x += (x2 + 1);
      }
      G.setClip(clipX,clipY,clipWidth,clipHeight);
    } else {
      G.setFont(this.Font);
      G.drawString(txt,x,y,Graphics.LEFT|Graphics.TOP);
    }
  }

  public void drawString(Graphics G, String txt, int x, int y, boolean align) {
    if (align) {
      int sp = txt.indexOf(' ');
      if (sp >= 0) {
        // Justify: spread the words over the line width
        if (this.stringWidth(txt) < clipWidth - (x<<1) - 2) {
          Vector v = new Vector();
          int w = 0, w2 = 0, p1=0, p2;
          // n is true inside a word; each finished word adds a start, end and width triple to v.
          boolean n = (sp > 0);
          int l = txt.length();
          for (int i = 0; i < l; i++) {
            char c = txt.charAt(i);
            if (c == ' ') {
              if (n) {
                n = false;
                //Add word
                v.addElement(new Integer(p1));
                v.addElement(new Integer(i)); //Add word
                v.addElement(new Integer(w2));
                w += w2; w2 = 0;
              }
            } else {
              if (!n) {
                n = true; p1 = i;
              }
              w2 += this.charWidth(c);
            }
          }
          // last word.
          if (n) {
            v.addElement(new Integer(p1));
            v.addElement(new Integer(l)); //Add word
            v.addElement(new Integer(w2));
            w += w2;
          }
          int c = v.size()/3;
          if (c > 1) {
            // The leftover width is shared out over the gaps, with later gaps taking the
            // remainder: 10 pixels over 4 words gives gaps of 3, 3 and 4.
            w = clipWidth - (x<<1) - 2 - w;
            for (int i = 0; i < c; i++) {
              this.drawSegment(G, txt.substring(((Integer)v.elementAt(i*3)).intValue(), ((Integer)v.elementAt(i*3+1)).intValue()), x, y);
              if (i+1 < c) {
                int n1 = w/(c-i-1); x += ((Integer)v.elementAt(i*3+2)).intValue() + n1; w -= n1;
              }
            }
            return;
          }
        }
      }
    }
    // Lines without spaces, with one word, or too wide are drawn unchanged.
    this.drawSegment(G, txt, x, y);
  }

  public int charWidth(char ch) {
    int k = CharIndex(ch);
    return this.Chars[k+1] - this.Chars[k] + 1;
  }

  public int stringWidth(String txt) {
    int w = 0;
    for (int i = 0; i < txt.length() ; i++) {
      w += this.charWidth(txt.charAt(i));
    }
    return w;
  }
}
