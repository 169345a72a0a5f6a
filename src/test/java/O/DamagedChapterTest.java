package O;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DamagedChapterTest
{
  @Test
  public void aWrongChecksumShowsThatTheBookIsDamaged() throws Exception
  {
    Phone.list();
    // the test resource /9 holds a chapter whose checksum does not match
    Phone.open(1).ShowBook("9");
    String damaged = "Книга повреждена\n\n";
    String info = Phone.info();
    assertTrue(info, info.contains("Размер:\n  2 (" + damaged.length() + "b)"));
  }
}
