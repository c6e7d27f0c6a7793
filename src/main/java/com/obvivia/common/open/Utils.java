package com.obvivia.common.open;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.tinylog.Logger;

import unnamed.CharTables;

public final class Utils {
  private Utils() {
    // Throwing here blocks instantiation even through reflection.
    throw new IllegalStateException(this.getClass().getName());
  }

  public static <T> String toJson(T self) {
    try {
      ObjectMapper mapper = new ObjectMapper();

      // enable pretty print
      mapper.enable(SerializationFeature.INDENT_OUTPUT);

      // When you disable this feature,
      // the Date values are serialized as text instead of numeric timestamps
      mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

      // Any serialisation failure is logged and returns "".
      return mapper.writeValueAsString(self);

    } catch (Exception e) {
      Logger.error(e);
      return "";
    }
  }

  public static ThreadFactory getThreadFactory(
      final String threadName, final boolean bDaemon) {

    return new ThreadFactoryBuilder()
        .setPriority(Thread.NORM_PRIORITY)
        .setNameFormat(threadName + "-%d")
        .setDaemon(bDaemon).build();
  }

  public static ThreadFactory getThreadFactory(
      final String threadName, final boolean bDaemon, final int setPriority) {

    return new ThreadFactoryBuilder()
        .setPriority(setPriority)
        .setNameFormat(threadName + "-%d")
        .setDaemon(bDaemon).build();
  }

