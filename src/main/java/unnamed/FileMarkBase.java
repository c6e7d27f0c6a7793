package unnamed;

import com.obvivia.common.open.ExceptionCause;
import com.obvivia.common.open.FileSizeTooSmallException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Marks a file by appending a payload and a fixed-size trailer (the payload's length and a magic
 * byte sequence) to its end. The file's own bytes stay untouched, so removing the mark restores it.
 */
public abstract class FileMarkBase {

    private static final byte[] MAGIC = new byte[]{(byte) 0xF1, 0x1E, 0x4D, 0x41, 0x52, 0x4B, 0x00, 0x01};
    private static final int TRAILER_SIZE = Integer.BYTES + MAGIC.length;

    private final String fileMarked;
    private final byte[] payload;

    protected FileMarkBase(String fileMarked) {
        this.fileMarked = fileMarked;
        this.payload = ArrayUtils.EMPTY_BYTE_ARRAY;
    }

    protected FileMarkBase(String fileMarked, String payload) throws FileSizeTooSmallException, FileNotFoundException {
        final File file = new File(fileMarked);
        if (!file.isFile()) {
            throw new FileNotFoundException(fileMarked + " does not exist.");
        }
        if (file.length() == 0) {
            throw new FileSizeTooSmallException(fileMarked + " is empty.");
        }
        this.fileMarked = fileMarked;
        this.payload = payload.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Appends the payload and the trailer; a mark already there is replaced.
     */
    public void append() throws Exception {
        remove();
        try (RandomAccessFile raf = new RandomAccessFile(fileMarked, "rw")) {
            raf.seek(raf.length());
            raf.write(payload);
            raf.writeInt(payload.length);
            raf.write(MAGIC);
        }
    }

    /**
     * The mark's payload, or an empty array when the file has none or is missing.
     */
    public byte[] extract() {
        final long start = markStart(fileMarked);
        if (start >= 0) {
            try (RandomAccessFile raf = new RandomAccessFile(fileMarked, "r")) {
                final byte[] data = new byte[(int) (raf.length() - TRAILER_SIZE - start)];
                raf.seek(start);
                raf.readFully(data);
                return data;
            } catch (IOException e) {
                ExceptionCause.log(e);
            }
        }
        return ArrayUtils.EMPTY_BYTE_ARRAY;
    }

    /**
     * Cuts the mark off, leaving the file as it was before append().
     */
    public void remove() {
        final long start = markStart(fileMarked);
        if (start >= 0) {
            try (RandomAccessFile raf = new RandomAccessFile(fileMarked, "rw")) {
                raf.setLength(start);
            } catch (IOException e) {
                ExceptionCause.log(e);
            }
        }
    }

    public boolean isExist() {
        return isExist(fileMarked);
    }

    public boolean isExist(String executable) {
        return markStart(executable) >= 0;
    }

    /**
     * The offset at which the mark's payload starts, or -1 when the file carries no mark.
     */
    private static long markStart(String filename) {
        if (!Files.isRegularFile(Paths.get(filename))) {
            return -1;
        }
        try (RandomAccessFile raf = new RandomAccessFile(filename, "r")) {
            final long length = raf.length();
            if (length < TRAILER_SIZE) {
                return -1;
            }
            raf.seek(length - TRAILER_SIZE);
            final int payloadLength = raf.readInt();
            final byte[] magic = new byte[MAGIC.length];
            raf.readFully(magic);
            final long start = length - TRAILER_SIZE - payloadLength;
            return Arrays.equals(magic, MAGIC) && payloadLength >= 0 && start >= 0 ? start : -1;
        } catch (IOException e) {
            ExceptionCause.log(e);
            return -1;
        }
    }
}
