/*
 * Computes a file checksum chosen by enum constant. Every constant except CRC32 returns a
 * lowercase hex digest from DigestUtils. CRC32 memory-maps the file and returns the CRC as a
 * decimal number. Buffer sizes come from CRC32_BLOCK_SIZE and FILE_HASH_BUFFER_SIZE. A missing
 * file or an IOException yields an empty string, and checksum is synchronized on the constant, so
 * concurrent calls using the same algorithm run one at a time.
 */
package com.obvivia.common.open;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.CRC32;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The constant's name string selects the digest in DigestUtils. CRC32 takes its own path.
 */
public enum FileHash
{
    MD5("MD5"),
    SHA1("SHA1"),
    CRC32("CRC32"),
    SHA256("SHA-256"),
    SHA512("SHA-512");

    private final String name;

    FileHash(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * A null inputFile throws NullPointerException. An algorithm name that DigestUtils rejects
     * throws IllegalArgumentException, which the IOException catch does not handle.
     */
    public synchronized String checksum(File inputFile)
    {
        if(inputFile.exists())
        {
            try
            {
                if(getName().equals("CRC32")) {
                    return fastCrc32(inputFile.getAbsoluteFile());
                } else {
                    DigestUtils hashUtils = new DigestUtils(getName());
                    if(!inputFile.exists()) return "";
                    final String hash = hashUtils.digestAsHex(inputFile);
                    // An empty hash falls through to the empty-string return below.
                    if(StringUtils.isNotEmpty(hash)) return hash;
                }
            }
            catch(IOException ex)
            {
                ExceptionCause.log(ex);
                return "";
            }
        }

        return "";
    }

    private String checksum(MessageDigest digest, File file)
    {
        // Defaults to 1024 bytes per read.
        final byte[] buffer = new byte[FileHashBufferSize()];

        try(InputStream fis = Files.newInputStream(file.toPath()) )
        {
            int bytesCount;

            while ((bytesCount = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, bytesCount);
            }

            byte[] bytes = digest.digest();

            StringBuilder sb = new StringBuilder();

            for (byte aByte : bytes) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // each byte becomes two digits: 0x0a gives 266, then "10a", then "0a".
                sb.append(Integer.toString((aByte & 0xff) + 0x100, 16).substring(1));
            }

            return sb.toString();
        }
        catch(IOException ex)
        {
            ExceptionCause.log(ex);
        }

        return "";
    }

    /**
     * Performant implementation of crc32 based on java.util.zip
     * @param filename full filename, i.e. use File.getAbsoluteFile().
     */
    private String fastCrc32(File filename)
    {
        // CRC32_BLOCK_SIZE is in units of 1024 bytes, so the default of 16 gives a 16384-byte
        // buffer.
        final int BUFFER = getCrc32BlockSize() * 1024;

        CRC32 crc = new CRC32();

        try
        {
            FileInputStream fis = new FileInputStream(filename);

            try
            {
                byte[] buffer = new byte[BUFFER];
                FileChannel fc = fis.getChannel();

                long size = fc.size();
                // The file is memory-mapped read-only, at most Integer.MAX_VALUE bytes at a time,
                // and fed to the CRC in BUFFER-sized chunks.
                for (long position = 0; position < size; position += Integer.MAX_VALUE) {
                    MappedByteBuffer buf = fc.map(FileChannel.MapMode.READ_ONLY, position, Math.min(size - position, Integer.MAX_VALUE));
                    while(buf.hasRemaining()) {
                        // With the default buffer, a 40000-byte file is fed as 16384, 16384 and
                        // 7232 bytes. An empty file skips the loop and yields "0".
                        int length = Math.min(buf.remaining(), BUFFER);
                        buf.get(buffer, 0, length);
                        crc.update(buffer, 0, length);
                    }
                }
            }
            finally
            {
                // Closes the stream even when mapping or reading throws.
                fis.close();
            }
        }
        catch(IOException ex)
        {
            ExceptionCause.log(ex);
            return "";
        }

        // Returned as an unsigned decimal from 0 to 4294967295; "" after an IOException.
        return Long.toString(crc.getValue());
    }

    private static int getCrc32BlockSize()
    {
        // A non-integer value makes getEnvInt throw NumberFormatException, which checksum does not
        // catch.
        return Env.getEnvInt("CRC32_BLOCK_SIZE".toCharArray(), 16);
    }

    private static int FileHashBufferSize() {
        return Env.getEnvInt("FILE_HASH_BUFFER_SIZE".toCharArray(),1024);
    }
}
