package O;

import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

final class BS extends Canvas implements Runnable, CommandListener
{
  private final ML owner;
  private final SF textView;
  private volatile Thread thread = null;
  private int maxX;
  private int height;
  private int linesPerPage;
  private int charOffset;
  private int lineIndex;
  private final short initialCapacity = 128;
  private byte[] lineLengths = new byte[initialCapacity];
  private int lineCapacity = initialCapacity;
  private int lineCount = 0;
  private int textPos = 0;
  private byte lineHeight;
  private boolean waiting = false;
  private char[] bookmarks = new char[10];
  private byte pendingKeyMode = 0;
  private int progress = 1;
  private int scrollTick = 0;
  private int indent = 0;
  private String bookName;
  private Image logoImage = null;
  private Image spareImage = null;
  private Image scrollBuffer = null;
  private int visibleLines = 0;
  private Image backImage = null;
  private String label = "";
  public byte chapter = 0;
  public byte autoScroll;
  private char[] content = null;
  private int contentLength;
  private final byte VOWEL = 0, CONSONANT = 1, SOFT_SIGN = 2, PUNCTUATION = 3, NEWLINE = 4, OTHER = 5, UNUSED = 6;
  private final String punctuation = ",.-!?:;\"''";
  private final String vowels = "" + "\u0435\u0430\u043e\u0438\u044f\u044e\u044d\u0451\u044b" + "eyuioaj\u0443\u0415\u0410\u041e\u0418\u042f\u042e\u042d\u0401\u042bEYUIOAJ\u0423";
  private final String softSigns = "" + "\u044c\u044a\u0439\u042c\u042a\u0419";
  private final String charTable = "\u00a0\u040e\u045e\u0408\u00a4\u0490\u00a6\u00a7\u0401\u00a9\u0404\u00ab\u00ac\u00ad\u00ae\u0407\u00b0\u00b1\u0406\u0456\u0491\u00b5\u00b6\u00b7\u0451\u2116\u0454\u00bb\u0458\u0405\u0455\u0457`'\u00ab\u00bb\u00b7--";
  private byte[] keyMap = null;

  BS(ML main)
  {
    owner = main;

    I.scrollDelay = (char)I.scrollDelay;
    I.maxSize = (short)(byte)I.maxSize;

    I.backgroundColor &= 0xFFFFFF;
    I.textColor &= 0xFFFFFF;

    maxX = getWidth() - 1;
    height = getHeight();
    textView = new SF(main, 0, 0, maxX + 1, height);

    try
    {
      RecordStore rs = RecordStore.openRecordStore("$", true);
      if(rs.getNumRecords() > 0)
      {
        RecordEnumeration e = rs.enumerateRecords(null, null, true);
        byte[] data = e.nextRecord();
        if(data.length == 15)
        {
          I.scrollDelay = (char)((data[0] & 0xFF) +((data[1] & 0xFF) << 8));
          I.reserved0 = data[2];
          I.hyphenation = data[3];
          I.reserved1 = data[4];
          I.flags = data[5];
          I.options = data[6];
          I.maxSize = data[7];
          chapter = data[8];
          I.backgroundColor = (data[9] & 0xFF) +((data[10] & 0xFF) << 8) +((data[11] & 0xFF) << 16);
          I.textColor = (data[12] & 0xFF) +((data[13] & 0xFF) << 8) +((data[14] & 0xFF) << 16);
        }
      }
      rs.closeRecordStore();
    }
    catch(Exception e) {}

    try {
      logoImage = Image.createImage("/Images/Reader.png");
    }
    catch(Exception e) {}

    try
    {
      InputStream keys = this.getClass().getResourceAsStream("Keys");
      keyMap = new byte[26];
      keys.read(keyMap, 0, 26);
      keys.close();
    }
    catch(Exception e) {}
  }

  public String ReadTitle(String bookPath) throws Exception
  {
    InputStream is = this.getClass().getResourceAsStream(bookPath);
    StringBuffer title = new StringBuffer();
    int length = is.read() + ((is.read() & 0xFF) << 8) +((is.read() & 0xFF) << 16);
    int key2 = (I.options & 8) != 0 ? -1840700270 : 0;

    int ch = is.read();
    for(int pos = 0; pos < 50 && pos < length; pos++)
    {
      if(key2 != 0)
      {
        ch ^= (key2 & 0xFF);
        key2 = (key2 << 29) | ((key2 >> 3) & 0x1FFFFFFF);
      }
      if(ch >= 192)
      {
        ch = (char)(ch - 192 + I.cyrillicStart);
      }
      else
      if(ch >= 160)
      {
        ch = charTable.charAt(ch - 160);
      }
      if(ch <= 10)
      {
        break;
      }
      title.append((char)ch);
      ch = is.read();
    }
    is.close();
    return title.toString();
  }

