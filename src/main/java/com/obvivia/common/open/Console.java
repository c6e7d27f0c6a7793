/*
 * Formats text for the terminal in two ways. formatColumns aligns separator-split lines into
 * padded columns whose widths come from the longest cell in each column. The redraw methods send
 * the ANSI sequence ESC[2K and a carriage return to erase the current line and return to column
 * zero, then print fields separated by '|'. The widths of the first two fields are read from
 * VFY_PI_COL1 and VFY_PI_COL2 on every call. All output goes to System.out, and only
 * progressIndicator is synchronized.
 */
package com.obvivia.common.open;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

import unnamed.RuntimeFlags;

public final class Console
{
    /**
     * Also the truncation margin: a first column longer than getCol1() is cut to getCol1() - 3
     * characters plus "...", so a 60-character name at width 55 becomes 52 characters and an
     * ellipsis, exactly 55 wide.
     */
    public static final int DFLT_PADDING = 3; // used in formatted output
    public static final String TOO_FAST_MB = "Too fast MB";
    public static final String TOO_FAST_MBPERSEC = "Too fast MB/s";
    /**
     * Non-ASCII variant; getUnicodeCharMBperSec chooses between this and the plain ASCII text.
     */
    public static final String TOO_FAST_MBPERSEC_UC = "Too fast MB/s \uD83C\uDFC6";

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which happens on the
     * first getInstance call, and JVM class initialization makes that happen once even under
     * concurrent calls.
     */
    static class Singleton
    {
        private Singleton() {}

        private static final Console INSTANCE =  new Console();
    }

    public static Console getInstance()
    {
        return Singleton.INSTANCE;
    }

    /**
     * The column count comes from the first line, so an empty list throws
     * IndexOutOfBoundsException and a later line with fewer cells throws
     * ArrayIndexOutOfBoundsException. With padding 3 and separator ",", the lines "a,bb" and
     * "ccc,d" give widths 3 and 2 and become "a     bb" and "ccc   d". The result is then sorted,
     * so input order is lost.
     */
    public List<String> formatColumns(int padding,
                                      String regexColumnSeparator,
                                      List<String> output)
    {
        Objects.requireNonNull(output);

        List<String> newOut = new ArrayList<>();

        List<Integer> lenPerColList = new ArrayList<>();

        // The separator is a regex, and String.split drops trailing empty strings, so "a,b," has
        // two cells and a line made only of separators has none.
        final int totalColumns = output.get(0).split(regexColumnSeparator).length;

        for (int col = 0; col < totalColumns; col++) {
            int longest = getLongestCellInColumn(output, regexColumnSeparator, col);
            lenPerColList.add(longest);
        }

        // Empty only when the first line has no cells, for example ",," with separator ","; then
        // an empty list is returned.
        if(CollectionUtils.isNotEmpty(lenPerColList))
        {
            final int lastCol = lenPerColList.size() - 1;

            for (String line : output)
            {
                final StringBuilder lineStringBuilder = new StringBuilder();

                for (int col = 0; col < totalColumns; col++)
                {
                    // The last cell is appended as is, neither trimmed nor padded, so formatted
                    // lines carry no trailing spaces.
                    if (col == lastCol) {
                        // Will not append padding to the last column
                        lineStringBuilder.append(line.split(regexColumnSeparator)[col]);
                        break;
                    }
                    String formattedRow =  Console.formatRow(padding,
                            regexColumnSeparator,
                            line,
                            col,
                            lenPerColList.get(col));
                    lineStringBuilder.append(formattedRow);
                }
                newOut.add(lineStringBuilder.toString());
            }
            Collections.sort(newOut);
        }
        return newOut;
    }

    /**
     * Left-justifies the trimmed cell in a field of columnLength + padding characters. Widths come
     * from untrimmed lengths, so a trimmed cell never exceeds its field.
     */
    private static String formatRow(int padding,
                                    String regexColumnSeparator,
                                    String str,
                                    int columnIndex,
                                    int columnLength)
    {
        Objects.requireNonNull(str);
        String[] tokens = str.split(regexColumnSeparator);
        try (Formatter f = new Formatter()) {
            return f.format("%-" + (columnLength + padding) + "s", tokens[columnIndex].trim()).toString();
        }
    }

    private static int getLongestCellInColumn(List<String> stringList,
                                              String regexColumnSeparator,
                                              int columnIndex)
    {
        // Measures untrimmed cell length, so surrounding spaces count toward the width even though
        // formatRow trims them; lines that split into no tokens are skipped.
        int longestColumn = 0;
        for (String str : stringList) {
            String[] tokens = str.split(regexColumnSeparator);
            if (ArrayUtils.isNotEmpty(tokens)) {
                int tokenLength = tokens[columnIndex].length();
                if (tokenLength > longestColumn) {
                    longestColumn = tokenLength;
                }
            }
        }
        return longestColumn;
    }

