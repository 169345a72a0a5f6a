package O;

final class I
{
  public static int backgroundColor = 0x1000000;
  public static int textColor = 0x1FFFFFF;
  /** Auto-scroll delay in ms; the reader keeps only its low 16 bits. */
  public static int scrollDelay = 0x1001838;
  /** Bits 0-3 top margin, bits 8-11 side margin, bits 16-19 gap between lines, in pixels. */
  public static int spacing = 0x1000101;
  public static int zero = 0;
  /**
   * Letters from this code up to cyrillicEnd, 64 in all, get glyph indices 127 to 190 in
   * SF.CharIndex.
   */
  public static short cyrillicStart = 1040;
  public static short cyrillicEnd = 1103;

  public static byte reserved0 = 0;
  /**
   * 0 breaks lines between words, 1 also between syllables. Used directly as the selected index of
   * a two-entry choice group, so it must stay 0 or 1.
   */
  public static byte hyphenation = 0x01;
  public static byte reserved1 = 0;
  /**
   * Bits 0-1 pick one of four font sizes, bit 2 bold, bit 7 justified text. Saving the settings
   * form rebuilds this byte, so bit 6 of the default is dropped.
   */
  public static byte flags = 0x41;
  /**
   * Bit 2 enables smooth auto-scrolling; bit 5 set makes the info clock skip the time-zone offset.
   */
  public static byte options = 0x51;
  public static short maxSize = 0x100;

  // UI texts, separated by '|'
  public static String texts = "Список глав|Читать|Настройки|Помощь|" +
  "O программе|Выход|Найти|Назад|подготовка...|" +
  "Книга повреждена\n\n|поиск...|Текст не найден|Информация|" +
  "Время: |\nПозиция:\n  |%)\nРазмер:\n  |" +
  "Дальше|Выбор|Шрифт|минимальный|мелкий|средний|крупный|Жирный|" +
  "Всегда свет|Автолистание|с подсветкой|с вибрацией|плавное|" +
  "Переносы|по словам|по слогам|Цвет букв/фона|Яркость|Пароль|Ввод|" +
  "Пароль неверен|b)\nОсталось читать:\n  |Слишком большая глава\n"+
  "|Выравнивание|Книгу подготовил(а) | wap.reader.example (admin@reader.example)" +
  "                                                                                |.\nСайт программы " +
  "http://program.example|Инструкция:\n" +
  "8 - вниз на одну строку,\n2 - вверх на одну строку,\n" +
  "9 или левая функциональная клавиша - вниз на одну страницу," +
  "\n3 - вверх на одну страницу,\n1 - начало текста,\n" +
  "7 - конец теста,\n5 - переключить автолистание,\n" +
  "4 - замедлить автолистание,\n6 - ускорить автолистание,\n" +
  "0 - поиск,\n# и 0 - повторить поиск,\n* и 1..9 - поставить закладку,\n" +
  "# и 1..9 - перейти на закладку,\nвызов - информация,\n" +
  "правая функциональная клавиша - выход.|";
}