  private boolean loadText(String filePath)
  {
    boolean hasChecksum = true;
    content = null;
    contentLength = 0;

    int sum;
    InputStream is = null;
    try
    {
      sum = 0;
      is = this.getClass().getResourceAsStream(filePath);
      int length = is.read() + ((is.read() & 0xFF) << 8) +((is.read() & 0xFF) << 16);
      content = new char[length];
      // optional rolling XOR over the text bytes
      int key2 = (I.options & 8) != 0 ? -1840700270 : 0;
      int ch;
      int i = 0;
      ch = is.read();
      while(i < length)
      {
        if(key2 != 0)
        {
          ch ^= (key2 & 0xFF);
          key2 = (key2 << 29) | ((key2 >> 3) & 0x1FFFFFFF);
        }
        sum += ch;
        if(ch >= 192)
        {
          ch = (char)(ch - 192 + I.cyrillicStart);
        }
        else
        if(ch >= 160)
        {
          ch = charTable.charAt(ch - 160);
        }
        else
        if((ch >= 145) && (ch <= 151))
        {
          ch = charTable.charAt(ch - 145 + 32);
        }
        content[i++] = (char)ch;

        ch = is.read();
      }

      // the text is followed by a base-58 checksum
      int check = (sum ^ length ^ 0xDAC6C4A6) & Integer.MAX_VALUE;

      for(; check > 0; check /= 58)
      {
        if((char)ch != (char)(check % 58 + 65))
        {
          hasChecksum = false;
          break;
        }
        ch = (char)is.read();
      }
      is.close();
    }
    catch(Throwable e)
    {
      content = null;
      try
      {
        is.close();
      }
      catch(Exception ex) {}
      System.gc();
      content = ML.Text(38).toCharArray();
    }
    contentLength = content.length;
    return hasChecksum;
  }

  private boolean drawLabel(Graphics screen, String label, int x, int y, int width)
  {
    return false;
  }

  private void drawScrollBar(Graphics g, int y)
  {
    if(y <= 0)
    {
      g.drawImage(scrollBuffer, 0, y, Graphics.LEFT | Graphics.TOP);
    }
    g.setColor(153, 153, 204);
    g.fillRect(maxX - 1, 0, 2, height);
    int top = 1 + (height - 6) * lineIndex / Math.max(1, lineCount - 1);
    int bottom = 2 + (height - 6) * (lineIndex + visibleLines) / Math.max(1, lineCount - 1);
    g.setColor(255, 255, 255);
    g.fillRect(maxX - 1, top, 2, bottom - top + 3);
    g.setColor(0, 0, 204);
    g.fillRect(maxX - 1, top + 1, 2, bottom - top + 1);
  }

