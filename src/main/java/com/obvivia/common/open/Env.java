/*
 * Looks up a setting by upper-cased key, taking a non-empty environment variable first, then a
 * non-empty JVM system property, then the caller's default. The typed getters take that raw result
 * and parse it only when it came from the environment or the properties.
 */
package com.obvivia.common.open;

import org.apache.commons.lang3.StringUtils;

public final class Env
{
    private Env() {
        // suprress default constructor for non-instantiability
        throw new IllegalStateException(this.getClass().getName());
    }

    public static boolean getEnvBool(char[] key, boolean defval)
    {
        // A found value is a String and yields true only for "true" in any case; otherwise the
        // boxed default comes back and defval is used.
        final Object result = getEnvValue(key, defval);

        if (result instanceof String) {
            return Boolean.parseBoolean((String) result);
        }

        return defval;
    }

    public static int getEnvInt(char[] key, int defval)
    {
        final Object result = getEnvValue(key, defval);

        if (result instanceof Integer) {
            return (int) result;
        }

        // Reached only for a found value, which must parse as an int; "12a", for example, throws
        // NumberFormatException.
        return Integer.parseInt((String) result);
    }

    public static long getEnvLong(char[] key, long defval)
    {
        final Object result = getEnvValue(key, defval);

        // defval is boxed as a Long here, so only the default takes this branch.
        if (result instanceof Long) {
            return (long) result;
        }

        return Long.parseLong((String) result);
    }

    public static String getEnvString(char[] key, String defval)
    {
        return getEnvValue(key, defval);
    }

    public static <T> T getEnvValue(char[] key, Object defval)
    {
        final String strKey = String.valueOf(key).toUpperCase();

        // 1st priority to env var
        String result = System.getenv(strKey);

        // An empty variable counts as unset and falls through to the property lookup.
        if (StringUtils.isNotEmpty(result)) {
            return (T) result;
        }

        // 2nd. priority to jvm property
        result = System.getProperty(strKey);

        if (StringUtils.isNotEmpty(result)) {
            return (T) result;
        }

        // 3rd. priority to default value
        return (T) defval;
    }
}