    public static void swallowFirstChar(String message)
    {
        // The leading backspace moves the cursor one column left on terminals that honor it, so
        // the message starts on top of the last printed character.
        System.out.print("\b" + message + "\n");
        System.out.flush();
    }

    public static void swallowFirstSecondChar(String message)
    {
        // Two backspaces move the cursor back two columns before the message is written.
        System.out.print("\b\b" + message + "\n");
        System.out.flush();
    }

    /**
     * synchronized keeps one caller's erase and print from interleaving with another's, but only
     * against other calls to this method.
     */
    public static synchronized void progressIndicator(String col1, String col2, String col3)
    {
        System.out.print("\033[2K\r");
        System.out.flush();

        if(col1.length() > getCol1()) {
            col1 = col1.substring(0, getCol1() - Console.DFLT_PADDING) + "...";
        }

        Console.formatOutputString(col1, col2, col3);
    }

    public static void formatOutputString(String col1, String col2, String col3)
    {
        // No newline is printed, so the next erase-and-print call redraws this same line.
        System.out.printf("%-" + getCol1() + "s | %-" + getCol2() + "s | %s", col1, col2, col3);
        System.out.flush();
    }

    public static void progressStaticNoNLIndicator(String col1, String col2, String col3)
    {
        // Unlike progressIndicator, nothing is flushed explicitly here or in
        // formatStaticNoNLOutputString.
        System.out.print("\033[2K\r");

        if(col1.length() > getCol1()) {
            col1 = col1.substring(0, getCol1() - Console.DFLT_PADDING) + "...";
        }

        Console.formatStaticNoNLOutputString(col1, col2, col3);
    }

    public static void formatStaticNoNLOutputString(String col1, String col2, String col3)
    {
        System.out.printf("%-" + getCol1() + "s | %-" + getCol2() + "s | %s", col1, col2, col3);
    }

    public static void progressStaticIndicator(String col1, String col2, String col3)
    {
        System.out.print("\033[2K\r");
        System.out.flush();

        if(col1.length() > getCol1()) {
            col1 = col1.substring(0, getCol1() - Console.DFLT_PADDING) + "...";
        }

        Console.formatStaticOutputString(col1, col2, col3);
    }

    public static void formatStaticOutputString(String col1, String col2, String col3)
    {
        // %n ends the line with the platform separator, so this output stays on screen and the
        // next redraw starts on a fresh line.
        System.out.printf("%-" + getCol1() + "s | %-" + getCol2() + "s | %s %n", col1, col2, col3);
    }

    public static void formatOutputString(String col1, String col2)
    {
        System.out.printf("%-" + getCol1() + "s | %-" + getCol2() + "s", col1, col2);
    }

    public static void dotIndicator(String text, long counter, String expected)
    {
        System.out.print("\033[2K\r");
        System.out.flush();
        // For example, text "Copying", counter 42 and expected "of 100" print "Copying [42] of
        // 100".
        System.out.print(text + " [" + counter + "] " + expected);
    }

    public static void dotIndicator(int counter)
    {
        System.out.print("\033[2K\r");
        System.out.flush();
        System.out.print("Processing ---> " + counter);
    }

    public static void dialIndicator(int counter)
    {
        try
        {
            String DIALS = "|/-\\";
            // Cycles through four spinner characters: counter 6 selects index 6 % 4 = 2, the '-'.
            char dial = DIALS.charAt(counter % DIALS.length());
            // Only a carriage return precedes the output, so the line is overwritten rather than
            // erased. The bytes use the platform default charset, and nothing is flushed here.
            System.out.write(("\r" + dial + " " + counter).getBytes());
        }
        catch(IOException ex) {
            ExceptionCause.log(ex);
        }
    }

    public static String getUnicodeCharMBperSec()
    {
        // VFY_ENABLE_UNICODE set to true wins; otherwise RuntimeFlags.asciiOnly selects the ASCII
        // text, and the non-ASCII text is the default.
        if(enableUnicodeChar()) return TOO_FAST_MBPERSEC_UC;
        if(RuntimeFlags.asciiOnly) return TOO_FAST_MBPERSEC;
        return TOO_FAST_MBPERSEC_UC;
    }

    public static int getCol1()
    {
        // The default width is 55. A VFY_PI_COL1 value that is not an integer makes getEnvInt
        // throw NumberFormatException.
        return Utils.enforceMinMax(Env.getEnvInt("VFY_PI_COL1".toCharArray(), 55),
                        55, 255);
    }

    public static int getCol2()
    {
        return Utils.enforceMinMax(Env.getEnvInt("VFY_PI_COL2".toCharArray(), 20),
                            20, 255);
    }

    private static boolean enableUnicodeChar()
    {
        return Env.getEnvBool("VFY_ENABLE_UNICODE".toCharArray(),false);
    }
}