  public void paint(Graphics screen)
  {
    Graphics g = screen;
    int textHeight = height;
    if(progress == 0 && autoScroll > 0 && (I.options & 4) != 0)
    {
      textHeight += height;
      if(scrollBuffer == null)
      {
        try
        {
          scrollBuffer = Image.createImage(maxX - 1, textHeight);
        }
        catch(Exception e)
        {
          I.options &= 251;
          return;
        }
      }
      else if(scrollTick > 0)
      {
        drawScrollBar(screen, -scrollTick);
        return;
      }
      g = scrollBuffer.getGraphics();
    }
    g.setColor(I.backgroundColor);
    if(backImage != null)
    {
      int width = backImage.getWidth();
      int iheight = backImage.getHeight();
      for(int y = 0; y < textHeight; y += iheight)
      {
        for(int x = 0; x < maxX; x += width)
        {
          g.drawImage(backImage, x, y, Graphics.LEFT | Graphics.TOP);
        }
      }
    }
    else
    {
      g.fillRect(0, 0, maxX + 1, textHeight);
    }
    g.setColor(I.textColor);

    if(progress == 0)
    {
      int ch;
      String line;
      int position = charOffset;
      visibleLines = 0;
      int y = Math.max(I.spacing & 15, height + ((I.spacing >> 16) & 15) - linesPerPage * lineHeight >> 1);
      int x = (I.spacing >> 8) & 15;
      boolean justify =(I.flags & 128) != 0;
      boolean hasBar;
      boolean hasBreak;
      while((y + lineHeight <= textHeight) && ((ch = lineLength(lineIndex + visibleLines)) != 0))
      {
        // a negative length marks a line that ends in a hyphenated word
        boolean breakWord = ch < 0;
        if(breakWord) ch = (-ch);
        hasBreak = content[position + ch - 1] == '\n';
        line = new String(content, position, ch - (hasBreak ? 1 : 0));
        hasBar = content[position] == '|';
        int lineX = x - (hasBar ? indent : 0);
        String paintText;
        if(breakWord)
        {
          paintText = line + "-";
        }
        else
        {
          paintText = line;
        }
        textView.drawString(g, paintText, lineX, y, justify && !hasBreak && !hasBar);
        position += ch;
        y += lineHeight;
        visibleLines++;
      }
      if(screen != null)
      {
        drawScrollBar(screen, g != screen ? 0 : 1);
      }
    }
    else
    {
      if(logoImage != null)
      {
        g.drawImage(logoImage, 1, 8 + (lineHeight - 10) / 2, Graphics.LEFT | Graphics.VCENTER);
      }
      textView.drawString(g, "BookReader", 18, 5, false);
      textView.drawString(g, ML.Text(8), 2, 5 + lineHeight, false);

      if(content != null && contentLength > 0)
      {
        g.setColor(255, 255, 255);
        g.fillRect(4, 8 + lineHeight * 2, maxX - 8, 8);
        g.setColor(0, 0, 0);
        g.drawRoundRect(3, 7 + lineHeight * 2, maxX - 7, 9, 2, 2);
        g.setColor(0, 0, 220);
        g.fillRect(5, 9 + lineHeight * 2,((maxX - 10) * progress) / contentLength, 6);
      }
    }
  }

  public void keyPressed(int keyCode)
  {
    keyRepeated(keyCode);
  }

  private synchronized void moveLines(int lines)
  {
    if(lines > 0)
    {
      while(lines > 0 && lineLength(lineIndex + 1) != 0)
      {
        charOffset += Math.abs(lineLength(lineIndex));
        lineIndex++;
        lines--;
      }
      if(lines > 0 && (I.options & 1) != 0)
      {
        progress = -1;
        try
        {
          owner.Next();
        }
        finally
        {
          progress = 1;
        }
      }
    }
    else
    {
      while(lineIndex > 0 && lines < 0)
      {
        lineIndex--;
        charOffset -= Math.abs(lineLength(lineIndex));
        lines++;
      }
    }
  }

  public void ShowBook(String bookPath)
  {
    bookName = bookPath;
    start();
  }

  synchronized void start()
  {
    indent = 0;
    content = null;
    contentLength = 0;
    charOffset = 0;
    lineIndex = 0;
    progress = 1;
    lineLengths = new byte[initialCapacity];
    lineCapacity = initialCapacity;
    lineCount = 0;
    textPos = 0;
    autoScroll = 0;
    chapter = (byte)(Byte.parseByte(bookName) - 1);
    textView.setSize((byte)(I.flags & 3));
    lineHeight = (byte)(textView.getHeight() + ((I.spacing >> 16) & 15));
    linesPerPage = (height + ((I.spacing >> 16) & 15) - (I.spacing & 15) * 2) / lineHeight;
    for(int i = bookmarks.length - 1; i >= 0; i--)
    {
      bookmarks[i] = 0;
    }

    try
    {
      backImage = ((I.options & 16) != 0) ? Image.createImage("/Images/Back.png") : null;
    }
    catch(Exception e) {}

    thread = new Thread(this);
    thread.start();
  }