  /**
   * Units other than milliseconds, seconds and minutes return at once without sleeping.
   */
  public static void delayTimer(long delay, TimeUnit timeUnit) {
    try {
      if (TimeUnit.MILLISECONDS == timeUnit) {
        TimeUnit.MILLISECONDS.sleep(delay);
      }
      if (TimeUnit.SECONDS == timeUnit) {
        TimeUnit.SECONDS.sleep(delay);
      }
      if (TimeUnit.MINUTES == timeUnit) {
        TimeUnit.MINUTES.sleep(delay);
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag so the caller can still see the interruption.
      Thread.currentThread().interrupt();
    }
  }

  public static String getImageTagFormat(final String fileSystemNameFormat) {
    // "###" must be replaced before "##". Otherwise "a###b##c" would become "a:#b:c" instead of
    // "a/b:c".
    return fileSystemNameFormat.replace("###", "/").replace("##", ":");
  }

  public static List<Path> getFilesByGlobFileExtension(
      final String dirPath, final String globPattern) throws IOException {

    try (Stream<Path> stream = Files.list(Paths.get(dirPath))) {
      // Only "*" is turned into ".*", so other regex characters keep their meaning. For example,
      // "." in "*.log" matches any character. The whole file name must match, not just a part of
      // it.
      return stream.filter(entry -> entry.getFileName().toString().matches(globPattern.replace("*", ".*")))
          .collect(Collectors.toList());
    }
  }

  public static double roundDouble(final double num, final int scale) {
    // valueOf goes through Double.toString, so 2.675 at scale 2 rounds to 2.68. NaN or infinity
    // throws NumberFormatException.
    return BigDecimal.valueOf(num).setScale(scale, RoundingMode.HALF_UP).doubleValue();
  }

  public static void deleteFilesByFileExtension(final String dirPath, final String glob) {
    final Path path = Paths.get(dirPath);

    // glob is placed into the regex unescaped and matched against the full path string, so "log"
    // deletes every entry whose path ends in "log".
    Utils.deleteFilesMatchingRegex(path, ".*" + glob + "$");
  }

  public static void deleteFilesMatchingRegex(Path dir, String regex) {
    try (Stream<Path> stream = Files.list(dir)) {
      stream.filter(entry -> entry.toString().matches(regex))
          .forEach(f -> {
            try {
              Files.delete(f);
            } catch (IOException e) {
              Logger.error("Error deleting: " + f);
            }
          });
    } catch (IOException e) {
      ExceptionCause.log(e);
    }
  }

  public static int getFilesizeInMegaBytes(final long nBytes) {
    int OneMegabyte = 1024 * 1024;
    // Integer division truncates. 1,572,864 bytes gives 1, and anything under 1 MiB gives 0.
    return (int) (nBytes / OneMegabyte);
  }

  public static String getGenEncryptedKey() {
    return Cipher.encryptText(Utils.getPassword(32), EncodeType.HEX);
  }

  private static String covertString() {
    return new String(CharTables.PASSWORD_CHARS);
  }

  public static String getPassword(int length) {
    final String CHARS = covertString();
    final int pwLength = CHARS.length();
    // Each char is drawn uniformly by index from PASSWORD_CHARS. An empty alphabet makes nextInt
    // throw, length 0 gives "", and a negative length throws.
    Random rand = new SecureRandom();
    final StringBuilder sb = new StringBuilder(length);

    for (int i = 0; i < length; i++) {
      sb.append(CHARS.charAt(rand.nextInt(pwLength)));
    }

    return sb.toString();
  }

  public static <T> T validateOption(T option, T[] arrValidOption) throws InvalidOptionException {
    // A null array element throws NullPointerException. A null option is never equal to any
    // element, so it raises InvalidOptionException.
    if (Arrays.stream(arrValidOption).noneMatch(o -> o.equals(option))) {
      throw new InvalidOptionException("Invalid option: " + option);
    }

    return option;
  }

  /**
   * Logs, prints, then ends the JVM with status 1; this method never returns.
   */
  public static void immediatelyExit(Exception ex) {
    ExceptionCause.log(ex);
    Terminal.inst.printMessage(ex.getMessage(), true);
    System.exit(1);
  }

  public static void immediatelyExit(String msg) {
    Logger.error(msg);
    Terminal.inst.printMessage(msg, true);
    System.exit(1);
  }

  public static boolean isNull(Object object) {
    // Strings are judged by StringUtils.isBlank. Any other value counts as null only when it is
    // the null reference.
    if (object instanceof String) {
      return StringUtils.isBlank((String) object);
    }
    return object == null;
  }

  public static Map<String, String> convertToMap(Properties props) {
    // Keys are stringified, so an Integer 1 and a String "1" collide; the later entry wins. The
    // HashMap keeps no order.
    return props.entrySet().stream()
        .collect(
            Collectors.toMap(e -> String.valueOf(e.getKey()), e -> String.valueOf(e.getValue()), (prev, next) -> next,
                HashMap::new
            ));
  }

  public static String getRandomSha256Hash() {
    SecureRandom random = new SecureRandom();
    byte[] bytes = new byte[32];
    random.nextBytes(bytes);
    return DigestUtils.sha256Hex(bytes);
  }

  public static String getRandomSha512Hash() {
    SecureRandom random = new SecureRandom();
    byte[] bytes = new byte[32];
    random.nextBytes(bytes);
    return DigestUtils.sha512Hex(bytes);
  }

  /**
   * The LinkedHashMap keeps ascending key order on iteration. A null key throws during sorting.
   */
  public static Map<String, String> sortByKey(Map<String, String> unsortMap) {

    // Convert Map to Stream for sorting
    // and collect after sorting using
    // LinkedHashMap::new stream
    return unsortMap.entrySet().stream().sorted(Map.Entry.comparingByKey())
        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
  }

  public static String getEpochMsec() {
    return String.valueOf(Instant.now().toEpochMilli());
  }

  public static boolean isForbiddenCharInName(final String filePathName) {
    return isContainCharInString(filePathName, CharTables.FORBIDDEN_NAME_CHARS);
  }

  public static boolean isContainCharInString(final String fromStr, final char[] sourceToSearch) {
    // split("") yields one string per char. An empty char array yields a single empty string,
    // which every input contains, so the result is then true.
    String charsToSearch = new String(sourceToSearch);
    String[] charStrings = charsToSearch.split("");

    return Arrays.stream(charStrings).anyMatch(fromStr::contains);
  }

  public static String getIPv4FromString(String ipInputString) {

    String ipRegex = "(?:(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?)";
    Pattern pattern = Pattern.compile(ipRegex);
    Matcher matcher = pattern.matcher(ipInputString);
    if (matcher.find()) {
      return matcher.group();
    }
    return null;
  }

  public static String removeLastChars(final String str, final int numChars) {
    // For example, ("img.tar", 4) gives "img". A count larger than the length, or negative, throws
    // StringIndexOutOfBoundsException.
    return str.substring(0, str.length() - numChars);
  }

  public static ByteBuffer getFastByteBuffer(final int size) {
    // Direct buffers live outside the heap and use native byte order, so their contents must not
    // be shared with code that expects big-endian order.
    return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
  }

  public static boolean isNullOrZero(Number numParm) {
    // Types other than Integer, Long, Double and Short are compared through floatValue. -0.0
    // counts as zero; NaN does not.
    return numParm == null || (numParm instanceof Integer ? numParm.intValue() == 0 : numParm instanceof Long ? numParm.longValue() == 0L
        : numParm instanceof Double ? numParm.doubleValue() == 0.0D : numParm instanceof Short ? numParm.shortValue() == 0
            : numParm.floatValue() == 0.0F);
  }

  public static boolean isNullNegOrZero(Number numParm) {
    // Same type dispatch as isNullOrZero, but any value at or below zero also returns true.
    return numParm == null || (numParm instanceof Integer ? numParm.intValue() <= 0 : numParm instanceof Long ? numParm.longValue() <= 0L
        : numParm instanceof Double ? numParm.doubleValue() <= 0.0D : numParm instanceof Short ? numParm.shortValue()
            <= 0 : numParm.floatValue() <= 0.0F);
  }

  public static String isRegexValid(String regex) {

    try {
      Pattern.compile(regex);
      // An empty string means the pattern compiled. Otherwise the syntax error description is
      // returned.
      return "";
    } catch (java.util.regex.PatternSyntaxException ex) {
      Logger.debug(ex.getDescription());
      return ex.getDescription();
    }
  }

  /**
   * Formats a file size in bytes into a human-readable string representation.
   *
   * @param bytes the file size in bytes to format
   * @return a human-readable string representation of the input file size
   * @throws IllegalArgumentException if the `bytes` argument is negative
   */
  public static String readableFileSize(long bytes) {
    String[] quantifiers = new String[] {"bytes", "KB", "MB", "GB", "TB", "PB", "EB"};

    if (bytes < 0) {
      throw new IllegalArgumentException("Size cannot be negative");
    }

    // Both 0 and 1 return here, which keeps log10 away from zero. log10(0) is negative infinity.
    if (bytes == 1) {
      return bytes + " byte";
    } else if (bytes <= 1) {
      return bytes + " byte";
    }
    // idx is the power of 1024 below bytes. For 1536, log10(1536)/log10(1024) ≈ 1.06, so idx is 1
    // and the result is "1.5 KB". Long.MAX_VALUE gives 6, the last index.
    int idx = (int) ((Math.log10(bytes) / Math.log10(1024)));
    DecimalFormat formatted = new DecimalFormat("#,##0.##");
    return formatted.format(bytes / Math.pow(1024, idx)) + " " + quantifiers[idx];
  }

  /**
   * Finds size of biggest key.
   *
   * @param properties map whose keys are measured
   * @return int
   */
  public static int getLongestKeySize(final Map<String, String> properties) {
    // An empty map gives 0.
    int length = 0;

    for (Map.Entry<String, String> entry : properties.entrySet()) {
      final int currentLength = entry.getKey().length();
      if (currentLength > length) {
        length = currentLength;
      }
    }

    return length;
  }

  public static long getLastModifiedToNow(final Path filenamePath) {
    // Returns 0 both for a missing file and for unreadable attributes. A modification time in the
    // future gives a negative result.
    if (Files.exists(filenamePath)) {
      BasicFileAttributes attr = null;
      try {
        attr = Files.readAttributes(filenamePath, BasicFileAttributes.class);
      } catch (IOException e) {
        ExceptionCause.log(e);
        return 0;
      }

      // get last modified time in millisec
      long lastModifiedMSec = attr.lastModifiedTime().toMillis();
      long systemNowMSec = Instant.now().toEpochMilli();
      return systemNowMSec - lastModifiedMSec;
    }

    return 0;
  }

  public static String getDockerBaseName(final String filepathname) {

    // # substitution char for docker base directory "\/"
    // The first one is base dir and the second one is imageTagName
    return filepathname.replace("###", "\\/").split("##")[0];
  }

  /**
   * Encodes the given byte array into a String using the hexadecimal encoding scheme.
   */
  public static String hexEecode(byte[] bytes) {
    try {
      // A failure is logged and returns "".
      return new String(Hex.encodeHex(bytes));
    } catch (Exception ex) {
      ExceptionCause.log(ex);
      return "";
    }
  }

  /**
   * Decodes the given hexadecimal-encoded string into a new byte array.
   */
  public static byte[] hexDecode(String hex) {
    try {
      return Hex.decodeHex(hex.toCharArray());
    } catch (Exception ex) {
      ExceptionCause.log(ex);
      // A failure is logged and returns an empty array.
      return new byte[0];
    }
  }

  public static String getDockerImageTagName(final String filepathname) {
    // The base directory's "###" goes first, so that the first "##" is the one before the tag.
    final String escapedName = filepathname.replace("###", "\\/");
    // toContainTpxzFormatExt
    if (filepathname.contains(".tpxz")) {
      final String dockerImageTagName = StringUtils.substringBetween(escapedName, "##", ".tpxz")
          .replace(".tar", "");
      if (StringUtils.isNotBlank(dockerImageTagName)) {
        return dockerImageTagName;
      }
    }
    // toContainLrzFormatExt
    if (filepathname.contains(".lrz")) {
      final String dockerImageTagName = StringUtils.substringBetween(escapedName, "##", ".lrz")
          .replace(".tar", "");
      if (StringUtils.isNotBlank(dockerImageTagName)) {
        return dockerImageTagName;
      }
    }

    // toContainGzFormatExt
    if (filepathname.contains(".gz")) {
      final String dockerImageTagName = StringUtils.substringBetween(escapedName, "##", ".gz")
          .replace(".tar", "");
      if (StringUtils.isNotBlank(dockerImageTagName)) {
        return dockerImageTagName;
      }
    }

    // Names containing none of the three extensions, or a blank tag, give an empty string.
    return "";
  }

  /**
   * Serializes an object into a file.
   * <p>
   *
   * @param object   the object to be serialized.
   * @param filename the name of the file to serialize the object into.
   */
  public static void serializeToFile(final Object object, final String filename) {
    // newOutputStream creates or truncates the file. A non-Serializable object throws an
    // IOException, which is logged, and may leave a partly written file.
    try (OutputStream file = Files.newOutputStream(Paths.get(filename));
         ObjectOutputStream output = new ObjectOutputStream(file)) {

      output.writeObject(object);
      output.flush();

    } catch (IOException e) {
      ExceptionCause.log(e);
    }
  }

  /**
   * Deserialize an object from a file.
   * <p>
   *
   * @param filename the name of the file containing the serialized object
   * @return the deserialized object, or null if deserialization failed
   */
  public static Object deserializeFromFile(final String filename) {
    // Returns null for a missing file, unreadable data or an unknown class. The caller must cast
    // the result.
    Path path = Paths.get(filename);
    if (Files.exists(path)) {
      try (InputStream file = Files.newInputStream(path);
           ObjectInputStream input = new ObjectInputStream(file)) {

        return input.readObject();

      } catch (IOException | ClassNotFoundException e) {
        ExceptionCause.log(e);
        return null;
      }
    }
    Logger.error("Deserialize from file " + filename + " does not exist.");
    return null;
  }

  /**
   * Returns the last modified timestamp (in epoch milliseconds) of the file
   * specified by the given filename.
   * <p>
   *
   * @param filename the name of the file to get the last modified timestamp of
   * @return the last modified timestamp, in epoch milliseconds, of the specified file,
   * or returns 0 if an error occurred
   */
  public static long getEpochLastModified(String filename) {
    try {
      Path filePath = Paths.get(filename);
      // Any failure, including a missing file, yields 0, which is also the epoch itself.
      return Files.
          readAttributes(filePath, BasicFileAttributes.class)
          .lastModifiedTime()
          .toInstant().toEpochMilli();
    } catch (Exception ex) {
      ExceptionCause.log(ex);
    }
    return 0;
  }

  /**
   * This method copies the given map into a map sorted by key.
   *
   * @param hashMap hash map
   * @param <K>     key type
   * @param <V>     value type
   * @return tree map
   */
  public static <K, V> Map<K, V> convertToTreeMap(final Map<K, V> hashMap) {

    // TreeMap orders keys naturally, so keys must be Comparable and non-null. The merge function
    // never fires because map keys are already unique.
    return hashMap.entrySet()
        .stream()
        .collect(
            Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldVal, newVal) -> newVal, TreeMap::new));
  }

  public static String convertBytesToHex(byte[] bytes) {
    return Hex.encodeHexString(bytes);
  }

  public static String convertStringToHex(String str) {
    // Encodes UTF-8 bytes, so "é" (two bytes) becomes four hex chars.
    char[] chars = Hex.encodeHex(str.getBytes(StandardCharsets.UTF_8));
    return new String(chars);
  }

  public static byte[] convertHexToBytes(String hex) {
    try {
      return Hex.decodeHex(hex);
    } catch (DecoderException e) {
      ExceptionCause.log(e);
      Logger.error("convertHexToBytes [" + hex + "]");
      return new byte[0];
    }
  }

  public static String convertHexToString(String hex) {
    try {
      byte[] bytes = Hex.decodeHex(hex);
      // Bytes that are not valid UTF-8 become replacement characters rather than an error.
      return new String(bytes, StandardCharsets.UTF_8);
    } catch (DecoderException e) {
      ExceptionCause.log(e);
      Logger.error("convertHexToString [" + hex + "]");
      return "";
    }
  }


  /**
   * Matching ignores case. Any unrecognised text falls back to SECONDS, and a null argument
   * throws.
   */
  public static TimeUnit getTimeUnit(final String tu) {
    if (tu.equalsIgnoreCase("nanoseconds") || tu.equalsIgnoreCase("ns")) {
      return TimeUnit.NANOSECONDS;
    }

    if (tu.equalsIgnoreCase("microseconds") || tu.equalsIgnoreCase("usecs")) {
      return TimeUnit.MICROSECONDS;
    }

    if (tu.equalsIgnoreCase("milliseconds") || tu.equalsIgnoreCase("msecs")) {
      return TimeUnit.MILLISECONDS;
    }

    if (tu.equalsIgnoreCase("seconds") || tu.equalsIgnoreCase("secs")) {
      return TimeUnit.SECONDS;
    }

    if (tu.equalsIgnoreCase("minutes") || tu.equalsIgnoreCase("mins")) {
      return TimeUnit.MINUTES;
    }

    if (tu.equalsIgnoreCase("hours") || tu.equalsIgnoreCase("hrs")) {
      return TimeUnit.HOURS;
    }

    if (tu.equalsIgnoreCase("days") || tu.equalsIgnoreCase("ds")) {
      return TimeUnit.DAYS;
    }

    return TimeUnit.SECONDS;
  }

  public static String stripLineEndings(final String pkey) {
    return StringUtils.remove(StringUtils.remove(pkey, '\r'), '\n');
  }

  /**
   * Enforce max limit.
   *
   * @param tvalue Total value
   * @param maxLimit Max limit
   * @return  Enforced max limit
   */
  public static int enforceMax(final int tvalue, final int maxLimit) {
    return Math.min(tvalue, maxLimit);
  }

  /**
   * Enforce min limit.
   *
   * @param tvalue Total value
   * @param minLimit Min limit
   * @return  Enforced min limit
   */
  public static int enforceMin(final int tvalue, final int minLimit) {
    return Math.max(tvalue, minLimit);
  }

  /**
   * Enforce min/max limit.
   *
   * @param tvalue Total value
   * @param minLimit Min limit
   * @param maxLimit Max limit
   * @return  Enforced min/max limit
   */
  public static int enforceMinMax(final int tvalue, final int minLimit, final int maxLimit) {
    // If minLimit exceeds maxLimit, maxLimit wins. For example, (5, 10, 3) gives 3, and (15, 0,
    // 10) gives 10.
    return Math.min(Math.max(tvalue, minLimit), maxLimit);
  }

  /////////////////////////////////////////////////////////
  /**
   * Enforce max limit.
   *
   * @param tvalue Total value
   * @param maxLimit Max limit
   * @return  Enforced max limit
   */
  public static long enforceMax(final long tvalue, final long maxLimit) {
    return Math.min(tvalue, maxLimit);
  }

  /**
   * Enforce min limit.
   *
   * @param tvalue Total value
   * @param minLimit Min limit
   * @return  Enforced min limit
   */
  public static long enforceMin(final long tvalue, final long minLimit) {
    return Math.max(tvalue, minLimit);
  }

  /**
   * Enforce min/max limit.
   *
   * @param tvalue Total value
   * @param minLimit Min limit
   * @param maxLimit Max limit
   * @return  Enforced min/max limit
   */
  public static long enforceMinMax(final long tvalue, final long minLimit, final long maxLimit) {
    return Math.min(Math.max(tvalue, minLimit), maxLimit);
  }

  public static long getEpochSeconds() {
    return Instant.now().getEpochSecond();
  }

  public static long getEpochMilliseconds() {
    return Instant.now().toEpochMilli();
  }

  public static String getString(InputStream inputStream) {
    if (inputStream != null) {
      try {
        // A null stream or a read failure gives "". The stream is left open.
        return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
      } catch (IOException e) {
        ExceptionCause.log(e);
        return "";
      }
    }
    return "";
  }

  public static String doubleQuotes(String s) {
    return "\"" + s + "\"";
  }

  public static String escapeDoubleQuotes(String s) {
    // Wraps s in escaped quotes, so abc becomes \"abc\".
    return "\\\"" + s + "\\\"";
  }

  public static String logFormatter(final String msg, final String item) {
    // msg is left-padded to 41 columns, and item gets exactly its own width, or 10 when empty.
    // For example, ("Loaded", "abc") gives "Loaded" padded to 41, then " [abc]".
    return String.format("%-41s [%-" + (item.isEmpty() ? 10 : item.length()) + "s]", msg, item);
  }

  /**
   * String manipulation, removing first & last indexes.
   *
   * @param origString  Original string to parsed
   * @param charToRemove  Character to removed
   * @return String result
   */
  public static String removeLeadTrailChar(String origString, String charToRemove) {

    // Only the first char of charToRemove is compared. removeStart and removeEnd run only when
    // that char is at both ends; otherwise the input is returned unchanged.
    if (origString != null & charToRemove != null && !origString.isEmpty() && !charToRemove.isEmpty()) {

      char firstChar = origString.charAt(0);
      char lastChar = origString.charAt(origString.length() - 1);

      if (firstChar == charToRemove.toCharArray()[0] && lastChar == charToRemove.toCharArray()[0]) {
        origString = StringUtils.removeStart(origString, charToRemove);
        return StringUtils.removeEnd(origString, charToRemove);
      }
    }

    return origString;
  }

  /**
   * Closes an InputStream quietly, swallowing any IOExceptions.
   *
   * @param inputStream the InputStream to be closed
   */
  public static void closeQuietly(InputStream inputStream) {
    if (inputStream != null) {
      try {
        inputStream.close();
      } catch (IOException e) {
        ExceptionCause.log(e);
      }
    }
  }

  /**
   * Closes an OutputStream quietly, swallowing any IOExceptions.
   *
   * @param outputStream the OutputStream to be closed
   */
  public static void closeQuietly(OutputStream outputStream) {
    if (outputStream != null) {
      try {
        outputStream.close();
      } catch (IOException e) {
        ExceptionCause.log(e);
      }
    }
  }

  /**
   * Removes a file quietly, logging when it could not be removed.
   *
   * @param file the file to removed
   */
  public static void removeQuietly(File file) {
    // deleteQuietly also returns false when the file does not exist, so a missing file is logged
    // too.
    if (!FileUtils.deleteQuietly(file)) {
      Logger.debug(logFormatter("41", "Failed to remove file", file.getName()));
    }
  }

  /**
   * Gets decoded string.
   *
   * @param str string to be decoded
   * @return URL decoded string
   */
  public static String getDecodedString(String str) {
    try {

      // "+" decodes to a space. Malformed "%" sequences throw IllegalArgumentException, which is
      // not caught here.
      return URLDecoder.decode(str, "UTF-8");

    } catch (UnsupportedEncodingException e) {
      ExceptionCause.log(e);
    }
    // UTF-8 is supported on every JVM, so this null return is only reached if that encoding is
    // missing.
    return null;
  }

  /**
   * Gets URL encoded string.
   *
   * @param str string to be encoded
   * @return URL encoded string
   */
  public static String getEncodedString(String str) {
    try {

      // Spaces become "+", so "a b/c" encodes to "a+b%2Fc".
      return URLEncoder.encode(str, "UTF-8");

    } catch (UnsupportedEncodingException e) {
      ExceptionCause.log(e);
    }
    return null;
  }

  /**
   * Convert to image tag to NORM format
   * NORM format example: (##) ubuntu##18.04.tar.gz
   * IMAGE-TAG format example: (/) someuser/ubuntu:18.04.tar.gz
   * VOS Docker Image Blob format example: (###) docker/library/ubuntu##18.04.tar.gz
   * <p>
   * VOS Docker Image Blob format from VOS image tag format
   *
   * @param vosImageTagFormat VOS image tag format
   * @return image tag format
   */
  public static String imageTagToNormFormat(String vosImageTagFormat) {
    // ###/##.tar.gz
    return vosImageTagFormat.replace("/", "###").replace(":", "##");
  }

  /**
   * Convert normalize format to image tag format
   * NORM format example: (##) ubuntu##18.04.tar.gz
   * IMAGE-TAG format example: (/) someuser/ubuntu:18.04.tar.gz
   * VOS Docker Image Blob format example: (###) docker/library/ubuntu##18.04.tar.gz
   * <p>
   * Convert normalize format to image tag format
   *
   * @param vosNormFormat vos normalize format
   * @return image tag format
   */
  public static String normToImageTagFormat(String vosNormFormat) {
    return vosNormFormat.replace("###", "/").replace("##", ":");
  }

  public static float getHumanReadableFileSize(String inputfilename, FileSizeType fileSizeType) {
    float fileSize = 0;
    File file = new File(inputfilename);
    if (file.exists()) {
      fileSize = humanReadableSize(file.length(), fileSizeType);
    }
    return fileSize;
  }

  public static float humanReadableSize(float bytes, FileSizeType fileSizeType) {
    int kBytes = 1024;
    // Float division, so 1,572,864 bytes gives an MB value of 1.5.
    float kb = bytes / kBytes; // kiloBytes
    float mb = kb / kBytes; // megaBytes
    float gb = mb / kBytes; // gigaBytes
    float tb = gb / kBytes; // teraBytes
    float pb = tb / kBytes; // petaBytes

    switch (fileSizeType) {
      case B:
        return round(bytes);
      case KB:
        return round(kb);
      case MB:
        return round(mb);
      case GB:
        return round(gb);
      case TB:
        return round(tb);
      case PB:
        return round(pb);
      default:
        // An unhandled size type yields 0.
        return round(0);
    }
  }

  private static float round(float d) {
    // Float.toString keeps the short decimal form, so 1.005f becomes 1.01. new BigDecimal(1.005f)
    // would expand the binary value 1.00499999… and round to 1.0.
    BigDecimal bd = new BigDecimal(Float.toString(d));
    bd = bd.setScale(2, RoundingMode.HALF_UP);

    return bd.floatValue();
  }

  public static String logFormatter(
      final String format, final String fmesg, final String fstring) {

    // format is a width written as text, such as "41". If any argument is empty, widths 41 and 10
    // are used instead.
    return (!format.isEmpty() && !fmesg.isEmpty() && !fstring.isEmpty())
        ? String.format("%-" + format + "s [%-" + fstring.length() + "s]", fmesg, fstring)
        : String.format("%-41s [%-10s]", fmesg, fstring);
  }

  private static void deleteFile(File value) {
    try {
      Files.delete(Paths.get(value.getAbsolutePath()));
    } catch (IOException e) {
      ExceptionCause.log(e);
    }
  }

  /**
   * This method removes files matched filter criteria from FS.
   *
   * @param dirpath Directory path
   * @param filter  Filter to match
   */
  public static void removeFilesByFilter(final String dirpath, final String filter) {
    // filter is a glob, not a regex. An IOException from any delete ends the loop, so later
    // matches are left in place.
    try (final DirectoryStream<Path> newDirectory =
             Files.newDirectoryStream(Paths.get(dirpath), filter)) {

      for (Path path : newDirectory) {
        // ReservedFileNameFormat
        if (!path.getFileName().toString().startsWith(".-")) {
          Files.delete(path);
        }
      }
    } catch (IOException e) {
      ExceptionCause.log(e);
    }
  }

  public static Object getMapValue(final Map<String, Object> map, final String key) {
    return map.get(key);
  }

  public static Object getMapValue(final HashMap<String, String> map, final String key) {
    return map.get(key);
  }

  public static Object getHmapValue(final HashMap<String, Object> map, final String key) {
    return map.get(key);
  }

  public static String getProperty(final String propsFilename, final String key) {

    // The class lock serialises all getProperty calls. The file is reloaded on every call.
    synchronized (Utils.class) {
      Properties props = new Properties();

      Path filePath = Paths.get(propsFilename);

      if (Files.exists(filePath)) {
        try (InputStream input = Files.newInputStream(filePath)) {

          props.load(input);

          // A missing key gives null, while a missing or unreadable file gives "".
          return props.getProperty(key);

        } catch (IOException ex) {
          ExceptionCause.log(ex);
          return "";
        }
      }

      return "";
    }
  }


}
