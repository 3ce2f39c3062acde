/*
 * Contract for a date parser bound to a pattern, locale and time zone. It offers position-based
 * parsing that reports progress through ParsePosition, and whole-string parsing that throws
 * ParseException.
 */
package unnamed;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DateParser {

   Date parse(String source, ParsePosition pos);

   Date parse(String source) throws ParseException;

   Object parseObject(String source, ParsePosition pos);

   Object parseObject(String source) throws ParseException;

   String getPattern();

   Locale getLocale();

   TimeZone getTimeZone();
}