  synchronized void stop()
  {
    if(thread != null)
    {

      autoScroll = 0;

      thread = null;

      try
      {
        char ch;
        byte[] data1;

        bookmarks[0] = (char)(lineIndex & 32767);
        try
        {
          RecordStore.deleteRecordStore(bookName);
        }
        catch(Exception ex) {}
        RecordStore rs = RecordStore.openRecordStore(bookName, true);
        byte[] data = new byte[20];
        for(int i = bookmarks.length - 1; i >= 0; i--)
        {
          ch = bookmarks[i];
          data[i * 2] = (byte)ch;
          data[i * 2 + 1] = (byte)(ch >> 8);
        }
        rs.addRecord(data, 0, data.length);
        if(progress >= 0)
        {
          data1 = new byte[11];
          data1[0] = I.flags;
          data1[1] = I.hyphenation;
          data1[2] = (byte)(lineCount & 255);
          data1[3] = (byte)((lineCount >> 8) & 255);
          data1[4] = (byte)((lineCount >> 16) & 255);
          data1[5] = (byte)(lineCapacity & 255);
          data1[6] = (byte)((lineCapacity >> 8) & 255);
          data1[7] = (byte)((lineCapacity >> 16) & 255);
          data1[8] = (byte)(textPos & 255);
          data1[9] = (byte)((textPos >> 8) & 255);
          data1[10] = (byte)((textPos >> 16) & 255);
          rs.addRecord(data1, 0, data1.length);
          rs.addRecord(lineLengths, 0, lineLengths.length);
        }
        rs.closeRecordStore();
      }
      catch(Exception ex) {}
    }
    try
    {
      try
      {
        RecordStore.deleteRecordStore("$");
      }
      catch(Exception ex) {}
      RecordStore rs = RecordStore.openRecordStore("$", true);
      byte[] data = new byte[15];
      data[0] = (byte)(I.scrollDelay & 255);
      data[1] = (byte)(I.scrollDelay >> 8 & 255);
      data[2] = (byte)(I.reserved0);
      data[3] = (byte)(I.hyphenation);
      data[4] = (byte)(I.reserved1);
      data[5] = (byte)(I.flags);
      data[6] = (byte)(I.options);
      data[7] = (byte)(I.maxSize);
      data[8] = chapter;
      data[9] = (byte)(I.backgroundColor & 255);
      data[10] = (byte)(I.backgroundColor >> 8 & 255);
      data[11] = (byte)(I.backgroundColor >> 16 & 255);
      data[12] = (byte)(I.textColor & 255);
      data[13] = (byte)(I.textColor >> 8 & 255);
      data[14] = (byte)(I.textColor >> 16 & 255);
      rs.addRecord(data, 0, data.length);
      rs.closeRecordStore();
    }
    catch(Exception e) {}

    progress = 1;
    content = null;
    contentLength = 0;
    backImage = null;
    System.gc();
  }

  public void run()
  {
    Thread me = Thread.currentThread();
    byte oldAutoScroll = 0;
    boolean error = true;

    try
    {
      if(me == thread)
      {
        synchronized(this)
        {
          repaint();
          error = !loadText("/" + bookName);
          if(error)
          {
            content = ML.Text(9).toCharArray();
            contentLength = content.length;
          }

          try
          {
            RecordStore rs = RecordStore.openRecordStore(bookName, false);
            RecordEnumeration e = rs.enumerateRecords(null, null, true);
            while(e.hasNextElement())
            {
              byte[] data = e.nextRecord();
              switch(data.length)
              {
              case 11:
                if(data[0] == I.flags && data[1] == I.hyphenation)
                {
                  lineCount = (data[2] & 255) + ((data[3] & 255)<<8) + ((data[4] & 255)<<16);
                  lineCapacity = (data[5] & 255) + ((data[6] & 255)<<8) + ((data[7] & 255)<<16);
                  textPos = (data[8] & 255) + ((data[9] & 255)<<8) + ((data[10] & 255)<<16);
                  progress = 2;
                }
                break;
              case 20:
                for(int i = bookmarks.length - 1; i >= 0; i--)
                {
                  bookmarks[i] = (char)((data[i * 2] & 255) + ((data[i * 2 + 1] & 255) << 8));
                }
                break;
              default:
                lineLengths = data;
              }
            }
            rs.closeRecordStore();
          }
          catch(Exception e) {}

          if(progress != 2)
          {
            int length;
            for(int i = 0; (length = lineLength(i)) != 0; i++)
            {
              progress += Math.abs(length);
              if((i % 100) == 0)
              {
                repaint();
              }
            }
          }
          moveLines(bookmarks[0]);
          scrollTick = 0;
          scrollBuffer = null;

          progress = 0;
          repaint();
        }
      }
      oldAutoScroll = autoScroll;
      while(me == thread)
      {
        if(autoScroll > 0)
        {
          boolean pixelSteps =(I.options & 4) != 0;
          synchronized(this)
          {
            if(autoScroll != oldAutoScroll)
            {
              oldAutoScroll = autoScroll;
            }
            if(autoScroll != 0)
            {
              waiting = true;
              this.wait(pixelSteps ? Math.max(1, I.scrollDelay / height) : I.scrollDelay);
              waiting = false;
            }
            if(autoScroll > 0)
            {
              if(pixelSteps)
              {
                scrollTick++;
                if((scrollTick % lineHeight) == 0)
                {
                  moveLines(1);
                }

                if(scrollTick >= height / lineHeight * lineHeight)
                {
                  scrollTick = 0;
                  paint(null);
                }

                repaint();
              }
              else
              {
                keyRepeated(Canvas.KEY_NUM9);
                autoScroll = 1;
              }
            }
          }
        }
        else
        {
          oldAutoScroll = autoScroll;
          Thread.yield();
        }
      }
    }
    catch(Exception e) {}
  }

  public void commandAction(Command c, Displayable d)
  {
    if(c.getCommandType() == Command.BACK)
    {
      keyRepeated(-7);
    }
    else
    {
      keyRepeated(-6);
    }
  }

  public void keyRepeated(int keyCode)
  {
    if(progress > 0)
    {
      return;
    }
    int key = keyCode;
    if(keyMap != null)
    {
      // remapped keys are numbered from 'e' upwards
      for(int i = 0; i < keyMap.length; i++)
      {
        int k = keyMap[i];
        if(k > 128)
        {
          k -= 256;
        }
        if(k == key && k != 0)
        {
          key = 'e' + i;
          break;
        }
      }
    }
    if(pendingKeyMode != 0 &&
       (key == Canvas.KEY_STAR || (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) || key == 'g'))
    {
      if(key == Canvas.KEY_STAR)
      {
        autoScroll = 0;
        return;
      }
      else if(key == Canvas.KEY_NUM0 || key == 'g')
      {
        if(pendingKeyMode == 2)
        {
          if(owner.lastText.length() > 0)
          {
            moveLines(1);
            findText(owner.lastText);
          }
        }
      }
      else if(pendingKeyMode == 1)
      {
        bookmarks[key - Canvas.KEY_NUM1 + 1] = (char)(lineIndex & 32767);
      }
      else
      {
        lineIndex = 0;
        charOffset = 0;
        moveLines(bookmarks[key - Canvas.KEY_NUM1 + 1]);
      }
      key = 0;
    }
    pendingKeyMode = 0;
    try
    {
      boolean autoScrolling = autoScroll != 0;
      boolean faster = false;
      switch(key)
      {
      case -7:
      case 'e':
        stop();
        Display.getDisplay(owner).setCurrent(owner.ChapterList);
        return;
      case -6:
      case 'w':
        if(autoScrolling)
        {
          if((I.options & 4) != 0)
          {
            moveLines(linesPerPage - 1);
          }
          if(waiting)
          {
            synchronized(this)
            {
              this.notify();
            }
          }
          return;
        }
        // not scrolling: acts as page down
      case -4:
      case Canvas.KEY_NUM9:
      case 'p':
      case 'q':
        moveLines(linesPerPage);
        break;
      case -5:
      case 'f':
        autoScroll = 0;
        owner.InfoDialog(lineIndex, lineCount, contentLength, I.scrollDelay, linesPerPage);
        break;
      case -3:
      case Canvas.KEY_NUM3:
      case 'n':
      case 'o':
        moveLines(-linesPerPage);
        break;
      case -2:
      case Canvas.KEY_NUM8:
      case 'l':
      case 'm':
        moveLines(1);
        break;
      case -1:
      case Canvas.KEY_NUM2:
      case 'j':
      case 'k':
        moveLines(-1);
        break;
      case 0:
        break;
      case Canvas.KEY_POUND:
      case 'i':
        pendingKeyMode = 2;
        break;
      case Canvas.KEY_STAR:
      case 'h':
        pendingKeyMode = 1;
        break;
      case Canvas.KEY_NUM0:
      case 'g':
        autoScroll = 0;
        owner.searchDialog();
        break;
      case Canvas.KEY_NUM1:
      case 'r':
        if(indent > 0)
        {
          indent = 0;
        }
        else
        if(lineIndex > 0)
        {
          lineIndex = 0;
          charOffset = 0;
        }
        break;
      case Canvas.KEY_NUM6:
      case 'v':
      case 'y':
        faster = true;
      case Canvas.KEY_NUM4:
      case 'u':
      case 'x':
        {
          // adjusts the scroll delay, or the indent on paragraph starts and for 'x'/'y'
          char firstChar = content[charOffset];
          if(key < 'x' && (autoScrolling ||(firstChar != '\n' && firstChar != '|' && firstChar != '\u0001')))
          {
            I.scrollDelay = Math.max(100, Math.min(65000, I.scrollDelay + (faster ? -100 : 100)));
          }
          else
          {
            indent = Math.max(0, Math.min(1000, indent + (faster ? 20 : -20)));
          }
          autoScrolling = false;
          break;
        }
      case Canvas.KEY_NUM5:
      case 't':
        autoScroll = (byte)(autoScrolling ? 0 : 1);

        if(!autoScrolling &&(I.options & 4) == 0)
        {
          moveLines(linesPerPage);
        }
        scrollTick = 0;
        scrollBuffer = null;
        repaint();
        return;
      case Canvas.KEY_NUM7:
      case 's':
        moveLines(lineCount - lineIndex - 1);
        break;
      default:
        switch(getGameAction(key))
        {
        case Canvas.UP:
          keyRepeated(Canvas.KEY_NUM2);
          break;
        case Canvas.LEFT:
          keyRepeated(Canvas.KEY_NUM3);
          break;
        case Canvas.RIGHT:
          keyRepeated(Canvas.KEY_NUM9);
          break;
        case Canvas.DOWN:
          keyRepeated(Canvas.KEY_NUM8);
          break;
        case Canvas.FIRE:
          keyRepeated(-5);
          break;
        default:
          keyRepeated(-7);
        }
        return;
      }
      if(autoScrolling)
      {
        scrollTick = 0;
        scrollBuffer = null;
      }

      repaint();
      if(autoScrolling)
      {
        autoScroll = 0;
        if(waiting)
        {
          synchronized(this)
          {
            this.notify();
          }
        }
      }
    }
    catch(Exception e) {}
  }

  protected void hideNotify()
  {
    autoScroll = 0;
  }

  protected void showNotify()
  {
    repaint();
  }

  private byte charClass(char c)
  {
    if(c == '\n')
    {
      return NEWLINE;
    }
    if(vowels.indexOf(c) >= 0)
    {
      return VOWEL;
    }
    if(softSigns.indexOf(c) >= 0)
    {
      return SOFT_SIGN;
    }
    if(punctuation.indexOf(c) >= 0)
    {
      return PUNCTUATION;
    }
    if(c >= I.cyrillicStart && c <= I.cyrillicEnd ||(((c >= 'A')&(c <= 'Z')))||(((c >= 'a')&(c <= 'z'))))
    {
      return CONSONANT;
    }
    return OTHER;
  }

  private int lineLength(int line)
  {
    char ch;
    if(lineCount > line)
    {
      return lineLengths[line];
    }
    int linesPerBlock = 128;

    while((lineCount <= line) && textPos < contentLength)
    {
      if(lineCount >= lineCapacity)
      {
        byte[] newLineLengths = new byte[lineCapacity + linesPerBlock];
        System.arraycopy(lineLengths, 0, newLineLengths, 0, lineCapacity);

        lineCapacity += linesPerBlock;
        lineLengths = newLineLengths;
      }

      lineLengths[lineCount] = 0;
      int textPosition = textPos;
      int nextLineLength = 0;
      int lastWordEnd = 0;
      byte vowelSequence = 0;
      byte consonantSequence = 0;
      byte sequenceSymbol = OTHER;

      byte currentSymbol = OTHER;
      int width = 0;
      int spaceWidth = textView.charWidth(' ');

      // lines starting with '|' are not wrapped, up to the 127 characters that a line's length byte holds
      int maxWidth = maxX - ((I.spacing >> 7) & 0x1E) + ((textPosition < contentLength && content[textPosition] == '|') ? 999 : -1);

      for(width = 1; width < maxWidth && nextLineLength < 127 && textPosition + nextLineLength < contentLength; width += (ch == ' ') ? spaceWidth : textView.charWidth(ch))
      {
        ch = content[textPosition + nextLineLength];
        currentSymbol =(ch == ' ') ? OTHER : charClass(ch);
        if(currentSymbol == NEWLINE)
        {
          nextLineLength++;
          lastWordEnd = nextLineLength;
          break;
        }
        // hyphenation: track vowel/consonant runs to find syllable breaks
        if(I.hyphenation > 0)
        {
          switch(currentSymbol)
          {
          case VOWEL:
            vowelSequence++;
            break;
          case CONSONANT:
            consonantSequence++;
            if(vowelSequence > 0)
            {
              int nextCharIndex = textPosition + nextLineLength + 1;

              if(nextCharIndex < contentLength &&(consonantSequence > 1 &&(((sequenceSymbol =(charClass(content[nextCharIndex]))) == VOWEL)) || consonantSequence > 3 && sequenceSymbol < PUNCTUATION))
              {
                lastWordEnd = nextLineLength;
                vowelSequence = 0;
                consonantSequence = 1;
              }
            }
            break;
          case SOFT_SIGN:
            consonantSequence++;
            break;
          case OTHER:
            lastWordEnd = nextLineLength;
            vowelSequence = 0;
            consonantSequence = 0;
            break;
          }
        }
        if(width + ((ch == ' ') ? spaceWidth : textView.charWidth(ch)) > maxWidth)
        {
          if(lastWordEnd == 0)
          {
            lastWordEnd = nextLineLength;
          }

          break;
        }
        else
        {
          nextLineLength++;
        }
        if(currentSymbol == OTHER)
        {
          lastWordEnd = nextLineLength;
          consonantSequence = 0;
          vowelSequence = 0;
        }
      }

      boolean foundHyphen = false;
      if(lastWordEnd == 0 && contentLength > textPosition + nextLineLength + 1)
      {
        lastWordEnd = nextLineLength;
      }

      if(contentLength > textPosition + lastWordEnd + 1)
      {
        ch = content[textPosition + lastWordEnd];
        byte prevSymbol = charClass(content[textPosition + lastWordEnd - 1]);

        if(ch == ' ' && prevSymbol != NEWLINE)
        {
          lastWordEnd++;
        }
        else if(prevSymbol <= SOFT_SIGN && charClass(ch) <= SOFT_SIGN)
        {
          foundHyphen = true;
        }
      }

      textPos += lastWordEnd;
      lineLengths[lineCount] = (byte)(foundHyphen ? -lastWordEnd : lastWordEnd);

      lineCount++;
    }
    return(lineCount > line) ? lineLengths[line] : 0;
  }

  private char toUpper(char ch)
  {
    if(ch >= 0x0430 && ch <= 0x044F)
    {
      return(char)(ch - 32);
    }
    else if(ch == 0x0451)
    {
      return 0x0401;
    }
    else
    {
      return Character.toUpperCase(ch);
    }
  }

  public void findText(String word)
  {
    boolean found = false;
    String subText = "";

    if(word.charAt(0) == '%' || word.charAt(0) == '#')
    {
      try
      {
        int pos = Integer.valueOf(word.substring(1)).intValue();
        if(word.charAt(0) == '%')
        {
          pos = (lineCount - 1) * ((pos < 0) ? 0 : ((pos > 100) ? 100 : pos)) / 100;
        }
        lineIndex = 0;
        charOffset = 0;
        moveLines(pos);
        return;
      }
      catch(Exception e) {}
    }

    int len = word.length();
    for(int pos = 0; pos < len; pos++)
    {
      subText += toUpper(word.charAt(pos));
    }

    progress = 1;
    for(progress = charOffset; progress <= contentLength - len; progress++)
    {
      found = true;
      for(int i = 0; i < len; i++)
      {
        if(toUpper(content[progress + i]) != subText.charAt(i))
        {
          found = false;
          break;
        }
      }
      if(found)
      {
        break;
      }
    }

    if(found)
    {
      int sumLen = charOffset;

      for(int line = lineIndex; true; line++)
      {
        int length = lineLength(line);
        if(length == 0)
        {
          break;
        }

        sumLen += Math.abs(length);
        if(sumLen > progress)
        {
          moveLines(line - lineIndex);
          break;
        }
      }
    }

    else
    {
      Display.getDisplay(owner).setCurrent(new Alert(null, ML.Text(11), null, AlertType.INFO), this);
    }

    progress = 0;

    repaint();
  }
}
